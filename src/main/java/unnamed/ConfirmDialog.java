/*
 * Bottom-anchored confirmation dialog built from one inflated layout with a title, an optional
 * icon, a replaceable content area and ok and cancel buttons. setButtons stores the
 * ConfirmCallback and picks which buttons show through DialogSwitchMap. ConfirmClickListener
 * reports button presses and ConfirmCancelListener reports cancellation; both share the callback,
 * buttonClicked and persistent fields with this class. resetState clears the callback unless
 * persistent is set, restores cancelability and blanks the title and icon, so a reused dialog
 * needs setButtons to supply a callback again.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

public class ConfirmDialog extends BaseDialog
{
  private LinearLayout rootView = null;
  private LinearLayout buttonBar = null;
  /**
   * Slot for the message TextView or any view passed to setContentView; it holds one child at a
   * time.
   */
  public LinearLayout contentView = null;
  private Button okButton = null;
  private Button cancelButton = null;
  private LinearLayout okButtonLayout = null;
  private LinearLayout cancelButtonLayout = null;

  ConfirmCallback callback = null;
  private TextView titleView = null;
  private ImageView iconView = null;

  private boolean showButtonBar = true;

  /**
   * When false, only the cancel button closes the dialog after a press.
   */
  public boolean dismissOnClick = true;
  private TextView messageView = null;
  /**
   * Set by enableCancelCallback. It keeps the callback across resetState and makes a cancel
   * without a button press report ResultCode.cancel.
   */
  boolean persistent = false;
  DialogInterface.OnCancelListener cancelListener = null;
  private DialogInterface.OnCancelListener internalCancelListener = null;

  /**
   * Cleared by setButtons and set by a button press, so a cancel after a press goes to
   * cancelListener instead of reporting to the callback again.
   */
  boolean buttonClicked = false;

  private View.OnClickListener buttonClickListener = new ConfirmClickListener(this);

  /**
   * Without a Context no views are inflated, and methods without a rootView or contentView guard
   * must not be used. With one, the title, default icon and icon layout are set up before the
   * window is placed at the bottom.
   */
  public ConfirmDialog(Context context)
  {
    super(context, (byte) 0);
    this.context = context;

    this.window = getWindow();

    if ((this.rootView == null) && (this.context != null)) {
      this.rootView = ((LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.widgetview_dialogs_dialogs, null));

      this.okButton = ((Button)this.rootView.findViewById(R.id.widgetiew_dialogs_dialogs_button_ok));
      this.cancelButton = ((Button)this.rootView.findViewById(R.id.widgetiew_dialogs_dialogs_button_cancel));
      this.okButtonLayout = ((LinearLayout)this.rootView.findViewById(R.id.widgetiew_dialogs_dialogs_button_ok_layout));
      this.cancelButtonLayout = ((LinearLayout)this.rootView.findViewById(R.id.widgetiew_dialogs_dialogs_button_cancel_layout));
      this.buttonBar = ((LinearLayout)this.rootView.findViewById(R.id.widgetiew_dialogs_dialogs_button));

      this.contentView = ((LinearLayout)this.rootView.findViewById(R.id.widgetiew_dialogs_dialogs_switch));

      this.titleView = ((TextView)this.rootView.findViewById(R.id.widgetiew_dialogs_dialogs_title));

      this.iconView = ((ImageView)this.rootView.findViewById(R.id.widgetiew_dialogs_dialogs_imgage));

      setTitle(R.string.diao_title_string);

      setIconType(DialogStyle.ICON_DEFAULT);

      updateMessageLayout();
    }

    WindowManager.LayoutParams params = this.window.getAttributes();
    params.alpha = 1.0F;
    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    setWindowParams(params);
  }

  private void updateMessageLayout()
  {
    // The flag is reset first, so the icon always ends up hidden here.
    this.cancelable = false;

    if (this.cancelable) {
      ((RelativeLayout.LayoutParams)this.titleView.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.widgetiew_dialogs_dialogs_imgage);
      this.iconView.setVisibility(View.VISIBLE);
    } else {
      ((RelativeLayout.LayoutParams)this.titleView.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 0);
      this.iconView.setVisibility(View.GONE);
    }
  }

  /**
   * Installs ConfirmCancelListener on the superclass at most once, so repeated setOnCancelListener
   * or enableCancelCallback calls replace the external listener without stacking wrappers.
   */
  private void installCancelListener()
  {
    if (this.internalCancelListener == null) {
      this.internalCancelListener = new ConfirmCancelListener(this);
      super.setOnCancelListener(this.internalCancelListener);
    }
  }

  /**
   * style must be from 1 up to the DialogStyle count, because it indexes styleIndex at style - 1.
   * Every mapped style resolves to the same drawable. A style whose slot is 0 leaves icon null and
   * hides the view, and the view also hides when ToastHelper.setIcon returns false.
   */
  public final void setIconType(int style)
  {
    Object icon = null;

    if (this.iconView != null) {
      switch (DialogSwitchMap.styleIndex[style - 1])
      {
      case 1:
        icon = Integer.valueOf(R.drawable.icon);
        break;
      case 2:
        icon = Integer.valueOf(R.drawable.icon);
        break;
      case 3:
        icon = Integer.valueOf(R.drawable.icon);
        break;
      case 4:
        icon = Integer.valueOf(R.drawable.icon);
      }

      if (this.iconView != null)
        if ((icon != null) && (ToastHelper.setIcon(this.iconView, (Integer)icon)))
          this.iconView.setVisibility(View.VISIBLE);
        else
          this.iconView.setVisibility(View.GONE);
    }
  }

  /**
   * Both buttons are hidden first, so the result depends only on this buttons value.
   * DialogButton.OK maps to 2, which matches only the first switch and shows ok alone. OK_CANCEL
   * maps to 1 and shows both, and CANCEL maps to 3 and shows cancel alone. NONE returns after
   * hiding both, with the callback still stored.
   */
  public final void setButtons(int buttons, ConfirmCallback callback)
  {
    if (this.rootView != null) {
      this.buttonClicked = false;

      this.callback = callback;

      this.okButtonLayout.setVisibility(View.GONE);
      this.cancelButtonLayout.setVisibility(View.GONE);

      if (buttons == DialogButton.NONE)
      {
        return;
      }

      switch (DialogSwitchMap.buttonIndex[buttons - 1]) {
      case 1:
      case 2:
        this.okButtonLayout.setVisibility(View.VISIBLE);
        this.okButton.setOnClickListener(this.buttonClickListener);
      }

      switch (DialogSwitchMap.buttonIndex[buttons - 1]) {
      case 1:
      case 3:
        this.cancelButtonLayout.setVisibility(View.VISIBLE);
        this.cancelButton.setOnClickListener(this.buttonClickListener);
      }
    }
  }

  /**
   * Reuses the message view only while it is a plain TextView still attached to contentView. After
   * setContentView has replaced the content its parent no longer matches, so a fresh view is built
   * and the slot is emptied first.
   */
  public final void setMessage(String message)
  {
    if (this.contentView != null) {
      if ((this.messageView == null) || (this.messageView.getClass() != TextView.class)
          || (this.messageView.getParent() != this.contentView)) {
        if (this.contentView.getChildCount() > 0)
          this.contentView.removeAllViews();
        this.messageView = new TextView(this.context);
        this.messageView.setAutoLinkMask(Linkify.WEB_URLS);
        this.messageView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        this.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

        this.messageView.setGravity(Gravity.CENTER);

        this.messageView.setTextSize(17.0F);

        this.messageView.setMaxEms(10);

        // Extra line spacing grows with screen width: a 720-pixel-wide screen takes the middle
        // branch and gets 1.5 extra with a 1.2 multiplier.
        if (DisplayUtil.screenWidth >= 800) {
          this.messageView.setLineSpacing(2.5F, 1.2F);
        }
        else if (DisplayUtil.screenWidth >= 480) {
          this.messageView.setLineSpacing(1.5F, 1.2F);
        } else {
          this.messageView.setLineSpacing(1.2F, 1.2F);
        }this.messageView.setPadding(1, 0, 1, 0);

        this.contentView.addView(this.messageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      }

      this.messageView.setTextColor(ResourceUtils.getColor(R.color.dialog_message_default_color));
      this.messageView.setVisibility(View.VISIBLE);

      this.messageView.setText(message);

      // Messages over 14 chars, or 18 on screens 800px or wider, align left. Shorter ones stay
      // centered. message must not be null.
      int maxCentered = 14;
      if (DisplayUtil.screenWidth >= 800)
        maxCentered = 18;
      if (message.length() > maxCentered)
        this.messageView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      else
        this.messageView.setGravity(Gravity.CENTER);
    }
  }

  /**
   * A null argument leaves that button's text unchanged; both buttons must exist.
   */
  public final void setButtonTexts(String okText, String cancelText)
  {
    if (okText != null) {
      this.okButton.setText(okText);
    }

    if (cancelText != null)
      this.cancelButton.setText(cancelText);
  }

  /**
   * Passing true clears the state before the superclass cancel. A persistent dialog keeps its
   * callback through that reset, which lets ConfirmCancelListener still report.
   */
  public final void dismissDialog(boolean reset)
  {
    if (reset) resetState();
    super.cancel();
  }

  public final void setMessageRes(int resId) {
    setMessage(ResourceUtils.getString(resId));
  }

  public final void resetState()
  {
    if (!this.persistent) {
      this.callback = null;
    }
    setCancelable(true);
    setTitle(null);

    setIconType(DialogStyle.NO_ICON);
  }

  /**
   * Besides the ok label, this restores the cancel label to the dialog_cancel string.
   */
  public final void setOkText(int resId)
  {
    this.okButton.setText(resId);
    this.cancelButton.setText(R.string.dialog_cancel);
  }

  /**
   * Routes cancel through dismissDialog so the state is reset before the superclass cancel runs.
   */
  public void cancel()
  {
    dismissDialog(true);
  }

  /**
   * Turns on cancel reporting and installs the internal cancel listener, which is needed even when
   * no external listener was ever set.
   */
  public final void enableCancelCallback()
  {
    this.persistent = true;
    if ((this.persistent) && (
      (this.internalCancelListener == null)))
      installCancelListener();
  }

  /**
   * Calls the superclass setContentView because this class's overrides only fill the inner content
   * slot; the whole layout spans the screen width.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    super.setContentView(this.rootView, new ViewGroup.LayoutParams(DisplayUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  public void setContentView(int layoutResId)
  {
    setContentView(LayoutInflater.from(this.context).inflate(layoutResId, null), null);
  }

  public void setContentView(View view)
  {
    setContentView(view, DisplayUtil.matchParams);
  }

  /**
   * Each call empties the slot first, so a null view just clears it.
   */
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    if (this.contentView != null) {
      if (this.contentView.getChildCount() > 0)
        this.contentView.removeAllViews();
      if (view != null) {
        if (params == null)
          this.contentView.addView(view);
        else
          this.contentView.addView(view, params);
      }
    }
  }

  /**
   * The listener is stored, not registered directly; ConfirmCancelListener forwards to it when the
   * callback does not take the cancel.
   */
  public void setOnCancelListener(DialogInterface.OnCancelListener listener)
  {
    this.cancelListener = listener;
    installCancelListener();
  }

  public void setTitle(int resId)
  {
    if (this.rootView != null)
      this.titleView.setText(ResourceUtils.getString(resId));
  }

  public void setTitle(CharSequence title)
  {
    if (this.rootView != null) {
      if (title != null) {
        this.titleView.setText(title.toString());
      }
      else
        this.titleView.setText("");
    }
  }

  /**
   * The button bar follows the buttons chosen by setButtons. INVISIBLE rather than GONE keeps its
   * space when neither button shows. Exceptions from the superclass show are logged and swallowed.
   */
  public void show()
  {
    updateMessageLayout();

    if (this.showButtonBar)
    {
      if ((this.okButtonLayout == null) || (this.cancelButtonLayout == null) || (this.buttonBar == null)) {
        // If any layout is null this dereferences buttonBar; otherwise the bar is INVISIBLE
        // unless a button shows.
        this.buttonBar.setVisibility(View.INVISIBLE);
      }
      else
        this.buttonBar.setVisibility(this.okButtonLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : this.cancelButtonLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
    }
    try
    {
      super.show();
    }
    catch (Exception e) {
      Logger.logException(e);
    }
  }
}
