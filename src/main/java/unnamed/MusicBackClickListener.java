/*
 * Closes the music page by finishing its host activity when the title back button is tapped.
 */
package unnamed;

import android.view.View;

final class MusicBackClickListener implements View.OnClickListener {
    final MusicSelectView owner;

    MusicBackClickListener(MusicSelectView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.getEntityActivity()
                .finish();
    }
}
