/*
 * Table indexed by a DialogStyle constant minus one that yields case numbers 1 to 4; each store is
 * guarded, so a missing constant just leaves its entry 0.
 */
package unnamed;

final class DialogStyleSwitchMap {
	static final int[] ordinals = new int[DialogStyle.values().length];
	
	static {
		try {
			ordinals[DialogStyle.SUCCESS - 1] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinals[DialogStyle.FAILURE - 1] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinals[DialogStyle.CONFIRM - 1] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			ordinals[DialogStyle.LOADING - 1] = 4;
		} catch (NoSuchFieldError e) {
		}
	}
}
