package com.evsafen.voip.widget.cropimage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.pelvibex.call.R;

import java.io.InputStream;

import unnamed.CancelClickListener;
import unnamed.CropHighlight;
import unnamed.CropImageLoader;
import unnamed.CropLayoutTask;
import unnamed.ProgressTask;
import unnamed.SaveClickListener;

/**
 * Crop screen: shows the image of the intent's data with a crop box (aspectX:aspectY) and
 * returns the boxed part scaled to outputX by outputY as the Parcelable extra "data".
 */
public class CropImage extends CropBaseActivity {

	private Bitmap bitmap;
	private CropImageView imageView;
	private final Handler handler = new Handler();
	private int outputX, outputY, aspectX, aspectY;
	private boolean circleCrop;
	public Runnable layoutRunnable = new CropLayoutTask(this);
	public CropHighlight cropHighlight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_activity_crop_image);
		imageView = (CropImageView) findViewById(R.id.crop_image);
		findViewById(R.id.crop_cancel).setOnClickListener(new CancelClickListener(this));
		findViewById(R.id.crop_save).setOnClickListener(new SaveClickListener(this));
		Bundle extras = getIntent().getExtras();
		// With no extras, all four stay 0.
		if (extras != null) {
			aspectX = extras.getInt("aspectX");
			aspectY = extras.getInt("aspectY");
			outputX = extras.getInt("outputX");
			outputY = extras.getInt("outputY");
		}
		// The stream is closed by try-with-resources; a failed open or decode leaves bitmap null.
		try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An unreadable image closes the screen without setting a result.
		if (bitmap == null) {
			finish();
			return;
		}
		imageView.setBitmapResetBase(bitmap, true);
		// Indeterminate and not cancelable while CropImageLoader runs on its own thread.
		ProgressDialog dialog = ProgressDialog.show(this, null, null, true, false);
		new Thread(new ProgressTask(this, new CropImageLoader(this), dialog, handler)).start();
	}

	public static void onSaveClicked(CropImage cropImage) {
		// A tap before the crop box exists does nothing.
		if (cropImage.cropHighlight == null) {
			return;
		}
		// outputX and outputY must be positive; Bitmap.createBitmap rejects a zero size.
		Bitmap out = Bitmap.createBitmap(cropImage.outputX, cropImage.outputY, Bitmap.Config.ARGB_8888);
		Rect dest = new Rect(0, 0, cropImage.outputX, cropImage.outputY);
		// The crop rect is scaled into the output size; for example, a 400x300 box drawn into
		// 200x150 is halved.
		new Canvas(out).drawBitmap(cropImage.bitmap, cropImage.cropHighlight.getCropRect(), dest, null);
		cropImage.setResult(RESULT_OK, new Intent().putExtra("data", out));
		cropImage.finish();
	}

	public static Bitmap getBitmap(CropImage cropImage) {
		return cropImage.bitmap;
	}

	public static void setBitmap(CropImage cropImage, Bitmap bitmap) {
		cropImage.bitmap = bitmap;
	}

	public static CropImageView getImageView(CropImage cropImage) {
		return cropImage.imageView;
	}

	public static Handler getHandler(CropImage cropImage) {
		return cropImage.handler;
	}

	public static int getOutputX(CropImage cropImage) {
		return cropImage.outputX;
	}

	public static int getOutputY(CropImage cropImage) {
		return cropImage.outputY;
	}

	public static int getAspectX(CropImage cropImage) {
		return cropImage.aspectX;
	}

	public static int getAspectY(CropImage cropImage) {
		return cropImage.aspectY;
	}

	public static boolean isCircleCrop(CropImage cropImage) {
		return cropImage.circleCrop;
	}

	/**
	 * The crop box is laid out only while the screen is still open.
	 */
	public static boolean shouldRunLayout(CropImage cropImage) {
		// Layout work posted after the user left is skipped.
		return !cropImage.isFinishing();
	}
}
