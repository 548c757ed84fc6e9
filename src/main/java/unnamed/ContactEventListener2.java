/*
 * Menu callback for ContactInfoView: item id 1 opens the delete confirmation, and other ids do
 * nothing. The result data must be a MenuItem.
 */
package unnamed;

final class ContactEventListener2 implements PayCallback {
    final ContactInfoView owner;

    ContactEventListener2(ContactInfoView outer) {
        owner = outer;
    }

    @Override
    public final void onResult(TaskResult result) {
        MenuItem menuItem = (MenuItem) result.data;
        switch (menuItem.id) {
            case 1:
                owner.showDeleteDialog();
                break;
        }
    }
}
