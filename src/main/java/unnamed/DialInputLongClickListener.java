/*
 * Opens a clipboard menu on a long press of the dial input field. It offers entries 0 and 1 when
 * the field has text and entry 2 when the clipboard has text. DialClipboardMenuListener carries
 * out the chosen entry.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.MainDial;

import java.util.ArrayList;

public final class DialInputLongClickListener implements View.OnLongClickListener {
    final MainDial dial;

    public DialInputLongClickListener(MainDial mainDial) {
        this.dial = mainDial;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.view_title_input_edit:
                CharSequence clipboardText = StringUtil.getClipboardText();
                // No menu is shown when both the clipboard and the field are empty.
                if ((clipboardText != null && clipboardText.length() > 0) || MainDial.getInputEdit(dial).getText().length() > 0) {
                    ArrayList arrayList = new ArrayList(4);
                    // Inside this case the view is always the input field, so only the field's
                    // text length decides whether entries 0 and 1 appear.
                    if (!(view.getId() == R.id.view_title_text || MainDial.getInputEdit(dial).getText().length() <= 0)) {
                        arrayList.add(new ContactOption(0, ResourceUtils.getString(R.string.clipboard_copy)));
                        arrayList.add(new ContactOption(1, ResourceUtils.getString(R.string.clipboard_cut)));
                    }
                    if (clipboardText != null && clipboardText.length() > 0) {
                        arrayList.add(new ContactOption(2, ResourceUtils.getString(R.string.clipboard_save)));
                    }
                    AddContactDialog tag = new AddContactDialog(dial);
                    // The clipboard text is kept on the dialog's tag.
                    tag.setTag(clipboardText);
                    tag.setItemsWithCancel(arrayList, true);
                    // The listener gets this object so it can reach the same MainDial.
                    tag.setSelectListener(new DialClipboardMenuListener(this));
                    tag.show();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the long press unconsumed, so the view's own long-click handling
        // still runs.
        return false;
    }
}
