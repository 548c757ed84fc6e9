/*
 * Looks up drawables, dimensions, strings, colors and color state lists, turns drawables into
 * bitmaps, checks numeric strings, and hides or shows the soft keyboard. Most lookups treat -1 or
 * a missing context as no resource and return a fixed default: a null drawable, a scaled dp size,
 * an empty string, white or black.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Resource helpers that read through AppContext.context and return defaults instead of throwing.
 */
public final class ResourceUtils
{
	public static Drawable getDrawable(int resId)
	{
		Drawable drawable = null;
		if (resId != -1 && AppContext.context != null)
		{
			try
			{
				drawable = AppContext.context.getResources().getDrawable(resId);
			}
			catch (Resources.NotFoundException notFoundException)
			{
			}
		}
		return drawable;
	}

	public static int getDimensionPx(int resId, int defualtDp)
	{
		if (AppContext.context != null && resId != -1)
		{
			try
			{
				// Adding 0.2 before truncating rounds values just under a whole pixel upward: 47.9
				// becomes 48, while 47.7 stays 47.
				return (int)(AppContext.context.getResources().getDimension(resId) + 0.2F);
			}
			catch (Resources.NotFoundException notFoundException)
			{
			}
		}
		// Reached on -1, a missing context or a missing resource. The dp default is converted
		// through DisplayUtil.scaleSize instead.
		return DisplayUtil.scaleSize(defualtDp);
	}

	public static String getString(int resId)
	{
		String str = "";
		if (resId != -1)
		{
			if (AppContext.context != null)
			{
				try
				{
					str = AppContext.context.getResources().getString(resId);
				}
				catch (Resources.NotFoundException notFoundException)
				{
				}
			}
		}
		return str;
	}

	/**
	 * 返回图片对象
	 */
	public static Bitmap getBitmap(int resId)
	{
		Drawable drawable = ResourceUtils.getDrawable(resId);
		Bitmap bitmap = null;
		if (drawable == null)
			return null;
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// Opaque drawables get the smaller RGB_565 format; anything with transparency keeps an
		// alpha channel with ARGB_8888.
		Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565;
		bitmap = Bitmap.createBitmap(width, height, config);
		Canvas canvas = new Canvas(bitmap);
		// The bounds must match the bitmap size, or the drawable draws at whatever bounds it held
		// before.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public static ColorStateList getColorStateList(int resId)
	{
		try
		{
			// There is no -1 or context check here: any failure, including a null context, lands
			// in the catch and returns black.
			XmlResourceParser parser = AppContext.context.getResources().getXml(resId);
			ColorStateList stateList = ColorStateList.createFromXml(AppContext.context.getResources(), parser);
			return stateList;
		}
		catch (Exception exception)
		{
		}
		return ColorStateList.valueOf(Color.BLACK);
	}

	public static int getColor(int resId)
	{
		int color = Color.WHITE;
		if (resId != -1 && AppContext.context != null)
		{
			try
			{
				color = AppContext.context.getResources().getColor(resId);
			}
			catch (Resources.NotFoundException notFoundException)
			{
			}
		}
		return color;
	}

	public static String formatString(int resId, Object... parameters)
	{
		String format = getString(resId);
		// A missing resource gives an empty format string, so the result is "" whatever the
		// parameters are.
		return String.format(format, parameters);
	}

	public static String concatString(int resId1, int resId2)
	{
		return getString(resId1) + getString(resId2);
	}

	/**
	 * With isNegative, one optional leading minus and at least one digit are required, so "-12"
	 * passes. Without it only digits pass, so "-12" fails. Null or an empty toString gives false.
	 */
	public static Boolean isNumeric(Object str, boolean isNegative)
	{
		Boolean result = false;
		if (str != null && !str.toString().equals(""))
		{
			str = str.toString();
			if (str == null || "".equals(str))
				return result;
			if (isNegative)
				return ((String)str).matches("-?\\d+$");
			return ((String)str).matches("\\d*");
		}
		return false;
	}

	public static void hideKeyboard(Activity activity, EditText inputView)
	{
		// Skipped when the window's soft input mode is already SOFT_INPUT_STATE_HIDDEN.
		if (activity != null && activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
		{
			InputMethodManager inputMgr = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMgr != null && inputMgr.isActive())
			{
				inputMgr.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public static void showKeyboardDelayed(final Context context, View inputView)
	{
		try
		{
			// After 500 ms this toggles the keyboard rather than forcing it shown. An exception
			// from posting is logged, not thrown.
			inputView.postDelayed(new ToggleSoftInputRunnable(context), 500);
		}
		catch (Exception e)
		{
			Logger.logException(e);
		}
	}
}
