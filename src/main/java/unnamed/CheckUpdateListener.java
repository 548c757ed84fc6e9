/*
 * On OK from the confirmation dialog, shows a progress dialog and starts CheckUpdateThread, which
 * sends a logout request and reports back through CheckResultRunnable; any other result does
 * nothing.
 */
package unnamed;

final class CheckUpdateListener implements ConfirmCallback {
    final SettingConfigPage page;

    CheckUpdateListener(SettingConfigPage page) {
        this.page = page;
    }

    @Override
    public final void onConfirm(ResultCode result, ConfirmDialog dialog, Object arg, Object extra) {
        if(result.equals(ResultCode.ok)) {
            ProgressDialog2 progress = new ProgressDialog2(this.page.activity);
            progress.show();
            CheckUpdateThread thread = new CheckUpdateThread(this, progress);
            thread.start();
        }

    }
}
