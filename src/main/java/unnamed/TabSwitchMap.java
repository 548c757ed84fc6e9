/*
 * Maps NewTipKey ordinals to case numbers 1 to 4 for the dial, contact, setting and money keys.
 * Each assignment catches NoSuchFieldError, so a key absent at runtime leaves its slot at 0, which
 * matches no case.
 */
package unnamed;

public final class TabSwitchMap {
    public static final int[] $SwitchMap$unnamed$NewTipKey = new int[NewTipKey.values().length];

    static {
        try {
            $SwitchMap$unnamed$NewTipKey[NewTipKey.TarDial.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$NewTipKey[NewTipKey.TarContact.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$unnamed$NewTipKey[NewTipKey.TarSetting.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$unnamed$NewTipKey[NewTipKey.TarMoney.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
    }
}
