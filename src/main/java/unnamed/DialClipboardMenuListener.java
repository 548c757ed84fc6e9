/*
 * Carries out the clipboard menu that a long press on the dial input raises: item 0 copies the
 * input, 1 copies it and then clears it, and 2 calls refreshInput.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

final class DialClipboardMenuListener implements OnItemSelectListener {
    /**
     * The parent gives access to the MainDial whose input is used.
     */
    final DialInputLongClickListener parent;

    DialClipboardMenuListener(DialInputLongClickListener dialInputLongClickListener) {
        this.parent = dialInputLongClickListener;
    }

    @Override
    public final void onItemSelected(int i, AddContactDialog addContactDialog) {
        switch (i) {
            case 0:
                StringUtil.copyToClipboard(MainDial.getInputEdit(parent.dial).getText().toString());
                return;
            case 1:
                StringUtil.copyToClipboard(MainDial.getInputEdit(parent.dial).getText().toString());
                // Clearing comes after copying, so a cut keeps the text on the clipboard.
                MainDial.clearInputStatic(parent.dial);
                return;
            case 2:
                MainDial.refreshInput(parent.dial);
                return;
            default:
                return;
        }
    }
}
