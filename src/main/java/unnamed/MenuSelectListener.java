/*
 * Receives the id of the chosen menu option, or -1 on cancel.
 */
package unnamed;

public abstract interface MenuSelectListener
{
  public abstract void onSelected(int i);
}
