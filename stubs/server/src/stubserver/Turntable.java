/*
 * Stand-in for the backend's lucky turntable: each device (udid) may spin once; the prize is
 * credited to the gift balance of the account registered with the turntable's key (the encoded
 * prize index 1..8 the app holds), once per device.
 */
package stubserver;

final class Turntable {
    static final int[] PRIZES = {0, 300, 100, 50, 400, 150, 500, 200, 1000};

    private Turntable() {
    }

    static void install(StubServer s) {
        s.route("/user/turntable.php", false, r -> {
            if (r.param("udid").isEmpty() || r.store().draws.find("udid", r.param("udid")) != null) {
                r.reply(1, "This device has had its spin");
            } else {
                r.store().draws.add().set("udid", r.param("udid")).set("claimed", 0).set("time", Store.now());
                r.reply(0, "Spin the wheel");
            }
        });
    }

    /** At registration: the key's prize goes to the new account once the device has spun. */
    static void claim(Store store, String udid, String key, Store.Row account) {
        Store.Row draw = store.draws.find("udid", udid);
        int index = (int) AdWall.num(Codec.decode(key));
        if (draw != null && draw.num("claimed") == 0 && index > 0 && index < PRIZES.length) {
            draw.set("claimed", account.get("id"));
            account.set("gift", account.num("gift") + PRIZES[index]);
        }
    }
}
