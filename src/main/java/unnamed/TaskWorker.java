/*
 * Runs each pending task once on a background thread and updates its retry counter, then tells the
 * VoIP service to wait if a task can still be retried.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

final class TaskWorker extends Thread {
    /**
     * Instantiates a new task worker.
     *
     * @param name the name
     */
    TaskWorker(String name) {
        super(name);
    }

    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public final void run() {
        boolean flag = false;
        int status, s;
        // A status below 2 means pending; 2 means retries are used up; 1002 means done, and is
        // also the default. For example, a failing status of 0 becomes 1 and sets flag, while a
        // failing status of 1 becomes 2 and is skipped from then on.
        for (int i = 1; i <= 2; ++i) {
            try {
                status = AccountState.getInt("task_" + i, 1002);
                if (status >= 2) {
                    continue;
                }

                if (TaskNotifier.runTask(i)) {
                    TaskNotifier.saveTaskResult(i, 1002);
                } else {
                    TaskNotifier.saveTaskResult(i, (s = status + 1));
                    if (s < 2) {
                        flag = true;
                    }
                }
            } catch (Exception ex) {
            }
        }
        if (flag) {
            Intent msg = new Intent(
                    BRExt.voipServiceAction);
            msg.putExtra(
                    "nofince",
                    5011);
            msg.putExtra("wait", true);
            BRExt.sendAttested(AppContext.appContext,
                    msg);
        }
        // Lets startTaskThread launch a new worker and lets the broadcast helpers send again.
        TaskNotifier.started = false;
    }
}
