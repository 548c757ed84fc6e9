/*
 * Turns bitmaps into circular or round-cornered copies, decodes image files with a sample size and
 * a final scale that fit a requested size, and encodes bitmaps as PNG bytes. The masking methods
 * paint a rounded shape and then draw the source over it with SRC_IN, so only pixels inside the
 * shape remain. Several methods recycle their input, so callers must not reuse it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;

public final class ImageUtils
{
	public static Bitmap toCircle(Bitmap bitmap)
	{
		Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The radius is half the shorter side, using integer division, and the rect becomes the
		// centered square; for example, 200x100 gives left 50, right 150 and radius 50.
		float radius = rect.height() / 2;
		
		if (bitmap.getWidth() > bitmap.getHeight())
		{
			rect.left = (bitmap.getWidth() - bitmap.getHeight()) / 2;
			rect.right = rect.left + bitmap.getHeight();
			rect.bottom = bitmap.getHeight();
		}
		else if (bitmap.getHeight() > bitmap.getWidth())
		{
			rect.left = 0;
			rect.top = (bitmap.getHeight() - bitmap.getWidth()) / 2;
			rect.right = bitmap.getWidth();
			rect.bottom = rect.top + bitmap.getWidth();
			radius = bitmap.getWidth() / 2;
		}

		Canvas canvas = new Canvas(resultBitmap);
		Paint paint = new Paint();
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);	
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		// The source is always recycled; the result keeps the input's size and is transparent
		// outside the circle.
		bitmap.recycle();
		return resultBitmap;
	}
	
	public static Bitmap toRoundedBitmap(Bitmap bitmap, float radius, boolean recycle)
	{
		Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultBitmap);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		// Unlike toCircle, this method recycles the source only when the caller's flag asks for
		// it.
		if (recycle)
			bitmap.recycle();
		return resultBitmap;
	}
	
	/**
	 * Returns null instead of throwing when decoding raises an exception, after logging it.
	 */
	public static Bitmap decodeFile(String fileName, BitmapFactory.Options options)
	{
		Bitmap bitmap = null;
		try
		{
			bitmap = BitmapFactory.decodeFile(fileName, options);
		}
		catch (Exception e)
		{
			Logger.logException(e);
		}
		
		return bitmap;
	}
	
	public static Bitmap decodeSampled(ImageSize size, String fileName)
	{
		Bitmap result = null;
		
		try 
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.outWidth = size.width;
			// In this bounds-only pass the decoder fills outWidth and outHeight without allocating
			// pixels.
			options.inJustDecodeBounds = true;
			decodeFile(fileName, options);
			
			int width = options.outWidth;
			int height = options.outHeight;
			
			// choose a sample size that brings the decoded image close to the requested size
			if (width != size.width || height != size.height)
			{
				if (width > height)
				{
					// Ratio times width is about size.width, so the sample size is roughly the
					// longer source side divided by its target side; for example, 1000x600 against
					// 400x400 gives 1000 / 400 = 2.
					float ratio = (float)size.width / (float)width;
					int targetWidth = (int)(ratio * width);
					options.inSampleSize = options.outWidth / targetWidth;
				}
				else
				{
					float ratio = (float)size.height / (float)height;
					int targetHeight = (int)(ratio * height);
					options.inSampleSize = options.outHeight / targetHeight;
				}
				
				if (options.inSampleSize <= 0)
					options.inSampleSize = 1;
			
				// If the sample still leaves a side above its target, one more step is added, so
				// the 1000x600 example becomes 3 because 400 * 2 < 1000.
				if (options.inSampleSize != 1 && (size.width * options.inSampleSize < width || size.height * options.inSampleSize < height))
					++options.inSampleSize;	
			}
			else
				options.inSampleSize = 1;
			
			options.inJustDecodeBounds = false;
			result = BitmapFactory.decodeFile(fileName, options);
			
			// Only results larger than the target are scaled down; smaller ones are returned as
			// decoded.
			if (result != null && (result.getWidth() > size.width || result.getHeight() > size.height))
			{	
				if (!isNullOrRecycled(result))
				{
					width = result.getWidth();
					height = result.getHeight();
					
					if (width != size.width || height != size.height)
					{
						float ratio;
						
						// For example, a 500x300 decode against 400x400 takes min(0.8, 1.33) =
						// 0.8, which gives 400x240.
						if ((float)size.width / (float)width < (float)size.height / (float)height)
							ratio = (float)size.width / (float)width;
						else
							ratio = (float)size.height / (float)height;
			
						if (ratio > 0)
						{
							int targetWidth = (int)(ratio * width);
							int targetHeight = (int)(ratio * height);
							Bitmap temp = result;
							
							// Scales by the smaller of the two side ratios, so both sides fit and the
							// aspect ratio is kept; the intermediate bitmap is recycled afterwards.
							result = Bitmap.createScaledBitmap(temp, targetWidth, targetHeight, true);
							recycleSafely(temp);
						}
					}
				}
				else
					result = null;
			}
		}
		catch (Exception e)
		{
			// Any exception yields null, so callers only need to check the result for null.
			Logger.logException(e);
			result = null;
		}
		
		return result;
	}
	
	public static void recycleSafely(Bitmap bitmap)
	{
		if (!isNullOrRecycled(bitmap))
			bitmap.recycle();
	}
	
	public static boolean isNullOrRecycled(Bitmap bitmap)
	{
		return bitmap == null ? true : bitmap.isRecycled();
	}
	
	public static byte[] toPngBytes(Bitmap bitmap)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 has no effect on lossless PNG, and the input bitmap is recycled right after
		// compressing.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		recycleSafely(bitmap);
		byte[] result = out.toByteArray();
		
		try 
		{
			out.close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
}
