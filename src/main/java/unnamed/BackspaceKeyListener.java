/*
 * Lets a delete key press on an empty input field remove the last selected item from
 * SelectInputContainer.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.evsafen.voip.widget.layout.SelectInputContainer;

public final class BackspaceKeyListener implements View.OnKeyListener {

	final SelectInputContainer owner;

	public BackspaceKeyListener(SelectInputContainer owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if(KeyEvent.KEYCODE_DEL == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Acts only when items exist and nothing is typed, so deleting inside the text is left
			// to the field.
			if(owner.items.size() > 0 && owner.inputField.getEditableText().length() <= 0) {
				View child = owner.getChildAt(owner.getChildCount() - 2);
				if(child != null) {
					owner.toggleItem(child);
				}
			}
		}
		// Returns false so the key event still reaches the field's own handling.
		return false;
	}

}
