/*
 * Caches screen size, density and status-bar height in static fields and converts sizes and text
 * widths into pixels. ensureScreenMetrics fills the screen size lazily, the first time either
 * dimension is still zero. The status-bar height is computed on first request and then kept.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Layout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

public final class DisplayUtil {
    /**
     * A single shared instance, so a change made to it reaches every user, as with matchParams.
     */
    public static ViewGroup.LayoutParams wrapParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Zero means not yet computed, and getStatusBarHeight fills it.
     */
    public static int statusBarHeight = 0;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Stays 1.0 until initScreenMetrics reads the real density.
     */
    public static float density = 1.0f;
    public static ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Returns 0 for a null paint, a null or empty string, or when measuring throws.
     */
    public static float measureTextWidth(String text, TextPaint paint) {
        float width = 0.0f;
        if (paint != null && text != null && text.length() > 0) {
            try {
                width = Layout.getDesiredWidth(text, 0, text.length(), paint);
            } catch (Exception e) {
            }
        }
        return width;
    }

    public static int getScreenWidth() {
        ensureScreenMetrics();
        return screenWidth;
    }

    /**
     * At density 1 the value is just truncated. Otherwise 0.2 is added before truncation, so 10 dp
     * at density 1.5 gives 15.2, then 15.
     */
    public static int dpToPx(float dp) {
        return density == 1.0f ? (int) dp : (int) (density * dp + 0.2f);
    }

    /**
     * Uses the same rounding as dpToPx for whole numbers, so 3 at density 2.75 gives 8.45, then 8.
     */
    public static int scaleSize(int size) {
        return density != 1.0f ? (int) (size * density + 0.2f) : size;
    }

    public static void initScreenMetrics(Context context) {
        try {
            // Metrics come from AppContext.context, not from the given context, which is only used
            // for orientation.
            DisplayMetrics metrics = AppContext.context.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            density = metrics.density;
            Configuration configuration = context.getResources().getConfiguration();
            if (configuration != null && configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
            }
        } catch (Exception e) {
        }
    }

    /**
     * If initialization fails, the fields stay at zero and the next call tries again.
     */
    public static void ensureScreenMetrics() {
        if (screenWidth <= 0 || screenHeight <= 0) {
            initScreenMetrics(AppContext.context);
        }
    }

    /**
     * Reads the live display metrics each time and falls back to the cached fields only when that
     * read throws.
     */
    public static ImageSize getScreenSize() {
        ImageSize screenSize;
        try {
            screenSize = new ImageSize(AppContext.context.getResources().getDisplayMetrics().widthPixels, AppContext.context.getResources().getDisplayMetrics().heightPixels);
        } catch (Exception e) {
            screenSize = new ImageSize(screenWidth, screenHeight);
        }
        return screenSize;
    }

    public static int getStatusBarHeight() {
        int height = 0;
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        // read the hidden status_bar_height dimension through reflection
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();
            height = AppContext.context.getResources().getDimensionPixelSize(Integer.parseInt(dimenClass.getField("status_bar_height").get(dimens).toString()));
        } catch (Exception e) {
        }
        // When reflection fails or yields nothing, the intrinsic height of a system status icon is
        // used instead.
        if (height <= 0) {
            height = AppContext.context.getResources().getDrawable(android.R.drawable.stat_sys_phone_call).getIntrinsicHeight();
        }
        // A result of zero is cached as zero, so the lookup runs again on the next call.
        statusBarHeight = height;
        return statusBarHeight;
    }
}
