/*
 * Completes a login in the background. It sets boot state 3 and saves or updates the stored user
 * record from the current credentials in CallSession2, ignoring any storage failure. The boolean
 * param picks the follow-up. When it is false, the task broadcasts the nofince 5019 intent and
 * posts message 5 to the activity unless the user was kicked out; otherwise it posts message 4. It
 * then asks for the servers to be probed and refreshes the cached share text when the last fetch
 * is old enough.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.GloadReceiver;

public final class LoginTask extends BaseTask {

    final UiLogin login;

    public LoginTask(UiLogin loginActivity) {
        this.login = loginActivity;
    }

    @Override
    public final void run() {
        UiLogin.markLoginRetried(this.login);

        GloadReceiver.bootState = 3;

        // param must be a Boolean set before run(). A null or any other type throws here, before
        // any state is saved.
        boolean flag = ((Boolean) this.param).booleanValue();

        try {
            if (this.login.userStore == null) {
                this.login.userStore = new ServiceStarter();
            }

            // A first login builds a record from the session values, saves it and applies it. An
            // existing record only gets its timestamp updated, plus its title when the password
            // has changed.
            if (this.login.savedUser == null) {
                this.login.savedUser = new RecordEntry();
                this.login.savedUser.key = CallSession2.userName;
                this.login.savedUser.title = CallSession2.password;
                this.login.savedUser.id = CallSession2.userId;
                this.login.savedUser.label = CallSession2.token;
                this.login.savedUser.flagB = true;
                this.login.savedUser.flagA = true;
                this.login.savedUser.timestamp = DateUtil.now();
                ServiceStarter.saveRecord(this.login.savedUser);
                CallSession2.applyLogin(this.login.savedUser);
            } else {
                ServiceStarter.updateTimestamp();
                if (!CallSession2.password.equals(this.login.savedUser.title)) {
                    ServiceStarter.updateTitle(CallSession2.password);
                }
            }

            ServiceStarter.updateStatus(0);
        } catch (Exception e1) {
        }

        if (!flag) {
            Intent intent = new Intent(BRExt.gloadAction);
            intent.putExtra("nofince", 5019);
            BRExt.sendAttested(AppContext.context, intent);
        }

        VoipManager.release();

        if (!flag && !UiLogin.isKickedOut(this.login)) {
            this.login.handler.sendEmptyMessage(5);
        } else {
            this.login.handler.sendEmptyMessage(4);
        }

        if (ServerManager.instance != null) {
            ServerManager.instance.probeServers();
        }

        // Refresh the cached share text when it is missing or stale
        boolean shouldFetch = true;
        SharedPreferences prefs = AppContext.context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
        if (prefs != null) {
            long lastUpdate = prefs.getLong("share_update", 0L);
            // A missing or zero share_update counts as never fetched, so a fetch runs.
            if (lastUpdate > 0) {
                // The window is 1440000 ms, which is 24 minutes. For example, 10 minutes after the
                // last fetch, now minus threshold is negative and shouldFetch becomes false.
                long threshold = lastUpdate + 1440000L;
                long now = System.currentTimeMillis();
                if (now - threshold <= 0) {
                    shouldFetch = false;
                }
            }
        }

        if (shouldFetch) {
            try {
                HttpClient httpClient = new HttpClient();
                HttpParams httpParams = ApiRequests.createCommonParams();
                httpParams.put("foreign", "false");
                HttpResponse httpResponse = httpClient.request(ApiRequests.getBaseUrl() + "/api/msgshare.php", httpParams);
                if (httpResponse.success && httpResponse.isOk()) {
                    SharedPreferences.Editor editor = AppContext.context.getSharedPreferences("app_info", Context.MODE_PRIVATE)
                            .edit();
                    editor.putString("share_url", JsonUtil.getString(httpResponse.getJson(), "url", ""));
                    editor.putString("share_content", JsonUtil.getString(httpResponse.getJson(), "msg", ""));
                    // share_update is written only after an OK response, so a failed fetch is
                    // tried again on the next run.
                    editor.putLong("share_update", System.currentTimeMillis());
                    editor.commit();
                }
            } catch (Exception e2) {
            }
        }
    }
}
