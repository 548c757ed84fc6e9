package unnamed;

/**
 * Receives ok or cancel from a promotion dialog's buttons.
 */
public abstract interface PromotionListener
{
  public abstract void onPromotionAction(ResultCode code, PromotionDialog dialog);
}
