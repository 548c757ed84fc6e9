package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.pelvibex.call.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Collects permission groups by id, requests them, and drives the rationale and retry dialogs on
 * denial.
 */
public final class PermissionRequester {

   public String message = "";
   public ActionCallback callback = null;

   PermissionRequest request = null;
   boolean requestedOnce = false;
   String title = "";
   String tipText = "";
   ArrayList permissionIds = null;
   HashMap permissionGroups = null;
   Context context = null;
   Activity activity = null;

   /**
    * Maps group ids to display names; unknown ids give "", and case 14 falls out of the switch to
    * the install-packages name.
    */
   public static String getPermissionName(int paramInt) {
      Object localObject;
      switch (paramInt)
      {
         default: 
            localObject = "";
            return (String)localObject;
         case 1: 
            localObject = ResourceUtils.getString2(R.string.permission_name_storage);
            return (String)localObject;
         case 4: 
            localObject = ResourceUtils.getString2(R.string.permission_name_contacts);
            return (String)localObject;
         case 9: 
            localObject = ResourceUtils.getString2(R.string.permission_name_phone_info);
            return (String)localObject;
         case 6: 
            localObject = ResourceUtils.getString2(R.string.permission_name_microphone);
            return (String)localObject;
         case 12: 
            localObject = ResourceUtils.getString2(R.string.permission_name_phone_status);
            return (String)localObject;
         case 8: 
            localObject = ResourceUtils.getString2(R.string.permission_name_sms);
            return (String)localObject;
         case 7: 
            localObject = ResourceUtils.getString2(R.string.permission_name_sensors);
            return (String)localObject;
         case 10: 
            localObject = ResourceUtils.getString2(R.string.permission_name_phone_call);
            return (String)localObject;
         case 11: 
            localObject = ResourceUtils.getString2(R.string.permission_name_phone_calllog);
            return (String)localObject;
         case 13: 
            localObject = ResourceUtils.getString2(R.string.permission_name_phone_accout);
            return (String)localObject;
         case 14: 
      }
      localObject = ResourceUtils.getString2(R.string.permission_name_install_packages);
      return (String)localObject;
   }

   /**
    * Both branches act the same: after one retry, a second denial ends with a toast and callback;
    * before that, it shows the rationale once, or the kill dialog if there is no executor.
    */
   static void handleDeniedResult(PermissionRequester requester, List deniedPermissions) {
      if (PermissionManager.isPermanentlyDenied(requester.getContext(), deniedPermissions)) {
         if (requester.requestedOnce) {
            AppUtils2.showToast(requester.getContext(), ResourceUtils.getString2(R.string.permission_request_end));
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
      } else if (requester.requestedOnce) {
         AppUtils2.showToast(requester.getContext(), ResourceUtils.getString2(R.string.permission_request_end));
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

   /**
    * Acts only when storage (id 1) was requested; reinitializes storage paths when the SD card
    * state disagrees with the flag.
    */
   final void setLockEnabled(boolean paramBoolean) {
      if (permissionIds.contains(Integer.valueOf(1)))
      {
         if (paramBoolean)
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
    * Prefers the activity, then the given context, then the current context, then the application
    * context.
    */
   final Context getContext() {
      Activity localActivity = this.activity;
      Context localContext1;
      if (localActivity != null)
      {
         localContext1 = this.activity;
         return localContext1;
      }
      if (this.context != null)
      {
         localContext1 = this.context;
         return localContext1;
      }
      Context localContext2 = AppContext.currentContext;
      if (localContext2 == null)
      {
         localContext1 = AppContext.appContext;
         return localContext1;
      }
      localContext1 = AppContext.currentContext;
      return localContext1;
   }

   /**
    * Returns false for a repeated or unknown id; each permission string maps back to its group id.
    */
   public final boolean addPermission(int paramInt) {
      boolean flag = false;
      if (!permissionIds.contains(Integer.valueOf(paramInt)))
      {
         String[] arrayOfString;
         switch (paramInt)
         {
         case 1:
            arrayOfString = PermissionGroups.STORAGE;
            break;
         case 4:
            arrayOfString = PermissionGroups.CONTACTS;
            break;
         case 6:
            arrayOfString = PermissionGroups.MICROPHONE;
            break;
         case 7:
            arrayOfString = PermissionGroups.SENSORS;
            break;
         case 8:
            arrayOfString = PermissionGroups.SMS;
            break;
         case 9:
            arrayOfString = new String[]{"android.permission.READ_PHONE_STATE"};
            break;
         case 10:
            arrayOfString = new String[]{"android.permission.CALL_PHONE"};
            break;
         case 11:
            arrayOfString = new String[]{"android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG"};
            break;
         case 12:
            arrayOfString = new String[]{"com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission.USE_SIP"};
            break;
         case 13:
            arrayOfString = new String[]{"android.permission.PROCESS_OUTGOING_CALLS"};
            break;
         case 14:
            arrayOfString = new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"};
            break;
         default:
            arrayOfString = null;
            break;
         }
         if (arrayOfString != null)
         {
            permissionIds.add(Integer.valueOf(paramInt));
            int i = arrayOfString.length;
            int j = 0;
            while (j < i)
            {
               String str = arrayOfString[j];
               permissionGroups.put(str, Integer.valueOf(paramInt));
               j += 1;
            }
            flag = true;
         }
      }
      boolean result = flag;
      return result;
   }

   /**
    * Below API 23 permissions are granted at install, so this is always true there.
    */
   public final boolean checkAllGranted() {
      boolean flag = true;
      int currentVer = Build.VERSION.SDK_INT;
      int sdk = 23;
      if (currentVer < sdk)
         return flag;
      Context context = getContext();
      if (context != null)
      {
         Iterator iter = permissionGroups.keySet().iterator();
         do
         {
            if (!iter.hasNext())
               break;
            Object obj = iter.next();
            String perm =  (String)obj;
            int result = context.checkSelfPermission(perm);
            // -1 is PERMISSION_DENIED; any single denied permission fails the whole check.
            if (result == -1)
               return false;
         }
         while (true);
      }
      return flag;
   }

   /**
    * The delay is a fixed 0, so the request always runs at once.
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
      // Resets the retry marker so each new request allows one rationale round.
      this.requestedOnce = false;
      Context requestContext = getContext();
      request = PermissionManager.with(requestContext).permission(this.permissionGroups == null ? null : (String[])this.permissionGroups.keySet().toArray(new String[0]));
      request.rationale(new PermissionCallback(this));
      request.onGranted(new PermissionGrantedAction(this));
      request.onDenied(new PermissionDeniedAction(this));
      request.start();
   }

   public final PermissionRequester withMicrophoneTip() {
      boolean bool = addPermission(6);
      if (bool)
      {
         String str1 = getPermissionName(6);
         String str2 = ResourceUtils.formatString(R.string.permission_reuest_msg, new Object[] { str1 });
         this.message = str2;
      }
      return this;
   }

   public final PermissionRequester withPhoneTip() {
      boolean bool = addPermission(9);
      if (bool)
      {
         String str1 = getPermissionName(9);
         String str2 = ResourceUtils.formatString(R.string.permission_reuest_msg_war, new Object[] { str1 });
         this.message = str2;
      }
      return this;
   }

   public static PermissionRequester create(Context paramContext) {
      PermissionRequester localPermissionRequester = new PermissionRequester();
      localPermissionRequester.permissionGroups = new HashMap(3);
      ArrayList localArrayList = new ArrayList(1);
      localPermissionRequester.permissionIds = localArrayList;
      localPermissionRequester.context = paramContext;
      return localPermissionRequester;
   }

   final void showKillDialog() {
      ConfirmDialog localConfirmDialog = new ConfirmDialog(getContext());
      localConfirmDialog.setTitle(R.string.permission_title);
      localConfirmDialog.setMessageRes(R.string.permission_request_error_kill);
      localConfirmDialog.setCancelable(false);
      localConfirmDialog.enableCancelCallback();
      localConfirmDialog.setOkText(R.string.permission_resume);
      int localDialogButton = DialogButton.OK_CANCEL;
      KillConfirmListener killListener = new KillConfirmListener(this);
      localConfirmDialog.setButtons(localDialogButton, killListener);
      localConfirmDialog.show();
   }

   final void showRationaleDialog(PermissionExecutor executor, List paramList) {
      int index = 1;
      if (executor != null) {
         ConfirmDialog localConfirmDialog = new ConfirmDialog(getContext());
         localConfirmDialog.setTitle(R.string.permission_title);
         String str2;
         // A custom title replaces the message; with more than one group a numbered list is built;
         // otherwise message is used.
         if ((this.title != null) && (this.title != "")) {
            str2 = this.title;
         } else if (this.permissionIds.size() > 1) {
            if (StringUtil.isEmpty(this.tipText)) {
               this.tipText = ResourceUtils.getString2(R.string.permission_multiple_prefix_tip);
            }
            // tipText is appended to and not reset, so each call adds another list after the
            // earlier one.
            this.tipText = (this.tipText + "\n");
            ArrayList permissionGroupSets = null;
            if ((paramList != null) && (paramList.size() > 0)) {
               permissionGroupSets = new ArrayList(2);
               for (String nextKey : (List<String>) paramList) {
                  Integer permissionGroupValue = (Integer) this.permissionGroups.get(nextKey);
                  if ((permissionGroupValue != null) && (permissionGroupValue.intValue() > 0)
                        && (!permissionGroupSets.contains(permissionGroupValue))) {
                     permissionGroupSets.add(permissionGroupValue);
                  }
               }
            }
            // list only the denied groups when known, otherwise every requested group
            for (Iterator iter = (permissionGroupSets == null ? this.permissionIds : permissionGroupSets).iterator(); iter.hasNext();) {
               Integer groupId = (Integer) iter.next();
               this.tipText = this.tipText + "\t" + index + ":" + getPermissionName(groupId.intValue()) + "\n";
               index++;
            }
            str2 = this.tipText;
         } else {
            str2 = this.message;
         }
         localConfirmDialog.setMessage(str2);
         localConfirmDialog.setCancelable(false);
         localConfirmDialog.enableCancelCallback();
         localConfirmDialog.setOkText(R.string.permission_resume);
         int localDialogButton = DialogButton.OK_CANCEL;
         RationaleConfirmListener rationaleListener = new RationaleConfirmListener(this, executor);
         localConfirmDialog.setButtons(localDialogButton, rationaleListener);
         localConfirmDialog.show();
      }
   }

}
