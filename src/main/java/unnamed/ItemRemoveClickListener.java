/*
 * Removes the item linked to the clicked view, whose tag holds the item view passed to
 * SelectInputContainer.toggleItem.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.layout.SelectInputContainer;

public final class ItemRemoveClickListener implements View.OnClickListener {

	final SelectInputContainer owner;

	public ItemRemoveClickListener(SelectInputContainer owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// 删除
		owner.toggleItem((View) v.getTag());
	}

}
