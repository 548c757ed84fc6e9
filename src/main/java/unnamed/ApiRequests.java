/*
 * Builds and sends the app's HTTP calls to its server. Each public request method creates a fresh
 * HttpClient, fills an HttpParams with form fields, posts it to a path under getBaseUrl() and
 * returns the HttpResponse unchanged. Most calls first get the shared pf and sid fields from
 * addCommonParams, which adds them only when NetworkState.networkType is 4; createCommonParams
 * wraps that step and always returns a non-null HttpParams. buildSign turns the current session
 * values into the sid string, and the get...Url methods put that sid into web page addresses
 * instead of sending a request. The host comes from DownloadManager's static host and scheme
 * fields, so changing those redirects every call made here.
 */
package unnamed;

public final class ApiRequests {
    public static String getBaseUrl() {
        return StringUtil.isBlank(DownloadManager.host) ? DownloadManager.getHost() : DownloadManager.getScheme() + DownloadManager.host;
    }

    /**
     * Joins eight values with '#' in a fixed order: user id, token, the literal android, app
     * version, dial mode, status code, success code and device id. The joined string is then
     * encrypted with StringCodec.encryptGlobal. The order and separators define the sid content,
     * so changing either changes every sid sent. base64 is set for sids placed in URLs;
     * includeTime adds a millisecond timestamp.
     */
    private static String buildSign(boolean base64, boolean includeTime) {
        StringBuilder sb = new StringBuilder();
        sb.append(CallSession2.userId).append("#");
        sb.append(CallSession2.token).append("#");
        sb.append("android#");
        sb.append(AppUtils2.getAppVersionName()).append("#");
        sb.append(DialSettings.mode).append("#");
        sb.append(CallSession2.getStatusCode()).append("#");
        sb.append(CallSession2.getSuccessCode()).append("#");
        sb.append(DeviceIdHelper.getDeviceId());

        String signed = StringCodec.encryptGlobal(sb.toString());
        if (base64) {
            signed = Base64.encode(signed);
        }
        // The timestamp is added after encryption and Base64, so it stays outside the encoded
        // part. Placed after "?sid=" it reads as a separate qran query parameter, e.g.
        // "...?sid=<sign>&qran=<millis>".
        if (includeTime) {
            signed += "&qran=" + System.currentTimeMillis();
        }

        return signed;
    }

    public static HttpResponse checkUpgrade() {
        HttpClient httpClient = new HttpClient();
        // Cached-file use is switched off for upgrade checks. getServiceList, which also sends
        // foreign=false, leaves it at the client default and sets cacheMode instead.
        httpClient.useCachedFile = false;
        HttpParams params = createCommonParams();
        params.put("foreign", "false");
        return httpClient.request(getBaseUrl() + "/api/upgrate.php", params);
    }

    /**
     * Sends only the common fields, or an empty form when networkType is not 4.
     */
    public static HttpResponse getAboutRequest() {
        HttpClient httpClient = new HttpClient();
        httpClient.useCachedFile = false;
        HttpParams params = createCommonParams();
        return httpClient.request(getBaseUrl() + "/api/about.php", params);
    }

    public static HttpResponse getVipDescribeRequest() {
        HttpClient httpClient = new HttpClient();
        // Sets cacheMode 1 with cached-file use off. The app_local_cache value below is built from
        // the current user id, so the request URL differs between accounts.
        httpClient.cacheMode = 1;
        httpClient.useCachedFile = false;
        HttpParams params = createCommonParams();
        return httpClient.request(getBaseUrl() + "/pay/vipdescribe.php?app_local_cache=" + DeviceIdHelper.withSuffix(String.valueOf(CallSession2.userId)), params);
    }

    /**
     * Uses DeviceIdHelper.buildId with true for the cache value, where getVipDescribeRequest uses
     * withSuffix.
     */
    public static HttpResponse getServiceList() {
        HttpClient httpClient = new HttpClient();
        httpClient.cacheMode = 1;
        HttpParams params = createCommonParams();
        params.put("foreign", "false");
        return httpClient.request(getBaseUrl() + "/pay/servicelist.php?app_local_cache=" + DeviceIdHelper.buildId(String.valueOf(CallSession2.userId), true), params);
    }

    public static HttpResponse requestProductList(boolean paypal) {
        ImageSize screenSize = DisplayUtil.getScreenSize();
        HttpClient httpClient = new HttpClient();
        // paypal only picks cacheMode 1 or 2. It changes neither the URL nor the form fields.
        httpClient.cacheMode = paypal ? 1 : 2;
        HttpParams params = new HttpParams();
        addCommonParams(params);
        // Screen width and height are sent as w and h along with the common fields.
        params.put("w", screenSize.width);
        params.put("h", screenSize.height);
        params.put("foreign", "false");
        return httpClient.request(getBaseUrl() + "/pay/productlist.php?app_local_cache=" + DeviceIdHelper.buildId(String.valueOf(CallSession2.userId), true), params);
    }

    /**
     * The product id goes in the query string as proid. The only form field is foreign; no pf or
     * sid fields are added, the same as requestWeixinOrder and requestPaypalOrder.
     */
    public static HttpResponse requestAlipayOrder(long productId) {
        HttpClient httpClient = new HttpClient();
        httpClient.useCachedFile = false;
        HttpParams params = new HttpParams();
        params.put("foreign", "false");
        return httpClient.request(getBaseUrl() + "/pay/alipayneworder.php?proid=" + productId, params);
    }

    public static HttpResponse requestWeixinOrder(long productId) {
        HttpClient httpClient = new HttpClient();
        httpClient.useCachedFile = false;
        HttpParams params = new HttpParams();
        params.put("foreign", "false");
        return httpClient.request(getBaseUrl() + "/pay/weixinpayorder.php?proid=" + productId, params);
    }

    /**
     * Like the other query-string order calls, but this one also sends the common pf and sid
     * fields.
     */
    public static HttpResponse requestUpmpOrder(long productId) {
        HttpClient httpClient = new HttpClient();
        httpClient.useCachedFile = false;
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put("foreign", "false");
        return httpClient.request(getBaseUrl() + "/pay/upmporder.php?proid=" + productId, params);
    }

    /**
     * Card number and password are each passed through StringCodec.encryptGlobal before they go
     * into the form. cmd=pay selects the action on cardpay.php.
     */
    public static HttpResponse requestCardPay(String cardNo, String cardPassword) {
        HttpClient httpClient = new HttpClient();
        httpClient.useCachedFile = false;
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put("cmd", "pay");
        params.put("cardNo", StringCodec.encryptGlobal(cardNo));
        params.put("cardPwd", StringCodec.encryptGlobal(cardPassword));
        return httpClient.request(getBaseUrl() + "/pay/cardpay.php", params);
    }

    public static HttpResponse requestPaypalOrder(long productId) {
        HttpClient httpClient = new HttpClient();
        httpClient.useCachedFile = false;
        HttpParams params = new HttpParams();
        params.put("foreign", "false");
        return httpClient.request(getBaseUrl() + "/pay/paypalorder.php?proid=" + productId, params);
    }

    /**
     * Unlike the other order calls, proid and payType go in the form body, not the query string.
     * The card values are encrypted the same way as in requestCardPay.
     */
    public static HttpResponse requestYeepayOrder(long productId, int payType, String cardNo, String cardPassword) {
        HttpClient httpClient = new HttpClient();
        httpClient.useCachedFile = false;
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put("cmd", "pay");
        params.put("proid", productId);
        params.put("payType", payType);
        params.put("cardNo", StringCodec.encryptGlobal(cardNo));
        params.put("cardPwd", StringCodec.encryptGlobal(cardPassword));
        return httpClient.request(getBaseUrl() + "/pay/yeepayorder.php", params);
    }

    public static HttpResponse requestOpenPrivilege(int type) {
        HttpClient httpClient = new HttpClient();
        httpClient.cacheMode = 1;
        HttpParams params = new HttpParams();
        addCommonParams(params);
        // type 1 sends act=pay and type 2 sends act=service. Any other value sends no act field at
        // all. The cache suffix is derived from type, so each type gets its own URL.
        switch (type) {
            case 1:
                params.put("act", "pay");
                break;
            case 2:
                params.put("act", "service");
                break;
        }
        return httpClient.request(getBaseUrl() + "/user/openprivilege.php?app_local_cache=" + DeviceIdHelper.withSuffix(String.valueOf(type)), params);
    }

    public static HttpResponse requestTurntable() {
        HttpClient httpClient = new HttpClient();
        // Both client timeouts are set to 5000; this is the only request here that calls
        // setTimeouts.
        httpClient.setTimeouts(5000, 5000);
        HttpParams params = new HttpParams();
        addCommonParams(params);
        // udid is sent in addition to the common fields.
        params.put("udid", TelephonyInfo.getUniqueId());
        return httpClient.request(getBaseUrl() + "/user/turntable.php", params);
    }

    /**
     * startCallback and stopCall both post to the callback endpoints. The stop request names its
     * call by calltoken, passed in by the caller.
     */
    public static HttpResponse startCallback(String phone) {
        HttpClient httpClient = new HttpClient();
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put("phone", phone);
        return httpClient.request(getBaseUrl() + "/callback/start.php", params);
    }

    public static HttpResponse stopCall(String callToken) {
        HttpClient httpClient = new HttpClient();
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put("calltoken", callToken);
        return httpClient.request(getBaseUrl() + "/callback/stop.php", params);
    }

    /**
     * Sends the device identifiers udid, imei, imsi and mac together with the account. The
     * password is encrypted once with encryptGlobal. getinfo and getdisplay are 1 or 0 from the
     * two flags, while getshield is always 1. token is the push binding token for the application
     * context.
     */
    public static HttpResponse login(String account, String password, boolean withUserInfo, boolean withSettings) {
        HttpClient httpClient = new HttpClient();
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put("udid", TelephonyInfo.getUniqueId());
        params.put("imei", TelephonyInfo.getDeviceId2());
        params.put("imsi", TelephonyInfo.getSimId());
        params.put("mac", NetworkState.getMacAddress2());
        params.put("user", account);
        params.put("upass", StringCodec.encryptGlobal(password));
        params.put("getinfo", withUserInfo ? 1 : 0);
        params.put("getshield", 1);
        params.put("getdisplay", withSettings ? 1 : 0);
        params.put("foreign", "false");
        params.put("token", PushUtil.getBindToken(AppContext.appContext));
        return httpClient.request(getBaseUrl() + "/api/login.php", params);
    }

    public static HttpResponse register(String account, String password, String verifyCode) {
        // The MAC address and encrypted password are each computed once. The same values then
        // appear both in the mac and upass fields and inside the pwd hash.
        String macAddress = NetworkState.getMacAddress2();
        String signedPass = StringCodec.encryptGlobal(password);
        HttpClient httpClient2 = new HttpClient();
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put("udid", TelephonyInfo.getUniqueId());
        params.put("imei", TelephonyInfo.getDeviceId2());
        params.put("imsi", TelephonyInfo.getSimId());
        params.put("mac", macAddress);
        params.put("user", account);
        params.put("upass", signedPass);
        // pwd is an MD5 over udid, MAC, account, the encrypted password and a fixed suffix,
        // concatenated in that order. Changing any of these fields without changing the hash input
        // makes the two disagree.
        params.put("pwd", StringCodec.md5(TelephonyInfo.getUniqueId() + macAddress + account + signedPass + "A@@#"));
        params.put("code", verifyCode);
        params.put("foreign", "false");
        // key is read from the app_info preferences and falls back to an empty string when the
        // entry is absent.
        params.put("key", Prefs.getString("app_info", "luckturntable", ""));
        return httpClient2.request(getBaseUrl() + "/user/register.php", params);
    }

    /**
     * Binding is two steps on the same endpoint. This call posts cmd=send to request a code by
     * voice call or sms; editBindInfo then posts cmd=edit with the phone and that code.
     */
    public static HttpResponse sendBindCode(String phone, boolean useVoiceCall) {
        HttpClient httpClient2 = new HttpClient();
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put("cmd", "send");
        params.put("codemode", useVoiceCall ? "voice" : "sms");
        params.put("phone", phone);
        return httpClient2.request(getBaseUrl() + "/user/editbindinfo.php", params);
    }

    public static HttpResponse editBindInfo(String mobile, String verifyCode) {
        HttpClient httpClient1 = new HttpClient();
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put("cmd", "edit");
        params.put("phone", mobile);
        params.put("code", verifyCode);
        return httpClient1.request(getBaseUrl() + "/user/editbindinfo.php", params);
    }

    public static HttpResponse changePassword(String oldPassword, String newPassword) {
        HttpClient httpClient2 = new HttpClient();
        httpClient2.useCachedFile = false;
        HttpParams params = new HttpParams();
        addCommonParams(params);
        // Both passwords are encrypted twice here, whereas login and register encrypt the password
        // once.
        params.put("oldpwd", StringCodec.encryptGlobal(StringCodec.encryptGlobal(oldPassword)));
        params.put("newpwd", StringCodec.encryptGlobal(StringCodec.encryptGlobal(newPassword)));
        return httpClient2.request(getBaseUrl() + "/user/modifpass.php", params);
    }

    /**
     * Sends the account as username together with udid.
     */
    public static HttpResponse findPassword(String account) {
        HttpClient httpClient2 = new HttpClient();
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put("udid", TelephonyInfo.getUniqueId());
        params.put("username", account);
        return httpClient2.request(getBaseUrl() + "/user/findpasswd.php", params);
    }

    /**
     * Page URLs use a Base64 sign without a timestamp, so repeated calls in one session give the
     * same URL. Only getRegToPadUrl and appendSid add qran.
     */
    public static String getTaskUrl() {
        return getBaseUrl() + "/view/gotask.php?sid=" + buildSign(true, false);
    }

    public static String getCallLogUrl() {
        return getBaseUrl() + "/api/webcalllog.php?sid=" + buildSign(true, false);
    }

    public static String getPayExplainUrl() {
        return getBaseUrl() + "/api/webpayexplain.php?sid=" + buildSign(true, false);
    }

    public static String getProtocolUrl() {
        return getBaseUrl() + "/view/protocol.php?sid=" + buildSign(true, false);
    }

    public static String getHelpUrl() {
        return getBaseUrl() + "/view/help.php?sid=" + buildSign(true, false);
    }

    public static String getShareUrl() {
        return getBaseUrl() + "/view/share.php?sid=" + buildSign(true, false);
    }

    public static String getWeixinUrl() {
        return getBaseUrl() + "/api/webweixin.php?sid=" + buildSign(true, false);
    }

    public static String getNoticeUrl() {
        return getBaseUrl() + "/api/webnotice.php?sid=" + buildSign(true, false);
    }

    public static String getRegToPadUrl() {
        // includeTime is true here, so each call returns a different URL.
        return getBaseUrl() + "/view/regtopad.php?sid=" + buildSign(true, true);
    }

    /**
     * The user name is sent as user alongside udid.
     */
    public static HttpResponse getVerifyCodeRequest(String userName) {
        HttpClient httpClient = new HttpClient();
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put("user", userName);
        params.put("udid", TelephonyInfo.getUniqueId());
        return httpClient.request(getBaseUrl() + "/user/verificode.php", params);
    }

    public static HttpResponse getAdwallResponser(String value, String actionType) {
        HttpClient httpClient = new HttpClient();
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put("udid", TelephonyInfo.getUniqueId());
        params.put("imei", TelephonyInfo.getDeviceId2());
        params.put("imsi", TelephonyInfo.getSimId());
        params.put("mac", NetworkState.getMacAddress2());
        // A blank actionType, including null, sends an empty act and a sid looked up with
        // RecordDao.findAdId(value). Any other actionType is sent as act, with orderid taken from
        // RecordDao.findOrderUrl(value).
        if (StringUtil.isBlank(actionType)) {
            params.put("act", "");
            params.put("sid", RecordDao.findAdId(value));
        } else {
            params.put("act", actionType);
            params.put("orderid", RecordDao.findOrderUrl(value));
        }
        return httpClient.request(getBaseUrl() + "/adwall/android_activate.php", params);
    }

    /**
     * Show and down share the contacts endpoint and differ only in the act value; uploadContacts
     * uses act=up on the same path.
     */
    public static HttpResponse getContactsShowRequest() {
        HttpClient httpClient = new HttpClient();
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put("act", "show");
        return httpClient.request(getBaseUrl() + "/contacts/index.php", params);
    }

    public static HttpResponse getContactsDownRequest() {
        HttpClient httpClient = new HttpClient();
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put("act", "down");
        return httpClient.request(getBaseUrl() + "/contacts/index.php", params);
    }

    public static HttpResponse uploadContacts(String content) {
        String filePath = null;
        // The contacts text is encrypted and written to a temporary media file, then uploaded as
        // the data part. If the write fails, filePath stays null and the part is built with null.
        String encrypted = StringCodec.encryptGlobal(content);
        String tempPath = StoragePaths.getTempMediaFile();
        if (FileUtils.writeString(tempPath, encrypted)) {
            filePath = tempPath;
        }
        HttpClient httpClient = new HttpClient();
        httpClient.useCachedFile = true;
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put("act", "up");
        FormField part = new FormField("data", filePath);
        params.items.add(part);
        // hasFile is set only when the FormField reports a file, so a failed write sends the part
        // without hasFile.
        if (part.isFile) {
            params.hasFile = true;
        }
        HttpResponse result = httpClient.request(getBaseUrl() + "/contacts/index.php", params);
        // The temporary file is deleted once request returns, whatever the response was.
        FileUtils.deleteFile(filePath);
        return result;
    }

    public static HttpResponse getMusicListRequest() {
        HttpClient httpClient = new HttpClient();
        httpClient.cacheMode = 1;
        HttpParams params = new HttpParams();
        addCommonParams(params);
        // The cache query value here is the raw user id, not an id built by DeviceIdHelper.
        return httpClient.request(getBaseUrl() + "/voice/musiclist.php?cache=" + CallSession2.userId, params);
    }

    public static HttpResponse uploadVoice(String number, long musicId, String file, boolean converted) {
        HttpClient httpClient = new HttpClient();
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put("to", number);
        params.put("timing", "");
        // A musicId above 0 sends format=music and musicid. Zero or less sends format=record and
        // attaches the file as attachment through putItem with true. For example, musicId 0
        // uploads the recording. timing is always empty.
        params.put("format", musicId > 0 ? "music" : "record");
        if (musicId > 0) {
            params.put("musicid", musicId);
        } else {
            params.putItem("attachment", file, true);
        }
        params.put("converted", converted);
        return httpClient.request(getBaseUrl() + "/voice/upload.php", params);
    }

    public static HttpResponse submitFeedback(int category, String qq, String reported, String details) {
        String url = getBaseUrl() + "/api/feedback.php";
        HttpClient httpClient = new HttpClient();
        HttpParams params = new HttpParams();
        addCommonParams(params);
        // serverip is DownloadManager.serverIp, and mode is the device info string from AppUtils2.
        // A null reported is sent as an empty contact.
        params.put("serverip", DownloadManager.serverIp);
        params.put("mode", AppUtils2.buildDeviceInfo(true).toString());
        params.put("contact", reported == null ? "" : reported);
        params.put("qq", qq);
        params.put("category", category);
        params.put("body", details);
        return httpClient.request(url, params);
    }

    /**
     * getUserInfo and getMoney send only the common fields.
     */
    public static HttpResponse getUserInfo() {
        HttpClient httpClient = new HttpClient();
        HttpParams params = createCommonParams();
        return httpClient.request(getBaseUrl() + "/user/getuserinfo.php", params);
    }

    public static HttpResponse getMoney() {
        HttpClient httpClient = new HttpClient();
        HttpParams params = createCommonParams();
        return httpClient.request(getBaseUrl() + "/user/getmoney.php", params);
    }

    public static HttpResponse logout() {
        HttpClient httpClient = new HttpClient();
        HttpParams params = new HttpParams();
        addCommonParams(params);
        // The user id is also sent explicitly as uid.
        params.put("uid", CallSession2.getUserIdString());
        return httpClient.request(getBaseUrl() + "/user/logout.php", params);
    }

    public static HttpResponse getCallRate(boolean useLocalCache) {
        HttpClient httpClient = new HttpClient();
        // useLocalCache picks cacheMode 1, otherwise 0. The URL is keyed per user, as in
        // getVipDescribeRequest.
        httpClient.cacheMode = useLocalCache ? 1 : 0;
        HttpParams params = createCommonParams();
        return httpClient.request(getBaseUrl() + "/api/callrate.php?app_local_cache=" + DeviceIdHelper.withSuffix(String.valueOf(CallSession2.userId)), params);
    }

    /**
     * Adds pf and an untimed, non-Base64 sign as sid, but only when NetworkState.networkType is 4.
     * For any other value params is left unchanged and the request goes out without sid.
     */
    public static void addCommonParams(HttpParams params) {
        if (NetworkState.networkType == 4) {
            params.put("pf", "android");
            params.put("sid", buildSign(false, false));
        }
    }

    /**
     * Appends "?sid=", so string must not already contain a query. The sign is Base64 with a qran
     * timestamp, e.g. "x/page.php" becomes "x/page.php?sid=<sign>&qran=<millis>".
     */
    public static String appendSid(String string) {
        return string + "?sid=" + buildSign(true, true);
    }

    public static HttpParams createCommonParams() {
        // Both branches yield a new HttpParams that holds the common fields exactly when
        // networkType is 4. This is the same as new HttpParams() followed by addCommonParams.
        HttpParams params = null;
        if (NetworkState.networkType == 4) {
            params = new HttpParams();
            addCommonParams(params);
        }
        return params == null ? new HttpParams() : params;
    }
}
