package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * One request for a set of permissions: the rationale goes first, then the system prompt (only an
 * activity can show it); the granted or denied action gets the outcome.
 */
public final class PermissionRequest implements PermissionExecutor {
   final Context context;
   final String[] permissions;
   PermissionRationale rationale = null;
   ActionCallback granted = null;
   ActionCallback denied = null;

   PermissionRequest(Context context, String[] permissions) {
      this.context = context;
      // null becomes an empty array, which start finishes at once as granted.
      this.permissions = permissions == null ? new String[0] : permissions;
   }

   public final void rationale(PermissionRationale rationale) {
      this.rationale = rationale;
   }

   public final void onGranted(ActionCallback action) {
      this.granted = action;
   }

   public final void onDenied(ActionCallback action) {
      this.denied = action;
   }

   public final PermissionExecutor getExecutor() {
      return this;
   }

   public final void start() {
      // Nothing is missing, so the granted action runs with no rationale or prompt.
      if (deniedPermissions().isEmpty())
         finish();
      else if (rationale != null)
         rationale.onRequestResult(this);
      else
         proceed();
   }

   @Override
   public final void proceed() {
      if (context instanceof Activity) {
         // Set before the prompt, and PermissionManager.onResult takes it back. The request code
         // is always 1.
         PermissionManager.pending = this;
         ((Activity) context).requestPermissions(permissions, 1);
      } else {
         // Without an activity the request ends with the current state. The denied action gets
         // whatever is missing.
         finish();
      }
   }

   final ArrayList<String> deniedPermissions() {
      ArrayList<String> list = new ArrayList<String>();
      for (String permission : permissions) {
         if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
            list.add(permission);
      }
      return list;
   }

   final void finish() {
      // The state is read fresh from the context rather than taken from the system's answer.
      // Granted gets 1, denied gets 0 with the list.
      ArrayList<String> list = deniedPermissions();
      if (list.isEmpty()) {
         if (granted != null)
            granted.onAction(1, null);
      } else if (denied != null) {
         denied.onAction(0, list);
      }
   }
}
