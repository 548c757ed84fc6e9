/*
 * Turns a picked system-menu item into a broadcast to the main tab action with nofince 5007: item
 * 1000 sends ui_tag 1, item 1001 sends ui_tag 2, and other items or a null result send nothing.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

final class MenuItemHandler implements PayCallback {
   @Override
   public final void onResult(TaskResult result) {
      if(result != null) {
         MenuItem item = (MenuItem)result.data;
         Intent intent = new Intent(BRExt.mainTabAction);
         intent.putExtra("nofince", 5007);
         switch(item.id) {
         case 1000:
            intent.putExtra("ui_tag", 1);
            AppContext.appContext.sendBroadcast(intent);
            return;
         case 1001:
            intent.putExtra("ui_tag", 2);
            AppContext.appContext.sendBroadcast(intent);
            return;
         default:
            return;
         }
      }

   }
}
