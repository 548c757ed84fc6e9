/*
 * Loads the recharge goods list for MainMomey, first from a cached file and then from the server,
 * posting results to the screen's handler as messages 1 (reveal the list), 2 (redraw after an icon
 * is cached) and 3 (a new product list). It shares refreshLock and lastRefreshTime with MainMomey:
 * lastRefreshTime is zeroed after a failed or empty load so a later refresh broadcast may run, and
 * refreshLock is cleared at the end, also after an exception.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainMomey;

import java.util.ArrayList;

public final class MainMomeyGoodsLoader
  implements PayCallback
{
  final MainMomey momey;
  
  public MainMomeyGoodsLoader(MainMomey momey)
  {
    this.momey = momey;
  }
  
  @Override
  public final void onResult(TaskResult task)
  {
    if (task.cancelled) {
      return;
    }
    try
    {
      ArrayList<Product> products = null;
      String path = StoragePaths.getFileInDir(StorageLocation.USER, FileCategory.Text, DeviceIdHelper.withSuffix("RechargeGoodsData"));
      boolean loaded;
      // show the cached goods first, if any
      if (FileUtils.exists(path, true))
      {
        AdwallInfo adInfo = new AdwallInfo();
        products = ProductParser.parseProducts(JsonUtil.readText(path), adInfo);
        this.momey.postAdMessage(adInfo);
        if ((products != null) && (products.size() > 0))
        {
          MainMomey.getHandler(this.momey).sendMessage(MainMomey.getHandler(this.momey).obtainMessage(3, products));
          MainMomey.getHandler(this.momey).sendEmptyMessage(1);
          loaded = true;
        }
        else
        {
          loaded = false;
        }
      }
      else
      {
        loaded = false;
      }
      TaskResult request = new TaskResult(Boolean.valueOf(false));
      // The request is told whether cached goods were already shown.
      HttpResponse response = ApiRequests.requestProductList(loaded);
      if (response.success)
      {
        if (response.isOk())
        {
          AdwallInfo adInfo = new AdwallInfo();
          ArrayList<Product> parsed = ProductParser.parseProducts(response.getJson(), adInfo);
          // A good reply is written over the cache file; if it does not parse or the write fails,
          // updateCache(true) is called on the response.
          if ((parsed == null) || (!FileUtils.writeString(path, response.body))) {
            response.updateCache(true);
          }
          request.code = adInfo;
          request.data = parsed;
          request.value = true;
        }
        else
        {
          response.updateCache(true);
          request.data = response.getContent();
          request.code = false;
        }
      }
      else
      {
        request.data = response.body;
        // 304: content not modified
        request.code = response.code != 304;
      }
      MainMomey.getHandler(this.momey).sendEmptyMessage(1);
      // request.value is set to true only in the OK branch, so only parsed server data reaches
      // this path; a non-304 failure sets code to true, which also zeroes lastRefreshTime.
      if ((Boolean)request.value)
      {
        AdwallInfo adInfo = (AdwallInfo)request.code;
        this.momey.postAdMessage(adInfo);
        products = (ArrayList<Product>)request.data;
        if ((products != null) && (products.size() > 0))
        {
          MainMomey.getHandler(this.momey).sendMessage(MainMomey.getHandler(this.momey).obtainMessage(3, products));
          loaded = true;
        }
        else
        {
          this.momey.lastRefreshTime = 0L;
        }
      }
      else if ((request.code != null) && (request.code.equals(true)))
      {
        this.momey.lastRefreshTime = 0L;
      }
      // Icons are cached in list order while auto-refresh stays on; the loop stops at the first
      // product seen with it off, and a result of 1 from cacheImage asks the handler for a redraw.
      if (loaded) {
        for (Product product : products)
        {
          if (MainMomey.isAutoRefresh(this.momey))
          {
            if (1 == ProductParser.cacheImage(product.icon)) {
              MainMomey.getHandler(this.momey).sendEmptyMessage(2);
            }
            continue;
          }
          break;
        }
      }
    }
    catch (Exception e)
    {
      this.momey.lastRefreshTime = 0L;
      Logger.logException(e);
    }
    this.momey.refreshLock = false;
  }
}
