package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

/**
 * Drops the calls read from the app's store and reads them from the start. Nothing constructs it:
 * MainDial's call-log load runs through DialRefreshCallback, and the main-thread step here cancels
 * MainDial.pendingCall, a timer that nothing starts.
 */
public final class DialLoadCompleteCallback implements PayCallback {
    final MainDial dial;

    public DialLoadCompleteCallback(MainDial mainDial) {
        this.dial = mainDial;
    }

    @Override
    public final void onResult(TaskResult taskResult) {
        if (!taskResult.cancelled) {
            if (MainDial.getCallList(dial) != null && MainDial.getCallList(dial).size() > 0) {
                try {
                    synchronized (MainDial.getCallList(dial)) {
                        int size = MainDial.getCallList(dial).size();
                        for (int i = 0; i < size; i++) {
                            if (((Message2) MainDial.getCallList(dial).get(i)).loadedFromDb) {
                                MainDial.getCallList(dial).remove(i);
                                i--;
                                size--;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                MessageDao.hasMessages();
            }
            MainDial.setStartTime(dial, 0L);
            taskResult.getRunner().finish();
            return;
        }
        MainDial.getCallAdapter(dial).notifyDataSetChanged();
        dial.pendingCall.cancel();
        dial.pendingCall = null;
    }
}
