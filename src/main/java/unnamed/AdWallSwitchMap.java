/*
 * Builds a table from AdWallType ordinals to fixed case numbers 1 through 6, so a switch over
 * ad-wall types can branch on stable integers rather than on declaration order.
 */
package unnamed;

public final class AdWallSwitchMap {
    /**
     * Sized to the enum's constant count. Each assignment below catches NoSuchFieldError, so a
     * constant absent at runtime leaves its slot at 0, which matches no numbered case, instead of
     * failing class initialisation.
     */
    public static final int[] $SwitchMap$unnamed$AdWallType = new int[AdWallType.values().length];

    static {
        try {
            $SwitchMap$unnamed$AdWallType[AdWallType.adwall_baidu.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$AdWallType[AdWallType.adwall_limei.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$unnamed$AdWallType[AdWallType.adwall_dianjin.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$unnamed$AdWallType[AdWallType.adwall_wanpu.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$unnamed$AdWallType[AdWallType.adwall_youmi.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            $SwitchMap$unnamed$AdWallType[AdWallType.adwall_yijifeng.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
    }
}
