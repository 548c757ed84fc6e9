/*
 * Handles the result of the contact picker opened from the speed-dial menu by storing the picked
 * phone, name and contact id in the slot the user last chose, then refreshing that grid cell.
 */
package unnamed;

import android.content.Intent;

final class ContactResultListener2 implements PayCallback {
    final FastCallView owner;

    ContactResultListener2(FastCallView view) {
        this.owner = view;
    }

    @Override
    public final void onResult(TaskResult result) {
        Intent intent = (Intent) result.data;
        String action = String.valueOf(result.value);
        // A code of "0" ends handling with nothing saved.
        if ("0".equals(String.valueOf(result.code))) {
            return;
        }
        // 1111 is the request code FastCallMenuListener passes when it opens the picker, and a
        // missing intent is ignored.
        if ("1111".equals(action) && intent != null) {
            try {
                CallerInfo info = new CallerInfo();
                // FastCallMenuListener sets selectedNumber before the picker opens, so the result
                // lands in the slot the user tapped.
                info.m_number = owner.selectedNumber;
                info.m_phoneNumber = intent.getStringExtra("phone");
                info.m_showName = intent.getStringExtra("name");
                info.m_contactId = intent.getLongExtra("uid", 0L);

                // The cell is updated only when the save reports success.
                if (DialUtils.saveFastDialConfig(info, info.m_number) && owner.adapter != null) {
                    owner.adapter.setSlot(info.m_number, info, 1);
                }
            } catch (Exception e) {

            }
        }
    }
}
