package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelvibex.call.R;

/**
 * 字符列表触摸监听
 */
final class LetterTouchListener implements View.OnTouchListener {

    final LetterIndexView letterView;
    
    LetterTouchListener(LetterIndexView letterView) {
		this.letterView = letterView;
	}
    
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    // Cancels the pending auto-hide while a finger is down.
		    letterView.scrollShowLayout.removeCallbacks(letterView.hideTask);
			if (letterView.listener != null) {
				if (view.getId() == R.id.widgetview_scoll_lettertext) {
				    // Code 3 means the centre label was touched; code 1 means one of the letter
				    // slots was touched.
				    letterView.listener.onSelect(3, ((TextView) view).getText().toString(), letterView.selectedIndex);
				} else {
				    letterView.listener.onSelect(1, ((TextView) view).getText().toString(), letterView.selectedIndex);
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
		    // When the finger lifts or the touch is cancelled, the popup hides 2000 ms later.
		    letterView.scrollShowLayout.postDelayed(letterView.hideTask, 2000);
		}
	    // Returns false so the long-click and pressed-state handling still runs.
	    return false;
	}
	
}
