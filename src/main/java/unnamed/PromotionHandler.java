/*
 * For message 0, reloads the promotion image with afterLoad true unless the dialog was cancelled;
 * other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class PromotionHandler extends Handler
{
  PromotionHandler(PromotionDialog dialog)
  {
    this.dialog=dialog;
  }

  public final void handleMessage(Message msg)
  {
    switch (msg.what) {
    case 0:
      if (this.dialog.state != 2) {
        this.dialog.loadImage(true);
      }
      break;
    }
  }
final PromotionDialog dialog ;
}
