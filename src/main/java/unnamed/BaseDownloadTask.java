package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

public class BaseDownloadTask extends Thread {
    final DownloadManager owner;
    public String error = null;
    public boolean finished = false;
    public boolean stopped = false;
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
     * @param taskId2   the task id
     * @param percent2  the progress percent, or -2 on error
     * @param success   the success
     * @param errorMsg  the error msg
     * @param autoStart whether to launch the app once complete
     */
    protected final void broadcastProgress(String taskId2,
                                           int percent2, boolean success, String errorMsg,
                                           boolean autoStart) {
        Intent intent = null;
        // An error report (-2) always carries state=false, whatever success says.
        boolean reportedState = percent2 == -2 ? false : success;
        intent = new Intent();
        if (percent2 == -2) {
            if (!StringUtil.isBlank(errorMsg)) {
                intent.putExtra("msg", errorMsg);
            }
            intent.putExtra("state", false);
            intent.putExtra("percent", percent2);
        } else if (percent2 >= 0 && percent2 < 100) {
            intent.putExtra("state", reportedState);
            intent.putExtra("percent", percent2);
        } else if (percent2 == 100) {
            intent.putExtra("state", reportedState);
            intent.putExtra("percent", percent2);
        }
        intent.putExtra("id", taskId2);
        intent.putExtra("stop", stopped);
        // Failure sets flag 6. A successful 0% report persists nothing.
        if (!success) {
            RecordDao.setFlag(taskId2, 6);
        } else if (percent2 == 0) {
        } else {
            if (percent2 > 0 && percent2 < 100) {
                // Progress is persisted only on multiples of 5 to limit writes. For example, 35 is
                // saved but 37 is not.
                if (percent2 % 5 == 0) {
                    RecordDao.setRetryCount(taskId2, percent2);
                }
            }
            // Completion saves the percent, sets flag 3, and launches the app only when autoStart
            // is true.
            if (percent2 >= 100) {
                RecordDao.setRetryCount(taskId2, percent2);
                RecordDao.setFlag(taskId2, 3);
                if (autoStart) {
                    AppImageUtil.launchApp(taskId2, 1);
                }
            }
        }
        // Each of the two actions gets its own copy of the intent, carrying the same code 5007.
        Intent intent2 = new Intent(intent);
        intent2.putExtra(
                "nofince",
                5007);
        intent2.setAction(BRExt.hsAction);
        BRExt.sendAttested(AppContext.appContext,
                intent2);
        Intent intent3 = new Intent(intent);
        intent3.putExtra(
                "nofince",
                5007);
        intent3.setAction(BRExt.hzAction);
        BRExt.sendAttested(AppContext.appContext,
                intent3);
    }
}
