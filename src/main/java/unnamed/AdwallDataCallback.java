/*
 * Runs when the main page's startup task finishes. If the page has not been destroyed and the
 * network is available, it fetches pending records. It then waits one second and launches each
 * record's string key through AppImageUtil. The task result itself is not read.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Map;
import java.util.Set;

/**
 * 异步加载任务的回调接口
 */
final class AdwallDataCallback implements PayCallback {
    final AdwallMainPage page;

    AdwallDataCallback(AdwallMainPage target) {
        page = target;
    }

    @Override
    public final void onResult(TaskResult result) {
        if (page.destroyed) {
            return;
        }

        if (NetworkState.isNetworkAvailable()) {
            AppInfoList pendingRecords = RecordDao.findPendingRecords();
            if (pendingRecords != null && pendingRecords.map.size() > 0) {
                // SystemClock.sleep blocks the calling thread for one second before the first
                // launch.
                SystemClock.sleep(1000);
                // destroyed is checked again for each entry, so closing the page stops the
                // remaining launches.
                for (Map.Entry entry : (Set<Map.Entry>) pendingRecords.map.entrySet()) {
                    if (page.destroyed) {
                        return;
                    }
                    // A stored value of 4 launches with argument 2; any other value launches with
                    // argument 3.
                    AppImageUtil.launchApp((String) entry.getKey(),
                            ((Integer) entry.getValue() == 4) ?
                                    2 : 3);
                }
            }
        }
    }
}
