/*
 * Gallery of pages where a horizontal drag pans the selected MultiTouchImageView while it is
 * zoomed beyond the view and still has room; otherwise the gallery scrolls. Flings step one page
 * through the directional-key path. Touch events also feed a GestureDetector bound to an external
 * listener, and on finger lift a vertical overshoot is corrected with an image fling. The static
 * accessors expose currentImage to the helper listeners.
 */
package com.evsafen.voip.widget.mygallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import unnamed.GestureGalleryTouchListener;
import unnamed.GestureGalleryGestureListener;
import unnamed.ActionCallback;
import unnamed.DisplayUtil;

public class MyGestureGallery extends Gallery {

	private GestureDetector gestureDetector;
    private MultiTouchImageView currentImage;
	private int minDistance = DisplayUtil.scaleSize(5);
	public ActionCallback listener = null;
    private int flingThreshold = 8;
	
	public MyGestureGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}
	
	public MyGestureGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}
	
	public static MultiTouchImageView getCurrentImage(MyGestureGallery gallery) {
		return gallery.currentImage;
	}
	
	public static MultiTouchImageView setCurrentImage(MyGestureGallery gallery, MultiTouchImageView image) {
		gallery.currentImage = image;
		return image;
	}
	
	private void init() {
		super.setAnimation(null);
		this.gestureDetector = new GestureDetector(new GestureGalleryGestureListener(this, (byte)0));
		
		this.setOnTouchListener(new GestureGalleryTouchListener(this));
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result = false;

        if (velocityX > flingThreshold) { 
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null); 
            result = true;
        } else if (velocityX < -flingThreshold) { 
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            result = true;
        }

		return result;
	}
	
	/**
	 * A positive distance means the finger moved left, revealing the image's right side. The
	 * gallery takes the scroll when the page is already shifted on screen or the image's right
	 * edge is inside the view; otherwise the image itself moves. E.g. width 2160 in a 1080 view
	 * with left at -1200 gives right 960, so the gallery pages.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distenceX,
			float distenceY) {
		View v = this.getSelectedView();
		if (v instanceof MultiTouchImageView) {
			this.currentImage = (MultiTouchImageView)v;
			
			float[] mValues = new float[9];
			this.currentImage.getImageMatrix().getValues(mValues);
			float width = this.currentImage.imageWidth * this.currentImage.getScale();
			float height = this.currentImage.imageHeight * this.currentImage.getScale();
			
			// Only a scaled image larger than the view on some axis can be panned, and a zero
			// horizontal distance here moves nothing.
			if ((int)width > this.currentImage.viewWidth || (int)height > this.currentImage.viewHeight) {
				float left = mValues[Matrix.MTRANS_X];
				float right = left + width;
				Rect rect = new Rect();
				this.currentImage.getGlobalVisibleRect(rect);
				if (distenceX > 0) {
					if (rect.left > 0) {
						super.onScroll(e1, e2, distenceX, distenceY);
					} else {
						if (right < this.currentImage.viewWidth) {
							super.onScroll(e1, e2, distenceX, distenceY);
						} else {
							this.currentImage.translate(-distenceX, -distenceY);
						}
					}
				}
				else if (distenceX < 0) {
					// Mirror case for a rightward finger: the gallery scrolls when the page is
					// shifted or the image's left edge has come inside the view.
					if (rect.right < this.currentImage.viewWidth) {
						super.onScroll(e1, e2, distenceX, distenceY);
					} else {
						if (left > 0) {
							super.onScroll(e1, e2, distenceX, distenceY);
						} else {
							this.currentImage.translate(-distenceX, -distenceY);
						}
					}
				}
			} else {
				super.onScroll(e1, e2, distenceX, distenceY);
			}
			
		} else {
			super.onScroll(e1, e2, distenceX, distenceY);
		}
		
		// Always false, whichever path handled the scroll.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event before the gallery's own handling.
		this.gestureDetector.onTouchEvent(event);
		
		switch(event.getAction()) {
			case MotionEvent.ACTION_UP:
				View v = this.getSelectedView();
				if (v instanceof MultiTouchImageView) {
					this.currentImage = (MultiTouchImageView)v;
					float width = this.currentImage.imageWidth * this.currentImage.getScale();
					float height = this.currentImage.imageHeight * this.currentImage.getScale();
					
					if ((int)width > this.currentImage.viewWidth || (int)height > this.currentImage.viewHeight) {
						float[] mValues = new float[9];
						this.currentImage.getImageMatrix().getValues(mValues);
						
						// A gap above the image pushes it up and a gap below pulls it down: top
						// 100 gives fling(-100).
						float top = mValues[Matrix.MTRANS_Y];
						float bottom = top + height;
						if (top > 0) {
							this.currentImage.fling(-top);
						}
						
						if (bottom < this.currentImage.viewHeight) {
							this.currentImage.fling(this.currentImage.viewHeight - bottom);
						}
					}
				}
				break;
		}
		
		return super.onTouchEvent(event);
	}
}
