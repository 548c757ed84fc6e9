package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pelvibex.call.R;

/**
 * 字母列表触摸的手势监听器
 */
final class LetterGestureListener extends GestureDetector.SimpleOnGestureListener {

    final LetterIndexView view;
    
    LetterGestureListener(LetterIndexView view) {
        this.view = view;
    }
    
	/**
	 * 通过偏移y坐标位置选定当前要选定的字母
	 * @param offset
	 */
	private void selectLetterAt(int offset) {
	    if (view.listener != null) {
			int idx;
			// The first itemSize pixels are a top margin. A divisor of zero is replaced by 1 to
			// avoid an exception. With itemSize 20, y=65 gives (65-20)/20 = 2.
			idx = (offset - view.itemSize)/(view.itemSize == 0 ? 1 : view.itemSize);
			if (idx >= 0 && idx < view.letterCount) {
				char c;
				// With upperCase set, index 0 is the '*' slot, reported with code 2, and the popup
				// is hidden.
				if (idx == 0 && view.upperCase) {
					c = '*';
					if (view.listener != null) {
					    view.listener.onSelect(2, c, null);
					}
					view.highlightLetter(c);
					view.scrollShowLayout.setVisibility(View.INVISIBLE);
				} else {
					c = '#';
					// The last index stands for '#'; the others map to 'A' onward. The offset is
					// 64 when the '*' slot shifts the letters by one.
					if (idx != (view.letterCount - 1)) {
						// 首项为星标时字母从索引1开始
						idx += view.upperCase ? 64 : 65;
						// The same letter as last time is ignored, so a drag reports each letter
						// once.
						if (idx == view.currentLetter) {
							return;
						}
						c = (char) idx;
					}
					if (view.currentLetter != idx) {
						view.currentLetter = c;
						view.centerLabel.setText(String.valueOf(c));
						if (view.scrollShowLayout.getVisibility() == View.INVISIBLE) {
						    view.scrollShowLayout.setVisibility(View.VISIBLE);
						}
						if (view.listener != null) {
							view.listener.onSelect(0, String.valueOf(c), null);
						}
						view.highlightLetter(c);
					}
				}

			}
		}
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		view.letterList.setBackgroundResource(R.drawable.widgetview_scoll_letter_sel);
        view.letterList.useCache = true;
        // The Y of the touch-down event picks a letter right away.
        selectLetterAt((int) e.getY());

        /**
         * 接着把事件返回给父对象
         */
		return super.onDown(e);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		view.currentLetter = '%';
        view.letterList.setBackgroundResource(R.drawable.widgetview_scoll_letter);
        view.letterList.useCache = false;
        view.scrollShowLayout.removeCallbacks(view.hideTask);
        view.scrollShowLayout.postDelayed(view.hideTask, 2000);
        if (view.listener != null) {
            view.listener.onSelect(-1, null, null);
        }
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		view.currentLetter = '%';
        view.letterList.setBackgroundResource(R.drawable.widgetview_scoll_letter);
        view.letterList.useCache = false;
        view.scrollShowLayout.removeCallbacks(view.hideTask);
        view.scrollShowLayout.postDelayed(view.hideTask, 2000);
        if (view.listener != null) {
            view.listener.onSelect(-1, null, null);
        }
        super.onLongPress(e);
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
		super.onShowPress(e);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Drags outside 0 up to the view height are ignored.
		if (e2.getY() < 0 || e2.getY() >= view.height) {
		    return false;
		}
		selectLetterAt((int) e2.getY());
		return false;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		view.currentLetter = '%';
        view.letterList.setBackgroundResource(R.drawable.widgetview_scoll_letter);
        view.letterList.useCache = false;
        view.scrollShowLayout.removeCallbacks(view.hideTask);
        view.scrollShowLayout.postDelayed(view.hideTask, 2000);
        if (view.listener != null) {
            view.listener.onSelect(-1, null, null);
        }
		return false;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		view.currentLetter = '%';
        view.letterList.setBackgroundResource(R.drawable.widgetview_scoll_letter);
        view.letterList.useCache = false;
        view.scrollShowLayout.removeCallbacks(view.hideTask);
        view.scrollShowLayout.postDelayed(view.hideTask, 2000);
        if (view.listener != null) {
            view.listener.onSelect(-1, null, null);
        }
		return false;
	}
	
}
