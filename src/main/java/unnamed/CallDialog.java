/*
 * Bottom-anchored dial menu dialog. The constructor inflates one layout and keeps four clickable
 * views, and setListener wires all of them to a single CallDialogClickListener. That listener
 * turns a click into an onDialOption code and then cancels the dialog. No click is handled until
 * setListener gets a non-null listener. If the Context was null no views exist, and setListener
 * and setTitle then do nothing. show logs and swallows any exception from the superclass show.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

public final class CallDialog extends BaseDialog
{
  private LinearLayout rootView;
  private LinearLayout menuLayout;
  private LinearLayout maskLayout;
  private LinearLayout callbackLayout;
  private TextView titleView;
  private Button closeButton;
  boolean locked = false;

  MenuListAdapter contact = null;
  CallDialogListener listener = null;

  /**
   * One instance serves all four views and reads the listener field at click time, so swapping the
   * listener takes effect without registering again.
   */
  View.OnClickListener clickListener = new CallDialogClickListener(this);

  public CallDialog(Context context)
  {
    super(context, (byte) 0);
    this.context = context;

    // Views are looked up only when a Context was supplied; otherwise every view field stays null.
    if (this.context != null) {
      this.rootView = ((LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.widgetview_dialogs_dial, null));

      this.menuLayout = ((LinearLayout)this.rootView.findViewById(R.id.widgetview_dialoglistmenu_operate));

      this.maskLayout = ((LinearLayout)this.rootView.findViewById(R.id.widgetview_dialog_dial_zhebo));

      this.callbackLayout = ((LinearLayout)this.rootView.findViewById(R.id.widgetview_dialog_dial_callback));

      this.titleView = ((TextView)this.rootView.findViewById(R.id.widgetiew_dialogs_dialogs_title));

      this.closeButton = ((Button)this.rootView.findViewById(R.id.widgetview_dialog_dial_close));
    }

    this.window = getWindow();

    WindowManager.LayoutParams params = this.window.getAttributes();
    params.alpha = 1.0F;
    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    setWindowParams(params);
  }

  /**
   * Registration happens only for a non-null listener. Passing null leaves any earlier
   * registration in place, and the click listener then skips the callback and just cancels.
   */
  public final void setListener(CallDialogListener listener)
  {
    this.listener = listener;
    if ((this.context != null) &&
      (this.listener != null)) {
      this.menuLayout.setOnClickListener(this.clickListener);
      this.maskLayout.setOnClickListener(this.clickListener);
      this.callbackLayout.setOnClickListener(this.clickListener);
      this.closeButton.setOnClickListener(this.clickListener);
    }
  }

  public final Context getHostContext() {
    return this.context;
  }

  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Requested before the content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The content spans the full screen width and wraps its height.
    super.setContentView(this.rootView, new ViewGroup.LayoutParams(DisplayUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  public final void setTitle(int resId)
  {
    if (this.rootView != null)
      this.titleView.setText(ResourceUtils.getString(resId));
  }

  /**
   * A null title clears the text instead of keeping the previous one.
   */
  public final void setTitle(CharSequence title)
  {
    if (this.rootView != null) {
      if (title != null) {
        this.titleView.setText(title.toString());
      }
      else
        this.titleView.setText("");
    }
  }

  public final void show()
  {
    try {
      super.show();
    }
    catch (Exception e) {
      Logger.logException(e);
    }
  }
}
