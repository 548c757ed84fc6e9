package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.widget.layout.BounceListView;

/**
 * 弹跳列表的滚动手势监听器
 */
public final class BounceScrollListener implements GestureDetector.OnGestureListener {

    final BounceListView bounceList;
    
    public BounceScrollListener(BounceListView bounceList) {
        this.bounceList = bounceList;
    }
    
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	/**
	 * 滚动事件
	 * @return 消耗事件
	 */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean consume = false;
        // 第一个可见项的位置
        int fpv = bounceList.getFirstVisiblePosition();
        // 最后一个可见项的位置
        int lpv = bounceList.getLastVisiblePosition();
        // 列表项总数
        int size = bounceList.getCount();
        // Past the top or bottom edge during a bounce drag, the offset resets to zero and the
        // scroll is handed back to the list.
        if (BounceListView.isTouching(bounceList) && (fpv != 0 && lpv != size - 1)) {
            consume = false;
            bounceList.scrollTo(0, 0);
            bounceList.touchState = 0;
        } else {
            View view = bounceList.getChildAt(fpv);
            if (!BounceListView.isTouching(bounceList)) {
                // The raw Y of the first drag event becomes the reference point for the pull
                // distance.
                BounceListView.setBounceOffset(bounceList, (int)e2.getRawY());
            }
            //触摸状态判定
            if (view != null && (BounceListView.isTouching(bounceList) || (fpv == 0 && view.getTop() == 0 && distanceY < 0))) {
                consume = true;
                /**
                 * 标记为下拉弹跳状态
                 */
                bounceList.touchState = 1;
                /**
                 * 重设弹跳坐标
                 */
                BounceListView.setAnchorY(bounceList, BounceListView.getBounceOffset(bounceList) - (int) e2.getRawY());
                // Scrolls by half the pull distance to damp it. A 100px pull moves the list 50px;
                // the value is negative while pulling down.
                bounceList.scrollTo(0, BounceListView.getAnchorY(bounceList) / 2);
            } else {
            	bounceList.touchState = 0;
            }
        }
        return consume;
    }
	
	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
