/*
 * Runs the static CallSession.runCallLoop on a separate thread once start is called, leaving the
 * caller's thread free.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiCallMain;

/**
 * 通话工作线程。在后台线程中运行 CallSession.runCallLoop()。
 */
public final class CallWorkerThread extends Thread {
	
	final UiCallMain activity;

	public CallWorkerThread(UiCallMain activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		CallSession.runCallLoop();
	}
}
