/*
 * Maps DecodeMode ordinals to case numbers: WAIT_FINISH to 1, COVER to 2 and SYNC_DECODER to 3,
 * which differ from each mode's own value field. Any constant that is missing at runtime keeps 0.
 */
package unnamed;

public final class SyncModeSwitchMap {
    public static final int[] $SwitchMap$unnamed$DecodeMode = new int[DecodeMode.values().length];

    static {
        try {
            $SwitchMap$unnamed$DecodeMode[DecodeMode.WAIT_FINISH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$DecodeMode[DecodeMode.COVER.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$unnamed$DecodeMode[DecodeMode.SYNC_DECODER.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
