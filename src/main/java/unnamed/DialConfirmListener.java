/*
 * Confirm callback for the offline dialog: only an ok result places the call through the system
 * dialer with DialUtils.callPhone and then, if a callback is set, reports action 0.
 */
package unnamed;

import android.app.Activity;

final class DialConfirmListener implements ConfirmCallback {
   final Activity activity;
   final ActionCallback callback;
   final String number;

   DialConfirmListener(Activity activity, String number) {
      this.activity = activity;
      this.number = number;
      this.callback = null;
   }

   @Override
   public final void onConfirm(ResultCode result, ConfirmDialog dialog, Object first, Object second) {
      if(result.equals(ResultCode.ok)) {
         DialUtils.callPhone(this.activity, this.number);
         if(this.callback != null) {
            this.callback.onAction(0, (Object)null);
         }
      }

   }
}
