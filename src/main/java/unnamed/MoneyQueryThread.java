/*
 * Background thread that fetches the account balance, stores it through ServiceStarter and
 * broadcasts the outcome to the main dial action. When mode is 5026 it also broadcasts to the
 * settings action. On success the intent carries status, tips and formatted money, and
 * AccountState gets slot 2 for mode 5026 or slot 0 otherwise. On failure it marks try_get_money if
 * there is no network, then sends either the current stored value or status false.
 */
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

    public MoneyQueryThread(GloadReceiver receiver, boolean delay, int mode, boolean showMoney)
    {
        super();
        this.receiver = receiver;
        this.delay = delay;
        this.mode = mode;
        this.showMoney = showMoney;
    }

    /**
     * The delay flag picks a 2000 ms or 100 ms pause before the request. The result starts as
     * failed and is set to true only on a successful parsed httpresponse.
     */
    public final void run()
    {
        byte slot = 0;
        SystemClock.sleep(delay ? 2000L : 100L);
        HttpResponse httpresponse = ApiRequests.getMoney();
        TaskResult result = new TaskResult(Boolean.valueOf(false));
        // success covers the transport and isOk covers the response content. Non-ok content or the
        // transport error message goes into result.data, but only the boolean value is read later.
        if (httpresponse.success)
        {
            if (httpresponse.isOk())
            {
                MoneyInfo moneyinfo = new MoneyInfo();
                moneyinfo.basicMoney = JsonUtil.getString(httpresponse.getJson(), "basicmoney", "0");
                moneyinfo.exceedTime = JsonUtil.getString(httpresponse.getJson(), "basicexceedtime", null);
                moneyinfo.forbidden = JsonUtil.getInt(httpresponse.getJson(), "forbidden", 0);
                moneyinfo.tips = JsonUtil.getInt(httpresponse.getJson(), "tips", 0);
                ServiceStarter.updateSummary(moneyinfo.basicMoney, moneyinfo.exceedTime, moneyinfo.forbidden);
                result.value = Boolean.valueOf(true);
                result.data = moneyinfo;
            } else
            {
                result.data = httpresponse.getContent();
            }
        } else
        {
            result.data = httpresponse.errorMessage;
        }
        Intent intent = new Intent(BRExt.mainDialAction);
        intent.putExtra("nofince", 0x1398);
        // The cast to MoneyInfo is reached only when value is true, and only the branch that
        // stores a MoneyInfo sets value to true.
        if (((Boolean)result.value).booleanValue())
        {
            intent.putExtra("status", true);
            intent.putExtra("tips", true);
            intent.putExtra("money", StringUtil.formatMoney(((MoneyInfo)result.data).basicMoney));
            if (mode == 5026)
                slot = 2;
            AccountState.setStatusN(slot, ((MoneyInfo)result.data).tips);
        } else
        {
            if (!NetworkState.isNetworkAvailable())
                AccountState.setBoolean("try_get_money", true);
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
        if (mode == 5026)
        {
            // The same intent, with all its extras, is sent again under the settings action after
            // the dial broadcast.
            intent.setAction(BRExt.mainSettingAction);
            BRExt.sendAttested(AppContext.context, intent);
        }
    }
}
