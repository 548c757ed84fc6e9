/*
 * Submits the tapped row's music, using the position tag set by the adapter.
 */
package unnamed;

import android.view.View;

final class SelectButtonClickListener implements View.OnClickListener {
	
	final AudioListAdapter adapter;
	
	SelectButtonClickListener(AudioListAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		adapter.owner.submitMusic(true, (Integer) view.getTag());
	}
}
