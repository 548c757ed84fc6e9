/*
 * ImageView drawn through a matrix made by applying suppMatrix after baseMatrix. Zooming and
 * panning change only suppMatrix, and every change is pushed with setImageMatrix. setImageBitmap
 * records the image size, derives fit and limit scales and zooms at once, while fling and animated
 * zoom post tasks to the shared handler. Before each draw, centerImage realigns any axis on which
 * the scaled image fits inside the view.
 */
package com.evsafen.voip.widget.mygallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import unnamed.ZoomAnimationTask;
import unnamed.ResetZoomTask;
import unnamed.DisplayUtil;

public class MultiTouchImageView extends ImageView {

	protected Matrix baseMatrix = new Matrix();
	protected Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	
	protected Bitmap bitmap = null; //current bitmap
	
	int imageWidth;
	int imageHeight;
	int savedWidth = -1;
	int savedHeight = -1;
	
	public float baseScale;
	float minScale;
	float maxScale = 2.0f;
	
	public int viewWidth = DisplayUtil.screenWidth;
	public int viewHeight = DisplayUtil.screenHeight;
	
	public float scrollVelocity = 0;
	
	public Handler handler = new Handler();

	public MultiTouchImageView(Context context) {
		super(context);
		super.setScaleType(ImageView.ScaleType.MATRIX);
	}
	
	public MultiTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ImageView.ScaleType.MATRIX);
	}
	
	/**
	 * Maps the bitmap bounds through the current matrix to get its on-screen rectangle. An axis
	 * smaller than the view is centered: height 600 in a 1000 view with top 0 gives deltaY 200. On
	 * a larger axis, the edge facing a gap is pulled flush. It measures the live view size, not
	 * viewWidth or viewHeight.
	 */
	private void centerImage(boolean horizontal, boolean vertical) {
		
		if (bitmap == null) return;
		
		Matrix m = getDisplayMatrix();

		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(rect);
		float height = rect.height();
		float width = rect.width();

		float deltaX = 0, deltaY = 0;

		if (vertical) {
			// Vertical alignment
			float viewHeight =  getHeight();
			if (height < viewHeight){
				deltaY = (viewHeight - height)/2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = getHeight() - rect.bottom;
			}
		}

		if (horizontal) {
			float viewWidth =  getWidth();
			if (width < viewWidth) {
				deltaX = (viewWidth - width)/2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}

		translate(deltaX, deltaY);
		setImageMatrix(getDisplayMatrix());
	}
	
	private Matrix getDisplayMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}
	
	/**
	 * Returns the X scale of suppMatrix only. As a side effect it resets minScale to half the view
	 * width over the image width, e.g. 1080 / 2 / 540 = 1.0.
	 */
	public final float getScale() {
		suppMatrix.getValues(matrixValues);
		
		minScale = (float)(viewWidth / 2.0f) / (float)imageWidth;
		
		return matrixValues[Matrix.MSCALE_X];
	}
	
	/**
	 * The task gets its start time and the given distance divided by 200, and scrollVelocity is
	 * zeroed first.
	 */
	protected final void fling(float velocity) {
		scrollVelocity = 0;
		long now = System.currentTimeMillis();
		handler.post(new ResetZoomTask(this, now, velocity / 200));
	}
	
	public final void translate(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getDisplayMatrix());
	}
	
	/**
	 * minScale is the value left by the last getScale call, which is 0 before any call. The
	 * clamped target becomes a ratio against the current scale because postScale multiplies: going
	 * from 2.0 to 1.0 applies 0.5 around (x, y). The result is then recentered on both axes.
	 */
	public final void zoomTo(float scale, float x, float y) {
		if (scale > maxScale) {
			scale = maxScale;
		} else if (scale < minScale) { 
			scale = minScale; 
		}
		
    	float oldScale = getScale();
    	float deltaScale = scale / oldScale;
    	suppMatrix.postScale(deltaScale, deltaScale, x, y);
    	setImageMatrix(getDisplayMatrix());
    	centerImage(true, true);		
	}
	  
	/**
	 * With speed above 0 the change is split into equal steps and run by a posted task: 1.0 to 2.0
	 * at speed 10 gives 0.1 per step. Otherwise the zoom happens at once.
	 */
	public final void animateZoom(float scale, float x, float y, float speed) {
	    if (speed > 0) {
	    	float oldScale = getScale();
	    	float deltaScale = (scale - oldScale)/speed;
	    	long now = System.currentTimeMillis();
	    	handler.post(new ZoomAnimationTask(this, speed, now, oldScale, deltaScale, x, y));
	    } else {
	    	zoomTo(scale, x, y);
	    }
	}
	
	/**
	 * An axis larger than the view is left alone here, so a zoomed image can be panned past its
	 * edges until something else corrects it.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		float width = imageWidth * getScale();
		float height = imageHeight * getScale();
		if (width > viewWidth) {
			centerImage(false, height <= viewHeight);
		}
		else {
			centerImage(true, height <= viewHeight);
		}
		super.onDraw(canvas);
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press is consumed so it goes no further, while repeats and other keys
		// reach the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * bm must not be null. For a 1080x1920 view and a 540x960 bitmap, baseScale and maxScale both
	 * become 2.0. maxScale is raised this way only when one side is smaller than the view;
	 * otherwise it keeps its old value.
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		
		imageHeight = bm.getHeight();
		imageWidth = bm.getWidth();
		
		this.bitmap = bm;
		
		baseScale = Math.min((float)viewWidth / (float)imageWidth, (float)viewHeight / (float)imageHeight);
		
		float newScale = 1;
		
		if (imageWidth < viewWidth || imageHeight < viewHeight) {
			maxScale = Math.max((float)viewWidth / (float)imageWidth, (float)viewHeight / (float)imageHeight);
		}
		
		float scale = getScale();
		if (scale > baseScale) {
			newScale = baseScale;
		} else if (imageWidth < viewWidth && imageHeight < viewHeight) {
			boolean largeEnough;
			if (imageWidth > imageHeight) {
				largeEnough = imageWidth > viewWidth / 3;
			} else {
				largeEnough = imageHeight > viewHeight / 3;
			}
			
			if (largeEnough) {
				newScale = Math.min((float)viewWidth / (float)imageWidth, (float)viewHeight / (float)imageHeight);
			}
		}
		animateZoom(newScale, viewWidth / 2, viewHeight / 2, 0);
	}
}
