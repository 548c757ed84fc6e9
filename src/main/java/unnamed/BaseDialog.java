/*
 * Base dialog that keeps its context and window for subclasses and carries an arbitrary tag
 * object. The two constructors differ only in the theme they pass to Dialog. In the first one, the
 * byte argument only selects that constructor, and its value is never read.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.pelvibex.call.R;

public class BaseDialog extends Dialog
{

    public BaseDialog(Context context1, byte byte0)
    {
        super(context1, R.style.dialogdial);
        window = null;
        tag = null;
        cancelable = true;
        context = context1;
        // The window is fetched once here, so setWindowParams writes to the window obtained at
        // construction.
        window = getWindow();
    }

    public BaseDialog(Context context1)
    {
        super(context1, R.style.dialogbase);
        window = null;
        tag = null;
        cancelable = true;
        context = context1;
        window = getWindow();
    }

    protected Context context;
    protected Window window;
    protected Object tag;
    public boolean cancelable;

    /**
     * Returns this so the call can be chained.
     */
    public final BaseDialog setTag(Object obj)
    {
        tag = obj;
        return this;
    }

    public final Object getTag()
    {
        return tag;
    }

    public Context getDialogContext()
    {
        return context;
    }

    public final void setWindowParams(android.view.WindowManager.LayoutParams layoutparams)
    {
        window.setAttributes(layoutparams);
    }

    public Context getHostContext()
    {
        return context;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }
}
