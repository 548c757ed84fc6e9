/*
 * Starts phone calls and SMS and stores call-related settings. Every dial overload funnels into
 * dialWithChecks, which normalizes the raw number's prefix, may stop on a short domestic number,
 * and offers the system dialer when the network is down. It then picks the call flow from
 * DialSettings.mode, or shows the call-type menu when showMenu is set. The SMS helpers build a
 * SENDTO intent with a default share text, and the remaining methods read and write single keys in
 * app_info preferences or AccountState.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelvibex.call.R;

import java.util.ArrayList;

public final class DialUtils {

   public static String cachedNumber = null;

   public static void dial(Object target, String rawNumber, String phone) {
      dial(target, rawNumber, phone, (String)null, (String)null, false);
   }

   public static void dial(Object target, String rawNumber, String phone, String extra) {
      dial(target, rawNumber, phone, (String)null, extra, false);
   }

   /**
    * Passes no raw number and forces showMenu, so the call-type menu appears whatever
    * DialSettings.mode holds.
    */
   public static void dial2(Object target, String phone, String tag) {
      dial(target, (String)null, phone, tag, (String)null, true);
   }

   /**
    * Redials the last session number; with no raw number, normalized is null and the domestic
    * checks below apply.
    */
   public static void dial(Object target) {
      dialWithChecks(target, (String)null, CallSession2.lastNumber, (String)null, CallSession2.lastExtra, false);
   }

   public static void dial(Object target, String rawNumber, String phone, String tag, String extra, boolean showMenu) {
      dialWithChecks(target, rawNumber, phone, tag, extra, showMenu);
   }

   private static void dialWithChecks(Object target, String rawNumber, String phone, String tag, String extra, boolean showMenu) {
      // target must be an Activity, or this cast throws ClassCastException.
      Activity activity = (Activity)target;
      // normalize international prefixes
      String normalized;
      // Order matters: "+00" is tested before "+0", otherwise "+0044" would become "044" instead
      // of "+44". Examples: "+?123" gives "123", "+0123" gives "123", "0044123" gives "+44123",
      // and null stays null.
      if(rawNumber == null) {
         normalized = null;
      } else if(rawNumber.startsWith("+?")) {
         normalized = rawNumber.substring(2);
      } else if(rawNumber.startsWith("+00")) {
         normalized = "+" + rawNumber.substring(3);
      } else if(rawNumber.startsWith("+0")) {
         normalized = rawNumber.substring(2);
      } else if(rawNumber.startsWith("00")) {
         normalized = "+" + rawNumber.substring(2);
      } else {
         normalized = rawNumber;
      }

      boolean domestic = false;
      // An empty normalized number, or one matching any of the three startsWith tests, sets
      // domestic here.
      if(StringUtil.isEmpty(normalized) || normalized.startsWith("+86") || normalized.startsWith("0086") || normalized.startsWith("+0086")) {
         domestic = true;
      }

      if(domestic) {
         // A domestic phone of 3, 5, 7 or 8 characters not starting with 0 shows the set-code
         // notice and stops; for example "12345" stops here, while "0123456" or a blank phone
         // continue.
         if(!StringUtil.isBlank(phone) && (phone.length() == 3 || phone.length() == 5 || phone.length() == 7 || phone.length() == 8)
               && !phone.startsWith("0")) {
            ConfirmDialog codeDialog = new ConfirmDialog(activity);
            codeDialog.setMessageRes(R.string.call_telnet_number_setcode);
            codeDialog.setButtons(DialogButton.OK, new NoopDialogListener());
            codeDialog.show();
            return;
         }

         // Reached with a null phone if normalized was empty, so phone is checked for null here.
         if(phone != null && phone.length() == 11 && phone.startsWith("0")) {
            PhoneNumbers.isMobileNumber(phone);
         }
      }

      Activity callerActivity = (Activity)target;
      // A blank phone skips the offline check and goes straight to the mode switch; otherwise,
      // with no network, the user is offered the system dialer and nothing else happens.
      if(!StringUtil.isBlank(phone)) {
         if(!phone.startsWith("00")) {
            phone.startsWith("+");
         }

         if(!NetworkState.isNetworkAvailable()) {
            ConfirmDialog systemDialog = new ConfirmDialog(callerActivity);
            systemDialog.setTitle(R.string.diao_title_string);
            systemDialog.setMessageRes(R.string.dial_not_app_to_system);
            systemDialog.setButtons(DialogButton.OK_CANCEL, new DialConfirmListener(callerActivity, phone));
            systemDialog.show();
            return;
         }
      }

      int mode = DialSettings.mode;
      // showMenu overrides the stored mode so the menu is always shown.
      if(showMenu) {
         mode = 0;
      }

      // Mode 0 shows the call-type menu, 1 opens the call screen with a flag-based intent if
      // CallController allows, 2 with a CID intent, 3 and 4 with the full intent passing call mode
      // 4 for mode 4 and 0 for mode 3; any other mode does nothing.
      switch(mode) {
      case 0:
         CallDialog callDialog = new CallDialog(callerActivity);
         callDialog.setListener(new CallMenuListener(callerActivity, target, normalized, phone, tag, extra));
         callDialog.show();
         break;
      case 1:
      case 2:
         // Reads DialSettings.mode rather than the local mode; the two match here because showMenu
         // can only change mode to 0, so this tells mode 1 from mode 2.
         if(DialSettings.mode == 1) {
            if(CallController.canShowCallScreen(callerActivity, target.getClass())) {
               Intent flagIntent = IntentBuilder.buildCallerIntentByFlag(normalized, phone, tag, extra, false, 0, (String)null, 0);
               ActivityLauncher.launch(PageType.ACallMain, callerActivity, flagIntent);
            }
            break;
         }

         Intent cidIntent = IntentBuilder.buildCallerIntentWithCid(normalized, phone, tag, extra, 0, (String)null);
         ActivityLauncher.launch(PageType.ACallMain, callerActivity, cidIntent);
         break;
      case 3:
      case 4:
         if(CallController.canShowCallScreen(callerActivity, target.getClass())) {
            Intent fullIntent = IntentBuilder.buildCallerIntentFull(normalized, phone, tag, Long.valueOf(0L), null, mode == 4 ? 4 : 0, 0, null, 0);
            ActivityLauncher.launch(PageType.ACallMain, callerActivity, fullIntent);
         }
         break;
      default:
         break;
      }
   }

   public static void sendSms(Context context, String numbers) {
      sendSmsWithBody(context, numbers, (String)null);
   }

   static void sendSmsWithBody(Context context, String numbers, String body) {
      // A null or empty body becomes the share content followed directly by the share URL, with no
      // separator.
      if(StringUtil.isEmpty(body)) {
         body = Prefs.getShareContent() + Prefs.getShareUrl();
      }

      sendSmsIntent(context, numbers, body);
   }

   private static void sendSmsIntent(Context context, String numbers, String body) {
      try {
         // On sdkVersion 4 or lower commas become semicolons, so "111,222" is sent as "111;222".
         if(AppContext.sdkVersion <= 4) {
            numbers = numbers.replace(",", ";");
         }

         Uri uri = Uri.parse("smsto:" + numbers);
         Intent intent = new Intent("android.intent.action.SENDTO", uri);
         intent.setFlags(268435456);
         if(body != null) {
            intent.putExtra("sms_body", body);
         }

         context.startActivity(intent);
      } catch (ActivityNotFoundException notFound) {
         try {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setMessageRes(R.string.doesnot_support_sms);
            dialog.setCancelable(true);
            dialog.setButtons(DialogButton.OK, (ConfirmCallback)null);
            dialog.show();
         } catch (Exception e) {
            Logger.logException(e);
            return;
         }
      }

   }

   /**
    * A non-empty list is joined with commas and sent, and the callback gets action 0 as soon as
    * the SMS app is started, not after anything is sent. A null or empty list shows a 2000 ms
    * toast instead. Any exception, including one from the callback, is swallowed.
    */
   public static void inviteContacts(Context context, String body, ArrayList numbers, ActionCallback callback) {
      try {
         if (numbers != null && numbers.size() > 0) {
            sendSmsWithBody(context, StringUtil.join(numbers, ","), body);
            callback.onAction(0, null);
            return;
         }
         new ToastHelper(context, false).setTextRes(R.string.invite_contact_select_send_num_empty).show(2000L);
      } catch (Exception e) {

      }

   }

   /**
    * ACTION_CALL places the call directly rather than opening the dialer; only
    * ActivityNotFoundException is caught, so other exceptions reach the caller.
    */
   public static void callPhone(Context context, String phoneNumber) {
      try {
         Intent intent = new Intent("android.intent.action.CALL");
         intent.setFlags(268435456);
         intent.setData(Uri.parse("tel:" + phoneNumber));
         context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
         AppUtils2.showNotSupportedDialog(context);
      }
   }

   public static String getDisplayPrice() {
      // Returns the stored price text, or a fixed default string when none is stored.
      return Prefs.getString("app_info", "displayprice", "8\u5143/\u6708");
   }

   public static boolean setDisplayPrice(String price) {
      return Prefs.putString("app_info", "displayprice", price);
   }

   public static long getCallTimeout() {
      // The key is spelled "call_timerout", and setCallTimeout must keep the same spelling.
      return AccountState.getLong(AccountState.getDefaultPrefName(), "call_timerout");
   }

   // shifts the timeout by the time elapsed since savedAt before storing it
   public static boolean setCallTimeout(long savedAt, long timeout) {
      // Both branches add now minus savedAt: with savedAt 1000, now 1500 and timeout 200 the
      // stored value is 700; with savedAt 1500 and now 1000 it is -300. A timeout of 0 is stored
      // unchanged.
      if(timeout != 0L) {
         long now = System.currentTimeMillis();
         if(now != savedAt) {
            if(now - savedAt > 0L) {
               timeout += now - savedAt;
            } else {
               timeout -= savedAt - now;
            }
         }
      }

      return AccountState.setLong("call_timerout", timeout);
   }

   public static boolean isCallbackPhoneAuto() {
      return AccountState.getBoolean("call_callbackphone_auto", true);
   }

   public static boolean setCallbackPhoneAuto(boolean enabled) {
      return AccountState.setBoolean("call_callbackphone_auto", enabled);
   }

   public static boolean isSfInputEnabled() {
      return AccountState.getBoolean("sf_input", false);
   }

   public static boolean isSfInputOn() {
      // Writes false to sf_input and returns whether the write succeeded; it reads nothing.
      return AccountState.setBoolean("sf_input", false);
   }

   public static boolean isShowNumberStatus() {
      return AccountState.getBoolean("call_show_number_status", false);
   }

   public static boolean setShowNumberStatus(boolean enabled) {
      return AccountState.setBoolean("call_show_number_status", enabled);
   }

   public static boolean setShowNumberAutoBusy(boolean enabled) {
      return AccountState.setBoolean("call_show_number_auto_busy", enabled);
   }

   public static boolean isCallSuper() {
      return Prefs.getBoolean("app_info", "call_super", false);
   }

   public static boolean setCallSuper(boolean enabled) {
      return Prefs.putBoolean("app_info", "call_super", enabled);
   }

   public static String getRecordMoneyTip() {
      return Prefs.getString("app_info", "recordmoneyTip", "");
   }

   public static int getRecordContact() {
      return Prefs.getInt("app_info", "recordContact", 2);
   }

   public static boolean setRecordContact(int count, String tip) {
      // The tip is written first, and only the count write decides the returned value.
      Prefs.putString("app_info", "recordmoneyTip", tip);
      return Prefs.putInt("app_info", "recordContact", count);
   }

   public static MenuItem2 getSongInfo() {
      String json = Prefs.getString("app_info", "thesongInfo", "");
      return !StringUtil.isEmpty(json)?(MenuItem2)JsonUtil.fromJson(json, MenuItem2.class):null;
   }

   public static boolean saveSongInfo(MenuItem2 songInfo) {
      String json = JsonUtil.toJson(songInfo);
      return StringUtil.isEmpty(json)?false:Prefs.putString("app_info", "thesongInfo", json);
   }

   public static CallerInfo getFastDialConfig(int index) {
      // Slot keys are "dial_fash_call_index" plus the index; an unset slot passes null to
      // explainData.
      String data = Prefs.getString("app_info", "dial_fash_call_index" + index, (String)null);
      return CallerInfo.explainData(data);
   }

   public static boolean saveFastDialConfig(CallerInfo config, int index) {
      boolean saved = false;
      // A null config stores an empty string, which getAllFastDialConfigs treats as an empty slot;
      // a serialization exception leaves saved false.
      if(config == null) {
         saved = Prefs.putString("app_info", "dial_fash_call_index" + index, "");
      } else {
         try {
            // The key uses index, the same as the getters.
            String key = "dial_fash_call_index" + index;
            String json = JsonUtil.toJson(config);
            if(!StringUtil.isEmpty(json)) {
               saved = Prefs.putString("app_info", key, json);
            }
         } catch (Exception e) {
            ;
         }
      }

      return saved;
   }

   public static CallerInfo[] getAllFastDialConfigs() {
      CallerInfo[] configs = new CallerInfo[9];
      int index = 1;

      // Slots 1 to 9 map to array entries 0 to 8, so slot 3 lands in configs[2]; empty slots stay
      // null.
      while(index <= 9) {
         String key = "dial_fash_call_index" + index;
         String data = Prefs.getString("app_info", key, (String)null);
         if(!StringUtil.isEmpty(data)) {
            configs[index - 1] = CallerInfo.explainData(data);
         }

         ++index;
      }

      return configs;
   }
}
