/*
 * Persists an on/off flag and an optional string for each NewTipKey in the "app_new_tip"
 * SharedPreferences file. Each flag is keyed by the constant's name and each string by the name
 * plus "_value". The handle is opened lazily by whichever method runs first, so AppContext.context
 * must be set before first use. Writes use commit and return whether it succeeded. Failures are
 * logged and turned into false or the given default.
 */
package unnamed;

import android.content.SharedPreferences;

/** “新标签”持久化管理器，通过 SharedPreferences 存储和读取 NewTipKey 对应的开关状态 */
public final class NewTipStore {

    /**
     * Opened with mode 0, which is Context.MODE_PRIVATE, and shared by every method.
     */
    private static SharedPreferences prefs = null;

    /** 初始化默认的“新功能提示”标签：以版本号为 key，仅在首次或版本变化时写入 */
    public static boolean initDefaultTips() {
        // Runs once per version name, because the version string itself is the marker key. A new
        // version resets ten keys to false, including any Set_More_Update flag set earlier by
        // parseUpgrade; NONE and TarMoney are left alone. Returns true only when that write
        // happened and committed.
        boolean result = false;
        try {
            if (NewTipStore.prefs == null) {
                NewTipStore.prefs = AppContext.context.getSharedPreferences("app_new_tip", 0);
            }
            String version = AppUtils2.getAppVersionName();
            if ("".equals(version) || version == null) {
                version = "1.0.0";
            }
            if (!NewTipStore.prefs.getBoolean(version, false)) {
                SharedPreferences.Editor editor = NewTipStore.prefs.edit();
                editor.putBoolean(NewTipKey.TarContact.name(), false);
                editor.putBoolean(NewTipKey.TarDial.name(), false);
                editor.putBoolean(NewTipKey.TarSetting.name(), false);
                editor.putBoolean(NewTipKey.Set_More_AreaCode.name(), false);
                editor.putBoolean(NewTipKey.Set_More_Dial.name(), false);
                editor.putBoolean(NewTipKey.Set_More_Help.name(), false);
                editor.putBoolean(NewTipKey.Set_More_GetMoney.name(), false);
                editor.putBoolean(NewTipKey.Set_More_QueryAccout.name(), false);
                editor.putBoolean(NewTipKey.Set_More_Update.name(), false);
                editor.putBoolean(NewTipKey.Set_More_UserManager.name(), false);
                editor.putBoolean(version, true);
                result = editor.commit();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return result;
    }

    /** 读取指定新标签的布尔值（是否显示为新标签） */
    public static boolean getTip(NewTipKey key) {
        boolean result = false;
        try {
            if (NewTipStore.prefs == null) {
                NewTipStore.prefs = AppContext.context.getSharedPreferences("app_new_tip", 0);
            }
            result = NewTipStore.prefs.getBoolean(key.name(), false);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return result;
    }

    /** 获取指定新标签关联的字符串值，defValue 为默认值 */
    public static String getTipValue(NewTipKey key, String defValue) {
        String result = defValue;
        try {
            if (NewTipStore.prefs == null) {
                NewTipStore.prefs = AppContext.context.getSharedPreferences("app_new_tip", 0);
            }
            // For example, "Set_More_Update_value" holds the version string written by
            // parseUpgrade.
            result = NewTipStore.prefs.getString(key.name() + "_value", defValue);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return result;
    }

    /** 设置新标签的布尔显示状态，不携带关联值 */
    public static boolean setTip(NewTipKey key, boolean state) {
        return setTipWithValue(key, state, null);
    }

    /** 设置新标签并附带字符串值 */
    public static boolean setTipWithValue(NewTipKey key, boolean visible, String value) {
        boolean result = false;
        try {
            if (NewTipStore.prefs == null) {
                NewTipStore.prefs = AppContext.context.getSharedPreferences("app_new_tip", 0);
            }
            SharedPreferences.Editor editor = NewTipStore.prefs.edit();
            editor.putBoolean(key.name(), visible);
            // A null value leaves any earlier stored string in place, and only the flag is
            // rewritten.
            if (value != null) {
                editor.putString(key.name() + "_value", value);
            }
            result = editor.commit();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return result;
    }
}
