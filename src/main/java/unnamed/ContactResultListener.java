/*
 * Forwards filter results to the adapter: the type is ignored, and the result, cast to ArrayList,
 * replaces the adapter's items.
 */
package unnamed;

import java.util.ArrayList;

final class ContactResultListener implements ActionCallback {
    final ContactSearchAdapter adapter;

    ContactResultListener(ContactSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAction(int type, Object result) {
        adapter.updateItems((ArrayList)result);
    }

}
