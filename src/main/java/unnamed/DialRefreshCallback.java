/*
 * Loads the MainDial call log through one callback with two branches. When the task result is not
 * marked cancelled, calls are read from the store. That is either a full first load into
 * CallRecordStore.recentRecords or only the calls newer than the saved start time, and uiHandler
 * codes 2 and 3 signal the UI. When it is marked cancelled, the adapter is built or redrawn, the
 * list is shown and the empty tip updated. The start and end times kept on MainDial mark how far
 * the loaded calls reach and drive the next incremental load.
 */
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
        boolean loadNewer = false;
        if (taskResult.cancelled) {
            // Here data is the full-load flag: a full load creates the adapter on first use, and
            // otherwise only redraws.
            boolean fullLoad = ((Boolean) taskResult.data).booleanValue();
            MainDial.getLoadProgress(dial).setVisibility(View.GONE);
            if (fullLoad) {
                if (MainDial.getCallAdapter(dial) == null) {
                    MainDial.setCallAdapter(dial, new CallLogAdapter(dial, MainDial.getCallList(dial)));
                    MainDial.getCallListView(dial).setAdapter(MainDial.getCallAdapter(dial));
                    if (MainDial.getMatchList(dial) != null) {
                        MainDial.getMatchList(dial).setVisibility(View.GONE);
                    }
                    MainDial.getCallAdapter(dial).listener = dial.scrollListener;
                } else {
                    MainDial.getCallAdapter(dial).notifyDataSetChanged();
                }
                // The call list shows when the input is empty or the match list is hidden.
                if (MainDial.getInputEdit(dial).getText().length() <= 0 || (MainDial.getMatchList(dial) != null && MainDial.getMatchList(dial).getVisibility() == View.GONE)) {
                    MainDial.getCallListView(dial).setVisibility(View.VISIBLE);
                }
                dial.loading = false;
            } else {
                MainDial.getCallAdapter(dial).notifyDataSetChanged();
            }
            dial.loading = false;
            // The empty tip is hidden only when the store's list is not empty and the permission
            // is held.
            if (!MainDial.getCallStore(dial).listEmpty && dial.hasPermission) {
                dial.hideEmptyTip();
            }
            dial.updateListView();
            return;
        }
        // Data true here means an incremental load, so fullLoad is its negation: data false gives
        // a full load.
        boolean fullLoad = !((Boolean) taskResult.data).booleanValue();
        if (fullLoad) {
            ArrayList arrayList = CallRecordStore.getInstance().recentRecords;
            // A full load reads the latest messages only when recentRecords is empty. Otherwise
            // the boundary times of the current list set the window, and the newer-call path runs.
            if (arrayList == null || arrayList.size() <= 0) {
                ArrayList latest = MainDial.getCallStore(dial).loadLatestMessages(dial.uiHandler);
                // The loaded list and recentRecords are both locked while recentRecords is
                // replaced; code 2 then asks the UI to redraw.
                synchronized (latest) {
                    CallRecordStore.getInstance();
                    synchronized (CallRecordStore.getInstance().recentRecords) {
                        if (CallRecordStore.getInstance().recentRecords.size() > 0) {
                            CallRecordStore.getInstance().recentRecords.clear();
                        }
                        CallRecordStore.getInstance().recentRecords.addAll(latest);
                    }
                    dial.uiHandler.sendEmptyMessage(2);
                }
                // Display names are filled on the call list, and code 3 hides the progress only
                // when calls exist.
                MainDial.fillDisplayNames(MainDial.getCallList(dial), true);
                if (MainDial.getCallList(dial) != null && MainDial.getCallList(dial).size() > 0) {
                    dial.uiHandler.sendEmptyMessage(3);
                }
                // latest is cleared only after its items were copied into recentRecords.
                latest.clear();
                // The store's newest loaded time and last sync time become the window for the next
                // incremental load.
                MainDial.setStartTime(dial, MainDial.getCallStore(dial).newestLoadedTime);
                MainDial.setEndTime(dial, MainDial.getCallStore(dial).lastSyncTime);
            } else {
                long[] bounds = MessageDao.findBoundaryTimes(MainDial.getCallList(dial));
                // When no boundaries are found (null), nothing newer is loaded.
                if (bounds != null) {
                    MainDial.setStartTime(dial, bounds[0]);
                    MainDial.setEndTime(dial, bounds[1]);
                    loadNewer = true;
                }
            }
        } else {
            loadNewer = true;
        }
        if (loadNewer) {
            // Only calls after the start time are read; prependCalls adds them in front, and a
            // true result triggers a redraw.
            ArrayList newer = MainDial.getCallStore(dial).loadMessagesAfter(MainDial.getStartTime(dial));
            if (newer.size() > 0) {
                synchronized (newer) {
                    if (newer.size() > 0 && dial.prependCalls(newer)) {
                        dial.uiHandler.sendEmptyMessage(2);
                    }
                }
                if (MainDial.getCallList(dial) != null && MainDial.getCallList(dial).size() > 0) {
                    dial.uiHandler.sendEmptyMessage(3);
                }
                MainDial.setStartTime(dial, MainDial.getCallStore(dial).newestLoadedTime);
                MainDial.setEndTime(dial, MainDial.getCallStore(dial).lastSyncTime);
            }
        }
        // The posted result carries true and fullLoad, so the view branch can tell which kind of
        // load ran; finish is called after posting.
        taskResult.getRunner().postResult(new TaskResult(Boolean.valueOf(true), Boolean.valueOf(fullLoad)));
        taskResult.getRunner().finish();
    }
}
