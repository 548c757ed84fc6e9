/*
 * Card entry data whose expected number and code lengths depend on type, optionally counting dash
 * separators.
 */
package unnamed;

public final class PayTypeInput
{
  public int type;
  public Boolean remember = Boolean.valueOf(false);
  public boolean verified = false;
  public String cardNumber = "";
  public String expiry = "";

  // adds room for a separator after each group of four characters
  private static int adjustLength(int length, boolean withSeparators)
  {
    if (withSeparators)
    {
      // A multiple of four gets no trailing separator: 16 becomes 16 + 3 = 19, while 17 becomes 17
      // + 4 = 21.
      if (length % 4 == 0)
        length += (length - 1) / 4;
      else
        length += length / 4;
    }
    return length;
  }

  public int getNumberLength(boolean withSeparators)
  {
    // Type 4 falls out of the switch to the final return and gets 17, and types outside 4 to 7 get
    // 0. With separators, type 6 gives 19 + 4 = 23.
    switch (this.type)
    {
    default:
      return 0;
    case 7:
      return adjustLength(18, withSeparators);
    case 6:
      return adjustLength(19, withSeparators);
    case 5:
      return adjustLength(15, withSeparators);
    case 4:
    }
    return adjustLength(17, withSeparators);
  }

  public String getPlainNumber()
  {
    // Strips the dashes that the separator lengths count.
    return this.cardNumber.replace("-", "");
  }

  public int getCodeLength(boolean withSeparators)
  {
    switch (this.type)
    {
    default:
      return 0;
    case 7:
      return adjustLength(12, withSeparators);
    case 6:
      return adjustLength(18, withSeparators);
    case 5:
      return adjustLength(19, withSeparators);
    case 4:
    }
    return adjustLength(18, withSeparators);
  }

  public String getPlainCode()
  {
    return this.expiry.replace("-", "");
  }
}
