/*
 * Handles the result of a text-input ConfirmDialog. On OK, it reads the typed name from the first
 * child of the dialog's content and rejects an empty name with a toast. Otherwise it writes the
 * name and this listener's tag onto the TextView stored as the dialog's tag. Any other result just
 * cancels the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.CTE_W;

public final class TypeInputListener implements ConfirmCallback {
    final int tag;
    final CTE_W widget;

    TypeInputListener(CTE_W widget, int tag) {
        this.widget = widget;
        this.tag = tag;
    }

    @Override
    public final void onConfirm(ResultCode dialogResult, ConfirmDialog appDialog, Object arg, Object extra) {
        String name;
        if (dialogResult.equals(ResultCode.ok)) {
            View view;
            EditText editText;
            if (appDialog.contentView == null || appDialog.contentView.getChildCount() <= 0) {
                view = null;
            } else {
                view = appDialog.contentView.getChildAt(0);
            }
            editText = (EditText) view.findViewById(R.id.widgetview_public_input);
            name = editText.getText().toString();
            if (StringUtil.isEmpty(name)) {
                AppUtils2.showToast(CTE_W.getContext(this.widget), ResourceUtils.getString(R.string.contact_edit_input_user_type));
                // Returning here skips cancel(), so the dialog stays open for another try.
                return;
            }
            ((TextView) appDialog.getTag()).setTag(Integer.valueOf(this.tag));
            ((TextView) appDialog.getTag()).setText(name);
        }
        appDialog.cancel();
    }
}
