/*
 * Opens the VReadData page from MainMomey when the view is clicked, passing an intent built with
 * nofince value 6.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.MainMomey;

public final class MainMomeyReadDataClickListener
  implements View.OnClickListener
{
  final MainMomey momey;
  
  public MainMomeyReadDataClickListener(MainMomey momey)
  {
    this.momey = momey;
  }
  
  @Override
  public final void onClick(View view)
  {
    ActivityLauncher.launch(PageType.VReadData, this.momey, IntentBuilder.buildNoFinceIntent(6));
  }
}
