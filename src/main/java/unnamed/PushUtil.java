/*
 * Static helpers for the push SDK. They map the current page to a tab index, initialize and query
 * PushSdk with failures logged, and keep the bind flag and token in the default shared
 * preferences. The token saved by saveBindState is what getBindToken later combines with the user
 * id.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvoto.library.phonesdk.PushSdk;

public final class PushUtil
{
    /**
     * Shared, mutable page marker read by getTabIndex. It starts as NONE, so the index is -1 until
     * some code sets a page.
     */
    public static LinkAction currentPage = LinkAction.NONE;

    public PushUtil()
    {
    }

    /**
     * Returns the tab for the current page: dial 0, contact 1, recharge or privilege 2, and -1 for
     * anything else, including NONE.
     */
    public static int getTabIndex()
    {
        int i = -1;
        if (!currentPage.equals(LinkAction.NONE))
        {
            LinkAction page = currentPage;
            if (!page.equals(LinkAction.NONE))
            {
                switch (page)
                {
                case ui_dial:
                    i = 0;
                    break;

                case ui_contact:
                    i = 1;
                    break;

                case ui_recharge:
                case ui_privilege:
                    i = 2;
                    break;

                default:
                    break;
                }
            }
        }
        return i;
    }

    public static boolean initPushSdk()
    {
        try
        {
            new PushSdk();
            PushSdk.init();
        }
        catch (Exception exception)
        {
            Logger.logException(exception);
            // Exceptions from construction or init are logged and returned as false.
            return false;
        }
        return true;
    }

    public static boolean isPushBound(Context context)
    {
        boolean flag = false;
        try
        {
            new PushSdk();
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean("push_bind_flag", false);
            flag = PushSdk.isBound(context);
        }
        catch (Exception exception)
        {
            Logger.logException(exception);
        }
        // Returns false both when not bound and when the SDK throws.
        return flag;
    }

    public static boolean saveBindState(Context context, boolean flag, String s)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("push_bind_flag", flag);
        // Unbinding only clears the flag; a token saved earlier stays in the preferences.
        if (flag)
            editor.putString("push_bind_token", s);
        return editor.commit();
    }

    public static String getBindToken(Context context)
    {
        String token = PreferenceManager.getDefaultSharedPreferences(context).getString("push_bind_token", "");
        // For user id 42 and token abc the result is 42#abc# followed by the fixed suffix. An
        // empty stored token gives an empty string.
        return StringUtil.isEmpty(token) ? "" : CallSession2.getUserIdString() + "#" + token + "#baidu";
    }
}
