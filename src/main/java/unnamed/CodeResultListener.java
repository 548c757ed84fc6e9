/*
 * Performs the get-code request for BindPhonePage and reports back only through the page handler.
 * It sends code 1 with the server text on success, or code 0 with the server or network-error text
 * otherwise. After a success it ticks the countdown with message 11, and every non-cancelled run
 * ends with message 10 to reset the button.
 */
package unnamed;

import android.os.SystemClock;

import com.pelvibex.call.R;

final class CodeResultListener implements PayCallback {

    final BindPhonePage owner;

    CodeResultListener(BindPhonePage page) {
        super();
        owner = page;
    }

    @Override
    public final void onResult(TaskResult result) {
        if(result.cancelled)
            return;
        HttpResponse response = ApiRequests.sendBindCode(owner.phone, owner.useVoice);
        int sent;
        String text;
        if(response.success)
        {
            if(response.isOk())
            {
                if(owner.useVoice)
                    CallSession.voiceCodeTime = System.currentTimeMillis();
                text = response.getContent();
                sent = 1;
                // A non-empty authmethod from the server overrides the stored code channel;
                // message 10 later redraws the tip for it.
                String method = JsonUtil.getString(response.getJson(), "authmethod", "");
                if(!StringUtil.isEmpty(method))
                {
                    Prefs.putString("app_info", "varCodeType", method);
                    if(method.equals("sms"))
                        owner.useVoice = false;
                    else
                        owner.useVoice = true;
                }
            } else
            {
                text = response.getContent();
                sent = 0;
            }
        } else
        {
            text = ResourceUtils.getString(R.string.http_network_error);
            sent = 0;
        }
        owner.handler.sendMessage(owner.handler.obtainMessage(sent != 0 ? 1 : 0, text));
        // count down once per second before the button is enabled again
        if(sent != 0)
            while(owner.countdown-- > 0) 
            {
                // Starting from 60, the loop posts 60 ticks, with countdown at 59 down to 0 as
                // each one is posted, and leaves countdown at -1 before the reset.
                owner.handler.sendEmptyMessage(11);
                SystemClock.sleep(1000L);
            }
        owner.handler.sendEmptyMessage(10);
    }
}
