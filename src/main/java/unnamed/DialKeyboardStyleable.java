package unnamed;

import com.pelvibex.call.R;

/**
 * Attributes DKB_Input reads: 0 mode.
 */
public final class DialKeyboardStyleable {

  /**
   * The same array object as R.styleable.DKB_Input, so writes to it affect both.
   */
  public static final int[] attrs = R.styleable.DKB_Input;
}
