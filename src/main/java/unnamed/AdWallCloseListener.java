/*
 * Click handler that closes the ad wall screen by finishing the ShowAdWall activity it was built
 * with.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.util.ShowAdWall;

public final class AdWallCloseListener implements View.OnClickListener {

	final ShowAdWall owner;

	public AdWallCloseListener(ShowAdWall v) {
		this.owner = v;
	}

	@Override
	public final void onClick(View v) {
		owner.finish();
	}

}
