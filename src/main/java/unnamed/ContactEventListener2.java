package unnamed;

/**
 * Handles the page's menu; only item id 1, delete, does anything, and it asks for confirmation
 * first.
 */
final class ContactEventListener2 implements DataLoadCallback {
    final ContactInfoView owner;

    ContactEventListener2(ContactInfoView outer) {
        owner = outer;
    }

    @Override
    public final void onEvent(CheckResult result) {
        MenuItem menuItem = (MenuItem) result.item;
        switch (menuItem.id) {
            case 1:
                owner.showDeleteDialog();
                break;
        }
    }
}
