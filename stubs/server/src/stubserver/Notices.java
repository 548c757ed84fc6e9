/*
 * Stand-in for the backend's notices and diagnostics: the login reply carries the newest notice of
 * each kind from notices.tsv (discount: the promotion dialog, infotips: the system tip, paytips:
 * the fee tip), and /api/debuginfo.php keeps each crash or debug report the app posts in
 * reports.tsv.
 */
package stubserver;

import java.util.Map;

final class Notices {
    private Notices() {
    }

    static void install(StubServer s) {
        s.route("/api/debuginfo.php", false, r -> {
            r.store().reports.add().set("userid", r.account == null ? "" : r.account.get("id")).set("ua", r.param("ua"))
                    .set("buginfo", r.param("buginfo")).set("time", Store.now());
            r.reply(0, "");
        });
    }

    /** The newest notice of each kind, in the keys and forms the login reply gives them. */
    static void addTo(Store store, Map<String, Object> data) {
        for (Store.Row n : store.notices.rows) {
            switch (n.get("kind")) {
                case "discount":
                    data.put("discount", Json.obj("proid", n.num("id"), "title", n.get("title"), "titlecolor", n.get("titlecolor"),
                            "info", n.get("message"), "url", n.get("target"), "buttontitle", n.get("button"), "image", n.get("image")));
                    break;
                case "infotips":
                    data.put("infotips", Json.obj("id", n.num("id"), "title", n.get("title"), "message", n.get("message"),
                            "target", n.get("target"), "btntitle", n.get("button")));
                    break;
                case "paytips":
                    data.put("paytips", Json.obj("target", n.get("target"), "txt", n.get("message")));
                    break;
                default:
            }
        }
    }
}
