/*
 * Fetches the user's wallet on the task, turns the JSON into ContactEntry rows inside a MoneyInfo,
 * and hands the rows to AccountInfoView through its handler. The userwallet object yields up to
 * five summary rows, one for each sub-object present, with count set from 1 to 5 in a fixed order.
 * Each element of userwalletlist then adds another row with count 5. AccountItemClickListener
 * later picks its action from that count. The loading flag that loadAccountInfo set is cleared on
 * every path except a cancelled task.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账户信息加载器
 */
final class AccountInfoLoader implements PayCallback {

    final AccountInfoView owner;

    AccountInfoLoader(AccountInfoView outer) {
        owner = outer;
    }

    @Override
    public final void onResult(TaskResult result) {
        boolean cancelled = result.cancelled;
        try {
            if (cancelled) {
                return;
            }

            //获取 Http 响应内容
            HttpResponse response = ApiRequests.getUserInfo();
            // value holds the success flag and data holds either a MoneyInfo or an error
            // message; it starts as failure.
            TaskResult loadResult = new TaskResult(Boolean.valueOf(false));

            // There are two levels of check. When success is false the response's errorMessage is
            // kept, and when isOk is false its content is kept. Rows are parsed only when both
            // pass.
            if (response.success) {

                if (response.isOk() ) {

                    MoneyInfo amountInfo = new MoneyInfo();
                    amountInfo.history = new ArrayList();

                    // A missing userwallet object skips all summary rows, but the history list
                    // below is still read.
                    JSONObject treeNode = JsonUtil.getJsonObject(response.getJson(), "userwallet");
                    if (treeNode != null) {

                        JSONObject basicTree = JsonUtil.getJsonObject(treeNode, "basic");
                        if (basicTree != null) {

                            ContactEntry item = new ContactEntry();
                            item.count = 1;
                            item.summary = JsonUtil.getString(basicTree, "tipstxt", "");
                            item.label = JsonUtil.getString(basicTree, "basicmoney", "0");
                            item.priority = JsonUtil.getInt(basicTree, "forbidden", 0);
                            item.iconUrl = JsonUtil.getString(basicTree, "basicexceedtime", "");
                            amountInfo.history.add(item);
                            // The basic row is the only one that also updates shared state. Its
                            // tips value goes to AccountState.setStatusN under key 1, and its
                            // amount, expiry text and forbidden value go to
                            // ServiceStarter.updateDetails.
                            AccountState.setStatusN(1, JsonUtil.getInt(basicTree, "tips", 0));
                            ServiceStarter.updateDetails(item.label, item.iconUrl, item.priority);
                        }

                        JSONObject giftTree = JsonUtil.getJsonObject(treeNode, "gift");
                        if (giftTree != null) {

                            ContactEntry giftItem = new ContactEntry();
                            giftItem.count = 2;
                            giftItem.enabled = false;   //禁止点击事件
                            giftItem.summary = JsonUtil.getString(giftTree, "tipstxt", "");
                            giftItem.label = JsonUtil.getString(giftTree, "giftmoney", "0");
                            giftItem.iconUrl = JsonUtil.getString(giftTree, "giftexceedtime", "");
                            giftItem.priority = JsonUtil.getInt(giftTree, "forbidden", 0);
                            amountInfo.history.add(giftItem);
                        }

                        JSONObject displayTree = JsonUtil.getJsonObject(treeNode, "display");
                        if (displayTree != null) {

                            ContactEntry displayItem = new ContactEntry();
                            displayItem.count = 3;
                            displayItem.summary = JsonUtil.getString(displayTree, "tipstxt", "");
                            // The display, VIP and internat rows take their label from exceedday
                            // and default both label and iconUrl to "0". The basic row instead
                            // defaults iconUrl to the empty string.
                            displayItem.label = JsonUtil.getString(displayTree, "exceedday", "0");
                            displayItem.iconUrl = JsonUtil.getString(displayTree, "displayexceedtime", "0");

                            displayItem.priority = JsonUtil.getInt(displayTree, "forbidden", 0);

                            //只保留 0 或 1
                            if (displayItem.priority != 0 && displayItem.priority != 1)
                            {
                                // For example, a forbidden value of 2 or -1 becomes 0. The basic,
                                // gift and history rows are not clamped and keep any integer the
                                // server sends.
                                displayItem.priority = 0;
                            }

                            amountInfo.history.add(displayItem);
                        }

                        JSONObject vipTree = JsonUtil.getJsonObject(treeNode, "vip");
                        if (vipTree != null) {

                            ContactEntry vipItem = new ContactEntry();
                            vipItem.count = 4;
                            vipItem.summary = JsonUtil.getString(vipTree, "tipstxt", "");
                            vipItem.label = JsonUtil.getString(vipTree, "exceedday", "0");
                            vipItem.iconUrl = JsonUtil.getString(vipTree, "vipexceedtime", "0");

                            vipItem.priority = JsonUtil.getInt(vipTree, "forbidden", 0);

                            //只保留 0 或 1
                            if (vipItem.priority != 0 && vipItem.priority != 1)
                            {
                                vipItem.priority = 0;
                            }

                            amountInfo.history.add(vipItem);
                        }

                        JSONObject internatTree = JsonUtil.getJsonObject(treeNode, "internat");
                        if (internatTree != null) {

                            ContactEntry internatItem = new ContactEntry();
                            internatItem.count = 5;
                            internatItem.summary = JsonUtil.getString(internatTree, "tipstxt", "");
                            internatItem.label = JsonUtil.getString(internatTree, "exceedday", "0");
                            internatItem.iconUrl = JsonUtil.getString(internatTree, "exceedtime", "0");

                            //是否禁用状态
                            internatItem.priority = JsonUtil.getInt(internatTree, "forbidden", 0);

                            //只保留 0 或 1
                            if (internatItem.priority != 0 && internatItem.priority != 1)
                            {
                                internatItem.priority = 0;
                            }

                            amountInfo.history.add(internatItem);
                        }
                    }

                    JSONArray histArray = JsonUtil.getArray(response.getJson(), "userwalletlist");
                    // A null or empty array adds no history rows. Null elements are skipped, so a
                    // bad entry leaves no gap in the list.
                    if (histArray != null && histArray.length() > 0) {
                        int histCount = histArray.length();

                        for (int i = 0; i < histCount; ++i) {
                            JSONObject item = JsonUtil.getJsonObject(histArray, i);

                            if (item != null) {

                                ContactEntry histItem = new ContactEntry();
                                // History rows share count 5 with the internat row, so
                                // AccountItemClickListener treats them the same way.
                                histItem.count = 5;
                                histItem.summary = JsonUtil.getString(item, "tipstxt", "");
                                histItem.priority = JsonUtil.getInt(item, "forbidden", 0);
                                // The label defaults to null here rather than "0", so a missing
                                // calltime leaves the row without a label.
                                histItem.label = JsonUtil.getString(item, "calltime", null);
                                histItem.iconUrl = JsonUtil.getString(item, "exceedtime", "");

                                amountInfo.history.add(histItem);
                            }
                        }
                    }

                    // The value becomes true only after all parsing has finished. An exception
                    // thrown midway skips this line and falls through to the failure path.
                    loadResult.value = true;
                    loadResult.data = amountInfo;
                } else {

                    loadResult.data = response.getContent();
                }
            } else {

                loadResult.data = response.errorMessage;
            }

            // Message 1 is sent before message 2, which replaces the items and refreshes the list.
            if ((Boolean) loadResult.value) {

                //加载成功
                this.owner.handler.sendEmptyMessage(1);

                this.owner.accountInfo = (MoneyInfo) loadResult.data;
                if (this.owner.accountInfo != null && this.owner.accountInfo.history != null) {

                    // Message 2 puts a copy of the rows in the list on the main thread.
                    this.owner.handler.sendMessage(this.owner.handler.obtainMessage(2, new ArrayList(this.owner.accountInfo.history)));

                    // The original list is cleared and dropped only after the copy has been
                    // posted, so the rows in the message stay intact.
                    this.owner.accountInfo.history.clear();
                    this.owner.accountInfo.history = null;
                }


                // Clearing loading before the return lets a later loadAccountInfo call start a new
                // task.
                this.owner.loading = false;
                return;
            }
        } catch (Exception e) {
            // Exceptions, including parsing errors, are logged and then handled like a failed load
            // below.
            Logger.logException(e);
        }

        // Failed and exception paths end here; the busy flag is cleared and what 3 shows the error
        // and retry state.
        this.owner.loading = false;
        this.owner.handler.sendEmptyMessage(3);
    }
}
