package unnamed;

import android.os.Message;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of up to 16 entries for the host's tab, stores them as records, merges them into
 * the list and posts UI updates through the handler.
 */
@SuppressWarnings("unchecked")
final class AdwallLoadListener implements PayCallback {

    final AdwallChildPage host;

    AdwallLoadListener(AdwallChildPage self) {
        host = self;
    }

    @Override
    public final void onResult(TaskResult taskResult) {
        boolean booleanValue;
        int intValue;
        int i;
        if (!taskResult.cancelled) {
            AppInfoList appInfoList = null;
            // value says whether this load also handles the banner and the fallback to stored
            // records; data is the request key in requestMap.
            booleanValue = ((Boolean) taskResult.value).booleanValue();
            intValue = ((Integer) taskResult.data).intValue();

            if (booleanValue && host.adManager == null) {
                host.adManager = new AdwallInfo();
            }
            int i2 = host.tabType;
            i = host.retryCount;
            AdwallInfo adwallInfo = booleanValue ? host.adManager : null;
            TaskResult taskResult2 = new TaskResult(false);
            // Only the first page sends the stored lastmodified value; later pages send an empty
            // string.
            String string = i == 0 ? Prefs.getString("app_info", "adwall_m_" + i2, "") : "";
            HttpClient httpClient = new HttpClient();
            HttpParams httpParams = new HttpParams();
            ApiRequests.addCommonParams(httpParams);
            httpParams.put("udid", TelephonyInfo.getUniqueId());
            // Tab -100 is requested with switch=cp in place of a category.
            if (i2 == -100) {
                httpParams.put("switch", "cp");
            } else {
                httpParams.put("category", Integer.valueOf(i2));
            }
            // The offset counts in pages of 16, so retryCount 2 asks for entries 32 to 47.
            httpParams.put("offset", Integer.valueOf(i * 16));
            httpParams.put("limit", Integer.valueOf(16));
            if (string == null) {
                string = "";
            }
            httpParams.put("lastmodified", string);
            HttpResponse post = httpClient.request(ApiRequests.getBaseUrl() + "/adwall/adwalllist.php", httpParams);
            if (post.success) {
                if (post.isOk()) {
                    if (adwallInfo != null) {
                        JSONObject object = JsonUtil.getJsonObject(post.getJson(), "comminfo");
                        if (1 == JsonUtil.getInt(object, "status", 0)) {
                            adwallInfo.enabled = true;
                            adwallInfo.url = JsonUtil.getString(object, "url", null);
                            adwallInfo.height = JsonUtil.getInt(object, "height", 50);
                            // A banner needs a positive height and a URL, otherwise it stays
                            // disabled.
                            if (adwallInfo.height <= 0 || StringUtil.isEmpty(adwallInfo.url)) {
                                adwallInfo.enabled = false;
                            }
                        }
                    }
                    JSONObject object2 = JsonUtil.getJsonObject(post.getJson(), "extend");
                    if (object2 != null) {
                        // range holds total, offset and count; -1 marks a missing field.
                        int[] iArr = new int[]{0, 0, 0};
                        iArr[0] = JsonUtil.getInt(object2, "total", -1);
                        iArr[1] = JsonUtil.getInt(object2, "offset", -1);
                        iArr[2] = JsonUtil.getInt(object2, "count", -1);
                        // The first page stores the server's lastmodified for the next first-page
                        // request.
                        if (i == 0) {
                            String string2 = JsonUtil.getString(object2, "lastmodified", null);
                            Prefs.putString("app_info", "adwall_m_" + i2, string2);
                        }
                        taskResult2.code = iArr;
                    }
                    JSONArray jSONArray = JsonUtil.getArray(post.getJson(), "adwall");
                    if (jSONArray != null && jSONArray.length() > 0) {
                        int length = jSONArray.length();
                        AppInfoList appInfoList2 = new AppInfoList(length);
                        for (int i3 = 0; i3 < length; i3++) {
                            AdwallApp adwallApp;
                            JSONObject object3 = JsonUtil.getJsonObject(jSONArray, i3);
                            if (object3 != null) {
                                boolean z2 = i2 == -100;
                                String string3 = JsonUtil.getString(object3, "id", null);
                                if (!StringUtil.isEmpty(string3)) {
                                    adwallApp = new AdwallApp();
                                    adwallApp.id = string3;
                                    adwallApp.size = JsonUtil.getLong(object3, "size");
                                    // Apps need an id, a positive size and an identifier; tab -100
                                    // entries need only an id.
                                    if (z2 || adwallApp.size > 0) {
                                        adwallApp.identifier = JsonUtil.getString(object3, "identifier", "");
                                        if (z2 || !StringUtil.isEmpty(adwallApp.identifier)) {
                                            adwallApp.name = JsonUtil.getString(object3, "name", "");
                                            adwallApp.logo = JsonUtil.getString(object3, "logo", "");
                                            adwallApp.adCid = JsonUtil.getString(object3, "ad_cid", "");
                                            adwallApp.units = JsonUtil.getString(object3, "units", "");
                                            adwallApp.status = JsonUtil.getInt(object3, "m_status", 0);
                                            adwallApp.downloadUrl = Base64.decode(JsonUtil.getString(object3, "dow_url", ""));
                                            adwallApp.actUrl = Base64.decode(JsonUtil.getString(object3, "act_url", ""));
                                            adwallApp.switchType = JsonUtil.getInt(object3, "sw", 0);
                                            adwallApp.intro = JsonUtil.getString(object3, "intro", "");
                                            adwallApp.tags = JsonUtil.getString(object3, "tags", "");
                                            // label has the form name$value; a missing or
                                            // unparsable value becomes 0.
                                            String[] split = StringUtil.split(JsonUtil.getString(object3, "label", null), "\\$");
                                            if (split != null && split.length > 0) {
                                                adwallApp.labelName = split[0];
                                                if (split.length > 1) {
                                                    adwallApp.labelValue = StringUtil.parseInt(split[1], Integer.valueOf(0));
                                                }
                                            }
                                            adwallApp.credits = JsonUtil.getInt(object3, "credits", 0);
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
                                adwallApp.category = i2;
                                String str = adwallApp.actUrl;
                                String str2 = adwallApp.downloadUrl;
                                // URLs are stored encoded and then restored to plain text on the
                                // object kept in the list.
                                adwallApp.downloadUrl = Base64.encode(str2);
                                adwallApp.actUrl = Base64.encode(str);
                                RecordDao.saveRecord(adwallApp, object3.toString());
                                adwallApp.downloadUrl = str2;
                                adwallApp.actUrl = str;
                                appInfoList2.put(String.valueOf(adwallApp.id), adwallApp);
                            }
                        }
                        taskResult2.data = appInfoList2;
                    } else {
                        taskResult2.data = new AppInfoList(0);
                    }
                    taskResult2.value = true;
                } else if (post.getCmd() == 103) {
                    taskResult2.data = new AppInfoList(0);
                    taskResult2.code = new int[]{0, 0, 0};
                    taskResult2.value = true;
                } else {
                    taskResult2.data = post.errorMessage;
                }
            } else {
                taskResult2.data = post.errorMessage;
            }
            if (((Boolean) taskResult2.value).booleanValue()) {
                if (booleanValue && host.adManager != null) {
                    AdwallChildPage adwallChildPage = host;
                    AdwallInfo adwallInfo2 = host.adManager;
                    Message obtainMessage = adwallChildPage.handler.obtainMessage();
                    obtainMessage.what = 6;
                    obtainMessage.obj = adwallInfo2;
                    adwallChildPage.handler.sendMessage(obtainMessage);
                }
                // pendingType: 0 when the range is missing or partial, 1 when offset plus count
                // reaches total (last page), 2 when more remain. For example, total 40, offset 16,
                // count 16 gives 2.
                int[] iArr2 = (int[]) taskResult2.code;
                AdwallChildPage adwallChildPage2 = host;
                if (iArr2 == null) {
                    i = 0;
                } else if (iArr2[0] == -1 || iArr2[1] == -1 || iArr2[2] == -1) {
                    i = 0;
                } else if (iArr2[1] + iArr2[2] >= iArr2[0]) {
                    i = 1;
                } else {
                    i = 2;
                }
                adwallChildPage2.pendingType = i;
                // The page index advances unless this was the last page.
                if (host.pendingType == 2) {
                    host.retryCount++;
                } else if (host.pendingType != 1) {
                    host.retryCount++;
                }
                AppInfoList appInfoList3 = (AppInfoList) taskResult2.data;
                if (host.appList != null && host.appList.map.size() > 0) {
                    // Entries already in the list are dropped; i4 is decremented so the entry that
                    // shifts into the removed slot is still checked.
                    for (int i4 = 0; i4 < appInfoList3.map.size(); i4++) {
                        if (host.appList.containsValue(appInfoList3.getValueAt(i4))) {
                            appInfoList3.removeAt(i4);
                            i4--;
                        }
                    }
                }
                host.handler.sendEmptyMessage(1);
                if (appInfoList3.map.size() <= 0 || host.appList == null) {
                    appInfoList = appInfoList3;
                    host.handler.sendEmptyMessage(3);
                } else {
                    appInfoList = appInfoList3;
                    host.handler.sendEmptyMessage(3);
                    // The handler adds the page to the list on the main thread, as the ListView needs.
                    host.handler.sendMessage(host.handler.obtainMessage(2, appInfoList3));
                    host.loadingLock = false;
                    // Caches logos one by one and refreshes the list after each newly cached one,
                    // stopping once the request is no longer active.
                    for (Map.Entry entry : (Set<Map.Entry>) appInfoList3.map.entrySet()) {
                        // stop as soon as this request is no longer marked active
                        boolean booleanValue2 = host.requestMap.containsKey(Integer.valueOf(intValue)) ?
                                ((Boolean) host.requestMap.get(Integer.valueOf(intValue))).booleanValue()
                                : false;
                        if (!booleanValue2) {
                            host.requestMap.remove(Integer.valueOf(intValue));
                            return;
                        }
                        if (!StringUtil.isEmpty(((AdwallApp) entry.getValue()).logo) && 1 == AppImageUtil.cacheImage(((AdwallApp) entry.getValue()).logo)) {
                            host.handler.sendEmptyMessage(2);
                        }
                    }
                }
            } else {
                // On a failed banner load, needsLoad makes the empty view show the network error
                // text.
                if (booleanValue) {
                    host.needsLoad = true;
                    host.loadingLock = false;
                }
                host.handler.sendEmptyMessage(3);
                appInfoList = null;
            }
            if (booleanValue) {
                host.handler.sendEmptyMessage(1);
                // If not on the last page and no new entries arrived, the list is refilled from
                // records stored for this tab.
                if (host.pendingType != 1) {
                    if (appInfoList == null || appInfoList.map.size() <= 0) {
                        appInfoList = RecordDao.findRecordsByKind(host.tabType);
                        if (appInfoList != null && host.appList != null) {
                            // arg1 1: the handler replaces the list with the stored records.
                            host.handler.sendMessage(host.handler.obtainMessage(2, 1, 0, appInfoList));
                            for (Map.Entry entry2 : (Set<Map.Entry>) appInfoList.map.entrySet()) {
                                if (!StringUtil.isEmpty(((AdwallApp) entry2.getValue()).logo) && 1 == AppImageUtil.cacheImage(((AdwallApp) entry2.getValue()).logo)) {
                                    host.handler.sendEmptyMessage(2);
                                }
                            }
                        }
                    }
                }
                host.handler.sendEmptyMessage(2);
            }
            // The empty state is checked 500 ms later, after the queued list updates.
            host.handler.sendEmptyMessageDelayed(4, 500);
            host.requestMap.remove(Integer.valueOf(intValue));
        }
    }
}
