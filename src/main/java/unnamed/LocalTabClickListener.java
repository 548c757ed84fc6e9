/*
 * Switches the music page from the network list to the recording panel when the right tab is
 * tapped, restyling both tabs, clearing the list selection and stopping any try-play audio.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.pelvibex.call.R;

final class LocalTabClickListener implements View.OnClickListener {
    final MusicSelectView owner;

    LocalTabClickListener(MusicSelectView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Only acts while the network tab is showing, so a repeat tap on the already selected
        // right tab does nothing.
        if (owner.networkTabSelected) {
            owner.leftTabText.setTextColor(
                    Color.LTGRAY);
            owner.rightTabText.setTextColor(
                    Color.WHITE);
            owner.networkTabSelected = false;
            owner.networkLayout.setVisibility(View.GONE);
            owner.recordLayout.setVisibility(View.VISIBLE);
            owner.leftTab.setBackgroundResource(
                    R.drawable.title_card_left);
            owner.rightTab.setBackgroundResource(
                    R.drawable.title_card_right_s);
            // -1 means no list row is selected; both tab listeners reset it on a switch.
            owner.selectedPosition = -1;
            //关闭当前播放等
            owner.stopPlayback();
        }
    }
}
