/*
 * Switches the music page back to the network list when the left tab is tapped, restyling both
 * tabs, clearing the selection and stopping try-play.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.pelvibex.call.R;

final class NetworkTabClickListener implements View.OnClickListener {
    final MusicSelectView owner;

    NetworkTabClickListener(MusicSelectView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // A tap while the network list is already showing does nothing.
        if (!owner.networkTabSelected) {
            owner.networkTabSelected = true;
            owner.leftTabText.setTextColor(Color.WHITE);
            owner.rightTabText.setTextColor(
                    Color.LTGRAY);
            owner.networkLayout.setVisibility(View.VISIBLE);
            owner.recordLayout.setVisibility(View.GONE);
            // Redraws the list as it becomes visible again.
            owner.adapter.notifyDataSetChanged();
            owner.leftTab.setBackgroundResource(
                    R.drawable.title_card_left_s);
            owner.rightTab.setBackgroundResource(
                    R.drawable.title_card_right);
            owner.selectedPosition = -1;
            //关闭当前播放等
            owner.stopPlayback();
        }
    }
}
