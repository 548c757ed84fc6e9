/*
 * Fills a system menu dialog with small item lists and can bring the home screen forward. Delete
 * and fast-call items use the caller's callback with ids 1 and 1003. Logout items use the shared
 * MenuItemHandler, which maps ids 1000 and 1001 to broadcasts. Each add method passes its list to
 * setItems and returns true.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.pelvibex.call.R;

import java.util.ArrayList;

public final class MenuHelper {
   /**
    * Shared handler for the logout and test items; it reads the picked MenuItem's id to choose the
    * broadcast.
    */
   static PayCallback menuCallback = new MenuItemHandler();

   public static void goHome() {
      try {
         PackageManager packageManager = AppContext.appContext.getPackageManager();
         Intent homeIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME");
         // resolveActivity returns null when no home activity exists; the resulting exception
         // falls into the catch and the call silently does nothing.
         ResolveInfo resolveInfo = packageManager.resolveActivity(homeIntent, 0);
         ActivityInfo activityInfo = resolveInfo.activityInfo;
         Intent launcherIntent = new Intent("android.intent.action.MAIN");
         launcherIntent.addCategory("android.intent.category.LAUNCHER");
         ComponentName component = new ComponentName(activityInfo.packageName, activityInfo.name);
         launcherIntent.setComponent(component);
         // FLAG_ACTIVITY_NEW_TASK, needed because the application context is not an activity.
         launcherIntent.addFlags(268435456);
         AppContext.appContext.startActivity(launcherIntent);
      } catch (Exception e) {
         return;
      }

   }

   public static boolean addDeleteMenu(SystemMenuDialog dialog, PayCallback callback) {
      ArrayList items = new ArrayList(1);
      MenuItem item = new MenuItem(1, ResourceUtils.getString(R.string.adwall_app_manager_menu_del), callback, R.drawable.widgetview_system_menu_del_ico);
      items.add(item);
      dialog.setItems(items);
      return true;
   }

   public static boolean addFastCallMenu(SystemMenuDialog dialog, PayCallback callback) {
      ArrayList items = new ArrayList(1);
      MenuItem item = new MenuItem(1003, ResourceUtils.getString(R.string.ui_view_fash_call_menu_name), callback, R.drawable.widgetview_system_menu_fashcall_ico_bg);
      items.add(item);
      dialog.setItems(items);
      return true;
   }

   public static boolean addLogoutMenu(SystemMenuDialog dialog) {
      ArrayList items = new ArrayList(2);
      MenuItem logoutItem = new MenuItem(1000, ResourceUtils.getString(R.string.login_out), menuCallback, R.drawable.widgetview_system_menu_quit_ico_bg);
      items.add(logoutItem);
      if(AppContext.isDebugMode()) {
         // The test item is added only in debug mode.
         MenuItem testItem = new MenuItem(1001, "test", menuCallback, R.drawable.widgetview_system_menu_quit_ico_bg);
         items.add(testItem);
      }

      int count = items.size();
      if(count > 0) {
         dialog.setItems(items);
      }

      return true;
   }
}
