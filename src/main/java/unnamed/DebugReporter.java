/*
 * Formats debug reports and posts them, with device info, to the server's debuginfo endpoint; the
 * post blocks, so the three report threads call sendDebugInfo off the caller's thread.
 */
package unnamed;

public final class DebugReporter {
    /**
     * Returns a builder that ends with the stack label and no newline, so callers append a stack
     * trace right after it; a null label omits the label line and null details print as empty.
     */
    public static StringBuilder buildDebugInfo(int errorCode, String details, String label) {
        StringBuilder debugInfo = new StringBuilder();
        debugInfo.append("索引:").append(errorCode).append("\n");
        if (label != null) {
            debugInfo.append("\n标记:").append(label).append("\n");
        }
        debugInfo.append("信息:").append(details != null ? details : "").append("\n");
        debugInfo.append("椎栈:");
        return debugInfo;
    }

    public static void reportException(int errorCode, Exception exception) {
        new ErrorReportThread(errorCode, exception).start();
    }

    public static void sendDebugInfo(String debugInfo) {
        // Any exception from building or posting the report is swallowed, so a failed report does
        // not propagate to the caller.
        try {
            StringBuilder systemInfo = AppUtils2.buildDeviceInfo(true);
            systemInfo.insert(0, "Info：");
            String userAgent = systemInfo.toString();

            HttpClient httpClient = new HttpClient();
            HttpParams params = new HttpParams();
            ApiRequests.addCommonParams(params);
            params.put("ua", userAgent);
            params.put("buginfo", debugInfo);

            String url = ApiRequests.getBaseUrl() + "/api/debuginfo.php";
            httpClient.request(url, params);
        }
        catch (Exception e) {}
    }
}
