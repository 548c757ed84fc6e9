/*
 * Routes letter-index events to the CounrySelect owner by type code. 0 selects the letter given by
 * sender, -1 clears the selection, 1 scrolls to sender's item with index e, and 3 sets the list
 * selection to e. Any other type is ignored.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.util.CounrySelect;

public final class CountrySelectCallback2 implements SelectCallback {

	final CounrySelect owner;

	public CountrySelectCallback2(CounrySelect v) {
		this.owner = v;
	}

	@Override
	public final void onSelect(int type, Object sender, Object e) {

		if (type == 0) {
			CounrySelect.onLetterSelected(owner, true, sender.toString());
		} else if (type == -1) {
			CounrySelect.onLetterSelected(owner, false, null);
		} else if (type == 1) {
			CounrySelect.scrollToItem(owner, sender.toString(),
					((Integer) e).intValue());
		} else if (type == 3) {
			CounrySelect.getListView(owner).setSelection((Integer) e);
		}
	}

}
