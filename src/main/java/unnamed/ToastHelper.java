/*
 * Keeps a toast up for any length of time by re-showing it from a ToastTicker every intervalMs on
 * the main looper, until the requested duration passes or dismiss is called. The toast is either
 * the custom toast layout, with a loading indicator, an icon and width-capped text, or a native
 * Toast with an optional icon added. Setters such as setText, setTextRes and setStyle chain and
 * mark what changed, so the ticker can update a toast already on screen; the view itself is built
 * only when show finds no toast. A duration of 0 keeps the toast up until dismiss.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvibex.call.R;

public final class ToastHelper {
	Context context = null;
	boolean showing = false;
	Toast toast = null;
	/**
	 * Resource id, Drawable, Bitmap or file path, as setIcon accepts.
	 */
	Object icon = null;
	Handler handler = null;
	int layoutRes = 0;
	/**
	 * Milliseconds the toast stays up; 0 means until dismiss.
	 */
	long duration = 2000;
	int intervalMs = 200;
	/**
	 * Milliseconds already counted by the ticker for the current show.
	 */
	long elapsed = 0;
	public boolean useNativeToast = false;
	String text = null;
	boolean loading = false;
	boolean unused = false;
	ImageView iconView = null;
	private boolean topGravity = false;
	private boolean transparentBackground = false;
	
	public ToastHelper(Context context, boolean useNativeToast) {
		this.context = context;
		this.layoutRes = R.layout.widgetview_dialogs_toast;
		this.useNativeToast = useNativeToast;
	}
	
	/**
	 * Only these exact classes are accepted, compared with getClass, so a Drawable subclass
	 * returns false; a path is decoded only if FileUtils.getFile returns a file.
	 */
	public static boolean setIcon(ImageView view, Object source) {
		if (source.getClass() == Integer.class)
			view.setImageResource((Integer) source);
		else if (source.getClass() == Drawable.class)
			view.setImageDrawable((Drawable) source);
		else if (source.getClass() == Bitmap.class)
			view.setImageBitmap((Bitmap) source);
		else if (source.getClass() == String.class) {
			if (FileUtils.getFile((String) source) == null) return false;
			view.setImageBitmap(BitmapFactory.decodeFile((String) source));
		} else return false;
		return true;
	}
	
	private static int maxTextWidth() {
		// Screen width less 36 scaled units, the widest the custom toast text may grow.
		return DisplayUtil.getScreenWidth() - DisplayUtil.scaleSize(36);
	}
	
	/**
	 * An id of 0 or less sets empty text.
	 */
	public final ToastHelper setTextRes(int resId) {
		if (resId > 0)
			this.setText(ResourceUtils.getString(resId));
		else
			this.setText("");
		return this;
	}
	
	public final ToastHelper setText(String text) {
		this.text = text;
		textChanged = true;
		return this;
	}
	
	public final void dismiss() {
		this.showing = false;
		this.elapsed = 0;
		if (handler != null) {
			if (ticker != null)
				handler.removeCallbacks(ticker);
		}
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
	
	public final void show(long duration) {
		this.iconChanged = this.textChanged = false;
		// Showing again with no time limit while already showing without one does nothing.
		if (showing && duration == 0 && this.duration == duration)
			return;
		// 0 stays unlimited, a negative value becomes 1000 ms and anything else is used as given:
		// showSeconds(3) gives 3000.
		this.duration = duration == 0 ? 0 : (duration < 0 ? 1000 : duration);
		this.elapsed = 0;
		// Dismissing first stops the running ticker and drops the old toast, so a fresh one is
		// built below and only one tick chain runs.
		if (showing) {
			dismiss();
		}
		this.showing = true;
		// Loading, icon, background and gravity settings are read only while the view is built
		// here; later text and icon changes reach it through the ticker.
		if (toast == null) {
			if (!useNativeToast) {
				toast = new Toast(this.context);
				LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = inflater == null ? null : inflater.inflate(this.layoutRes, null);
				if (loading)
					view.findViewById(R.id.widgetview_dialogs_toast_load).setVisibility(View.VISIBLE);
				else {
					view.findViewById(R.id.widgetview_dialogs_toast_load).setVisibility(View.GONE);
					if (icon != null) {
						this.iconView = (ImageView) view.findViewById(R.id.widgetview_dialogs_toast_ico);
						if (setIcon(this.iconView, icon) == false)
							this.iconView = null;
					} else
						this.iconView = null;
				}
				TextView txt = (TextView) view.findViewById(R.id.widgetview_dialogs_toast_text);
				txt.setText(this.text);
				if (this.transparentBackground) {
					view.setBackgroundDrawable(null);
					txt.setTextColor(ResourceUtils.getColor(R.color.white));
				}
				android.widget.LinearLayout.LayoutParams prms = (android.widget.LinearLayout.LayoutParams) txt.getLayoutParams();
				if (prms == null) {
					prms = new android.widget.LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					try {
						txt.setLayoutParams(prms);
					} catch (Exception ex) {
					}
				}
				// Text at least as wide as maxTextWidth gets that fixed width so it wraps; shorter
				// text keeps its natural width.
				if (DisplayUtil.measureTextWidth(text, txt.getPaint()) >= maxTextWidth())
					prms.width = maxTextWidth();
				else
					prms.width = LinearLayout.LayoutParams.WRAP_CONTENT;
				toast.setView(view);
			} else {
				toast = Toast.makeText(this.context, this.text, Toast.LENGTH_SHORT);
				LinearLayout view = (LinearLayout) (toast.getView());
				if (this.transparentBackground)
					view.setBackgroundDrawable(null);
				if (loading == false && icon != null) {
					view.setOrientation(LinearLayout.HORIZONTAL);
					this.iconView = new ImageView(this.context);
					if (setIcon(this.iconView, icon) == true)
						view.addView(this.iconView, 0);
					else this.iconView = null;
				}
			}
			// With topGravity set the toast sits at bottom centre, otherwise it is centred
			// vertically, offset 2 px either way.
			if (this.topGravity)
				toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 2, 2);
			else
				toast.setGravity(Gravity.CENTER_VERTICAL, 2, 2);
		}
		// 0 is Toast.LENGTH_SHORT; the ticker re-shows the toast to cover longer durations.
		toast.setDuration(0);
		if (this.handler == null) {
			this.handler = new Handler(Looper.getMainLooper());
		}
		if (this.ticker == null)
			this.ticker = new ToastTicker(this);
		// The first tick comes intervalMs, 200 ms by default, after the toast appears.
		this.handler.postDelayed(this.ticker, intervalMs);
		toast.show();
	}
	
	Runnable ticker = null;
	boolean textChanged = false;
	boolean iconChanged = false;
	
	public final ToastHelper setStyle(int flags) {
		// every style currently shows no icon
		switch (DialogStyleSwitchMap.ordinals[flags - 1]) {
			case 1:
			case 2:
			case 3:
			case 4:
				icon = null;
				break;
			default:
				icon = null;
				break;
		}
		// The loading flag only takes effect when show next builds the view; until then the ticker
		// leaves icon changes pending.
		if (flags == DialogStyle.LOADING)
			this.loading = true;
		else this.loading = false;
		this.iconChanged = true;
		return this;
	}
	
	public final void showSeconds(int seconds) {
		this.show(seconds * 1000L);
	}
}
