/*
 * Receives the ok or cancel outcome of a ConfirmDialog; ConfirmClickListener and
 * ConfirmCancelListener pass null for arg1 and arg2.
 */
package unnamed;

public abstract interface ConfirmCallback
{
  public abstract void onConfirm(ResultCode result, ConfirmDialog dialog, Object arg1, Object arg2);
}
