/*
 * Sets the owning web page's adWallShown flag when an action callback reports code 0 with one of
 * six ad-wall link actions. Any other code, a null object or any other action leaves the flag as
 * it was.
 */
package unnamed;

final class AdWallListener implements ActionCallback {

    final WebPageView owner;

    AdWallListener(WebPageView webpageview) {
        super();
        owner = webpageview;
    }

    @Override
    public final void onAction(int i, Object obj) {
        boolean flag = false;
        if(i == 0 && obj != null && (obj instanceof LinkAction)) {
            switch ((LinkAction)obj) {
                case adwall_baidu:
                case adwall_limei:
                case adwall_dianjin:
                case adwall_wanpu:
                case adwall_youmi:
                case adwall_yijifeng:
                    flag = true;
                    break;
                default:
                    flag = false;
                    break;
            }
            if(flag)
                owner.adWallShown = true;
        }
    }
}
