/*
 * FrameLayout that judges from the height it is offered whether a soft keyboard is shown, and lays
 * out its first child as content and its second as a bottom bar. onMeasure sets keyboardShown,
 * measures the bar only while it is visible and gives the content the remaining height. onLayout
 * then pins the bar to the bottom, or hides it while the keyboard is up. fullHeight and
 * lastOrientation persist between passes so the full height can be worked out again after a
 * rotation.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import com.evsafen.voip.widget.MainBarMenu;

public final class KeyboardAwareLayout extends FrameLayout {

	int mode = 2;

	public int[] offsets                = null;
	int statusBarHeight                = 0;
	public MainBarMenu mainBarMenu      = null;
	/**自适应*/
	public boolean autoLayout          = true;
	boolean keyboardShown              = false;
	/**
	 * -10 marks a value not yet known; the first tall enough measure pass sets it from the screen
	 * height minus the status bar.
	 */
	int fullHeight                     = -10;
	int lastOrientation                = -10;

	public KeyboardAwareLayout(Context context) {
		super(context);
		statusBarHeight = DisplayUtil.getStatusBarHeight();
	}

    @Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int top = 0, childCount = getChildCount();
		// With exactly two children the content ends where the bar begins; other counts keep
		// FrameLayout's own placement.
		if(childCount == 2) {
			View c = getChildAt(1);
			if(!keyboardShown) {
				c.setVisibility(View.VISIBLE);
				top = c.getMeasuredHeight();
				c.layout(0, getMeasuredHeight() - top, getMeasuredWidth(), getMeasuredHeight());
			} else {
				c.setVisibility(View.GONE);
			}
			View content = getChildAt(0);
			content.layout(0, 0, r , getMeasuredHeight() - top);
		} else if(childCount > 2) {
			try {
				throw new Exception("view id list is Max threee layout");
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		if(autoLayout) {
			// A height below the current one counts as a keyboard only when it is also below a
			// known fullHeight.
			if(height < getHeight()) {
				if(height < fullHeight && fullHeight > 0) {
					keyboardShown = true;
				} else {
					keyboardShown = false;
				}
			} else {
				if(fullHeight == -10) {
					fullHeight = DisplayUtil.screenHeight - statusBarHeight;
				}
				int newHeight = fullHeight;
				Configuration config = getResources().getConfiguration();
				// Portrait and a hidden hardware keyboard are treated alike; a switch from the
				// other orientation reads heightPixels again so fullHeight matches the new screen.
				if(config.orientation == Configuration.ORIENTATION_PORTRAIT || config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
					if(lastOrientation == Configuration.ORIENTATION_LANDSCAPE) {
						newHeight = getResources().getDisplayMetrics().heightPixels - statusBarHeight;
					}
					lastOrientation = Configuration.ORIENTATION_PORTRAIT;
				} else {
					if(lastOrientation == Configuration.ORIENTATION_PORTRAIT) {
						newHeight = getResources().getDisplayMetrics().heightPixels - statusBarHeight;
					}
					lastOrientation = Configuration.ORIENTATION_LANDSCAPE;
				}
				int diff = newHeight - fullHeight;
				fullHeight = newHeight;
				// Decided only when the orientation did not change: fullHeight 1800 and an offered
				// 1000 differ by 800, more than 10, so keyboardShown becomes true.
				if(diff == 0) {
					if(fullHeight - height > 10)
						keyboardShown = true;
					else
						keyboardShown = false;
				}
			}
		} else {
			// With autoLayout off the bar is always treated as hidden, so the content gets the
			// whole height.
			keyboardShown = true;
		}

		int barHeight = 0;
		if(getChildCount() > 1 && !keyboardShown) {
			int barSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			getChildAt(1).measure(widthMeasureSpec, barSpec);
			barHeight = getChildAt(1).getMeasuredHeight();
		}
		// Example: an offered 1800 with a 120-high bar gives the content exactly 1680.
		int nSpec = View.MeasureSpec.makeMeasureSpec(height - barHeight, View.MeasureSpec.EXACTLY);
		getChildAt(0).measure(widthMeasureSpec, nSpec);
		setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), height);
	}
}
