/*
 * Moves focus to the owner's input through SelectInputContainer.focusInput whenever the container
 * is clicked.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.layout.SelectInputContainer;

public final class ContainerClickListener implements View.OnClickListener {

	final SelectInputContainer owner;

	public ContainerClickListener(SelectInputContainer owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.focusInput();
	}

}
