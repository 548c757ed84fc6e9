/*
 * Runs MainMomey's screen updates on the handler's thread, driven by message codes that the goods
 * loader and ad code post: 1 swaps the progress bar for the list, 2 redraws the goods adapter, 3
 * replaces the adapter's items with the message's list, and 4 sets up or hides the ad view from an
 * AdwallInfo.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evsafen.voip.appUi.activity.MainMomey;

import java.util.ArrayList;

public final class MainMomeyHandler
  extends Handler
{
  final MainMomey momey;
  
  public MainMomeyHandler(MainMomey momey)
  {
    this.momey = momey;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1: 
      this.momey.progressBar.setVisibility(View.GONE);
      MainMomey.getListView(this.momey).setVisibility(View.VISIBLE);
      break;
    case 2: 
      synchronized (MainMomey.getMomeyAdapter(this.momey))
      {
        MainMomey.getMomeyAdapter(this.momey).notifyDataSetChanged();
      }
      break;
    case 3: 
      try
      {
        if (message.obj != null) {
          // Locks are taken in the order screen, adapter, list view.
          synchronized (this.momey)
          {
            synchronized (MainMomey.getMomeyAdapter(this.momey))
            {
              ArrayList items = (ArrayList)message.obj;
              RechargeGoodsAdapter adapter = MainMomey.getMomeyAdapter(this.momey);
              try
              {
                // The list is hidden while the old items are cleared and the new list installed,
                // then shown again after the adapter is notified.
                adapter.listView.setVisibility(View.GONE);
                synchronized (adapter.listView)
                {
                  if (adapter.items != null)
                  {
                    adapter.items.clear();
                    adapter.items = null;
                  }
                  adapter.items = items;
                  adapter.listView.requestLayout();
                  adapter.notifyDataSetChanged();
                  adapter.listView.setVisibility(View.VISIBLE);
                }
              }
              catch (Exception e) {}
            }
          }
        }
      }
      catch (Exception e) {}
      break;
    case 4: 
      if (message.obj != null)
      {
        try
        {
          AdwallInfo adInfo = (AdwallInfo)message.obj;
          // Only an enabled ad is loaded, with the session id appended to its URL; a disabled ad
          // or any exception falls through to hiding the ad view.
          if (adInfo.enabled)
          {
            MainMomey.setupAdView(this.momey, adInfo);
            MainMomey.getAdView(this.momey).loadUrl(ApiRequests.appendSid(adInfo.url));
            break;
          }
        }
        catch (Exception e)
        {
          DebugReporter.reportException(8, e);
          Logger.logException(e);
        }
        MainMomey.getAdView(this.momey).setVisibility(View.GONE);
      }
      break;
    default: 
      break;
    }
  }
}
