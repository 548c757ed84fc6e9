/*
 * LinearLayout holding the views and state of one pay-type row; other code fills its public
 * fields. clickListener, bound to this row, reports clicks to listener together with index.
 * setMessage shows the message view with text, or hides it when given null.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

public final class PayTypeRowView extends LinearLayout {

	/**资源*/
	public ImageView leftIcon, rightIcon, arrowIcon;
	public TextView titleView, messageView;
	public Context context;

	/**属性*/
	/**是否打开*/
	public boolean expanded         = false;
	/**是否可编辑*/
	public boolean editable         = false;
	/**是否可诶看*/
	public boolean visible          = true;
	/**
	 * Passed as the action code by PayTypeRowClickListener, so it tells the listener which row was
	 * clicked.
	 */
	public int index                = 0;
	public Boolean flag             = false;
	public View clickView           = null;
	public TableRow rowContainer    = null;
	public ActionCallback listener  = null;
	public boolean rounded, first, last;
	public ImageView bottomLine;
	public ColorStateList titleColors, descColors;
	/**label color*/
	public ColorStateList normalColor = null;
	public ColorStateList selectedColor = null;

	/**
	 * Bound to this row, so one instance can serve every clickable part of it.
	 */
	public OnClickListener clickListener = new PayTypeRowClickListener(this);

	public PayTypeRowView(Context context) {
		super(context);
		this.context = context;
	}

	public final void setMessage(String msg) {
		if(messageView != null) {
			// null hides the view entirely rather than blanking its text; nothing happens if
			// messageView was never set.
			if(msg == null) {
				messageView.setVisibility(View.GONE);
			} else {
				messageView.setText(msg);
				messageView.setVisibility(View.VISIBLE);
			}
		}
	}
}
