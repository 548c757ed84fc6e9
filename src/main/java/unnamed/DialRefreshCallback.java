package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.MainDial;

import java.util.ArrayList;

public final class DialRefreshCallback implements PayCallback {
    final MainDial dial;

    public DialRefreshCallback(MainDial mainDial) {
        this.dial = mainDial;
    }

    @Override
    public final void onResult(TaskResult taskResult) {
        boolean z = false;
        if (taskResult.cancelled) {
            boolean booleanValue = ((Boolean) taskResult.data).booleanValue();
            MainDial.getLoadProgress(dial).setVisibility(View.GONE);
            if (booleanValue) {
                if (MainDial.getCallAdapter(dial) == null) {
                    MainDial.setCallAdapter(dial, new CallLogAdapter(dial, MainDial.getCallList(dial)));
                    MainDial.getOldCallList(dial).setAdapter(MainDial.getCallAdapter(dial));
                    if (MainDial.getMatchList(dial) != null) {
                        MainDial.getMatchList(dial).setVisibility(View.GONE);
                    }
                    MainDial.getCallAdapter(dial).listener = dial.scrollListener;
                } else {
                    MainDial.getCallAdapter(dial).notifyDataSetChanged();
                }
                if (MainDial.getInputEdit(dial).getText().length() <= 0 || (MainDial.getMatchList(dial) != null && MainDial.getMatchList(dial).getVisibility() == View.GONE)) {
                    MainDial.getOldCallList(dial).setVisibility(View.VISIBLE);
                }
                dial.loading = false;
            } else {
                MainDial.getCallAdapter(dial).notifyDataSetChanged();
            }
            dial.loading = false;
            if (!MainDial.getCallStore(dial).listEmpty && dial.hasPermission) {
                dial.hideEmptyTip();
            }
            dial.updateListView();
            return;
        }
        boolean z2 = !((Boolean) taskResult.data).booleanValue();
        if (z2) {
            ArrayList arrayList = CallRecordStore.getInstance().recentRecords;
            if (arrayList == null || arrayList.size() <= 0) {
                ArrayList loadLatestMessages = MainDial.getCallStore(dial).loadLatestMessages(dial.uiHandler);
                synchronized (loadLatestMessages) {
                    CallRecordStore.getInstance();
                    synchronized (CallRecordStore.getInstance().recentRecords) {
                        if (CallRecordStore.getInstance().recentRecords.size() > 0) {
                            CallRecordStore.getInstance().recentRecords.clear();
                        }
                        CallRecordStore.getInstance().recentRecords.addAll(loadLatestMessages);
                    }
                    dial.uiHandler.sendEmptyMessage(2);
                }
                MainDial.fillDisplayNames(MainDial.getCallList(dial), true);
                if (MainDial.getCallList(dial) != null && MainDial.getCallList(dial).size() > 0) {
                    dial.uiHandler.sendEmptyMessage(3);
                }
                loadLatestMessages.clear();
                MainDial.setStartTime(dial, MainDial.getCallStore(dial).maxLoadedId);
                MainDial.setEndTime(dial, MainDial.getCallStore(dial).lastSyncTime);
            } else {
                long[] findBoundaryIds = MessageDao.findBoundaryIds(MainDial.getCallList(dial));
                if (findBoundaryIds != null) {
                    MainDial.setStartTime(dial, findBoundaryIds[0]);
                    MainDial.setEndTime(dial, findBoundaryIds[1]);
                    z = true;
                }
            }
        } else {
            z = true;
        }
        if (z) {
            ArrayList loadMessagesAfter = MainDial.getCallStore(dial).loadMessagesAfter(MainDial.getStartTime(dial));
            if (loadMessagesAfter.size() > 0) {
                synchronized (loadMessagesAfter) {
                    if (loadMessagesAfter.size() > 0 && dial.prependCalls(loadMessagesAfter)) {
                        dial.uiHandler.sendEmptyMessage(2);
                    }
                }
                if (MainDial.getCallList(dial) != null && MainDial.getCallList(dial).size() > 0) {
                    dial.uiHandler.sendEmptyMessage(3);
                }
                MainDial.setStartTime(dial, MainDial.getCallStore(dial).maxLoadedId);
                MainDial.setEndTime(dial, MainDial.getCallStore(dial).lastSyncTime);
            }
        }
        taskResult.getRunner().postResult(new TaskResult(Boolean.valueOf(true), Boolean.valueOf(z2)));
        taskResult.getRunner().finish();
    }
}
