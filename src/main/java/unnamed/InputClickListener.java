/*
 * Click handler for the input that calls SelectInputContainer.focusInput, the same call the
 * container's click handler makes.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.layout.SelectInputContainer;

public final class InputClickListener implements View.OnClickListener {

	final SelectInputContainer owner;

	public InputClickListener(SelectInputContainer owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.focusInput();
	}
}
