/*
 * Submits the bound phone and the typed code through ApiRequests.editBindInfo and reports back to
 * BindPhonePage with handler messages. On success it stores a StateEntry for the current user. It
 * may also broadcast codes 5010 and 5018 to mainDialAction, and may set a call timeout from the
 * response's times. The owner then gets message 3 with the response text on success, or 2 on
 * failure. On success, message 4 or 5 follows 500 ms later.
 */
package unnamed;

import android.content.Intent;

import com.pelvibex.call.R;
import com.evsafen.voip.platform.BRExt;

/**
 * 过期检查监听
 */
final class ExpiryCheckListener implements PayCallback {
    final BindPhonePage owner;

    ExpiryCheckListener(BindPhonePage outer) {
        owner = outer;
    }

    @Override
    public final void onResult(TaskResult result) {

        if (!result.cancelled) {

            int isExceedFlag = 0;
            String messageText = null;

            HttpResponse response = ApiRequests.editBindInfo(this.owner.phone, this.owner.codeInput.getText().toString());
            if (response.success) {
                if (response.isOk() ) {

                    isExceedFlag = 1;
                    messageText = response.getContent();

                    //成功之后, 绑定新手机号码
                    StateEntry entry = new StateEntry();
                    entry.accountId = CallSession2.userId;
                    entry.tag = this.owner.phone;
                    entry.kind = 1;
                    entry.payload = "phone";
                    entry.key = -1L;

                    StateDao.saveState(entry);
                    final long createTime  = JsonUtil.getLong(response.getJson(), "createtime");
                    final long exceedTime  = JsonUtil.getLong(response.getJson(), "exceedtime");
                    // Code 5010 is sent when the owner's model is 1 or the response carries a
                    // positive createtime.
                    if(this.owner.model == 1 || createTime>0){
                        Intent intent = new Intent(BRExt.mainDialAction);
        				intent.putExtra("nofince", 5010);
        				BRExt.sendAttested(AppContext.appContext, intent);
                    }

                    // Example: createtime 100 and exceedtime 200 pass 100000 and 200000 to
                    // setCallTimeout and select message 5. An exceedtime of 50 leaves the flag at
                    // 1, which selects message 4.
                    if(createTime>0 && exceedTime>0 && exceedTime>createTime){
                        isExceedFlag = 2;
                        DialUtils.setCallTimeout(createTime*1000,exceedTime*1000);
                        Intent intent = new Intent(BRExt.mainDialAction);
        				intent.putExtra("nofince", 5018);
        				BRExt.sendAttested(AppContext.appContext, intent);
                    }
                } else {

                    messageText = response.getContent();
                }
            } else {

                messageText = ResourceUtils.getString(R.string.http_network_error);
            }

            this.owner.handler.sendMessage(this.owner.handler.obtainMessage(isExceedFlag != 0 ? 3 : 2, messageText));
            if (isExceedFlag == 1) {
                this.owner.handler.sendEmptyMessageDelayed(4, 500);
            }else if (isExceedFlag == 2) {
                this.owner.handler.sendEmptyMessageDelayed(5, 500);
            }
        }
    }
}
