package unnamed;

/**
 * The dial settings held in memory (the shared context lives in AppContext).
 */
public final class DialSettings
{
	/**
	 * How a call is placed (settings column data2): 0 ask each time, 1 direct call, 2 call through
	 * the caller-id path. Loaded by DialStyleManager.loadSettings; 1 until then.
	 */
	public static int mode = 1;
}
