/*
 * Acts on the row picked in a call-type dialog. Row 0 opens a property page and reports to the
 * callback. Row 1 opens the call screen with a flag-based intent if CallController allows it for
 * the target's class, and row 2 opens it with a CID intent. Other rows do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

final class CallMenuListener implements CallDialogListener {
   final ActionCallback callback;
   final Activity activity;
   final Object target;
   final String number;
   final String name;
   final String tag;
   final String extra;
   final int flag;
   final String note;

   /**
    * DialUtils passes its normalized raw number as number and the dialed phone as name; flag is
    * fixed at 0, and note and callback at null.
    */
   CallMenuListener(Activity activity, Object target, String number, String name, String tag, String extra) {
      this.activity = activity;
      this.callback = null;
      this.target = target;
      this.number = number;
      this.name = name;
      this.tag = tag;
      this.extra = extra;
      this.flag = 0;
      this.note = null;
   }

   @Override
   public final void onDialOption(int position) {
      if(position == 0) {
         Intent propertyIntent = IntentBuilder.buildType7Intent();
         ActivityLauncher.launch(PageType.AProperty, this.activity, propertyIntent);
         if(this.callback != null) {
            this.callback.onAction(0, (Object)null);
         }
      } else if(position == 1) {
         if(CallController.canShowCallScreen(this.activity, this.target.getClass())) {
            Intent flagIntent = IntentBuilder.buildCallerIntentByFlag(this.number, this.name, this.tag, this.extra, false, this.flag, this.note, 0);
            ActivityLauncher.launch(PageType.ACallMain, this.activity, flagIntent);
         }
      } else if(position == 2) {
         Intent cidIntent = IntentBuilder.buildCallerIntentWithCid(this.number, this.name, this.tag, this.extra, this.flag, this.note);
         ActivityLauncher.launch(PageType.ACallMain, this.activity, cidIntent);
      }

   }
}
