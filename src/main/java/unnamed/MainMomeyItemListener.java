/*
 * Opens the pay-type selection page for a tapped recharge product, passing the product serialized
 * to JSON in the intent; a position with no product does nothing.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainMomey;

public final class MainMomeyItemListener
  implements ActionCallback
{
  final MainMomey momey;
  
  public MainMomeyItemListener(MainMomey momey)
  {
    this.momey = momey;
  }
  
  @Override
  public final void onAction(int position, Object data)
  {
    Product product = MainMomey.getMomeyAdapter(this.momey).getGoods(position);
    if (product != null) {
      ActivityLauncher.launch(PageType.VPayTypeSelect, this.momey, IntentBuilder.buildInfoIntent(JsonUtil.toJson(product)));
    }
  }
}
