/*
 * Hides the contact search panel's soft keyboard when a touch begins on the watched view, without
 * consuming the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.appUi.activity.MainContact;

public final class ContactTouchListener implements View.OnTouchListener {
    final MainContact contact;

    public ContactTouchListener(MainContact mainContact) {
        this.contact = mainContact;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is MotionEvent.ACTION_DOWN; returning false lets the view handle the event as
        // usual.
        if (motionEvent.getAction() == 0) {
            contact.searchPanel.hideKeyboard();
        }
        return false;
    }
}
