package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class PanelItemClickListener implements AdapterView.OnItemClickListener {

	final ListPanel panel;
	
	public PanelItemClickListener(ListPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onItemClick(AdapterView av, View v, int pos, long id) {
	    if (panel.listener != null) {
            // Forwards the banner item at the tapped position; adapter must be set before any
            // click arrives.
            panel.listener.onSelect(
                0,
                1,
                panel.adapter.getBannerItem(pos)
            );
        }
	}
	
}
