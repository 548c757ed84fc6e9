package unnamed;

import android.os.SystemClock;

import com.pelvibex.call.R;

/**
 * Background task: requests the code, posts the result, then runs the one-second countdown on this
 * thread.
 */
final class CodeResultListener implements PayCallback {

    final BindPhonePage owner;

    CodeResultListener(BindPhonePage bindphonepage) {
        super();
        owner = bindphonepage;
    }

    @Override
    public final void onResult(TaskResult taskresult) {
        // The UI phase does nothing; all UI updates go through the handler.
        if(taskresult.cancelled)
            return;
        HttpResponse httpresponse = ApiRequests.sendBindCode(owner.phone, owner.useVoice);
        int i;
        String s;
        if(httpresponse.success)
        {
            if(httpresponse.isOk())
            {
                if(owner.useVoice)
                    CallSession.voiceCodeTime = System.currentTimeMillis();
                s = httpresponse.getContent();
                i = 1;
                // The server may switch the delivery method; its choice is saved as the new
                // default.
                String s1 = JsonUtil.getString(httpresponse.getJson(), "authmethod", "");
                if(!StringUtil.isEmpty(s1))
                {
                    Prefs.putString("app_info", "varCodeType", s1);
                    if(s1.equals("sms"))
                        owner.useVoice = false;
                    else
                        owner.useVoice = true;
                }
            } else
            {
                s = httpresponse.getContent();
                i = 0;
            }
        } else
        {
            s = ResourceUtils.getString2(R.string.http_network_error);
            i = 0;
        }
        // Message 1 on success and 0 on failure, with the text to show.
        owner.handler.sendMessage(owner.handler.obtainMessage(i != 0 ? 1 : 0, s));
        // count down once per second before the button is enabled again
        if(i != 0)
            while(owner.countdown-- > 0) 
            {
                owner.handler.sendEmptyMessage(11);
                SystemClock.sleep(1000L);
            }
        owner.handler.sendEmptyMessage(10);
    }
}
