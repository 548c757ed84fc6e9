/*
 * Stand-in for the backend's database: tables kept as tab-separated files in the state folder,
 * each file starting with a line that says what it stands in for, then its column names. Every
 * change is written through when the request that made it ends (StubServer holds the store's lock
 * for each request).
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class Store {
    public static final SecureRandom RANDOM = new SecureRandom();

    /** One row: column name to text. */
    public static final class Row extends LinkedHashMap<String, String> {
        public long num(String column) {
            String v = get(column);
            return v == null || v.isEmpty() ? 0L : Long.parseLong(v);
        }

        public Row set(String column, Object value) {
            put(column, String.valueOf(value).replaceAll("[\t\r\n]", " "));
            return this;
        }
    }

    public static final class Table {
        final File file;
        final String about;
        final String[] columns;
        public final List<Row> rows = new ArrayList<>();
        String written = "";

        Table(File dir, String name, String about, String columns) throws IOException {
            this.file = new File(dir, name);
            this.about = about;
            this.columns = columns.split(" ");
            if (file.exists()) {
                List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
                for (String line : lines.subList(Math.min(2, lines.size()), lines.size())) {
                    String[] values = line.split("\t", -1);
                    Row row = new Row();
                    for (int i = 0; i < this.columns.length; i++) {
                        row.put(this.columns[i], i < values.length ? values[i] : "");
                    }
                    rows.add(row);
                }
            }
            save();
        }

        /** The first row whose column holds the value, or null. */
        public Row find(String column, String value) {
            for (Row row : rows) {
                if (row.get(column).equals(value)) {
                    return row;
                }
            }
            return null;
        }

        /** A new row with every column empty and "id" one past the largest id so far. */
        public Row add() {
            long id = 10000;
            for (Row row : rows) {
                id = Math.max(id, row.num("id"));
            }
            Row row = new Row();
            for (String column : columns) {
                row.put(column, "");
            }
            row.set("id", id + 1);
            rows.add(row);
            return row;
        }

        void save() throws IOException {
            StringBuilder sb = new StringBuilder("# ").append(about).append('\n');
            sb.append(String.join("\t", columns)).append('\n');
            for (Row row : rows) {
                sb.append(String.join("\t", row.values())).append('\n');
            }
            if (!sb.toString().equals(written)) {
                Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
                written = sb.toString();
            }
        }
    }

    public final Table accounts;
    public final Table codes;
    public final Table orders;
    public final Table notices;
    public final Table reports;
    public final Table backups;
    public final Table products;
    public final Table cards;
    public final Table rates;
    public final Table apps;
    public final Table adtasks;
    public final Table music;
    public final Table voices;
    public final Table draws;
    public final Table banners;

    final File dir;
    public final Table calls;
    public final Table feedback;
    public final Table releases;
    public final Table about;

    public Store(File dir) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        accounts = new Table(dir, "accounts.tsv", "accounts: stands in for the backend's user database;"
                + " money in cents, times in unix seconds",
                "id phone password token balance gift forbidden bindphone created display vip");
        codes = new Table(dir, "codes.tsv", "codes: stands in for the SMS and voice-call gateway;"
                + " each line is a message the backend sent to a phone", "id phone purpose code time");
        orders = new Table(dir, "orders.tsv", "orders: stands in for the payment providers' order records;"
                + " paid 1 once the provider confirmed (only a test's /stub/pay does)",
                "id userid proid money paytype paid time");
        notices = new Table(dir, "notices.tsv", "notices: stands in for the operators' notice board; the login reply"
                + " carries the newest of each kind: discount (promotion), infotips (system tip), paytips (fee tip)",
                "id kind title titlecolor message target button image");
        reports = new Table(dir, "reports.tsv", "reports: stands in for the backend's crash and debug log;"
                + " one line per report the app posted", "id userid ua buginfo time");
        backups = new Table(dir, "backups.tsv", "backups: stands in for the contact backup store;"
                + " data is the file the app uploaded, count the contacts in it", "id userid count data time");
        products = new Table(dir, "products.tsv", "products: stands in for the recharge goods on sale; cents is the"
                + " price and what a paid order credits", "id title color cents paytype intro content tags");
        cards = new Table(dir, "cards.tsv", "cards: stands in for the printed recharge cards; userid is who used"
                + " the card (each credits its cents once)", "id number pin cents userid");
        rates = new Table(dir, "rates.tsv", "rates: stands in for the call rate table, price per minute by dialling"
                + " code", "id zone country encountry price");
        apps = new Table(dir, "apps.tsv", "apps: stands in for the ad wall's catalogue (add rows to offer apps);"
                + " category is the tab (3, 1, 2), credits go to the gift balance once installed or first run",
                "id category name identifier size credits units desc version provider title");
        adtasks = new Table(dir, "adtasks.tsv", "adtasks: stands in for the ad wall's task records;"
                + " one per account and app, act the last step reported (download, install, run)", "id userid app act time");
        music = new Table(dir, "music.tsv", "music: stands in for the ring-back music catalogue (add rows to offer music)",
                "id title");
        voices = new Table(dir, "voices.tsv", "voices: stands in for the voice-message gateway; each line is a music"
                + " or a recorded greeting (kept as voice-<id>.pcm) sent to phones", "id userid phones format music bytes time");
        draws = new Table(dir, "draws.tsv", "draws: stands in for the lucky turntable's record, one spin per device;"
                + " claimed by the account that registered with its key", "id udid claimed time");
        banners = new Table(dir, "banners.tsv", "banners: stands in for the contacts tab's banner list (add rows to show"
                + " banners); target is the link a tap opens, ico the image's address (empty for the default)",
                "id title target ico");
        if (apps.rows.isEmpty() && music.rows.isEmpty()) {
            apps.add().set("category", 3).set("name", "Notes").set("identifier", "org.example.notes").set("size", 65536)
                    .set("credits", 50).set("units", " points").set("desc", "Keeps notes").set("version", "1.0")
                    .set("provider", "Example").set("title", "Notes");
            music.add().set("title", "Low tone");
            music.add().set("title", "High tone");
            banners.add().set("title", "Ring-back music").set("target", "aihucall://ui_thesong");
            apps.save();
            music.save();
            banners.save();
        }
        calls = new Table(dir, "calls.tsv", "calls: stands in for the call server's call records;"
                + " start in unix seconds, seconds answered, cost in cents, token of a call-back", "id userid target start seconds cost token");
        feedback = new Table(dir, "feedback.tsv", "feedback: stands in for the support desk's inbox",
                "id userid category contact qq body device time");
        releases = new Table(dir, "releases.tsv", "releases: stands in for the app's published builds;"
                + " forced 1 when the older builds must update", "id version url content length forced");
        about = new Table(dir, "about.tsv", "about: the service's contact details that the about page shows",
                "id key value");
        if (about.rows.isEmpty()) {
            about.add().set("key", "voip").set("value", "4000000000");
            about.add().set("key", "email").set("value", "support@localhost");
            about.add().set("key", "company").set("value", "Stub call service");
            about.save();
        }
    }

    void save() throws IOException {
        accounts.save();
        codes.save();
        orders.save();
        notices.save();
        reports.save();
        backups.save();
        products.save();
        cards.save();
        rates.save();
        apps.save();
        adtasks.save();
        music.save();
        voices.save();
        draws.save();
        banners.save();
        calls.save();
        feedback.save();
        releases.save();
        about.save();
    }

    /** A file of the state folder. */
    public File file(String name) {
        return new File(dir, name);
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Sends a code or text to a phone: kept in codes.tsv and printed, as the gateway would deliver it. */
    public String send(String phone, String purpose, String code) {
        codes.add().set("phone", phone).set("purpose", purpose).set("code", code).set("time", now());
        System.out.println("[stub outbox] " + purpose + " to " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the phone for the purpose, or null. */
    public String lastCode(String phone, String purpose) {
        for (int i = codes.rows.size() - 1; i >= 0; i--) {
            Row row = codes.rows.get(i);
            if (row.get("phone").equals(phone) && (purpose == null || row.get("purpose").equals(purpose))) {
                return row.get("code");
            }
        }
        return null;
    }

    public static String newCode() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    public static String newToken() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    /** An unpaid order; the endpoints that open one with a provider call this. */
    public Row newOrder(Row account, String proid, long cents, int payType) {
        return orders.add().set("userid", account.get("id")).set("proid", proid).set("money", cents)
                .set("paytype", payType).set("paid", 0).set("time", now());
    }

    /** The provider's confirmation: marks the order paid and credits its account once. */
    public boolean pay(String orderId) {
        Row order = orders.find("id", orderId);
        if (order == null || order.num("paid") == 1) {
            return false;
        }
        order.set("paid", 1).set("time", now());
        Row account = accounts.find("id", order.get("userid"));
        account.set("balance", account.num("balance") + order.num("money"));
        return true;
    }
}
