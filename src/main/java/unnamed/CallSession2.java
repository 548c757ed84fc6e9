package unnamed;

import android.app.Activity;

import com.pelvibex.call.R;

/**
 * 全局用户信息
 */
public final class CallSession2 {

    /**
     * 用户ID
     */
    public static Long userId = 0L;
    /**
     * 用户Token
     */
    public static String token = null;
    /**
     * 用户名称
     */
    public static String userName = "";
    /**
     * 用户密码
     */
    public static String password = "";
    /**
     * 状态
     */
    public static boolean ready = true;
    /**
     * 验证是否通过
     */
    public static boolean verified = true;

    public static String localAccount = AppLocale.getLocalAccount();

    /** The number and extra of the last dial, for a redial. */
    public static String lastNumber = null;
    public static String lastExtra = null;

    /** The hotline shown when the about reply names none: none. */
    public static final String defaultVoipPhone = "";

    public static final String serverUserName = ResourceUtils.getString(R.string.call_server_user_name);

    /**
     * 获取状态码
     */
    public static int getStatusCode() {
        return 2003;
    }

    /**
     * 获取成功状态码
     */
    public static int getSuccessCode() {
        return 0;
    }


    /**
     * 获取WxAppId
     */
    public static String getWechatAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    /**
     * 是否启用
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * 是否已登录
     */
    public static Boolean isLoggedIn() {
        return userId > 0 && !StringUtil.isEmpty(token) && !StringUtil.isEmpty(userName) && !StringUtil.isEmpty(password);
    }

    /**
     * 获取用户ID的字符串
     */
    public static String getUserIdString() {
        return String.valueOf(userId);
    }

    /**
     * 退出登录
     */
    public static void logout() {
        AppContext.loginState = 2;
        token = "";
        userName = "";
        password = "";
        userId = 0L;
        StringCodec.clearCache();
        VoipManager.loggedIn = true;
    }

    /**
     * 判断是否为本地用户
     */
    public static boolean isLocalAccount(String displayId) {
        if (!StringUtil.isEmpty(displayId)) {
            if (displayId.equals(CallSession2.localAccount)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 连接
     *
     * @param checkIfLoggedIn 是否检查是否登录
     * @param allowLogin      是否允许登录
     * @param skipConnect     拨号不控制
     */
    public static int connect(boolean checkIfLoggedIn, boolean allowLogin, boolean skipConnect) {
        int res;
        if (checkIfLoggedIn && isLoggedIn()) {
            res = 1;
        } else if (!allowLogin) {
            res = 2;
        } else {
            res = 1;
            ServiceStarter store = new ServiceStarter();
            RecordEntry loginInfo = store.getFirstRecord();
            if (loginInfo != null) {
                if (skipConnect && loginInfo.isDefault) {
                    res = 0;
                } else {
                    applyLogin(loginInfo);
                    (new CallStartThread()).start();
                }
            } else {
                res = -1;
            }
        }
        return res;
    }

    //设置登录账号
    public static void setAccount(long id, String newToken) {
        userId = id;
        token = newToken;
    }

    /**
     * 缓存用户信息
     */
    public static void applyLogin(RecordEntry loginInfo) {
        VoipManager.loggedIn = false;
        if (loginInfo != null) {
            AppContext.loginState = 1;
            CallSession2.userId = loginInfo.id;
            CallSession2.userName = loginInfo.key;
            CallSession2.password = loginInfo.title;
            CallSession2.token = loginInfo.label;
            CallSession2.verified = loginInfo.selected;
        }
    }

    /**
     * 执行状态跳转
     *
     * @param activity        活动页面所在的Activity
     * @param checkIfLoggedIn 是否检查是否登录
     */
    public static boolean exitIfNotReady(Activity activity, boolean checkIfLoggedIn) {
        if (CallSession2.connect(true, checkIfLoggedIn, false) != 1) {
            if (activity != null) {
                try {
                    activity.finish();
                } catch (Exception e) {

                }
            }
            return false;
        }
        return true;
    }
}
