/*
 * Holds static state shared by the networking code: the scheme and host that
 * ApiRequests.getBaseUrl builds on, a map of running downloads, and a lazily created singleton
 * that owns new tasks. getHost resolves the host once from an encoded preference value, accepts it
 * only as a plain two- or three-label host name, and otherwise uses a built-in default. releaseRef
 * can clear both the preference and the cached host. startDownload registers and starts one
 * DownloadTask per id, and stopDownload only raises that task's stopped flag.
 */
package unnamed;

import com.melvoto.library.natives.DataTransCode;

import java.util.LinkedHashMap;
import java.util.regex.Pattern;

public final class DownloadManager {
    public static String scheme = null;
    public static String baseHost = null;
    public static String host = null;
    /**
     * Keys are getTaskPrefix(1) plus the record id, e.g. "wall" + "42" = "wall42". Puts, gets and
     * removes synchronize on the map itself.
     */
    static LinkedHashMap<Object, DownloadTask> downloadTasks = new LinkedHashMap<Object, DownloadTask>(
            10);
    static LinkedHashMap<Object, BaseDownloadTask> pendingTasks = new LinkedHashMap<Object, BaseDownloadTask>(
            10);
    public static int channelId = 2013;
    public static String serverIp = "";
    static short refCount = 0;
    private static DownloadManager instance = null;

    /**
     * Instantiates a new download manager.
     */
    private DownloadManager() {
    }

    /**
     * Gets the scheme.
     *
     * @return the scheme
     */
    protected static String getScheme() {
        if (StringUtil.isBlank(scheme)) {
            scheme = "http://";
        }
        return scheme;
    }

    /**
     * Gets the task prefix.
     *
     * @param taskId the task id
     * @return the task prefix
     */
    static String getTaskPrefix(int taskId) {
        // Only 1 maps to "wall"; any other value gives an empty prefix. DownloadTask removes
        // itself with getTaskPrefix(state), which matches the key because startDownload sets state
        // to 1.
        switch (taskId) {
            case 1:
                return "wall";
            default:
                return "";
        }
    }

    /**
     * Stop download.
     *
     * @param id the id
     */
    public static void stopDownload(String id) {
        if (downloadTasks
                .containsKey(getTaskPrefix(1) + id)) {
            synchronized (downloadTasks) {
                DownloadTask task = downloadTasks
                        .get(getTaskPrefix(1) + id);
                // Only sets the flag. The task checks it after each read, then reports its current
                // percent and removes itself.
                task.stopped = true;
            }
        }
    }

    /**
     * Increments the counter and clears the stored host once it exceeds one.
     */
    public static void releaseRef() {
        // refCount starts at 0, so the first two calls only count. The third call clears the
        // stored preference and host, resets to 0 and counts to 1. From then on every second call
        // clears.
        if (refCount > 1) {
            Prefs.putString("app_info", "aabbcc_af_mi", null);
            host = null;
            refCount = 0;
        }
        refCount++;
    }

    /**
     * Gets the host.
     *
     * @return the host
     */
    public static String getHost() {
        String server = null;
        boolean valid = false;
        // Resolution runs only while host is blank. Once set, the cached value is reused until
        // releaseRef clears it.
        if (StringUtil.isBlank(host)) {
            String domain = Prefs.getString("app_info",
                    "aabbcc_af_mi", null);
            if (!StringUtil.isBlank(domain)) {
                String decoded = ServerManager.decodeHost(domain);
                if (!StringUtil.isBlank(decoded)) {
                    // only a plain host name of two or three labels is accepted
                    if (decoded != null && decoded.trim().length() > 0) {
                        String address = "http://" + decoded;
                        if ("^(http)\\://(\\w+\\.\\w+\\.\\w+|\\w+\\.\\w+)".trim().length() > 0) {
                            valid = Pattern.compile("^(http)\\://(\\w+\\.\\w+\\.\\w+|\\w+\\.\\w+)").matcher(address).matches();
                        }
                    }
                    if (valid) {
                        server = decoded;
                    }
                } else {
                    server = decoded;
                }
                // Rejected values fall back to the built-in default host.
                if (StringUtil.isBlank(server)) {
                    server = "app.dialer.example";
                }
                host = server;
            } else {
                server = "app.dialer.example";
                host = server;
            }
        }
        return getScheme() + host;
    }

    /**
     * Gets the device tag.
     *
     * @return the device tag
     */
    public static String getDeviceTag() {
        return DataTransCode.getDefaultData();
    }

    /**
     * Gets the single instance of DownloadManager.
     *
     * @return single instance of DownloadManager
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Start download.
     *
     * @param serverId the server id
     * @return true, if successful
     */
    public final boolean startDownload(String serverId) {
        // While an entry for the id is still in the map, another call returns false and starts
        // nothing. The entry stays until the task calls removeTask.
        if (!downloadTasks
                .containsKey(getTaskPrefix(1) + serverId)) {
            DownloadTask t = new DownloadTask(this, (byte) 0);
            // state 1 is the only case DownloadTask.run handles, and it also selects the "wall"
            // prefix used for removal.
            t.state = 1;
            t.recordId = serverId;
            synchronized (downloadTasks) {
                downloadTasks.put(getTaskPrefix(1) + serverId, t);
            }
            t.start();
            return true;
        }
        return false;
    }
}
