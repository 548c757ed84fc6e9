package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Toggles the soft keyboard when run. It shows it if hidden and hides it if shown.
 */
final class ToggleSoftInputRunnable implements Runnable
{

	final Context context;

	ToggleSoftInputRunnable(Context paramContext)
	{
		this.context = paramContext;
	}

	/**
	 * Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. A context without an input method service
	 * throws a NullPointerException here.
	 */
	@Override
	public final void run()
	{
		((InputMethodManager)this.context.getSystemService("input_method")).toggleSoftInput(0, 2);
	}
}
