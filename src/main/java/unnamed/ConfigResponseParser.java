/*
 * Turns server JSON replies into app state. login sends the request through ApiRequests, then
 * processLogin reads the account id and token followed by a series of optional blocks. Each block
 * is handed to a parse method that writes its result into the "app_info" preference store. Where
 * something changed, the method broadcasts an Intent with a "nofince" code to the main tab,
 * contact or VoIP service receivers. Methods taking useFormer or fromCache return the stored copy
 * when that flag is true, so one method both refreshes the cache and reads it back.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;

import com.pelvibex.call.R;
import com.evsafen.voip.platform.BRExt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用配置响应解析器
 * 负责将服务器返回的JSON响应解析为具体的业务数据对象，
 * 包括登录、展示设置、横幅/菜单、升级、广告位、系统消息等。
 */
public final class ConfigResponseParser {

    /** 解析 Banner 横幅数据，fieldKey 为 JSON 中对应的横幅字段名 */
    public static AdwallInfo parseBanner(JSONObject data, String fieldKey) {
        // Returns null when the block is missing or its status is not 1. Otherwise the enabled
        // flag is cleared for a non-positive height or an empty url. For example,
        // {"status":1,"url":"","height":50} gives enabled false, and a missing height defaults to
        // 50.
        AdwallInfo outBanner = null;
        JSONObject bannerJsonObject = JsonUtil.getJsonObject(data, fieldKey);
        if (bannerJsonObject != null && 1 == JsonUtil.getInt(bannerJsonObject, "status", 0)) {
            outBanner = new AdwallInfo();
            outBanner.enabled = true;
            outBanner.url = JsonUtil.getString(bannerJsonObject, "url", null);
            outBanner.height = JsonUtil.getInt(bannerJsonObject, "height", 50);
            if (0 >= outBanner.height || StringUtil.isEmpty(outBanner.url)) {
                outBanner.enabled = false;
            }
        }
        return outBanner;
    }

    /** 解析系统提示信息，若 useFormer 为 false 则从响应中读取，否则从偏好存储读取 */
    public static BannerInfo parseSystemTip(JSONObject data, boolean useFormer) {
        // On the live path, a tip is stored only when its id is positive and differs from the id
        // saved under "systemtip_id", so the same tip is not stored twice. The 5014 broadcast is
        // sent for any positive id, whether changed or not. This path always returns null; the
        // stored tip is read back by calling with useFormer true.
        BannerInfo outInfo = null;
        try {
            if (useFormer) {
                String jsontext = Prefs.getString("app_info", "u_api_systemtip", null);
                return (BannerInfo) JsonUtil.fromJson(jsontext, BannerInfo.class);
            }
            JSONObject json = JsonUtil.getJsonObject(data, "infotips");
            if (null != json) {
                // Example: receiving id 7 twice stores the tip once but broadcasts twice, while id
                // 0 does neither.
                long tipId = JsonUtil.getLong(json, "id");
                if (0 < tipId) {
                    long lastId = Prefs.getLong("app_info", "systemtip_id");
                    if (tipId != lastId) {
                        Prefs.putLong("app_info", "systemtip_id", tipId);
                        BannerInfo tipInfo = new BannerInfo();
                        tipInfo.m_id = tipId;
                        tipInfo.m_links = JsonUtil.getString(json, "target", null);
                        tipInfo.m_describe = JsonUtil.getString(json, "message", null);
                        tipInfo.m_title = JsonUtil.getString(json, "title", null);
                        tipInfo.m_actionName = JsonUtil.getString(json, "btntitle", null);
                        Prefs.putString("app_info", "u_api_systemtip", JsonUtil.toJson(tipInfo));
                    }
                    Intent newIntent = new Intent(BRExt.mainTabAction);
                    newIntent.putExtra("nofince", 5014);
                    AppContext.context.sendBroadcast(newIntent);
                }
            }
        } catch (Exception e) {
        }
        return outInfo;
    }

    /** 解析菜单列表数据 */
    public static ArrayList parseMenuItems(JSONObject json) {
        // Returns null, not an empty list, when "list" is missing or empty. Entries for which
        // getJsonObject gives null are skipped, so the result can be shorter than the array. Each
        // element is a BannerItem filled from title, target and ico.
        ArrayList outItems = null;
        JSONArray jsonArray = JsonUtil.getArray(json, "list");
        if (null != jsonArray && jsonArray.length() > 0) {
            int n = jsonArray.length();
            outItems = new ArrayList(n);
            for (int i = 0; i < n; ++i) {
                JSONObject jobj = JsonUtil.getJsonObject(jsonArray, i);
                if (null != jobj && null != jobj) {
                    BannerItem fa = new BannerItem();
                    fa.title = JsonUtil.getString(jobj, "title", null);
                    fa.url = JsonUtil.getString(jobj, "target", null);
                    fa.imageUrl = JsonUtil.getString(jobj, "ico", null);
                    outItems.add(fa);
                }
            }
        }
        return outItems;
    }

    /** 用账号密码登录，login成功后依次调用processLogin填充配置 */
    public static TaskResult login(String account, String pwd, boolean vip, boolean up, boolean perm) {
        // value is true only when the request went through, the server answered OK and
        // processLogin built an entry; data then holds that RecordEntry. A transport failure puts
        // errorMessage in data. A server refusal puts its cmd in code and its content in data. An
        // OK reply that processLogin cannot handle yields the network-error text. The up flag is
        // not sent with the request; it only steers processLogin.
        TaskResult tv = new TaskResult(false);
        HttpResponse result = ApiRequests.login(account, pwd, vip, perm);
        if (result.success) {
            if (result.isOk()) {
                RecordEntry lastUser = ConfigResponseParser.processLogin(account, result.getJson(), vip, up, perm);
                if (null != lastUser) {
                    tv.data = lastUser;
                    tv.value = true;
                } else {
                    tv.data = ResourceUtils.getString(R.string.http_network_error);
                }
            } else {
                tv.code = result.getCmd();
                tv.data = result.getContent();
            }
        } else {
            tv.data = result.errorMessage;
        }
        return tv;
    }

    /** 处理登录返回数据，初始化账号状态、设置和服务器列表 */
    private static RecordEntry processLogin(String accountName, JSONObject data, boolean vip, boolean up, boolean perm) {
        // Steps run in a fixed order. The account id and token go to CallSession2 and
        // ServiceStarter first. Then come the pay tips, dial settings, and the display, server,
        // upgrade, shield, promotion, system tip, svod and numberlist blocks. An exception at any
        // step returns null, and the steps already done stay applied.
        RecordEntry outEntry = null;
        RecordEntry lastUser;
        try {
            if (data != null) {
                lastUser = new RecordEntry();
                lastUser.id = JsonUtil.getLong(data, "userid");
                lastUser.label = JsonUtil.getString(data, "token", null);
                CallSession2.setAccount(lastUser.id, lastUser.label);
                CallSession2.userName = accountName;
                ServiceStarter.updateLabel(lastUser.label);
                JSONObject paytips = JsonUtil.getJsonObject(data, "paytips");
                if (null != paytips) {
                    String text = JsonUtil.getString(paytips, "target", null);
                    String describe = JsonUtil.getString(paytips, "txt", null);
                    // The pay-tip broadcast is sent only when recordMoneyOut returns true; an absent
                    // paytips block clears the tips with empty strings.
                    if (AccountState.recordMoneyOut(text, describe)) {
                        Intent newIntent = new Intent(BRExt.mainTabAction);
                        newIntent.putExtra("nofince", 5015);
                        AppContext.context.sendBroadcast(newIntent);
                    }
                } else {
                    AccountState.recordMoneyOut("", "");
                }
                // Runs on every login, before the perm-gated display block that may overwrite the
                // display value for the same account.
                DialStyleManager.loadSettings(accountName);
                if (perm) {
                    JSONObject displayJsonObject = JsonUtil.getJsonObject(data, "display");
                    if (null != displayJsonObject) {
                        String phoneNumber = JsonUtil.getString(displayJsonObject, "bindphone", null);
                        int setDisplay = JsonUtil.getInt(displayJsonObject, "opendisplay", 0);
                        int setBusyToCallFlag = JsonUtil.getInt(displayJsonObject, "continue", 0);
                        // A bound phone is saved as one StateEntry of kind 1, payload "phone" and
                        // key -1. An empty number or the literal "0" clears the stored state
                        // instead.
                        if (!StringUtil.isEmpty(phoneNumber) && !"0".equals(phoneNumber)) {
                            StateEntry si = new StateEntry();
                            si.accountId = lastUser.id;
                            si.tag = phoneNumber;
                            si.kind = 1;
                            si.payload = "phone";
                            si.key = -1L;
                            StateDao.saveState(si);
                        } else {
                            StateDao.clearState();
                        }
                        // Any value other than 1 becomes 0; for example, 2 becomes 0. continue
                        // likewise counts as on only when it equals 1.
                        setDisplay = (1 == setDisplay) ? 1 : 0;
                        DialStyleManager.updateValue(accountName, setDisplay);
                        DialUtils.setShowNumberAutoBusy(1 == setBusyToCallFlag);
                    }
                }
                if (vip) {
                    // A ServerManager is created only when parseServers reports success and no
                    // instance exists yet, so a later login reuses the existing one.
                    if (ServerManager.parseServers(data) && ServerManager.instance == null) {
                        ServerManager.instance = new ServerManager();
                    }
                    parseUpgrade(data, false);
                }
                // Shield and system-tip parsing run on every login, while the upgrade and
                // promotion blocks depend on the vip and up flags.
                parseShield(data, false);
                if (up) {
                    parsePromotion(data, false);
                }
                parseSystemTip(data, false);
                boolean bShouldBroadcast = false;
                // The new svod info is saved first and compared with the copy read just before. A
                // 5009 broadcast with model 3 goes out when there was no earlier copy, or when its
                // status, icon path or name differs. Old icon or name fields that are null are not
                // compared.
                JSONObject maList = JsonUtil.getJsonObject(data, "svod");
                if (null != maList) {
                    MenuItem2 jsonInfo = new MenuItem2();
                    jsonInfo.m_name = JsonUtil.getString(maList, "title", "");
                    jsonInfo.m_icoPath = JsonUtil.getString(maList, "pic", "");
                    jsonInfo.m_status = 1 == JsonUtil.getInt(maList, "onoff", 0);
                    MenuItem2 oldInfo = DialUtils.getSongInfo();
                    DialUtils.saveSongInfo(jsonInfo);
                    if (null != oldInfo) {
                        if (oldInfo.m_status != jsonInfo.m_status) bShouldBroadcast = true;
                        if (null != oldInfo.m_icoPath && !oldInfo.m_icoPath.equals(jsonInfo.m_icoPath)) {
                            bShouldBroadcast = true;
                        }
                        if (null != oldInfo.m_name && !oldInfo.m_name.equals(jsonInfo.m_name)) {
                            bShouldBroadcast = true;
                        }
                        if (oldInfo.m_status != jsonInfo.m_status) {
                            bShouldBroadcast = true;
                        }
                    } else {
                        bShouldBroadcast = true;
                    }
                    if (bShouldBroadcast) {
                        Intent newIntent = new Intent(BRExt.contactAction);
                        newIntent.putExtra("nofince", 5009);
                        newIntent.putExtra("model", 3);
                        BRExt.sendAttested(AppContext.context, newIntent);
                    }
                }
                // A non-empty numberlist string is forwarded unchanged to the VoIP service
                // receiver with code 5012.
                String regNumList = JsonUtil.getString(data, "numberlist", "");
                if (!StringUtil.isEmpty(regNumList)) {
                    Intent i = new Intent(BRExt.voipServiceAction);
                    i.putExtra("nofince", 5012);
                    i.putExtra("num", regNumList);
                    BRExt.sendAttested(AppContext.context, i);
                }
            } else {
                lastUser = null;
            }
            outEntry = lastUser;
        } catch (Exception e) {
        }
        return outEntry;
    }

    /** 刷新用户信息，若服务器有新展示配置则更新本地缓存 */
    public static boolean refreshUserInfo() {
        // Returns true whenever the request reached the server, even if the reply was not OK;
        // display settings are applied only for an OK reply. false means the request itself
        // failed.
        HttpResponse result = ApiRequests.requestOpenPrivilege(2);
        if (result.success) {
            if (result.isOk()) {
                ConfigResponseParser.applyDisplaySettings(result.getJson());
            }
            return true;
        }
        return false;
    }

    /** 解析促销优惠信息，更新本地促销缓存并发出广播 */
    public static ActionInfo parsePromotion(JSONObject data, boolean useFormer) {
        // Works like parseSystemTip. A promotion is stored only when its proid is positive and
        // differs from "promoto_id", the 5013 broadcast fires for any positive proid, and the live
        // path returns null. Title and title color pass through StringUtil.addSeparator with "@|@"
        // before storage.
        ActionInfo outInfo = null;
        try {
            if (useFormer) {
                String jsontext = Prefs.getString("app_info", "u_api_promoto", null);
                return (ActionInfo) JsonUtil.fromJson(jsontext, ActionInfo.class);
            }
            if (data != null) {
                JSONObject json = JsonUtil.getJsonObject(data, "discount");
                if (null != json) {
                    long tipId = JsonUtil.getLong(json, "proid");
                    if (0 < tipId) {
                        long lastId = Prefs.getLong("app_info", "promoto_id");
                        if (tipId != lastId) {
                            Prefs.putLong("app_info", "promoto_id", tipId);
                            ActionInfo tipInfo = new ActionInfo();
                            tipInfo.m_id = tipId;
                            tipInfo.m_imageUrl = JsonUtil.getString(json, "image", null);
                            tipInfo.m_links = JsonUtil.getString(json, "url", null);
                            tipInfo.m_describe = JsonUtil.getString(json, "info", null);
                            tipInfo.m_actionName = JsonUtil.getString(json, "buttontitle", null);
                            tipInfo.m_titleName = StringUtil.addSeparator(JsonUtil.getString(json, "title", null), "@|@");
                            tipInfo.m_titleNameColor = StringUtil.addSeparator(JsonUtil.getString(json, "titlecolor", null), "@|@");
                            Prefs.putString("app_info", "u_api_promoto", JsonUtil.toJson(tipInfo));
                        }
                        Intent newIntent = new Intent(BRExt.mainTabAction);
                        newIntent.putExtra("nofince", 5013);
                        AppContext.context.sendBroadcast(newIntent);
                    }
                }
            }
        } catch (Exception e) {
        }
        return outInfo;
    }

    /** 从服务器响应中读取展示设置（展示开关、continue 标志），并持久化 */
    public static void applyDisplaySettings(JSONObject data) {
        // Uses CallSession2.userName, which processLogin assigns, so it acts on the account that
        // logged in last. A missing display block changes nothing.
        if (null != data) {
            JSONObject displayJsonObject = JsonUtil.getJsonObject(data, "display");
            if (null != displayJsonObject) {
                int setDisplay = JsonUtil.getInt(displayJsonObject, "opendisplay", 0);
                int setBusyToCallFlag = JsonUtil.getInt(displayJsonObject, "continue", 0);

                setDisplay = (1 == setDisplay) ? 1 : 0;
                DialStyleManager.updateValue(CallSession2.userName, setDisplay);
                DialUtils.setShowNumberAutoBusy(1 == setBusyToCallFlag);
            }
        }
    }

    /** 解析屏蔽/隐藏金额设置，更新本地配置缓存 */
    public static SettingsConfig parseShield(JSONObject data, boolean useFormer) {
        // Returns a new config only when a shield block exists, and null otherwise. Missing keys
        // keep defaults: showhidden defaults to 1, so m_showMoney is true. A missing displayprice
        // keeps the current DialUtils value. authmethod falls back to "voice" under "varCodeType".
        SettingsConfig outConfig = null;
        try {
            if (useFormer) {
                String jsontext = Prefs.getString("app_info", "u_api_shield", null);
                return (SettingsConfig) JsonUtil.fromJson(jsontext, SettingsConfig.class);
            }
            if (data != null) {
                JSONObject maList = JsonUtil.getJsonObject(data, "shield");
                if (null != maList) {
                    outConfig = new SettingsConfig();
                    outConfig.m_showMoney = 1 == JsonUtil.getInt(maList, "showhidden", 1);
                    Prefs.putString("app_info", "u_api_shield", JsonUtil.toJson(outConfig));
                    DialUtils.setDisplayPrice(JsonUtil.getString(maList, "displayprice", DialUtils.getDisplayPrice()));
                    Prefs.putString("app_info", "varCodeType", JsonUtil.getString(maList, "authmethod", "voice"));
                }
            }
        } catch (Exception e) {
        }
        return outConfig;
    }

    /** 解析应用升级信息并写入本地缓存，有新版本时记录新标签状态 */
    public static UpdateInfo parseUpgrade(JSONObject json, boolean fromCache) {
        // Has no try block. A null response, or one without an "upgrate" object, yields state -1
        // with the network-error text and leaves the cache unchanged. Otherwise the parsed info is
        // cached even when state is 0. A non-zero state also reads version and length, and flags
        // Set_More_Update in NewTipStore with the version as its value.
        UpdateInfo outInfo = null;
        if (fromCache) {
            String jsontext = Prefs.getString("app_info", "u_api_cup", null);
            outInfo = (UpdateInfo) JsonUtil.fromJson(jsontext, UpdateInfo.class);
        } else {
            UpdateInfo  cupInfo = new UpdateInfo();
            if (null == json) {
                cupInfo.m_updateState = -1;
                cupInfo.m_desc = ResourceUtils.getString(R.string.http_network_error);
            } else {
                JSONObject maList = JsonUtil.getJsonObject(json, "upgrate");
                if (null == maList) {
                    cupInfo.m_updateState = -1;
                    cupInfo.m_desc = ResourceUtils.getString(R.string.http_network_error);
                } else {
                    cupInfo.m_downUrl = JsonUtil.getString(maList, "downloadurl", "");
                    cupInfo.m_updateState = JsonUtil.getInt(maList, "state", 0);
                    cupInfo.m_desc = JsonUtil.getString(maList, "content", "");
                    if (0 != cupInfo.m_updateState) {
                        cupInfo.m_newVersion = JsonUtil.getString(maList, "version", "");
                        cupInfo.m_packetSize = JsonUtil.getLong(maList, "length");
                        NewTipStore.setTipWithValue(NewTipKey.Set_More_Update, true, cupInfo.m_newVersion);
                    }
                    Prefs.putString("app_info", "u_api_cup", JsonUtil.toJson(cupInfo));
                }
            }
            outInfo = cupInfo;
        }
        return outInfo;
    }

    /** 根据 URL 文件名生成缓存图片，已存在则跳过下载，成功返回 1 */
    public static int cacheImage(String url) {
        // Uses the URL's file name without its extension as the cache key. Returns 1 when a stored
        // image already exists or a fresh download was saved. Returns 0 for an empty name or when
        // the download or save fails. The bitmap is recycled after the save attempt either way,
        // and recycle errors are ignored.
        int ret = 0;
        String fileName = StoragePaths.getFileNameWithoutExtension(url);
        if (!fileName.equals("") && fileName != null) {
            if (null == StoragePaths.getStoragePath(StorageLocation.USER, FileCategory.Image, fileName, true)) {
                ImageDownloader imc = new ImageDownloader();
                imc.url = url;
                Bitmap result = imc.fetchBitmap();
                if (null != result && !result.isRecycled()) {
                    if (FileUtils.saveBitmap(result, StoragePaths.getFileInDir(StorageLocation.USER, FileCategory.Image, fileName), 8)) {
                        ret = 1;
                    }
                    try {
                        result.recycle();
                    } catch (Exception e) {
                    }
                }
            } else {
                ret = 1;
            }
        }
        return ret;
    }

}
