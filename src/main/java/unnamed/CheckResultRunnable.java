/*
 * Runs on the UI thread with the logout result from CheckUpdateThread. It closes the progress
 * dialog, then either shows the server message and shuts the app session down, or just shows the
 * error text.
 */
package unnamed;

import android.widget.Toast;

final class CheckResultRunnable implements Runnable {
    final CheckUpdateThread thread;
    final TaskResult result;

    CheckResultRunnable(CheckUpdateThread thread, TaskResult result) {
        this.thread = thread;
        this.result = result;
    }

    @Override
    public final void run() {
        // The dialog is cancelled on both paths, and before any activity is finished.
        this.thread.progressDialog.cancel();
        if(((Boolean)this.result.value).booleanValue()) {
            // Duration 0 is Toast.LENGTH_SHORT, and the gravity 17 on the next line is
            // Gravity.CENTER.
            Toast toast = Toast.makeText(this.thread.parent.page.activity, (String)this.result.data, 0);
            toast.setGravity(17, 0, 0);
            toast.show();
            VoipManager.busy = true;
            ServiceStarter.updateStatus(2);
            DataCache.releaseAll();
            CallSession2.logout();
            NotificationHelper.cancelAll2();
            Prefs.writeBoolean("app_info", "appRunState", true);
            this.thread.parent.page.activity.finish();
            AvatarCache.getInstance().clearCache();
            Notifier.getInstance().clear();
            ActivityCollector.getInstance();
            ActivityCollector.finishAll(true);
        } else {
            AppUtils2.showToast(this.thread.parent.page.activity, (String)this.result.data);
        }

    }
}
