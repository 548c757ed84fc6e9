package com.evsafen.voip.widget.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.BitmapSetTask;
import unnamed.RotatableBitmap;

/**
 * Image view whose shown transform is baseMatrix (the bitmap fitted into the view) followed by
 * suppMatrix (the zoom); the image is kept centred.
 */
public class TouchImageBase extends ImageView {

	protected final Matrix baseMatrix = new Matrix();
	protected final Matrix suppMatrix = new Matrix();
	private final float[] values = new float[9];
	protected RotatableBitmap rotatableBitmap = null;
	private Runnable pendingLayout = null;
	public Handler handler = new Handler();

	public TouchImageBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Runnable r = pendingLayout;
		pendingLayout = null;
		if (r != null) {
			r.run();
		}
	}

	public final void setBitmapResetBase(Bitmap bitmap, boolean reset) {
		setRotateBitmapResetBase(new RotatableBitmap(bitmap), reset);
	}

	/**
	 * Before the view has a size the call is kept and run again from onLayout.
	 */
	public final void setRotateBitmapResetBase(RotatableBitmap bitmap, boolean reset) {
		if (getWidth() <= 0) {
			pendingLayout = new BitmapSetTask(this, bitmap, reset);
			return;
		}
		rotatableBitmap = bitmap;
		setImageBitmap(bitmap.bitmap);
		float w = bitmap.getRotatedWidth(), h = bitmap.getRotatedHeight();
		float scale = Math.min(getWidth() / w, getHeight() / h);
		baseMatrix.reset();
		baseMatrix.postTranslate(-bitmap.bitmap.getWidth() / 2F, -bitmap.bitmap.getHeight() / 2F);
		baseMatrix.postRotate(bitmap.rotation);
		baseMatrix.postTranslate(w / 2F, h / 2F);
		baseMatrix.postScale(scale, scale);
		if (reset) {
			suppMatrix.reset();
		}
		setImageMatrix(getDisplayMatrix());
		center();
	}

	protected final Matrix getDisplayMatrix() {
		Matrix m = new Matrix(baseMatrix);
		m.postConcat(suppMatrix);
		return m;
	}

	public final float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Moves the image to the middle of the view.
	 */
	public final void center() {
		if (rotatableBitmap == null) {
			return;
		}
		RectF rect = new RectF(0, 0, rotatableBitmap.bitmap.getWidth(), rotatableBitmap.bitmap.getHeight());
		getDisplayMatrix().mapRect(rect);
		suppMatrix.postTranslate((getWidth() - rect.width()) / 2 - rect.left, (getHeight() - rect.height()) / 2 - rect.top);
		setImageMatrix(getDisplayMatrix());
	}

	public final void zoomTo(float scale, float centerX, float centerY) {
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(getDisplayMatrix());
		center();
	}
}
