/*
 * Handles a forwarded activity result, with the Intent in data, the request code in value and the
 * result code in code. Only a result from request 10 (the country picker) with a non-zero result
 * code passes the number in extra "num" to filterContacts.
 */
package unnamed;

import android.content.Intent;

final class PhoneNumberResultListener implements PayCallback {
    final CallTariffQueryView owner;
    PhoneNumberResultListener(CallTariffQueryView owner) { this.owner = owner; }

    @Override
    public final void onResult(TaskResult taskResult) {
        final Intent data = (Intent) taskResult.data;
        final String requestCode = String.valueOf(taskResult.value);
        final String resultCode = String.valueOf(taskResult.code);
        if (!"0".equals(resultCode) && "10".equals(requestCode) && data != null) {
            final String selectedNumber = data.getStringExtra("num");
            owner.filterContacts(selectedNumber, true);
        }
    }
}
