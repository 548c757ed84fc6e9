/*
 * On action 1 from the progress bar's retry, starts a reload and returns the progress bar to its
 * loading state over the hidden content. Other actions are ignored.
 */
package unnamed;

import android.view.View;

/**
 * 进度条重新刷新回调动作
 */
final class ProgressRefreshListener implements ActionCallback {
    final AccountInfoView owner;

    ProgressRefreshListener(AccountInfoView outer) {
        owner = outer;
    }

    @Override
    public final void onAction(int action, Object payload) {
        if (action == 1) {
            this.owner.loadAccountInfo();

            this.owner.progressBar.setVisibility(View.VISIBLE);
            this.owner.layout.setVisibility(View.GONE);
            this.owner.progressBar.showLoading(true);
        }
    }
}
