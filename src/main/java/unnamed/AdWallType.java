package unnamed;

/** The ad-wall providers AdWallSwitchMap numbers. */
public enum AdWallType {
    adwall_baidu, adwall_dianjin, adwall_limei, adwall_wanpu, adwall_yijifeng, adwall_youmi
}
