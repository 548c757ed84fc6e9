/*
 * Stand-in for the backend's "more" services: the update check against the releases table, the
 * about data from the about table, feedback kept in the feedback table, and the web pages the app
 * shows in its WebView (help, terms, bulletin, invite, tasks, recharge help).
 */
package stubserver;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Pages {
    private static final Pattern VERSION = Pattern.compile("Version/([0-9.]*)");

    private Pages() {
    }

    static void install(StubServer s) {
        s.route("/api/upgrate.php", false, r -> r.reply(0, "", "upgrate", upgrade(r)));
        s.route("/api/about.php", false, r -> {
            Map<String, Object> data = Json.obj();
            for (Store.Row row : r.store().about.rows) {
                data.put(row.get("key"), row.get("value"));
            }
            r.reply(0, "", data);
        });
        s.route("/api/feedback.php", true, r -> {
            if (r.param("body").trim().isEmpty()) {
                r.reply(1, "Describe the problem");
                return;
            }
            r.store().feedback.add().set("userid", r.account.get("id")).set("category", r.param("category"))
                    .set("contact", r.param("contact")).set("qq", r.param("qq")).set("body", r.param("body"))
                    .set("device", r.param("mode")).set("time", Store.now());
            r.reply(0, "Thank you, your feedback was received");
        });
        page(s, "/view/help.php", "Help", "Dial a number with its country code and press call. Calls are billed from"
                + " your balance; recharge on the recharge tab.");
        page(s, "/view/protocol.php", "Terms of service", "By using the service you agree to pay for the calls"
                + " you make and not to misuse it.");
        page(s, "/api/webpayexplain.php", "Recharge help", "Pick an amount on the recharge tab, then a way to"
                + " pay. The balance is credited once the payment is confirmed.");
        page(s, "/api/webweixin.php", "Public account", "Follow the public account to get news and offers.");
        page(s, "/api/webnotice.php", "Bulletin", "No notices.");
        s.route("/view/share.php", false, r -> html(r, "Invite friends", r.account == null
                ? "Install the app and register with your phone number."
                : "Your friend " + r.account.get("phone") + " invites you: install the app and register."));
        s.route("/view/gotask.php", true, r -> html(r, "Earn credit", "Your balance: "
                + Accounts.money(r.account.num("balance")) + ". Invite friends to earn more credit."));
    }

    /** The newest release above the client's version (User-Agent "Version/x.y"); state 0 when none. */
    static Map<String, Object> upgrade(StubServer.Request r) {
        Matcher m = VERSION.matcher(r.header("User-Agent"));
        String current = m.find() ? m.group(1) : "";
        Store.Row newest = null;
        for (Store.Row release : r.store().releases.rows) {
            if (compare(release.get("version"), newest == null ? current : newest.get("version")) > 0) {
                newest = release;
            }
        }
        if (newest == null) {
            return Json.obj("state", 0, "content", "You have the latest version " + current, "version", current);
        }
        return Json.obj("state", newest.num("forced") == 1 ? 2 : 1, "downloadurl", newest.get("url"),
                "content", newest.get("content"), "version", newest.get("version"), "length", newest.num("length"));
    }

    /** Dotted versions compared part by part as numbers. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && x[i].matches("[0-9]+") ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && y[i].matches("[0-9]+") ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    private static void page(StubServer s, String path, String title, String text) {
        s.route(path, false, r -> html(r, title, text));
    }

    private static void html(StubServer.Request r, String title, String text) throws IOException {
        r.send(200, "text/html; charset=UTF-8", "<html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>");
    }
}
