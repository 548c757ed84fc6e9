package unnamed;

import android.os.SystemClock;

/**
 * Two-phase callback: the background phase sends the change request, then the UI phase shows each
 * outcome posted with postResult().
 */
final class LoginResultListener implements PayCallback {

    final PwdChangeView owner;

    LoginResultListener(PwdChangeView pwdchangeview) {
        super();
        owner = pwdchangeview;
    }

    @Override
    public final void onResult(TaskResult taskresult) {
        // UI phase: show the outcome posted by the background phase
        if(taskresult.cancelled) {
            owner.activity.getTimerDialog(false).dismiss();
            if(taskresult.value != null)
            {
                // Codes 0 (failure) and 1 (success) both show the message text; code 2 closes the
                // screen.
                if(taskresult.value.equals(Integer.valueOf(0)))
                    owner.activity.showMessage(taskresult.data.toString());
                else
                if(taskresult.value.equals(Integer.valueOf(1)))
                    owner.activity.showMessage(taskresult.data.toString());
                else
                if(taskresult.value.equals(Integer.valueOf(2)))
                    owner.activity.finish();
            }
            return;
        }
        // Background phase: value holds the account and data holds the new value sent to the
        // server.
        String useraccount = (String)taskresult.value;
        String s = (String)taskresult.data;
        HttpResponse httpresponse = ApiRequests.changePassword(useraccount, s);
        if(httpresponse.success)
        {
            if(httpresponse.isOk())
            {
                // On success the new token and password are stored in the session and persisted
                // before the UI is told.
                CallSession2.token = JsonUtil.getString(httpresponse.getJson(), "token", "");
                ServiceStarter.updateLabel(CallSession2.token);
                CallSession2.password = s;
                ServiceStarter.updateTitle(s);
                taskresult.getRunner().postResult(new TaskResult(Integer.valueOf(1), httpresponse.getContent()));
                taskresult.getRunner().finish();
                // The half-second pause keeps the success tip visible before code 2 closes the
                // activity.
                SystemClock.sleep(500L);
                taskresult.getRunner().postResult(new TaskResult(Integer.valueOf(2)));
                taskresult.getRunner().finish();
                return;
            } else
            {
                taskresult.getRunner().postResult(new TaskResult(Integer.valueOf(0), httpresponse.getContent()));
                taskresult.getRunner().finish();
                return;
            }
        } else
        {
            // A connection failure uses errorMessage, since the response body was never received.
            taskresult.getRunner().postResult(new TaskResult(Integer.valueOf(0), httpresponse.errorMessage));
            taskresult.getRunner().finish();
            return;
        }
    }
}
