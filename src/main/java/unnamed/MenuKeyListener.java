package unnamed;

/**
 * Opens the option menu when the registered key, 82, is pressed.
 */
final class MenuKeyListener implements DataLoadCallback {
    final ContactInfoView owner;

    MenuKeyListener(ContactInfoView outer) {
        owner = outer;
    }

    @Override
    public final void onEvent(CheckResult result) {
        Integer keyCode = (Integer) result.data;
        if (82 == keyCode.intValue()) {
            owner.getEntityActivity().getListDialog().setShowing(true);
        }
    }
}
