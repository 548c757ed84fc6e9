/*
 * Shows a cancelable ConfirmDialog whose message joins the adwall_empty and adwall_downlad_tip
 * string resources, with only an OK button.
 */
package unnamed;

import android.content.Context;

import com.pelvibex.call.R;

public final class AdWallTipDialog {
    public static void showDownloadTip(Context context) {
        ConfirmDialog appDialog = new ConfirmDialog(context);
        appDialog.setMessage(ResourceUtils.concatString(R.string.adwall_empty, R.string.adwall_downlad_tip));
        appDialog.setCancelable(true);
        appDialog.setButtons(DialogButton.OK, null);
        appDialog.show();
    }
}
