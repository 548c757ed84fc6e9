/*
 * Handles a pick in the field-kind sheet: it resolves the option by index, sets the page's
 * isLocked flag and calls refreshItems with that option's id.
 */
package unnamed;

final class TypeSelectListener2 implements OnItemSelectListener {
    final TypeSelectClickListener parent;

    TypeSelectListener2(TypeSelectClickListener outer) {
        parent = outer;
    }

    @Override
    public final void onItemSelected(int index, AddContactDialog dialog) {
        ContactOption option = dialog.findItemById(index);
        parent.owner.isLocked = true;
        parent.owner.refreshItems(false, option.id);
    }
}
