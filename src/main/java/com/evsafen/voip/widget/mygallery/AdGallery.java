/*
 * Gallery whose fling moves the selection by exactly one item through the directional-key path
 * instead of a free scroll, and which keeps unselected items fully opaque. When a rightward fling
 * arrives with item 0 selected, it jumps to restorePosition instead, if that is nonzero.
 */
package com.evsafen.voip.widget.mygallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class AdGallery extends Gallery {
	public int restorePosition = 0;
	public int itemCount = 0;
	private int flingThreshold = 8;

	public AdGallery(Context context) {
		super(context);
	}

	public AdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The passed alpha is ignored and 1 is always applied.
	 */
	@Override
	public void setUnselectedAlpha(float alpha) {
		super.setUnselectedAlpha(1);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result = false;

        // Speeds of 8 or less in either direction take neither branch, so the method returns
        // false.
        if (velocityX > flingThreshold) { 
            if (getSelectedItemPosition() == 0) {
                // At item 0 with restorePosition 0, nothing moves and false is returned.
                if (restorePosition != 0) {            	
                    setSelection(restorePosition);
                    result = true;
                }
            }
            else {
                onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null); 
                result = true;
            }
        } else if (velocityX < -flingThreshold) { 
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            result = true;
        }

		return result;
	}
}
