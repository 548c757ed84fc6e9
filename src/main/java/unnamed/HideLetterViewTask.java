package unnamed;

import android.view.View;

final class HideLetterViewTask implements Runnable {

    final LetterIndexView letterView;
    
    HideLetterViewTask(LetterIndexView letterView) {
        this.letterView = letterView;
    }
    
	@Override
	public final void run() {
	    // Only hides the popup; it is scheduled 2000 ms after a touch ends.
	    letterView.scrollShowLayout.setVisibility(View.INVISIBLE);
	}
}
