/*
 * Registered by AdwallMainPage as the activity's back callback. On any result it finishes the
 * hosting activity.
 */
package unnamed;

final class AdwallFinishCallback implements PayCallback {
    final AdwallMainPage page;

    AdwallFinishCallback(AdwallMainPage target) {
        page = target;
    }

    @Override
    public final void onResult(TaskResult result) {
        page.getEntityActivity().finish();
    }
}
