/*
 * Keys for new-feature markers. NewTipStore stores each one under its name() text, so renaming a
 * constant orphans its saved value.
 */
package unnamed;

/** “新标签”提示对应的 Tab/功能键 */
public enum NewTipKey {
    NONE,
    TarMoney,
    TarContact,
    TarDial,
    TarSetting,
    Set_More_Help,
    Set_More_Update,
    Set_More_Dial,
    Set_More_AreaCode,
    Set_More_GetMoney,
    Set_More_QueryAccout,
    Set_More_UserManager;

    private NewTipKey() {
    }
}
