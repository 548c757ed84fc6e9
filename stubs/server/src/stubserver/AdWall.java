/*
 * Stand-in for the backend's ad wall: the list of apps a tab offers (from the apps table), the
 * activation that hands out an app's download address, the reports of its download, install and
 * run (the first install or run credits the app's credits to the gift balance), and the app file
 * itself, served whole or from a Range.
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class AdWall {
    private AdWall() {
    }

    static void install(StubServer s) {
        s.route("/adwall/adwalllist.php", true, AdWall::list);
        s.route("/adwall/android_activate.php", true, AdWall::activate);
        s.route("/adwall/file", false, AdWall::file);
    }

    static void list(StubServer.Request r) throws IOException {
        List<Object> page = new ArrayList<>();
        int total = 0;
        int offset = (int) num(r.param("offset"));
        int limit = (int) num(r.param("limit"));
        for (Store.Row app : r.store().apps.rows) {
            if (!"cp".equals(r.param("switch")) && !app.get("category").equals(r.param("category"))) {
                continue;
            }
            if (total++ >= offset && page.size() < limit) {
                String url = r.base() + "/adwall/file?id=" + app.get("id");
                page.add(Json.obj("id", app.get("id"), "size", app.num("size"), "identifier", app.get("identifier"),
                        "name", app.get("name"), "logo", "", "ad_cid", app.get("id"), "units", app.get("units"),
                        "m_status", 0, "dow_url", Codec.encode(url), "act_url", "", "sw", 0, "intro", app.get("desc"),
                        "tags", "", "label", "", "credits", app.num("credits"), "desc", app.get("desc"),
                        "version", app.get("version"), "provider", app.get("provider"), "title", app.get("title"),
                        "screenshot", List.of()));
            }
        }
        if (page.isEmpty()) {
            r.reply(103, "No apps");
            return;
        }
        r.reply(0, "", "comminfo", Json.obj("status", 0), "extend", Json.obj("total", total, "offset", offset,
                "count", page.size(), "lastmodified", ""), "adwall", page);
    }

    /** act "" with sid = the app's ad id: content is its download address; else orderid = that address. */
    static void activate(StubServer.Request r) throws IOException {
        String act = r.param("act");
        String id = act.isEmpty() ? r.param("sid") : r.param("orderid").replaceAll(".*[?&]id=", "");
        Store.Row app = r.store().apps.find("id", id);
        if (app == null) {
            r.reply(1, "This offer has ended");
            return;
        }
        Store.Row task = null;
        for (Store.Row t : r.store().adtasks.rows) {
            if (t.get("userid").equals(r.account.get("id")) && t.get("app").equals(id)) {
                task = t;
            }
        }
        if (task == null) {
            task = r.store().adtasks.add().set("userid", r.account.get("id")).set("app", id).set("act", "activate");
        }
        if (act.isEmpty()) {
            r.reply(0, r.base() + "/adwall/file?id=" + id);
            return;
        }
        if (("install".equals(act) || "run".equals(act)) && !"install".equals(task.get("act")) && !"run".equals(task.get("act"))) {
            r.account.set("gift", r.account.num("gift") + app.num("credits"));
        }
        if (!"run".equals(task.get("act"))) {
            task.set("act", act);
        }
        task.set("time", Store.now());
        r.reply(0, "Reported: " + act);
    }

    /** The app's file: size bytes, answered whole (200) or from "Range: bytes=N-" (206). */
    static void file(StubServer.Request r) throws IOException {
        Store.Row app = r.store().apps.find("id", r.param("id"));
        if (app == null) {
            r.exchange.sendResponseHeaders(404, -1);
            return;
        }
        int size = (int) app.num("size");
        String range = r.header("Range");
        int from = range.startsWith("bytes=") ? (int) Math.min(size, num(range.substring(6).split("-")[0])) : 0;
        byte[] body = new byte[size - from];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (from + i);
        }
        r.exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        r.exchange.sendResponseHeaders(from > 0 ? 206 : 200, body.length == 0 ? -1 : body.length);
        r.exchange.getResponseBody().write(body);
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
