/*
 * Handles clicks on the VIP page. Back closes the activity, and the go button opens the privilege
 * screen and then closes the activity. Any other view id is ignored.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

/**
 * VIP 点击回调
 */
final class VipClickListener implements View.OnClickListener {
    final VipView owner;

    VipClickListener(VipView outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_title_back_button:
                this.owner.getEntityActivity().finish();
                break;

            case R.id.ui_view_user_vip_go:
                UriActionRouter.dispatchAction(owner.getEntityActivity(), LinkAction.ui_privilege, null, null);
                owner.getEntityActivity().finish();
                break;

            default:
                break;
        }
    }
}
