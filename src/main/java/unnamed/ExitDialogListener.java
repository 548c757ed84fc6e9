/*
 * On OK from the exit dialog, runs the same shutdown sequence as a successful logout in
 * CheckResultRunnable, but makes no server call. It flags VoipManager busy, releases caches and
 * the call session, cancels notifications, records the run state, finishes this activity and calls
 * ActivityCollector.finishAll.
 */
package unnamed;

final class ExitDialogListener implements ConfirmCallback {
    final SettingClickListener host;

    ExitDialogListener(SettingClickListener host) {
        this.host = host;
    }

    @Override
    public final void onConfirm(ResultCode result, ConfirmDialog dialog, Object arg, Object extra) {
        if(result.equals(ResultCode.ok)) {
            VoipManager.busy = true;
            ServiceStarter.updateStatus(2);
            DataCache.releaseAll();
            CallSession2.logout();
            NotificationHelper.cancelAll2();
            Prefs.writeBoolean("app_info", "appRunState", true);
            this.host.page.activity.finish();
            AvatarCache.getInstance().clearCache();
            Notifier.getInstance().clear();
            ActivityCollector.getInstance();
            ActivityCollector.finishAll(true);
        }

    }
}
