/*
 * Abstract page bound to an EntityActivity; subclasses supply onInit and onRelease. Its helpers do
 * nothing or return null when no view is set. The launch intent comes from the activity when there
 * is one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evsafen.voip.appUi.activity.EntityActivity;

public abstract class EntityPage extends BaseView {

	public EntityPage(Context context, EntityActivity activity) {
		super(context, activity);
		this.entityActivity = activity;
	}

	public abstract void onInit();
	
	public abstract void onRelease();
	
	private EntityActivity entityActivity = null;
	
	Intent intent = null;
	
	public final void setViewVisibility(int visibility) {
		if (view != null)
		view.setVisibility(visibility);
	}
	
	public final View findChildView(int id) {
		View res = null;
		if (view != null) {
			res = view.findViewById(id);
		}
		return res;
	}
	
	/**
	 * Falls back to the package-visible intent field only when the page was built with a null
	 * activity.
	 */
	public final Intent getLaunchIntent() {
		Intent res = null;
		if (this.entityActivity != null) {
			res = this.entityActivity.getIntent();
		} else {
			res = this.intent;
		}
		return res;
	}
	
	public final EntityActivity getEntityActivity() {
		EntityActivity res = null;
		if (this.entityActivity != null) {
			res = this.entityActivity;
		}
		return res;
	}
	
}
