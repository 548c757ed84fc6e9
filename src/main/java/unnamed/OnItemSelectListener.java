package unnamed;

/**
 * Callback for an option chosen in an AddContactDialog, given the option id and the dialog.
 */
public abstract interface OnItemSelectListener
{
  public abstract void onItemSelected(int id, AddContactDialog dialog);
}
