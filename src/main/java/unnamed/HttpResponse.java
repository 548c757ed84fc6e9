/*
 * Holds the result of an HttpClient call: status, body or error text, and caching metadata, with
 * lazy JSON parsing of the body to read its cmd and content fields.
 */
package unnamed;

import java.net.URL;

import org.json.JSONObject;

public final class HttpResponse {
    public Boolean success = Boolean.valueOf(false);
    public String lastModified = null;
    public URL url = null;
    public int code = 500;
    public String errorMessage = "";
    public String body = "";
    public String extra = "";
    private JSONObject json = null;

    public final JSONObject getJson() {
        // Parses at most once per success and caches the result; a failed or empty response gives
        // null, and if parsing yields null the next call tries again.
        if (json == null && success && body != null && !"".equals(body)) {
            JSONObject obj = JsonUtil.parse(body);
            json = obj;
        }
        return json;
    }

    /**
     * True stores an empty Last-Modified for the url; false stores the value taken from the
     * response headers.
     */
    public final void updateCache(boolean b) {
        if (b) {
            Prefs.saveLastModified(url, "");
        } else {
            Prefs.saveLastModified(url, lastModified);
        }
    }

    public final int getCmd() {
        JSONObject json = getJson();
        if (json != null) {
            return JsonUtil.getInt(json, "cmd", -1);
        }
        return -1;
    }

    /**
     * A missing JSON body or cmd field gives -1, so only an explicit cmd of 0 counts as ok.
     */
    public final boolean isOk() {
        return getCmd() == 0;
    }

    public final String getContent() {
        JSONObject json = getJson();
        if (json != null) {
            return JsonUtil.getString(json, "content", "");
        }
        return "";
    }

}
