/*
 * Handles actions on a call-log entry of MainDial. Actions 2 and 4 open the call-log detail page,
 * with the entry's number, ids and grouped lists as extras. Any other action hands the entry to
 * callEntry, passing true only for action 3.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainDial;

public final class DialCallLogCallback implements ActionCallback {
    final MainDial dial;

    public DialCallLogCallback(MainDial mainDial) {
        this.dial = mainDial;
    }

    @Override
    public final void onAction(int action, Object data) {
        if (action == 2 || action == 4) {
            // The data must be a Message2; grouped ids and extra items are joined into
            // comma-separated strings.
            Message2 call = (Message2) data;
            String number = call.number;
            boolean loadedFromDb = call.loadedFromDb;
            Long callId = call.messageId;
            String appIds = StringUtil.join(call.groupedIds, ",");
            String systemIds = StringUtil.join(call.extraItems, ",");
            String uid = call.secondaryName;
            long appUid = call.sourceCategory;
            Intent intent = new Intent();
            // "sys" is true for entries that were not loaded from the app's database.
            intent.putExtra("sys", !loadedFromDb);
            if (number == null) {
                // A null number becomes an empty string, so the "phone" extra is always a string.
                number = "";
            }
            intent.putExtra("phone", number);
            intent.putExtra("uid", uid);
            intent.putExtra("app_uid", appUid);
            intent.putExtra("callid", callId);
            intent.putExtra("app_list", appIds);
            intent.putExtra("sys_list", systemIds);
            ActivityLauncher.launch(PageType.VShowCallLog, dial, intent);
            return;
        }
        Message2 call = (Message2) data;
        // No call is placed when the input field is absent or the data is null.
        if (MainDial.getInputEdit(dial) != null && call != null) {
            dial.callEntry(call, action == 3);
        }
    }
}
