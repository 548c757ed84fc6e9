/*
 * Runs two numbered background tasks and keeps each one's progress as an integer under "task_1" or
 * "task_2" in AccountState. It also sends broadcasts to the VoIP service and the dial screen.
 * startTaskThread starts one TaskWorker and sets the shared started flag, which the worker clears
 * when it finishes. While that flag is set, the broadcast helpers return early. runTask holds the
 * work for each task id.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

import org.json.JSONObject;

public final class TaskNotifier {
    /**
     * Set before a TaskWorker starts and cleared at the end of its run; every broadcast helper
     * reads it and sends nothing while it is true.
     */
    static Boolean started = false;

    /**
     * Starts the task notification thread.
     */
    public static void startTaskThread() {
        // If a worker is already running, nothing new is started; the flag stays true until
        // TaskWorker.run resets it.
        synchronized (started) {
            if ((started)) {
                return;
            }
            started = true;
        }
        TaskWorker thread = new TaskWorker("nt_n");
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * Sends the finish broadcast.
     *
     * @param appStarted the app started
     */
    public static void sendFinishBroadcast(boolean appStarted) {
        // A value of -1 (also the default here) or 2 and above means task 1 is unset, done (1002)
        // or out of retries; resetting it to 0 makes the next worker run task 1 again.
        int taskStatus = AccountState.getInt("task_1", -1);
        if ((taskStatus == -1 || taskStatus >= 2)) {
            AccountState.setInt("task_1", 0);
        }
        synchronized (started) {
            if ((started)) {
                return;
            }
        }
        // Code 5011, with "wait" true only when the app has not started.
        Intent msg = new Intent(
                BRExt.voipServiceAction);
        msg.putExtra(
                "nofince",
                5011);
        msg.putExtra("wait", !appStarted);
        BRExt.sendAttested(AppContext.appContext,
                msg);
    }

    /**
     * Runs the specified task.
     *
     * @param taskId the task id
     * @return true, if successful
     */
    static boolean runTask(int taskId) {
        // Task 1 returns false only when the request itself fails; a response that is not ok, or
        // has no "money" object, still counts as success. Task 2 returns whatever refreshUserInfo
        // returns, and any other id fails.
        switch (taskId) {
            case 1: {
                HttpResponse response = ApiRequests
                        .requestOpenPrivilege(1);
                if (response.success) {
                    if (response.isOk()) {
                        JSONObject moneyJson = JsonUtil
                                .getJsonObject(response.getJson(), "money");
                        if (moneyJson != null) {
                            // Missing fields fall back to "0" money, a null expiry time and
                            // forbidden 0 before the summary is updated and code 5016 with the
                            // formatted amount is sent to the dial screen.
                            MoneyInfo money = new MoneyInfo();
                            money.basicMoney = JsonUtil.getString(
                                    moneyJson, "basicmoney", "0");
                            money.exceedTime = JsonUtil.getString(
                                    moneyJson, "basicexceedtime", null);
                            money.forbidden = JsonUtil.getInt(
                                    moneyJson, "forbidden", 0);
                            ServiceStarter.updateSummary(
                                    money.basicMoney, money.exceedTime,
                                    money.forbidden);
                            Intent msg = new Intent(
                                    BRExt.mainDialAction);
                            msg.putExtra("nofince",
                                    5016);
                            msg.putExtra("status", true);
                            msg.putExtra("money", StringUtil
                                    .formatMoney(money.basicMoney));
                            BRExt.sendAttested(
                                    AppContext.appContext, msg);
                        }
                        ConfigResponseParser
                                .applyDisplaySettings(response
                                        .getJson());
                    }
                } else {
                    return false;
                }
            }
            break;
            case 2:
                return ConfigResponseParser.refreshUserInfo();
            default:
                return false;
        }
        return true;
    }

    /**
     * Saves the task result.
     *
     * @param taskId the task id
     * @param val    the val
     * @return true, if successful
     */
    static boolean saveTaskResult(int taskId, int val) {
        // Uses the same key TaskWorker reads, e.g. taskId 2 writes "task_2".
        return AccountState.setInt("task_" + taskId, val);
    }

    /**
     * Sends the wait broadcast.
     */
    public static void sendWaitBroadcast() {
        synchronized (started) {
            if ((started)) {
                return;
            }
        }
        Intent msg = new Intent(
                BRExt.voipServiceAction);
        msg.putExtra(
                "nofince",
                5011);
        msg.putExtra("wait", true);
        // Same 5011 message as sendFinishBroadcast, but always waiting and carrying a timer value
        // of 20000.
        msg.putExtra("timer", 20000L);
        BRExt.sendAttested(AppContext.appContext,
                msg);
    }
}
