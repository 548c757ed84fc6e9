/*
 * Routes selections from the contact screen. The action code arrives in data, and extra carries
 * either a banner, whose URL goes to the router, or a group, whose id opens a web page or the
 * songs action.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainContact;

/**
 * 通讯录点击相关响应事件
 */
final public class ContactActionListener implements SelectCallback {
    final MainContact contact;

    public ContactActionListener(final MainContact contact) {
        this.contact = contact;
    }

    @Override
    public final void onSelect(int action, Object data, Object extra) {
        // The action parameter is ignored and the code is unboxed from data, so data must be a
        // non-null Integer or the cast throws.
        final int _act = (int) data;
        switch (_act) {
            case 1: {//通讯录头部广告区域点击监听回调处理
                final BannerItem banner = (BannerItem) extra;
                if (banner != null) {
                    //处理点击事件
                    UriActionRouter.handleUrl(contact, banner.url, false, null);
                }
                break;
            }
            case 2:
            case 3: {
                final MainContact theActivity = contact;
                final ContactGroup vWorld = (ContactGroup) extra;
                // Only these three negative group ids are handled; any other id falls through, and
                // the listener does nothing.
                if (vWorld.id == -10001 || vWorld.id == -10003) {
                    Intent intent = IntentBuilder.buildWebIntent(
                            vWorld.title, vWorld.link.toString());
                    ActivityLauncher.launch(PageType.VReadData, theActivity, intent);
                } else if (vWorld.id == -10002) {
                    UriActionRouter.dispatchAction(theActivity,
                            LinkAction.ui_thesong, null, null);
                }
                break;
            }
        }

    }

}
