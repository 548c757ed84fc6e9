/*
 * Sends the logout request on its own thread, away from the UI thread, packs the outcome into a
 * TaskResult and hands it to the UI thread for display.
 */
package unnamed;

final class CheckUpdateThread extends Thread {
    final CheckUpdateListener parent;
    final ProgressDialog2 progressDialog;

    CheckUpdateThread(CheckUpdateListener parent, ProgressDialog2 progressDialog) {
        super();
        this.parent = parent;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        // value stays false unless the server answers OK; data carries either the server content
        // or the transport error text.
        TaskResult result = new TaskResult(Boolean.valueOf(false));
        HttpResponse response = ApiRequests.logout();
        if(response.success) {
            if(response.isOk()) {
                result.value = true;
                result.data = response.getContent();
            } else {
                result.code = response.getCmd();
                result.data = response.getContent();
            }
        } else {
            result.data = response.errorMessage;
        }

        this.parent.page.activity.runOnUiThread(new CheckResultRunnable(this, result));
    }
}
