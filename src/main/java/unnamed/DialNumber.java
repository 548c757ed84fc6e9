/*
 * One recipient entry with a display label and a phone value.
 */
package unnamed;

public final class DialNumber
{
  public boolean selected = false;
  public String label = "";
  public Object phone = null;
  public int hashKey = -1;
  public int index = -1;

  public DialNumber()
  {
  }

  public DialNumber(String label)
  {
    this.label = label;
  }

  @Override
  public final int hashCode()
  {
    // A non-negative hashKey replaces the identity hash; the default of -1 keeps Object's hash.
    if (this.hashKey >= 0)
      return this.hashKey;
    return super.hashCode();
  }
}
