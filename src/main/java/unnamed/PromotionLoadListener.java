/*
 * Unless the task was cancelled, the dialog cancelled or the image URL empty, it caches the image
 * with ProductParser. It then asks the handler to reload whether or not caching returned 1, so the
 * dialog ends with either the image or the default.
 */
package unnamed;

final class PromotionLoadListener
  implements PayCallback
{
  public final void onResult(TaskResult task_result) {
    if ((!task_result.cancelled) && (this.dialog.state != 2) && (this.dialog.promotion != null) &&
        (!StringUtil.isEmpty(this.dialog.promotion.m_imageUrl))) {
      if (1 == ProductParser.cacheImage(this.dialog.promotion.m_imageUrl)) {
        if (this.dialog.state != 2)
          this.dialog.handler.sendEmptyMessage(0);
      }
      else if (this.dialog.state != 2) {
        this.dialog.handler.sendEmptyMessage(0);
      }
    }
  }

final PromotionDialog dialog;
PromotionLoadListener(PromotionDialog promotiondialog)
  {
    this.dialog=promotiondialog;
  }
}
