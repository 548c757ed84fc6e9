/*
 * Gathers app-wide static helpers built on the shared AppContext.context: a device and network
 * fingerprint string, version lookups, activity and service launches, a check for a running
 * VoipService, and ready-made ConfirmDialog, AddContactDialog and ToastHelper setups. The class
 * keeps no state of its own. Confirm-style dialogs pass their button results to small listener
 * classes, which forward the outcome to the caller's ActionCallback. Five of the dialog helpers
 * catch their own exceptions, but showSettingsDialog, showWirelessSettingsDialog and
 * showAddContactDialog let exceptions reach the caller.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.platform.VoipService;

import java.util.ArrayList;

/** 应用层通用工具类，集中提供对话框展示、页面跳转、系统信息获取、服务状态检查和 Toast 等
 * 跨模块的辅助方法，避免在各个业务代码中重复实现这些基础能力
 */
public final class AppUtils2 {

    /** 设备与网络信息采集 */

    public static StringBuilder buildDeviceInfo(boolean all) {
        // Builds one semicolon-separated line of "-key:value" pairs. Each Build read has its own
        // try, so a failure blanks only that value and leaves its key in place. With all false and
        // no known network, the text ends in ";-n:no". With all true, the sdk, release, version
        // code and CallSession2 status code follow on lines that each start with a newline.
        StringBuilder ds = new StringBuilder();
        ds.append("-fg:false");
        ds.append(";-c:");
        try {
            // getSystemProperty returns null on failure, and StringBuilder.append of a null String
            // writes "null", so an unreadable manufacturer shows as "-c:null".
            ds.append(getSystemProperty("MANUFACTURER"));
        } catch (Exception e) {
        }
        ds.append(";-p:");
        try {
            ds.append(Build.PRODUCT);
        } catch (Exception e) {
        }
        ds.append(";-m:");
        try {
            ds.append(Build.MODEL);
        } catch (Exception e) {
        }
        ds.append(";-b:");
        try {
            ds.append(Build.BOARD);
        } catch (Exception e) {
        }
        ds.append(";-id:");
        try {
            ds.append(Build.ID);
        } catch (Exception e) {
        }
        // A null network name is written as "no", so this key always has a value.
        ds.append(";-n:").append(NetworkState.networkTypeName == null ? "no" : NetworkState.networkTypeName);
        if (all) {
            ds.append("\n;-sdk:").append(Build.VERSION.SDK).append(";-sdkname:").append(Build.VERSION.RELEASE);
            ds.append("\n;-client:").append(getAppVersionCode()).append("\n;-channel:").append(CallSession2.getStatusCode());
        }
        return ds;
    }

    /** 通过反射读取 Build 类指定字段的值 */
    public static String getSystemProperty(String name) {
        // Looks up the named public static field of Build by reflection. Field.get ignores its
        // object argument for static fields. A missing name, or a field that is not a String,
        // makes the cast or lookup fail; the error is swallowed and the method returns null.
        String version = null;
        try {
            Class<?> c = Class.forName(Build.class.getName());
            java.lang.reflect.Field sdkInt = c.getField(name);
            version = (String) sdkInt.get(c);
        } catch (Exception e) {
        }
        return version;
    }

    /** 应用版本查询 */

    public static String getAppVersionName() {
        // Returns "" rather than null when the package lookup throws; NewTipStore.initDefaultTips
        // replaces that with a default.
        String version = "";
        try {
            version = AppContext.context.getPackageManager().getPackageInfo(AppContext.context.getPackageName(),
                    0).versionName;
        } catch (Exception e) {
        }
        return version;
    }

    public static int getAppVersionCode() {
        // Falls back to 0 when the lookup throws, which buildDeviceInfo reports as "-client:0".
        int result = 0;
        try {
            result = AppContext.context.getPackageManager()
                    .getPackageInfo(AppContext.context.getPackageName(), 0)
                    .versionCode;
        } catch (Exception e) {
        }
        return result;
    }

    /** Activity 启动与拉起 */

    public static void openActivity(Context context, Class<?> cls) {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. The
        // flag is therefore added only when context is null, because the application context is
        // used in that case.
        Intent myIntent = new Intent();
        if (context == null) {
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        myIntent.setClass(context == null ? AppContext.context : context, cls);
        context = context == null ? AppContext.context : context;
        context.startActivity(myIntent);
    }

    /**
     * When AppContext holds no MainTabUI, the tab screen is started fresh with tabIndex in both
     * the "index" and "source" extras. Otherwise the live instance only switches tabs.
     * ActivityCollector.finishAll(false) runs after either branch.
     */
    public static void openMainTab(int tabIndex) {
        Context context = AppContext.context;
        if (AppContext.mainTabUi == null) {
            Intent intent = new Intent();
            intent.setClass(context, MainTabUI.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("index", tabIndex);
            intent.putExtra("source", tabIndex);
            context.startActivity(intent);
        } else {
            AppContext.mainTabUi.switchTab(tabIndex);
        }
        ActivityCollector.getInstance();
        ActivityCollector.finishAll(false);
    }

    /** 服务启动与检查 */

    public static void startServiceCompat(Context context, Intent intent) {
        // From API 26, a background start goes through startForegroundService, and the started
        // service must then call startForeground within a short time. Older releases use plain
        // startService.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Compares class names with VoipService among at most 30 running services reported by
     * ActivityManager. It returns false when there is no context.
     */
    public static boolean isVoipServiceRunning() {
        boolean isServiceRunning = false;
        if (AppContext.context != null) {
            ActivityManager manager = (ActivityManager) AppContext.context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            ArrayList<ActivityManager.RunningServiceInfo> serviceList
                    = (ArrayList<ActivityManager.RunningServiceInfo>) manager
                    .getRunningServices(30);

            for (int i = 0; i < serviceList.size(); i++) {
                if (serviceList.get(i).service.getClassName().equals(VoipService.class.getName())) {
                    isServiceRunning = true;
                    break;
                }
            }
        }
        return isServiceRunning;
    }

    /** 对话框展示工具 */

    public static void showMessageDialog(Context context, String message) {
        // Failures while building or showing the dialog are dropped silently, so the caller gets
        // no sign that nothing appeared.
        try {
            final ConfirmDialog alert = new ConfirmDialog(context);
            alert.setTitle(R.string.diao_title_string);
            alert.setMessage(message);
            alert.setCancelable(true);
            alert.setButtons(DialogButton.OK, null);
            alert.show();
        } catch (Exception e) {
        }
    }

    /**
     * A single-OK dialog like the version-too-low one, differing only in its message resource.
     * Failures are logged rather than thrown.
     */
    public static void showNotSupportedDialog(Context context) {
        try {
            final ConfirmDialog alert = new ConfirmDialog(context);
            alert.setMessageRes(R.string.doesnot_support_function);
            alert.setCancelable(true);
            alert.setButtons(DialogButton.OK, null);
            alert.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void showVersionTooLowDialog(Context context) {
        try {
            final ConfirmDialog alert = new ConfirmDialog(context);
            alert.setMessageRes(R.string.doesnot_support_version);
            alert.setCancelable(true);
            alert.setButtons(DialogButton.OK, null);
            alert.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * num serves as both the dialog text and its tag, and the listener hands the tag back to cb.
     * mode picks the page that opens on OK. Returns false only when building or showing threw.
     */
    public static boolean showConfirmDialog(Activity context, int mode, String num, ActionCallback cb) {
        boolean success = true;
        try {
            final ConfirmDialog alert = new ConfirmDialog(context);
            alert.setIconType(DialogStyle.WARNING);
            alert.setTag(num);
            alert.setCancelable(true);
            alert.enableCancelCallback();
            alert.setCanceledOnTouchOutside(true); // 点击对话框外部可取消
            alert.setTitle(R.string.diao_title_string);
            alert.setMessage(num);
            alert.setButtons(DialogButton.OK_CANCEL, new RechargeDialogListener(mode, context, cb));
            alert.show();
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * Has no try block, so a failure reaches the caller. The dialog is returned so the caller can
     * dismiss it later.
     */
    public static ConfirmDialog showSettingsDialog(Activity context, ActionCallback cb, int index) {
        final ConfirmDialog alert = new ConfirmDialog(context);
        alert.setIconType(DialogStyle.WARNING);
        alert.setTitle(R.string.diao_title_string);
        alert.setMessageRes(R.string.http_setting_no_open);
        alert.setButtons(DialogButton.OK_CANCEL, new SettingsDialogListener(context, cb, index));

        // CancelDialogListener calls its callback without a null check, so it is attached only
        // when cb exists. A cancel then reports index with ResultCode.cancel.
        if (cb != null) {
            alert.setOnCancelListener(new CancelDialogListener(cb, index));
        }
        alert.setButtonTexts(ResourceUtils.getString(R.string.dialog_setting),
                ResourceUtils.getString(R.string.dialog_cancel));
        alert.show();
        return alert;
    }

    /**
     * A variant with no callback: OK opens the wireless settings through the given context, and
     * the outcome is reported nowhere.
     */
    public static ConfirmDialog showWirelessSettingsDialog(Context context) {
        final ConfirmDialog alert = new ConfirmDialog(context);
        alert.setIconType(DialogStyle.WARNING);
        alert.setTitle(R.string.diao_title_string);
        alert.setMessageRes(R.string.http_setting_no_open);
        alert.setButtons(DialogButton.OK_CANCEL, new OpenWirelessSettings(context));

        alert.setButtonTexts(ResourceUtils.getString(R.string.dialog_setting),
                ResourceUtils.getString(R.string.dialog_cancel));
        alert.show();
        return alert;
    }

    /**
     * OK opens the phone-binding page, and cb receives 1 with num for either button. Returns false
     * only when building or showing threw.
     */
    public static boolean showBindPhoneDialog(Activity context, String num, ActionCallback cb) {
        boolean success = true;
        try {
            final ConfirmDialog alert = new ConfirmDialog(context);
            alert.setTitle(R.string.diao_title_string);
            alert.setMessage(num);
            alert.setCancelable(true);
            alert.setButtons(DialogButton.OK_CANCEL, new BindPhoneListener(context, cb));
            alert.setButtonTexts(ResourceUtils.getString(R.string.dialog_bind),
                    ResourceUtils.getString(R.string.dialog_cancel));
            alert.show();
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * Offers two choices with ids 1 and 2, labelled by the contact_add_new and contact_add_already
     * strings. ContactActionHandler keeps num for whichever choice is picked.
     */
    public static void showAddContactDialog(Context context, String num) {
        AddContactDialog addDialog = new AddContactDialog(context);
        ArrayList<ContactOption> list = new ArrayList<ContactOption>();
        list.add(new ContactOption(1, context.getString(R.string.contact_add_new)));
        list.add(new ContactOption(2, context.getString(R.string.contact_add_already)));
        addDialog.setItemsWithCancel(list, true);
        addDialog.setSelectListener(new ContactActionHandler(num));
        addDialog.show();
    }

    /** Toast 提示 */

    public static void showToast(Context context, String value) {
        // A null text is shown as "-", and any failure to build or show the toast is ignored.
        try {
            final String text = value == null ? "-" : value;
            final ToastHelper toast = new ToastHelper(context, false);
            toast.setText(text);
            toast.show(2000L);
        } catch (Exception e) {
        }
    }

    /**
     * The view must be a TextView or the cast throws ClassCastException. id is a color resource
     * resolved through context.
     */
    public static void setTextColorRes(View view, int id, Context context) {
        ((TextView) view).setTextColor(context.getResources().getColor(id));
    }

}
