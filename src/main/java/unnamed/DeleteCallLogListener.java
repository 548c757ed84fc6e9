/*
 * Deletes the call records shown on a call-log page once the user confirms. On OK it removes each
 * id in the system list from the system call log, then the app-list ids through MessageDao,
 * broadcasts the main dial action with stage 5011, the system flag and the call id, and closes the
 * page. Any other result code does nothing.
 */
package unnamed;

import android.content.Intent;
import android.provider.CallLog;

import com.evsafen.voip.platform.BRExt;

final class DeleteCallLogListener implements ConfirmCallback {
    final CallLogMenuListener owner;

    DeleteCallLogListener(CallLogMenuListener menu) {
        owner = menu;
    }

    @Override
    public final void onConfirm(ResultCode code, ConfirmDialog dialog, Object tag, Object extra) {
        if (code.equals(ResultCode.ok)) {
            CallLogView v = owner.owner;
            // 系统呼叫列表
            if (!StringUtil.isEmpty(v.systemCallIds)) {
                new SystemCallLog();
                // Ids are comma-separated; a non-numeric entry makes Long.parseLong throw before
                // any row is deleted, and nothing here catches it.
                String systemIds[] = v.systemCallIds.split(",");
                long ids[] = new long[systemIds.length];
                for (int l = 0; l < systemIds.length; l++) {
                    ids[l] = Long.parseLong(systemIds[l]);
                }
                Boolean flag = true;
                int length = ids.length;
                int i = 0;
                while (true) {
                    if (i >= length)
                        break;
                    long j = ids[i];
                    String whereClause = j > 0L ? "_id=?" : null;
                    String id[] = j > 0L ? new String[] {
                        String.valueOf(j)
                    } : null;
                    // Each positive id deletes the system call-log row whose _id matches; the loop
                    // stops at the first id that deletes nothing, leaving later ids in place.
                    if (AppContext.context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, whereClause, id) <= 0) {
                        flag = Boolean.valueOf(false);
                        break;
                    }
                    i++;
                }
            }
            // 应用呼叫列表
            if (!StringUtil.isEmpty(v.appCallIds)) {
                MessageDao.deleteByIds(String.valueOf(v.appCallIds));
            }
            Intent intent = new Intent(BRExt.mainDialAction);
            intent.putExtra("nofince", 5011);
            intent.putExtra("s", v.isSystemCall);
            intent.putExtra("uid", v.callId);
            BRExt.sendAttested(v.getEntityActivity(), intent);
            v.getEntityActivity().finish();
        }
    }
}
