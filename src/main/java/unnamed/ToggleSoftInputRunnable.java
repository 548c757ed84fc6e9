package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Toggles the soft keyboard when run. It shows it if hidden and hides it if shown.
 */
final class ToggleSoftInputRunnable implements Runnable
{

	final Context context;

	ToggleSoftInputRunnable(Context context)
	{
		this.context = context;
	}

	/**
	 * A context without an input method service throws a NullPointerException here.
	 */
	@Override
	public final void run()
	{
		((InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
