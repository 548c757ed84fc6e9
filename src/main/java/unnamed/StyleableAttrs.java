package unnamed;

import com.pelvibex.call.R;

/**
 * Attributes RoundButtom reads: 0 text, 1 disabled icon, 2 icon, 3 background colour, 4 text colour.
 */
public final class StyleableAttrs {

  /**
   * Index it in the attribute order listed above when reading styled attributes.
   */
  public static final int[] ATTRS = R.styleable.RoundButtom;
}
