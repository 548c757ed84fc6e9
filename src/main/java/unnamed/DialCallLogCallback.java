package unnamed;

import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainDial;

public final class DialCallLogCallback implements ActionCallback {
    final MainDial dial;

    public DialCallLogCallback(MainDial mainDial) {
        this.dial = mainDial;
    }

    @Override
    public final void onAction(int i, Object obj) {
        if (i == 2 || i == 4) {
            Message2 message2 = (Message2) obj;
            String str = message2.number;
            boolean z = message2.loadedFromDb;
            Long l = message2.messageId;
            String join = StringUtil.join(message2.groupedIds, ",");
            String join2 = StringUtil.join(message2.extraItems, ",");
            String str2 = message2.secondaryName;
            long j = message2.sourceCategory;
            Intent intent = new Intent();
            intent.putExtra("sys", true ^ z);
            if (str == null) {
                str = "";
            }
            intent.putExtra("phone", str);
            intent.putExtra("uid", str2);
            intent.putExtra("app_uid", j);
            intent.putExtra("callid", l);
            intent.putExtra("app_list", join);
            intent.putExtra("sys_list", join2);
            ActivityLauncher.launch(PageType.VShowCallLog, dial, intent);
            return;
        }
        Message2 message22 = (Message2) obj;
        if (MainDial.getInputEdit(dial) != null && message22 != null) {
            dial.callEntry(message22, i == 3);
        }
    }
}
