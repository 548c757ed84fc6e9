/*
 * Loads the VIP description in two steps, each posted as message 1 to VipView's handler. First it
 * shows the cached text under app_info/user_vip_info, or the default string when the cache is
 * empty. The remote text then replaces it and is cached, but only when the response succeeds, is
 * ok and has non-empty content. Failures and exceptions leave the cached text on screen.
 */
package unnamed;

import com.pelvibex.call.R;

/**
 * VIP 加载
 */
final class VipLoader implements PayCallback {
    final VipView owner;

    VipLoader(VipView outer) {
        owner = outer;
    }

    @Override
    public final void onResult(TaskResult result) {
        if (!result.cancelled) {
            try {
                //1. 读取本地缓存
                String priv_str = Prefs.getString("app_info", "user_vip_info", null);

                if (StringUtil.isEmpty(priv_str)) {
                    priv_str = ResourceUtils.getString(R.string.view_user_call_vip_default_tip);
                }

                owner.handler.sendMessage(owner.handler.obtainMessage(1, priv_str));

                //2. 远程
                HttpResponse response = ApiRequests.getVipDescribeRequest();
                // Reset so that a failed remote request does not post the cached text a second
                // time.
                priv_str = null;
                if (response.success) {

                    if (response.isOk()) {
                        priv_str = response.getContent();
                    }
                }
                if (!StringUtil.isEmpty(priv_str)) {

                    owner.handler.sendMessage(owner.handler.obtainMessage(1, priv_str));

                    //存储到本地
                    Prefs.putString("app_info", "user_vip_info", priv_str);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
