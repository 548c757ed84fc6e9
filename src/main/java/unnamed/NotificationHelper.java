/*
 * Manages the app's notifications: a foreground-service notice, and an ongoing call notice with id
 * 10 that reopens the call screen. It can also cancel that call notice, the missed-call notice
 * with id 11, or all notices. On API 26 and up, the foreground and call notices both post on
 * channel "100", which is created on each use.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pelvibex.call.R;

public final class NotificationHelper {
   static long notifyTime = 0L;

   public static void cancelAll2() {
      NotificationManager manager = getNotificationManager();
      manager.cancelAll();
   }

   public static void startForegroundChannel(Service service) {
      // Below API 26 nothing is posted and startForeground is never called.
      if (Build.VERSION.SDK_INT >= 26) {
         NotificationChannel channel = new NotificationChannel("100", ResourceUtils.getString(R.string.nofince_app_name) + "\u670d\u52a1", NotificationManager.IMPORTANCE_HIGH);
         NotificationManager manager = (NotificationManager)service.getSystemService("notification");
         manager.createNotificationChannel(channel);
         Notification notification = (new Notification.Builder(service, "100")).build();
         // Foreground notice id 100 is separate from the call notice's 10 and the missed-call
         // notice's 11.
         service.startForeground(100, notification);
      }
   }

   public static void cancelMissedCallNotice(Context context) {
      try {
         Context appContext = context.getApplicationContext();
         NotificationManager manager = (NotificationManager)appContext.getSystemService("notification");
         // A null manager or any exception leaves the notice in place without error.
         if (manager != null) {
            manager.cancel(11);
         }
      } catch (Exception e) {

      }

   }

   public static void cancelCallNotice() {
      NotificationManager manager = getNotificationManager();
      manager.cancel(10);
   }

   public static void showCallNotice() {
      CallSession session = CallSession.getCurrent(false);
      if(session != null) {
         // The old call notice is always removed first, so if the call has ended no notice
         // remains.
         getNotificationManager().cancel(10);
         if(!CallSession.isEnded()) {
            // The intent is rebuilt from the current session's fields, so tapping the notice
            // reopens ACallMain for the same call.
            Intent intent = IntentBuilder.buildCallerIntentFull(session.countryPrefix, session.phoneNumber, session.remoteNumber, Long.valueOf(session.userId), session.displayName, session.callMode, session.flag, session.note, session.source);
            intent.setClass(AppContext.appContext, ActivityLauncher.getActivityClass(PageType.ACallMain));
            // Request code 0 with FLAG_UPDATE_CURRENT means each post replaces the extras of the
            // previous pending intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(AppContext.appContext, 0, intent, 134217728);
            // Below API 16 no notice is posted.
            if(Build.VERSION.SDK_INT >= 16) {
               try {
                  Notification.Builder builder;
                  if (Build.VERSION.SDK_INT >= 26) {
                     NotificationChannel channel = new NotificationChannel("100", ResourceUtils.getString(R.string.nofince_app_name) + "\u670d\u52a1", NotificationManager.IMPORTANCE_HIGH);
                     getNotificationManager().createNotificationChannel(channel);
                     builder = new Notification.Builder(AppContext.appContext, "100");
                  } else {
                     builder = new Notification.Builder(AppContext.appContext);
                  }
                  builder.setContentIntent(pendingIntent);
                  builder.setContentTitle(ResourceUtils.getString(R.string.call_nofince_title));
                  builder.setContentText(ResourceUtils.formatString(R.string.calling_status_notice, new Object[]{session.displayName}));
                  builder.setSmallIcon(R.drawable.icon);
                  Notification notification = builder.build();
                  // FLAG_ONGOING_EVENT and FLAG_NO_CLEAR keep the notice from being swiped or
                  // cleared, and defaults 4 turns on only the default lights; any failure while
                  // building or posting is swallowed.
                  notification.flags = 2 | notification.flags;
                  notification.flags |= 32;
                  notification.defaults = 4;
                  getNotificationManager().notify(10, notification);
               } catch (Exception e) {
               }
            }
         }
      }

   }

   private static NotificationManager getNotificationManager() {
      return (NotificationManager)AppContext.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
   }
}
