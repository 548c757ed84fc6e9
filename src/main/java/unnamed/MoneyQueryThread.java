package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.GloadReceiver;

public final class MoneyQueryThread extends Thread
{
    final boolean delay;
    final int mode;
    final GloadReceiver receiver;
    final boolean showMoney;

    public MoneyQueryThread(GloadReceiver gloadreceiver, boolean flag, int i, boolean flag1)
    {
        super();
        receiver = gloadreceiver;
        delay = flag;
        mode = i;
        showMoney = flag1;
    }

    /**
     * The delay flag picks a 2000 ms or 100 ms pause before the request. The result starts as
     * failed and is set to true only on a successful parsed response.
     */
    public final void run()
    {
        byte byte0 = 0;
        SystemClock.sleep(delay ? 2000L : 100L);
        HttpResponse httpresponse = ApiRequests.getMoney();
        Object obj = new TaskResult(Boolean.valueOf(false));
        if (httpresponse.success)
        {
            if (httpresponse.isOk())
            {
                MoneyInfo moneyinfo = new MoneyInfo();
                moneyinfo.basicMoney = JsonUtil.getString(httpresponse.getJson(), "basicmoney", "0");
                // The exceed time may be null when the key is absent, unlike basicmoney which
                // defaults to "0".
                moneyinfo.exceedTime = JsonUtil.getString(httpresponse.getJson(), "basicexceedtime", null);
                moneyinfo.forbidden = JsonUtil.getInt(httpresponse.getJson(), "forbidden", 0);
                moneyinfo.tips = JsonUtil.getInt(httpresponse.getJson(), "tips", 0);
                // The parsed summary is stored before the broadcast, so the offline fallback below
                // can show the last known value.
                ServiceStarter.updateSummary(moneyinfo.basicMoney, moneyinfo.exceedTime, moneyinfo.forbidden);
                ((TaskResult) (obj)).value = Boolean.valueOf(true);
                ((TaskResult) (obj)).data = moneyinfo;
            } else
            {
                ((TaskResult) (obj)).data = httpresponse.getContent();
            }
        } else
        {
            ((TaskResult) (obj)).data = httpresponse.errorMessage;
        }
        Intent intent = new Intent(BRExt.mainDialAction);
        intent.putExtra("nofince", 0x1398);
        if (((Boolean)((TaskResult) (obj)).value).booleanValue())
        {
            intent.putExtra("status", true);
            intent.putExtra("tips", true);
            intent.putExtra("money", StringUtil.formatMoney(((MoneyInfo)((TaskResult) (obj)).data).basicMoney));
            // Mode 5026 stores the tips under slot 2; every other mode uses slot 0.
            if (mode == 5026)
                byte0 = 2;
            AccountState.setStatusN(byte0, ((MoneyInfo)((TaskResult) (obj)).data).tips);
        } else
        {
            // With no network, a flag is recorded so the query can be retried later.
            if (!NetworkState.isNetworkAvailable())
                AccountState.setBoolean("try_get_money", true);
            // On failure, showMoney still reports success using the stored value instead of fresh
            // data.
            if (showMoney)
            {
                intent.putExtra("status", true);
                intent.putExtra("money", ServiceStarter.getCurrentValue());
            } else
            {
                intent.putExtra("status", false);
            }
        }
        BRExt.sendAttested(AppContext.context, intent);
        // For mode 5026 the same extras are also sent to the settings screen.
        if (mode == 5026)
        {
            intent.setAction(BRExt.mainSettingAction);
            BRExt.sendAttested(AppContext.context, intent);
        }
    }
}
