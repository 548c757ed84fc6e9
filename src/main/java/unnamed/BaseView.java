/*
 * Base holder for a view, its context and an optional activity. A subclass sets the view first
 * through setView or inflateView, and getView then returns it, or null if nothing was set or
 * inflation could not run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class BaseView {

	protected View view;
	protected Activity activity = null;
	protected int state = 0;
	protected String title = "";
	protected TaskRunner listener = null;
	protected Context context;

	public BaseView(Context context) {
		this.context = context;
	}

	public BaseView(Context context, Activity activity) {
		this.activity = activity;
		this.context = context;
	}

	public final Boolean setView(View view) {
		this.view = view;
		return this.view != null ? true : false;
	}

	/**
	 * Leaves view null and returns false when there is no context or no inflater service. The null
	 * root means the layout is inflated without attaching it to any parent.
	 */
	public final Boolean inflateView(int res) {

		LayoutInflater inflater = null;
		if (context != null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (inflater != null) {
				view = inflater.inflate(res, null);
			} else {
				view = null;
			}
		} else {
			view = null;
		}
		return this.view != null ? true : false;
	}

	public final Activity getActivity() {

		Activity obj = null;
		if (activity != null) {
			obj = activity;
		}
		return obj;
	}

	public final  View getView() {
		return view;
	}

	public final Context getContext() {
		return context;
	}
	
}
