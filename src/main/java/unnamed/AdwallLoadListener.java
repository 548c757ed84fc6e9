/*
 * Fetches one page of ad-wall apps for an AdwallChildPage. onResult builds the request from the
 * tab and page counter, parses banner settings, paging range and apps, saves each app through
 * RecordDao, decides whether more pages remain, drops apps already listed and posts messages: 1
 * hides the loading bar, 3 the footer, 2 merges or refreshes the list, 6 sets up the banner, and
 * 4, sent 500 ms later, shows the empty view. Banner loads also fall back to stored records when
 * the network brings nothing new. The key in host.requestMap marks the load active and is removed
 * when it ends.
 */
package unnamed;

import android.os.Message;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
final class AdwallLoadListener implements PayCallback {

    final AdwallChildPage host;

    AdwallLoadListener(AdwallChildPage self) {
        host = self;
    }

    @Override
    public final void onResult(TaskResult taskResult) {
        boolean withBanner;
        int requestKey;
        int page;
        // A cancelled task does nothing: no message is posted and the request key stays in
        // requestMap.
        if (!taskResult.cancelled) {
            AppInfoList appInfoList = null;
            // value says whether this load also handles the banner and the fallback to stored
            // records; data is the request key in requestMap.
            withBanner = ((Boolean) taskResult.value).booleanValue();
            requestKey = ((Integer) taskResult.data).intValue();

            // The banner holder is created on the first banner load and reused after that, so
            // fields set by one response carry over into the next.
            if (withBanner && host.adManager == null) {
                host.adManager = new AdwallInfo();
            }
            int tabType = host.tabType;
            // retryCount is used as the zero-based page index; it only advances after a successful
            // response, at the pendingType step below.
            page = host.retryCount;
            AdwallInfo banner = withBanner ? host.adManager : null;
            TaskResult pageResult = new TaskResult(false);
            // Only the first page sends the stored lastmodified value for this tab; later pages
            // send "", and a missing preference also ends up as "".
            String lastModified = page == 0 ? Prefs.getString("app_info", "adwall_m_" + tabType, "") : "";
            HttpClient httpClient = new HttpClient();
            HttpParams httpParams = new HttpParams();
            ApiRequests.addCommonParams(httpParams);
            httpParams.put("udid", TelephonyInfo.getUniqueId());
            // The cp tab (-100) is requested with switch=cp instead of a category number.
            if (tabType == -100) {
                httpParams.put("switch", "cp");
            } else {
                httpParams.put("category", Integer.valueOf(tabType));
            }
            // Pages hold 16 apps, so page 2 asks for offset 32 with limit 16.
            httpParams.put("offset", Integer.valueOf(page * 16));
            httpParams.put("limit", Integer.valueOf(16));
            if (lastModified == null) {
                lastModified = "";
            }
            httpParams.put("lastmodified", lastModified);
            HttpResponse response = httpClient.request(ApiRequests.getBaseUrl() + "/adwall/adwalllist.php", httpParams);
            if (response.success) {
                if (response.isOk()) {
                    // A comminfo status of 1 turns the banner on with a default height of 50, and
                    // a missing url or a height of 0 or less turns it back off; any other status
                    // leaves the enabled flag as it was.
                    if (banner != null) {
                        JSONObject commInfo = JsonUtil.getJsonObject(response.getJson(), "comminfo");
                        if (1 == JsonUtil.getInt(commInfo, "status", 0)) {
                            banner.enabled = true;
                            banner.url = JsonUtil.getString(commInfo, "url", null);
                            banner.height = JsonUtil.getInt(commInfo, "height", 50);
                            if (banner.height <= 0 || StringUtil.isEmpty(banner.url)) {
                                banner.enabled = false;
                            }
                        }
                    }
                    JSONObject extend = JsonUtil.getJsonObject(response.getJson(), "extend");
                    if (extend != null) {
                        // range holds total, offset and count, each -1 when its key is absent; the
                        // pendingType step below reads any -1 as unknown.
                        int[] range = new int[]{0, 0, 0};
                        range[0] = JsonUtil.getInt(extend, "total", -1);
                        range[1] = JsonUtil.getInt(extend, "offset", -1);
                        range[2] = JsonUtil.getInt(extend, "count", -1);
                        // Only page 0 stores the new lastmodified value, which the next page-0
                        // request sends back.
                        if (page == 0) {
                            String newLastModified = JsonUtil.getString(extend, "lastmodified", null);
                            Prefs.putString("app_info", "adwall_m_" + tabType, newLastModified);
                        }
                        pageResult.code = range;
                    }
                    JSONArray apps = JsonUtil.getArray(response.getJson(), "adwall");
                    if (apps != null && apps.length() > 0) {
                        int length = apps.length();
                        AppInfoList parsedApps = new AppInfoList(length);
                        // Each entry needs an id; outside the cp tab it also needs a positive size
                        // and a non-empty identifier, or it is skipped.
                        for (int j = 0; j < length; j++) {
                            AdwallApp adwallApp;
                            JSONObject appJson = JsonUtil.getJsonObject(apps, j);
                            if (appJson != null) {
                                boolean cpTab = tabType == -100;
                                String id = JsonUtil.getString(appJson, "id", null);
                                if (!StringUtil.isEmpty(id)) {
                                    adwallApp = new AdwallApp();
                                    adwallApp.id = id;
                                    adwallApp.size = JsonUtil.getLong(appJson, "size");
                                    if (cpTab || adwallApp.size > 0) {
                                        adwallApp.identifier = JsonUtil.getString(appJson, "identifier", "");
                                        if (cpTab || !StringUtil.isEmpty(adwallApp.identifier)) {
                                            adwallApp.name = JsonUtil.getString(appJson, "name", "");
                                            adwallApp.logo = JsonUtil.getString(appJson, "logo", "");
                                            adwallApp.adCid = JsonUtil.getString(appJson, "ad_cid", "");
                                            adwallApp.units = JsonUtil.getString(appJson, "units", "");
                                            adwallApp.status = JsonUtil.getInt(appJson, "m_status", 0);
                                            // Both URLs arrive Base64-encoded and are decoded for
                                            // use in memory.
                                            adwallApp.downloadUrl = Base64.decode(JsonUtil.getString(appJson, "dow_url", ""));
                                            adwallApp.actUrl = Base64.decode(JsonUtil.getString(appJson, "act_url", ""));
                                            adwallApp.switchType = JsonUtil.getInt(appJson, "sw", 0);
                                            adwallApp.intro = JsonUtil.getString(appJson, "intro", "");
                                            adwallApp.tags = JsonUtil.getString(appJson, "tags", "");
                                            // With the label split on "\\$", the first part
                                            // becomes labelName, and a second part, if present, is
                                            // parsed into labelValue with 0 as the fallback.
                                            String[] label = StringUtil.split(JsonUtil.getString(appJson, "label", null), "\\$");
                                            if (label != null && label.length > 0) {
                                                adwallApp.labelName = label[0];
                                                if (label.length > 1) {
                                                    adwallApp.labelValue = StringUtil.parseInt(label[1], Integer.valueOf(0));
                                                }
                                            }
                                            adwallApp.credits = JsonUtil.getInt(appJson, "credits", 0);
                                        } else {
                                            adwallApp = null;
                                        }
                                    } else {
                                        adwallApp = null;
                                    }
                                } else {
                                    adwallApp = null;
                                }
                            } else {
                                adwallApp = null;
                            }
                            if (adwallApp != null) {
                                // Every kept app is tagged with the tab it came from, which the
                                // item click listener tests for -100.
                                adwallApp.category = tabType;
                                String actUrl = adwallApp.actUrl;
                                String downloadUrl = adwallApp.downloadUrl;
                                // The record is saved with the URLs re-encoded, and the decoded
                                // values are then put back so the in-memory entry keeps plain
                                // URLs.
                                adwallApp.downloadUrl = Base64.encode(downloadUrl);
                                adwallApp.actUrl = Base64.encode(actUrl);
                                RecordDao.saveRecord(adwallApp, appJson.toString());
                                adwallApp.downloadUrl = downloadUrl;
                                adwallApp.actUrl = actUrl;
                                // Apps are keyed by their id string.
                                parsedApps.put(String.valueOf(adwallApp.id), adwallApp);
                            }
                        }
                        pageResult.data = parsedApps;
                    } else {
                        // A missing or empty adwall array still counts as success, with an empty
                        // list.
                        pageResult.data = new AppInfoList(0);
                    }
                    pageResult.value = true;
                } else if (response.getCmd() == 103) {
                    pageResult.data = new AppInfoList(0);
                    pageResult.code = new int[]{0, 0, 0};
                    pageResult.value = true;
                } else {
                    // Error paths store only the message and never set value to true, so the
                    // failure branch below runs.
                    pageResult.data = response.errorMessage;
                }
            } else {
                pageResult.data = response.errorMessage;
            }
            if (((Boolean) pageResult.value).booleanValue()) {
                if (withBanner && host.adManager != null) {
                    Message message = host.handler.obtainMessage();
                    message.what = 6;
                    message.obj = host.adManager;
                    host.handler.sendMessage(message);
                }
                int[] pageRange = (int[]) pageResult.code;
                int pendingType;
                // pendingType 0 means the range is missing or incomplete, 1 means this page
                // reaches the end, and 2 means more pages remain. For example, total 40, offset 16
                // and count 16 give 32 < 40, so 2; offset 32 and count 8 give 40 >= 40, so 1.
                if (pageRange == null) {
                    pendingType = 0;
                } else if (pageRange[0] == -1 || pageRange[1] == -1 || pageRange[2] == -1) {
                    pendingType = 0;
                } else if (pageRange[1] + pageRange[2] >= pageRange[0]) {
                    pendingType = 1;
                } else {
                    pendingType = 2;
                }
                host.pendingType = pendingType;
                // The page counter advances for types 0 and 2 but not for 1, so after the last
                // page a further load would ask for the same offset again.
                if (host.pendingType == 2) {
                    host.retryCount++;
                } else if (host.pendingType != 1) {
                    host.retryCount++;
                }
                AppInfoList newApps = (AppInfoList) pageResult.data;
                if (host.appList != null && host.appList.map.size() > 0) {
                    // Entries already in the list are dropped; j is decremented so the entry that
                    // shifts into the removed slot is still checked.
                    for (int j = 0; j < newApps.map.size(); j++) {
                        if (host.appList.containsValue(newApps.getValueAt(j))) {
                            newApps.removeAt(j);
                            j--;
                        }
                    }
                }
                host.handler.sendEmptyMessage(1);
                // New apps are posted for merging only when some remain after de-duplication and
                // the host already has a list; otherwise only the footer is hidden.
                if (newApps.map.size() <= 0 || host.appList == null) {
                    appInfoList = newApps;
                    host.handler.sendEmptyMessage(3);
                } else {
                    appInfoList = newApps;
                    host.handler.sendEmptyMessage(3);
                    // The handler adds the page to the list on the main thread, as the ListView needs.
                    host.handler.sendMessage(host.handler.obtainMessage(2, newApps));
                    host.loadingLock = false;
                    for (Map.Entry entry : (Set<Map.Entry>) newApps.map.entrySet()) {
                        // stop as soon as this request is no longer marked active
                        boolean active = host.requestMap.containsKey(Integer.valueOf(requestKey)) ?
                                ((Boolean) host.requestMap.get(Integer.valueOf(requestKey))).booleanValue()
                                : false;
                        // Returning here skips the stored-record fallback, the final refresh and
                        // the delayed empty check.
                        if (!active) {
                            host.requestMap.remove(Integer.valueOf(requestKey));
                            return;
                        }
                        // Each logo for which AppImageUtil.cacheImage returns 1 triggers message 2
                        // with no data, which only refreshes the adapter so the icon appears.
                        if (!StringUtil.isEmpty(((AdwallApp) entry.getValue()).logo) && 1 == AppImageUtil.cacheImage(((AdwallApp) entry.getValue()).logo)) {
                            host.handler.sendEmptyMessage(2);
                        }
                    }
                }
            } else {
                // A failed banner load sets needsLoad, which makes message 4 show the network
                // error text instead of the no-data text.
                if (withBanner) {
                    host.needsLoad = true;
                    host.loadingLock = false;
                }
                host.handler.sendEmptyMessage(3);
                appInfoList = null;
            }
            if (withBanner) {
                host.handler.sendEmptyMessage(1);
                // Unless the last page was reached, a banner load that brought nothing new falls
                // back to the records stored for this tab, and uses them only when the host
                // already has a list.
                if (host.pendingType != 1) {
                    if (appInfoList == null || appInfoList.map.size() <= 0) {
                        appInfoList = RecordDao.findRecordsByCategory(host.tabType);
                        if (appInfoList != null && host.appList != null) {
                            // arg1 1: the handler replaces the list with the stored records.
                            host.handler.sendMessage(host.handler.obtainMessage(2, 1, 0, appInfoList));
                            for (Map.Entry entry : (Set<Map.Entry>) appInfoList.map.entrySet()) {
                                if (!StringUtil.isEmpty(((AdwallApp) entry.getValue()).logo) && 1 == AppImageUtil.cacheImage(((AdwallApp) entry.getValue()).logo)) {
                                    host.handler.sendEmptyMessage(2);
                                }
                            }
                        }
                    }
                }
                // A final message 2 refreshes the adapter whether or not anything changed.
                host.handler.sendEmptyMessage(2);
            }
            // Message 4 waits 500 ms and then shows the empty view only if the list is still
            // empty.
            host.handler.sendEmptyMessageDelayed(4, 500);
            host.requestMap.remove(Integer.valueOf(requestKey));
        }
    }
}
