/*
 * Tells a tip dialog's owner which button closed it.
 */
package unnamed;

public interface ResultListener {
	void onResult(ResultCode code, SystemTipDialog dialog);
}
