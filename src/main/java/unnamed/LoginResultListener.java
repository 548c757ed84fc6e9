package unnamed;

import android.os.SystemClock;

/**
 * Two-phase callback: the background phase sends the change request, then the UI phase shows each
 * outcome posted with publish().
 */
final class LoginResultListener implements PayCallback {

    final PwdChangeView owner;

    LoginResultListener(PwdChangeView pwdchangeview) {
        super();
        owner = pwdchangeview;
    }

    @Override
    public final void onResponse(TaskResult taskresult) {
        // UI phase: show the outcome posted by the background phase
        if(taskresult.uiPhase) {
            owner.activity.closeProgress();
            if(taskresult.code != null)
            {
                // Codes 0 (failure) and 1 (success) both show the message text; code 2 closes the
                // screen.
                if(taskresult.code.equals(Integer.valueOf(0)))
                    owner.activity.showTip(taskresult.data.toString());
                else
                if(taskresult.code.equals(Integer.valueOf(1)))
                    owner.activity.showTip(taskresult.data.toString());
                else
                if(taskresult.code.equals(Integer.valueOf(2)))
                    owner.activity.finish();
            }
            return;
        }
        // Background phase: data holds the account and extra holds the new value sent to the
        // server.
        String useraccount = (String)taskresult.data;
        String s = (String)taskresult.extra;
        HttpResponse httpresponse = ApiRequests.changePassword(useraccount, s);
        if(httpresponse.connected)
        {
            if(httpresponse.isSuccess())
            {
                // On success the new token and email are stored in the session and persisted
                // before the UI is told.
                CallSession2.token = JsonUtil.getString(httpresponse.getData(), "token", "");
                ServiceStarter.updateLabel(CallSession2.token);
                CallSession2.userEmail = s;
                ServiceStarter.updateTitle(s);
                taskresult.getTask().setResult(new TaskResult(Integer.valueOf(1), httpresponse.getMessage()));
                taskresult.getTask().publish();
                // The half-second pause keeps the success tip visible before code 2 closes the
                // activity.
                SystemClock.sleep(500L);
                taskresult.getTask().setResult(new TaskResult(Integer.valueOf(2)));
                taskresult.getTask().publish();
                return;
            } else
            {
                taskresult.getTask().setResult(new TaskResult(Integer.valueOf(0), httpresponse.getMessage()));
                taskresult.getTask().publish();
                return;
            }
        } else
        {
            // A connection failure uses errorMessage, since the response body was never received.
            taskresult.getTask().setResult(new TaskResult(Integer.valueOf(0), httpresponse.errorMessage));
            taskresult.getTask().publish();
            return;
        }
    }
}
