/*
 * Stand-in for the backend's voice-message service: the music list (from the music table, each
 * one served as a short WAV tone), and sending a music or an uploaded recorded greeting to up to
 * three phone numbers (kept in the voices table, the recording beside it as voice-<id>.pcm).
 */
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

final class Media {
    static final int MAX_PHONES = 3;

    private Media() {
    }

    static void install(StubServer s) {
        s.route("/voice/musiclist.php", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Row m : r.store().music.rows) {
                list.add(Json.obj("id", m.num("id"), "path", r.base() + "/voice/music.wav?id=" + m.get("id"), "title", m.get("title")));
            }
            r.reply(0, "", "comminfo", Json.obj("status", 0), "extend", Json.obj("counts", MAX_PHONES, "message", ""),
                    "musiclist", list);
        });
        s.route("/voice/music.wav", false, Media::music);
        s.route("/voice/upload.php", true, Media::upload);
    }

    static void upload(StubServer.Request r) throws IOException {
        String[] phones = r.param("to").split(",");
        byte[] file = r.files.get("attachment");
        boolean music = "music".equals(r.param("format"));
        if (r.param("to").isEmpty() || phones.length > MAX_PHONES) {
            r.reply(1, "Choose one to " + MAX_PHONES + " numbers");
        } else if (music ? r.store().music.find("id", r.param("musicid")) == null : file == null || file.length == 0) {
            r.reply(1, music ? "No such music" : "The recording is empty");
        } else {
            Store.Row v = r.store().voices.add().set("userid", r.account.get("id")).set("phones", r.param("to"))
                    .set("format", r.param("format")).set("music", r.param("musicid"))
                    .set("bytes", file == null ? 0 : file.length).set("time", Store.now());
            if (!music) {
                Files.write(r.store().file("voice-" + v.get("id") + ".pcm").toPath(), file);
            }
            r.reply(0, "Sent to " + r.param("to"));
        }
    }

    /** One second of a tone (8 kHz, 16-bit mono), its pitch set by the music's id. */
    static void music(StubServer.Request r) throws IOException {
        Store.Row m = r.store().music.find("id", r.param("id"));
        if (m == null) {
            r.exchange.sendResponseHeaders(404, -1);
            return;
        }
        int n = 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + 2 * n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * n);
        double hz = 220 + 20 * (m.num("id") % 20);
        for (int i = 0; i < n; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / 8000)));
        }
        r.exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        r.exchange.sendResponseHeaders(200, b.capacity());
        r.exchange.getResponseBody().write(b.array());
    }
}
