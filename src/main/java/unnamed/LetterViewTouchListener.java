package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.pelvibex.call.R;

/**
 * 字母侧栏的触摸监听器
 */
final class LetterViewTouchListener implements View.OnTouchListener {

    /**
     * 外部字母视图引用
     */
    final LetterIndexView letterView;
    
    LetterViewTouchListener(LetterIndexView letterView) {
		this.letterView = letterView;
	}
	
	/**
	 * 触摸监听事件
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
		    // '%' means no letter is current, so the next touch always reports its letter.
		    letterView.currentLetter = '%';
		    letterView.letterList.setBackgroundResource(R.drawable.widgetview_scoll_letter);
            letterView.letterList.useCache = false;
            letterView.scrollShowLayout.removeCallbacks(letterView.hideTask);
            letterView.scrollShowLayout.postDelayed(letterView.hideTask, 2000);

            if (letterView.listener != null) {
                // Code -1 tells the listener the letter touch has ended.
                letterView.listener.onSelect(-1, null, null);
            }
			return true;
		}
		
		// Every event other than finger-up goes to the gesture detector, which turns Y positions
		// into letters.
		return letterView.gestureDetector.onTouchEvent(event);
	}
}
