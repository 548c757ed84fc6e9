/*
 * Handles the choice in an add-contact dialog for one phone number: action 1 opens contact editing
 * with the number prefilled, action 2 opens contact selection with the number and a false sim
 * flag, and any other action does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

final class ContactActionHandler implements OnItemSelectListener {
   final String phone;
   final String unusedTitle;

   ContactActionHandler(String phone) {
      this.phone = phone;
      this.unusedTitle = null;
   }

   @Override
   public final void onItemSelected(int action, AddContactDialog dialog) {
      if(action == 1) {
         ActivityLauncher.launch(PageType.VContactEdit, dialog.getDialogContext(), IntentBuilder.buildContactIntentFull(0, Long.valueOf(0L), this.phone, 2, 5, this.unusedTitle));
      } else if(action == 2) {
         Context context = dialog.getDialogContext();
         String number = this.phone;
         Intent intent = new Intent();
         intent.putExtra("phone", number);
         intent.putExtra("sim", false);
         ActivityLauncher.launch(PageType.VSelectContact, context, intent);
      }

   }
}
