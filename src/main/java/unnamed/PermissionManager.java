package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Entry to the runtime permission requests: with(context).permission(...) builds one. The answer
 * reaches the request that asked last through onResult, which BaseActivity forwards.
 */
public final class PermissionManager {
   /**
    * Only one request waits at a time. A newer proceed replaces it, and the older request never
    * finishes.
    */
   static PermissionRequest pending = null;
   final Context context;

   PermissionManager(Context context) {
      this.context = context;
   }

   public static PermissionManager with(Context context) {
      return new PermissionManager(context);
   }

   public final PermissionRequest permission(String[] permissions) {
      return new PermissionRequest(context, permissions);
   }

   /** True when the system will not ask again for one of them: no rationale is due for a denied permission. */
   public static boolean isPermanentlyDenied(Context context, List denied) {
      // Outside an activity no rationale can be checked, so the answer is false.
      if (!(context instanceof Activity))
         return false;
      for (Object permission : denied) {
         if (context.checkSelfPermission((String) permission) != PackageManager.PERMISSION_GRANTED
               && !((Activity) context).shouldShowRequestPermissionRationale((String) permission))
            return true;
      }
      return false;
   }

   public static void onResult() {
      // Cleared before finish, so a request started from a callback can set pending again.
      PermissionRequest request = pending;
      pending = null;
      if (request != null)
         request.finish();
   }
}
