/*
 * Lists the pages that can be opened, with NONE as the default.
 */
package unnamed;

public enum PageType {
    NONE,
    VGetPwd,
    VRecord,
    VTheSong,
    VTheSongSubmit,
    VContactBinessList,
    VContactEdit,
    VSimContactEdit,
    VShowContact,
    VBindPhone,
    VQueryTariffTable,
    VShowAccout,
    VSelectPhonelist,
    VSelectContact,
    VContactSyn,
    VCallFashDial,
    VUserVipServer,
    VSelectPublicContact,
    VReadData,
    VShowCallLog,
    VShowImage,
    VAttes,
    AShowWall,
    ACallMain,
    AProperty,
    ACitySelect,
    ACounrySelect,
    VAdWall,
    VAdWallMoney,
    VAdWallFree,
    VAdWallAppShow,
    VAdWallManager,
    VPayTypeSelect;

    /**
     * A null name gives NONE. Any other name must match a constant exactly, case included, because
     * valueOf throws for unknown names.
     */
    public static PageType fromName(String name) {
        PageType result = NONE;
        if (name != null) {
            result = valueOf(name);
            if (result == null) {
                result = NONE;
            }
        }
        return result;
    }
}
