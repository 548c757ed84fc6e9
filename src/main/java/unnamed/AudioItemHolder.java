/*
 * Caches the views of one audio list row so the adapter can reuse them through the row's tag
 * instead of looking them up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class AudioItemHolder {
	
    TextView nameText;
    
    TextView lengthText;
    
    TextView sizeText;
    
    ImageView tryPlayButton;
    
    ImageView selectButton;
    
    ProgressBar progressBar;

	final MusicSelectView owner;

	AudioItemHolder(MusicSelectView owner) {
		this.owner = owner;
	}
}
