/*
 * Collects permission groups by numeric id, runs one permission request for all their Android
 * permissions, and on denial shows an explanation once before giving up. Callers get an instance
 * from create, add groups with addPermission or the with...Tip methods, then call request.
 * doRequest registers the rationale, granted and denied actions on a fresh PermissionManager
 * request. permissionIds keeps group ids in the order added, permissionGroups maps each permission
 * string back to its group, and requestedOnce records whether this round already showed the
 * explanation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.pelvibex.call.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PermissionRequester {

   /**
    * Dialog text when exactly one group was requested and no title is set.
    */
   public String message = "";
   public ActionCallback callback = null;

   /**
    * Set by doRequest; handleDeniedResult reads its executor, so it must be non-null before a
    * denial is handled.
    */
   PermissionRequest request = null;
   boolean requestedOnce = false;
   /**
    * A non-empty title replaces every other rationale text.
    */
   String title = "";
   String tipText = "";
   /**
    * Both collections are created only by create; an instance made with the plain constructor
    * fails in addPermission.
    */
   ArrayList permissionIds = null;
   HashMap permissionGroups = null;
   Context context = null;
   Activity activity = null;

   /**
    * Unknown ids such as 2 return an empty string; 14 leaves the switch and gets the
    * install-packages name.
    */
   public static String getPermissionName(int groupId) {
      String name;
      switch (groupId)
      {
         default: 
            name = "";
            return name;
         case 1: 
            name = ResourceUtils.getString(R.string.permission_name_storage);
            return name;
         case 4: 
            name = ResourceUtils.getString(R.string.permission_name_contacts);
            return name;
         case 9: 
            name = ResourceUtils.getString(R.string.permission_name_phone_info);
            return name;
         case 6: 
            name = ResourceUtils.getString(R.string.permission_name_microphone);
            return name;
         case 12: 
            name = ResourceUtils.getString(R.string.permission_name_phone_status);
            return name;
         case 8: 
            name = ResourceUtils.getString(R.string.permission_name_sms);
            return name;
         case 7: 
            name = ResourceUtils.getString(R.string.permission_name_sensors);
            return name;
         case 10: 
            name = ResourceUtils.getString(R.string.permission_name_phone_call);
            return name;
         case 11: 
            name = ResourceUtils.getString(R.string.permission_name_phone_calllog);
            return name;
         case 13: 
            name = ResourceUtils.getString(R.string.permission_name_phone_accout);
            return name;
         case 14: 
      }
      name = ResourceUtils.getString(R.string.permission_name_install_packages);
      return name;
   }

   /**
    * After a first denial (requestedOnce false) the explanation is shown if the request has an
    * executor, else the kill dialog; after a second denial the round ends with a toast,
    * setLockEnabled(false) and action 0 to the callback.
    */
   static void handleDeniedResult(PermissionRequester requester, List deniedPermissions) {
      if (PermissionManager.isPermanentlyDenied(requester.getContext(), deniedPermissions)) {
         if (requester.requestedOnce) {
            AppUtils2.showToast(requester.getContext(), ResourceUtils.getString(R.string.permission_request_end));
            requester.setLockEnabled(false);
            if (requester.callback != null) {
               requester.callback.onAction(0, null);
            }
         } else {
            PermissionExecutor executor = requester.request.getExecutor();
            if (executor != null) {
               // Marking the round before showing the dialog makes the next denial end it.
               requester.requestedOnce = true;
               requester.showRationaleDialog(executor, deniedPermissions);
            } else {
               requester.showKillDialog();
            }
         }
      } else if (requester.requestedOnce) {
         AppUtils2.showToast(requester.getContext(), ResourceUtils.getString(R.string.permission_request_end));
         requester.setLockEnabled(false);
         if (requester.callback != null) {
            requester.callback.onAction(0, null);
         }
      } else {
         PermissionExecutor executor = requester.request.getExecutor();
         if (executor != null) {
            requester.requestedOnce = true;
            requester.showRationaleDialog(executor, deniedPermissions);
         } else {
            requester.showKillDialog();
         }
      }
   }

   final void setLockEnabled(boolean granted) {
      // Acts only when storage group 1 was requested: StoragePaths.init runs when granted with no
      // SD card mounted, or when denied with one mounted.
      if (permissionIds.contains(Integer.valueOf(1)))
      {
         if (granted)
         {
            if (!StoragePaths.isSdCardMounted())
               StoragePaths.init();
         }
         else if (StoragePaths.isSdCardMounted())
         {
            StoragePaths.init();
         }
      }
   }

   /**
    * Falls back from the activity to the create context, then AppContext.currentContext, then
    * AppContext.appContext.
    */
   final Context getContext() {
      if (this.activity != null)
      {
         return this.activity;
      }
      if (this.context != null)
      {
         return this.context;
      }
      if (AppContext.currentContext == null)
      {
         return AppContext.appContext;
      }
      return AppContext.currentContext;
   }

   /**
    * Returns false for a repeated or unknown id. For example, addPermission(11) adds 11 and maps
    * READ_CALL_LOG and WRITE_CALL_LOG to 11; calling it again returns false. A permission string
    * shared by two groups keeps the group added last.
    */
   public final boolean addPermission(int groupId) {
      boolean added = false;
      if (!permissionIds.contains(Integer.valueOf(groupId)))
      {
         String[] permissions;
         switch (groupId)
         {
         case 1:
            permissions = PermissionGroups.STORAGE;
            break;
         case 4:
            permissions = PermissionGroups.CONTACTS;
            break;
         case 6:
            permissions = PermissionGroups.MICROPHONE;
            break;
         case 7:
            permissions = PermissionGroups.SENSORS;
            break;
         case 8:
            permissions = PermissionGroups.SMS;
            break;
         case 9:
            permissions = new String[]{"android.permission.READ_PHONE_STATE"};
            break;
         case 10:
            permissions = new String[]{"android.permission.CALL_PHONE"};
            break;
         case 11:
            permissions = new String[]{"android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG"};
            break;
         case 12:
            permissions = new String[]{"com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission.USE_SIP"};
            break;
         case 13:
            permissions = new String[]{"android.permission.PROCESS_OUTGOING_CALLS"};
            break;
         case 14:
            permissions = new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"};
            break;
         default:
            permissions = null;
            break;
         }
         if (permissions != null)
         {
            permissionIds.add(Integer.valueOf(groupId));
            int i = permissions.length;
            int j = 0;
            while (j < i)
            {
               String permission = permissions[j];
               permissionGroups.put(permission, Integer.valueOf(groupId));
               j += 1;
            }
            added = true;
         }
      }
      return added;
   }

   public final boolean checkAllGranted() {
      boolean flag = true;
      // Below Android M runtime checks don't apply, so it returns true; it also returns true with
      // no context or no permissions.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
         return flag;
      Context context = getContext();
      if (context != null)
      {
         Iterator iter = permissionGroups.keySet().iterator();
         do
         {
            if (!iter.hasNext())
               break;
            String perm = (String) iter.next();
            int result = context.checkSelfPermission(perm);
            // Any single denied permission fails the whole check.
            if (result == PackageManager.PERMISSION_DENIED)
               return false;
         }
         while (true);
      }
      return flag;
   }

   /**
    * Runs doRequest on the calling thread.
    */
   public final void request() {
      if (0L > 0L) {
         Handler handler = new Handler(getContext().getMainLooper());
         if (0L > 0L) {
            handler.postDelayed(new DelayedRequestTask(this), 0L);
         } else {
            doRequest();
         }
      } else {
         doRequest();
      }
   }

   final void doRequest() {
      // Resetting requestedOnce gives each new round one explanation before it ends.
      this.requestedOnce = false;
      Context requestContext = getContext();
      // The permissions requested are the keys of permissionGroups, in the map's iteration order,
      // not the order added.
      request = PermissionManager.with(requestContext).permission(this.permissionGroups == null ? null : (String[])this.permissionGroups.keySet().toArray(new String[0]));
      request.rationale(new PermissionCallback(this));
      request.onGranted(new PermissionGrantedAction(this));
      request.onDenied(new PermissionDeniedAction(this));
      request.start();
   }

   public final PermissionRequester withMicrophoneTip() {
      // The message is set only when group 6 is newly added; if it was already present the earlier
      // message stays.
      if (addPermission(6))
      {
         String name = getPermissionName(6);
         this.message = ResourceUtils.formatString(R.string.permission_reuest_msg, new Object[] { name });
      }
      return this;
   }

   public final PermissionRequester withPhoneTip() {
      // Same as withMicrophoneTip for group 9, with the warning-style message.
      if (addPermission(9))
      {
         String name = getPermissionName(9);
         this.message = ResourceUtils.formatString(R.string.permission_reuest_msg_war, new Object[] { name });
      }
      return this;
   }

   public static PermissionRequester create(Context context) {
      PermissionRequester requester = new PermissionRequester();
      requester.permissionGroups = new HashMap(3);
      requester.permissionIds = new ArrayList(1);
      requester.context = context;
      return requester;
   }

   final void showKillDialog() {
      // Shown when the request has no executor to retry; setCancelable(false) and the OK_CANCEL
      // buttons route the outcome to KillConfirmListener.
      ConfirmDialog dialog = new ConfirmDialog(getContext());
      dialog.setTitle(R.string.permission_title);
      dialog.setMessageRes(R.string.permission_request_error_kill);
      dialog.setCancelable(false);
      dialog.enableCancelCallback();
      dialog.setOkText(R.string.permission_resume);
      KillConfirmListener killListener = new KillConfirmListener(this);
      dialog.setButtons(DialogButton.OK_CANCEL, killListener);
      dialog.show();
   }

   /**
    * Does nothing without an executor. The text is the title if set, else a numbered list of
    * groups when more than one was requested, else message.
    */
   final void showRationaleDialog(PermissionExecutor executor, List deniedPermissions) {
      int index = 1;
      if (executor != null) {
         ConfirmDialog dialog = new ConfirmDialog(getContext());
         dialog.setTitle(R.string.permission_title);
         String text;
         if ((this.title != null) && (this.title != "")) {
            text = this.title;
         } else if (this.permissionIds.size() > 1) {
            if (StringUtil.isEmpty(this.tipText)) {
               this.tipText = ResourceUtils.getString(R.string.permission_multiple_prefix_tip);
            }
            // tipText is kept on the instance, so each later call appends a fresh list below the
            // earlier one.
            this.tipText = (this.tipText + "\n");
            ArrayList permissionGroupSets = null;
            // Denied permission strings are mapped back to distinct positive group ids; unmapped
            // strings are skipped.
            if ((deniedPermissions != null) && (deniedPermissions.size() > 0)) {
               permissionGroupSets = new ArrayList(2);
               for (String nextKey : (List<String>) deniedPermissions) {
                  Integer permissionGroupValue = (Integer) this.permissionGroups.get(nextKey);
                  if ((permissionGroupValue != null) && (permissionGroupValue.intValue() > 0)
                        && (!permissionGroupSets.contains(permissionGroupValue))) {
                     permissionGroupSets.add(permissionGroupValue);
                  }
               }
            }
            // list only the denied groups when known, otherwise every requested group
            for (Iterator iter = (permissionGroupSets == null ? this.permissionIds : permissionGroupSets).iterator(); iter.hasNext();) {
               // With ids [9, 10] and CALL_PHONE denied, the text becomes the prefix tip, a
               // newline, then a tab, "1:" and the phone-call permission name.
               Integer groupId = (Integer) iter.next();
               this.tipText = this.tipText + "\t" + index + ":" + getPermissionName(groupId.intValue()) + "\n";
               index++;
            }
            text = this.tipText;
         } else {
            text = this.message;
         }
         dialog.setMessage(text);
         dialog.setCancelable(false);
         dialog.enableCancelCallback();
         dialog.setOkText(R.string.permission_resume);
         RationaleConfirmListener rationaleListener = new RationaleConfirmListener(this, executor);
         dialog.setButtons(DialogButton.OK_CANCEL, rationaleListener);
         dialog.show();
      }
   }

}
