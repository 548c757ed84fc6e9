/*
 * Stand-in for the backend's contact backup (/contacts/index.php): act=up keeps the uploaded file
 * (the app's coded contact list, gzipped) for the account in backups.tsv with the number of contacts in it,
 * act=show answers that number and the time, act=down gives the file back.
 */
package stubserver;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

final class Backups {
    private static final Pattern CONTACT = Pattern.compile("\"name\"\\s*:");

    private Backups() {
    }

    static void install(StubServer s) {
        s.route("/contacts/index.php", true, r -> {
            Store.Row b = r.store().backups.find("userid", r.account.get("id"));
            if ("up".equals(r.param("act"))) {
                byte[] file = r.files.get("data");
                if (file != null && file.length > 1 && file[0] == (byte) 0x1f && file[1] == (byte) 0x8b) {
                    file = new GZIPInputStream(new ByteArrayInputStream(file)).readAllBytes();
                }
                String data = file == null ? "" : new String(file, StandardCharsets.UTF_8).trim();
                int count = 0;
                for (Matcher m = CONTACT.matcher(Codec.decode(data)); m.find(); ) {
                    count++;
                }
                if (b == null) {
                    b = r.store().backups.add().set("userid", r.account.get("id"));
                }
                b.set("count", count).set("data", data).set("time", Store.now());
                r.reply(0, count + " contacts backed up");
            } else if (b == null) {
                r.reply(0, "No backup yet", "count", 0, "time", "");
            } else {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(b.num("time") * 1000));
                r.reply(0, "", "count", b.num("count"), "time", time, "data", "down".equals(r.param("act")) ? b.get("data") : "");
            }
        });
    }
}
