/*
 * Key callback registered by ContactInfoView for the menu key; on code 82, KeyEvent.KEYCODE_MENU,
 * it toggles the activity's list dialog.
 */
package unnamed;

final class MenuKeyListener implements PayCallback {
    final ContactInfoView owner;

    MenuKeyListener(ContactInfoView outer) {
        owner = outer;
    }

    @Override
    public final void onResult(TaskResult result) {
        Integer keyCode = (Integer) result.data;
        if (82 == keyCode.intValue()) {
            owner.getEntityActivity().getListDialog().toggle(true);
        }
    }
}
