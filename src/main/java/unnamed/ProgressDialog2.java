/*
 * Centered progress dialog built directly on Dialog with the dialogbase style. The constructor
 * inflates the progress layout and keeps its text view, and onCreate installs that layout. Both
 * setTitle overloads write into the progress text, since there is no separate title view. show
 * logs and swallows exceptions from Dialog.show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

public final class ProgressDialog2 extends Dialog
{
  private Window window;
  private Context context;
  private Object tag;
  private TextView messageView;
  private LinearLayout contentView = null;

  public ProgressDialog2(Context context) {
    super(context, R.style.dialogbase);

    this.window = null;

    this.tag = null;

    this.messageView = null;

    this.contentView = null;
    this.context = context;

    this.window = getWindow();

    // contentView was just set to null, so inflation depends only on having a Context; without
    // one, setTitle does nothing.
    if ((this.contentView == null) && (this.context != null)) {
      this.contentView = ((LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.widgetview_dialogs_progress, null));

      this.messageView = ((TextView)this.contentView.findViewById(R.id.widgetiew_dialogs_progress_text));
    }

    WindowManager.LayoutParams params = this.window.getAttributes();
    params.alpha = 1.0F;
    params.gravity = Gravity.CENTER;

    this.window.setAttributes(params);
  }

  /**
   * The dialog is made cancelable again before cancelling, so a later show starts out cancelable.
   */
  public final void cancel()
  {
    setCancelable(true);
    super.cancel();
  }

  public final void dismiss()
  {
    super.dismiss();
  }

  public final void hide()
  {
    super.hide();
  }

  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // The no-title feature must be requested before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.setContentView(this.contentView);
  }

  /**
   * The resource is resolved to a string and passed to the CharSequence overload, where null
   * empties the text.
   */
  public final void setTitle(int resId)
  {
    if (this.contentView != null)
      setTitle(ResourceUtils.getString(resId));
  }

  public final void setTitle(CharSequence title)
  {
    if (this.contentView != null) {
      if (title != null) {
        this.messageView.setText(title.toString());
      }
      else
        this.messageView.setText("");
    }
  }

  public final void show()
  {
    try
    {
      super.show();
    }
    catch (Exception e) {
      Logger.logException(e);
    }
  }
}
