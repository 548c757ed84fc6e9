/*
 * Background thread for a package that has a stored record. It marks the record status 4 and
 * broadcasts the record id on two actions. If the record's reported type is below 4, it launches
 * the app and waits 6 seconds. Then, if the package's process is running and the status is still
 * 4, it repeats both broadcasts with a run flag, sets status 5 and calls launchApp with mode 3.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import com.evsafen.voip.platform.BRExt;

public final class DialThread extends Thread
{
    final String number;

    public DialThread(String s)
    {
        super();
        number = s;
    }

    public final void run()
    {
        String s = RecordDao.findIdByPackage(number);
        // If no record matches the package, nothing is changed or sent.
        if (!StringUtil.isEmpty(s))
        {
            RecordDao.setStatus(s, 4);
            Object obj = new Intent();
            ((Intent) (obj)).putExtra("id", s);
            ((Intent) (obj)).putExtra("nofince", 0x1391);
            ((Intent) (obj)).setAction(BRExt.hsAction);
            BRExt.sendAttested(AppContext.context, ((Intent) (obj)));
            obj = new Intent();
            ((Intent) (obj)).putExtra("id", s);
            ((Intent) (obj)).putExtra("nofince", 0x1391);
            ((Intent) (obj)).setAction(BRExt.hzAction);
            BRExt.sendAttested(AppContext.context, ((Intent) (obj)));
            // The launch path runs only while neither install nor run has been reported.
            if (RecordDao.getReportedType(s) < 4)
            {
                // Retry once if the first launch attempt failed
                if (!(Boolean)AppImageUtil.launchApp(s, 2).value)
                    AppImageUtil.launchApp(s, 2);
                // The pause lets the launched process start before the running check below.
                SystemClock.sleep(6000L);
                // The status test skips the run report if the status moved away from 4 during the
                // wait.
                if (AppUtils.isProcessRunning(number) && RecordDao.getStatusFlag(s) == 4)
                {
                    obj = new Intent();
                    ((Intent) (obj)).putExtra("id", s);
                    ((Intent) (obj)).putExtra("run", true);
                    ((Intent) (obj)).putExtra("nofince", 0x1391);
                    ((Intent) (obj)).setAction(BRExt.hsAction);
                    BRExt.sendAttested(AppContext.context, ((Intent) (obj)));
                    obj = new Intent();
                    ((Intent) (obj)).putExtra("id", s);
                    ((Intent) (obj)).putExtra("run", true);
                    ((Intent) (obj)).putExtra("nofince", 0x1391);
                    ((Intent) (obj)).setAction(BRExt.hzAction);
                    BRExt.sendAttested(AppContext.context, ((Intent) (obj)));
                    RecordDao.setStatus(s, 5);
                    AppImageUtil.launchApp(s, 3);
                }
            }
        }
    }
}
