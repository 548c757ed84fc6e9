/*
 * Click listener that hides the activity's backView and then calls ProximityDetector.recordEvent,
 * in that order.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.UiCallMain;

/**
 * 通话底栏关闭事件监听器。点击后隐藏底栏视图。
 */
public final class CallBarCloseListener implements View.OnClickListener {
	
	final UiCallMain activity;

	public CallBarCloseListener(UiCallMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		 activity.backView.setVisibility(View.GONE);
		 ProximityDetector.recordEvent();
	}
}
