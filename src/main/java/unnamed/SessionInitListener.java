/*
 * On an ok confirmation, finishes all collected activities and then reinitializes the shared
 * settings; resultCode must be non-null.
 */
package unnamed;

public final class SessionInitListener implements ConfirmCallback
{
	public final void onConfirm(ResultCode resultCode, ConfirmDialog dialog, Object arg1, Object arg2)
	{
		if (resultCode.equals(ResultCode.ok))
		{
			ActivityCollector.getInstance();
			ActivityCollector.finishAll(true);
			AppContext.settings.init(true);
		}
	}
}
