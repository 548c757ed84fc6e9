/*
 * Base thread for download jobs that keeps progress state and reports it. removeTask drops a job
 * from DownloadManager.downloadTasks while holding that map's lock. broadcastProgress stores
 * progress and status through RecordDao, then sends the same extras as two broadcasts. Subclasses
 * update error, finished, stopped and percent while running, and stopped is copied into every
 * broadcast.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

public class BaseDownloadTask extends Thread {
    final DownloadManager owner;
    public String error = null;
    public boolean finished = false;
    public boolean stopped = false;
    /**
     * Starts at -2, the value broadcastProgress treats as an error state.
     */
    public int percent = -2;
    public String taskId = null;

    /**
     * Instantiates a new base download task.
     *
     * @param manager the manager
     */
    public BaseDownloadTask(DownloadManager manager) {
        super();
        owner = manager;
    }

    /**
     * Removes the task.
     *
     * @param id the id
     */
    protected static void removeTask(String id) {
        synchronized (DownloadManager.downloadTasks) {
            DownloadManager.downloadTasks.remove(id);
        }
    }

    /**
     * Broadcast progress.
     *
     * @param id        the task id
     * @param progress  the progress percent, or -2 on error
     * @param success   the success
     * @param errorMsg  the error msg
     * @param autoStart whether to launch the app once complete
     */
    protected final void broadcastProgress(String id,
                                           int progress, boolean success, String errorMsg,
                                           boolean autoStart) {
        Intent intent = null;
        // A progress of -2 always reports state false, whatever success says.
        boolean reportedState = progress == -2 ? false : success;
        intent = new Intent();
        if (progress == -2) {
            if (!StringUtil.isBlank(errorMsg)) {
                intent.putExtra("msg", errorMsg);
            }
            intent.putExtra("state", false);
            intent.putExtra("percent", progress);
        } else if (progress >= 0 && progress < 100) {
            intent.putExtra("state", reportedState);
            intent.putExtra("percent", progress);
        } else if (progress == 100) {
            intent.putExtra("state", reportedState);
            intent.putExtra("percent", progress);
        }
        intent.putExtra("id", id);
        intent.putExtra("stop", stopped);
        // A failure sets record status 6, and progress 0 with success stores nothing. From 1 to 99
        // only multiples of 5 are written, so 45 is stored and 47 is not. 100 or more stores the
        // progress, sets status 3 and launches the app when autoStart is true.
        if (!success) {
            RecordDao.setStatus(id, 6);
        } else if (progress == 0) {
        } else {
            if (progress > 0 && progress < 100) {
                if (progress % 5 == 0) {
                    RecordDao.setProgress(id, progress);
                }
            }
            if (progress >= 100) {
                RecordDao.setProgress(id, progress);
                RecordDao.setStatus(id, 3);
                if (autoStart) {
                    AppImageUtil.launchApp(id, 1);
                }
            }
        }
        // Each action gets its own copy of the intent carrying the same extras plus nofince, so
        // setting one action does not alter the other.
        Intent hsIntent = new Intent(intent);
        hsIntent.putExtra(
                "nofince",
                5007);
        hsIntent.setAction(BRExt.hsAction);
        BRExt.sendAttested(AppContext.appContext,
                hsIntent);
        Intent hzIntent = new Intent(intent);
        hzIntent.putExtra(
                "nofince",
                5007);
        hzIntent.setAction(BRExt.hzAction);
        BRExt.sendAttested(AppContext.appContext,
                hzIntent);
    }
}
