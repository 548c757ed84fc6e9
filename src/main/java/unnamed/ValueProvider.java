/*
 * Interface for reading one current value: its name and text, raw bytes, number forms, null and
 * empty checks, and interned string forms. It also exposes a position, offset and size, a settable
 * mode and option, feature checks, reset and clear.
 */
package unnamed;

import java.math.BigDecimal;

public abstract interface ValueProvider
{
  public abstract String getName();

  public abstract String getText();

  public abstract boolean supports(ParserFeature feature);

  public abstract void setOption(int option);

  public abstract byte[] getBytes();

  public abstract boolean isNull();

  public abstract boolean isEmpty();

  public abstract float getFloatValue();

  public abstract void reset();

  public abstract void clear();

  public abstract BigDecimal getDecimal();

  public abstract Number getNumber(boolean flag);

  public abstract Number getDefaultNumber();

  public abstract long getLongValue();

  public abstract String getString(StringInterner interner);

  public abstract String getStringKey(StringInterner interner);

  public abstract int getOffset();

  public abstract int getSize();

  public abstract int getPosition();

  public abstract int getMode();

  public abstract void setMode(int mode);
}
