/*
 * Tip dialog built from an inflated layout whose title, body, OK button and cancel image are
 * exposed as public fields for callers to fill and wire up. The showing flag is set by show and
 * cleared by cancel, and a tap outside the dialog does not close it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

public final class SystemTipDialog extends BaseDialog {
	public BannerInfo tip = null;
	public TextView title = null;
	public TextView body = null;
	public Button okButton = null;
	public ImageView cancelButton = null;
	RelativeLayout layout = null;
	public Context ownerContext = null;
	boolean showing = false;
	
	public ResultListener callback = null;
	
	public SystemTipDialog(Context context) {
		super(context);
		this.ownerContext = context;
		// Views are looked up only when a context is given; with a null context they stay null.
		if (layout == null) {
			if (context != null) {
				layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.widgetview_dialogs_systemtip, null);
				title = (TextView) layout.findViewById(R.id.widgetview_dialogs_systemtip_title);
				body = (TextView) layout.findViewById(R.id.widgetview_dialogs_systemtip_body);
				okButton = (Button) layout.findViewById(R.id.widgetview_dialogs_systemtip_ok);
				cancelButton = (ImageView) layout.findViewById(R.id.widgetview_dialogs_systemtip_cancel);
			}
		}
		this.setCanceledOnTouchOutside(false);
	}
	
	@Override
	public final void cancel() {
		this.showing = false;
		super.cancel();
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On screens wider than 1000 px the content is held to 1000 px wide; narrower screens use
		// the layout's own size.
		if (DisplayUtil.screenWidth > 1000)
			super.setContentView(layout, new ViewGroup.LayoutParams(1000, ViewGroup.LayoutParams.WRAP_CONTENT));
		else
			super.setContentView(layout);
	}
	
	@Override
	public final void setTitle(int titleId) {
		// Writes to the inflated title view rather than to the window title.
		title.setText(titleId);
	}
	
	@Override
	public final void setTitle(CharSequence text) {
		title.setText(text);
	}
	
	@Override
	public final void show() {
		this.showing = true;
		// Failures while showing are logged instead of thrown, and showing stays true even then.
		try {
			super.show();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
