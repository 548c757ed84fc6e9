/*
 * Stand-in for the call server: the TCP signalling on the call port that the login reply lists,
 * a UDP voice socket per call that echoes every datagram back to its sender (the far end is the
 * caller's own voice), per-minute billing against the account at the rates table's price, and a
 * call record per call in calls.tsv. Requests are the lines the native stand-in writes ("READY\t<user>\t<number>\t<password>
 * \t...", "KEEP", "DTMF\t<digit>", "BYE"); replies are "NNN text\r\n\r\n", each in its own write.
 * The callee always answers after a short ring; only a test's POST /stub/hangup?to=<number> makes
 * the callee hang up. A call-back (/callback/start.php) is only recorded with its token, which its
 * stop clears: no phone is rung.
 */
package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class Calls {
    /** Cents billed for each started minute of an answered call whose dialling code the rates table lacks. */
    static final long RATE = 10;
    static final long RING_MS = 300;

    static final Map<String, Call> live = new ConcurrentHashMap<>();
    static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-billing");
        t.setDaemon(true);
        return t;
    });

    private Calls() {
    }

    static void install(StubServer s) {
        Thread accept = new Thread(() -> {
            while (!s.calls.isClosed()) {
                try {
                    Socket socket = s.calls.accept();
                    Thread t = new Thread(new Call(s.store, socket)::run, "stub-call");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                }
            }
        }, "stub-calls");
        accept.setDaemon(true);
        accept.start();
        s.route("/callback/start.php", true, r -> {
            if (r.account.num("balance") <= 0) {
                r.reply(107, "Your balance is used up");
            } else if (!r.param("phone").matches("\\+?[0-9*#]{3,}")) {
                r.reply(108, "No such number");
            } else {
                Store.Row call = r.store().calls.add().set("userid", r.account.get("id")).set("target", r.param("phone"))
                        .set("start", Store.now()).set("seconds", 0).set("cost", 0).set("token", Store.newToken());
                r.reply(0, "You will be called back at " + r.account.get("bindphone"), "calltoken", call.get("token"));
            }
        });
        s.route("/callback/stop.php", true, r -> {
            Store.Row call = r.store().calls.find("token", r.param("calltoken"));
            boolean own = call != null && !call.get("token").isEmpty() && call.get("userid").equals(r.account.get("id"));
            if (own) {
                call.set("token", "");
            }
            r.reply(own ? 0 : 1, own ? "Call-back stopped" : "No such call-back");
        });
        s.route("/api/webcalllog.php", true, r -> {
            StringBuilder html = new StringBuilder("<html><body><table>");
            for (Store.Row call : r.store().calls.rows) {
                if (call.get("userid").equals(r.account.get("id"))) {
                    html.append("<tr><td>").append(Accounts.date(call.num("start"))).append("</td><td>").append(call.get("target"))
                            .append("</td><td>").append(call.get("seconds")).append(" s</td><td>")
                            .append(Accounts.money(call.num("cost"))).append("</td></tr>");
                }
            }
            r.send(200, "text/html; charset=UTF-8", html.append("</table></body></html>").toString());
        });
        s.route("/stub/hangup", false, r -> {
            Call call = live.get(r.param("to"));
            if (call != null) {
                call.end("110");
            }
            r.send(call == null ? 404 : 200, "text/plain; charset=UTF-8", call == null ? "" : "hung up");
        });
    }

    static final class Call {
        final Store store;
        final Socket socket;
        OutputStream out;
        DatagramSocket voice;
        Store.Row account, record;
        long answered, rate;

        Call(Store store, Socket socket) {
            this.store = store;
            this.socket = socket;
        }

        void run() {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                out = socket.getOutputStream();
                String line;
                while ((line = in.readLine()) != null) {
                    String[] f = line.split("\t", -1);
                    if (f[0].equals("READY") && f.length > 3 && record == null) {
                        ready(f[1], f[2], f[3]);
                    } else if (f[0].equals("KEEP")) {
                        send("101");
                    } else if (f[0].equals("BYE")) {
                        break;
                    }
                }
            } catch (IOException e) {
            }
            end(null);
        }

        void ready(String user, String target, String password) throws IOException {
            String refused;
            synchronized (store) {
                account = Accounts.find(store, user);
                if (account == null || !account.get("password").equals(password)) {
                    refused = "109";
                } else if (account.num("forbidden") == 1) {
                    refused = "112";
                } else if (account.num("balance") <= 0) {
                    refused = "107";
                } else if (!target.matches("\\+?[0-9*#]{3,}")) {
                    refused = "108";
                } else {
                    refused = null;
                    rate = rate(target);
                    record = store.calls.add().set("userid", account.get("id")).set("target", target)
                            .set("start", Store.now()).set("seconds", 0).set("cost", 0);
                    store.save();
                }
            }
            if (refused != null) {
                end(refused);
                return;
            }
            live.put(target, this);
            send("103");
            voice = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
            Thread echo = new Thread(this::echo, "stub-voice");
            echo.setDaemon(true);
            echo.start();
            send("104 Port " + voice.getLocalPort());
            sleep(RING_MS);
            answered = System.currentTimeMillis();
            if (bill()) {
                send("102");
                timer.schedule(this::billMinute, 60, TimeUnit.SECONDS);
            }
        }

        /** Charges one started minute; when the balance can't pay it the call ends with 106. */
        boolean bill() throws IOException {
            synchronized (store) {
                if (socket.isClosed()) {
                    return false;
                }
                if (account.num("balance") >= rate) {
                    account.set("balance", account.num("balance") - rate);
                    record.set("cost", record.num("cost") + rate);
                    store.save();
                    return true;
                }
            }
            end("106");
            return false;
        }

        /** The price a minute (cents) of the longest dialling code in the rates table that the number starts with. */
        long rate(String target) {
            String number = target.startsWith("00") ? "+" + target.substring(2) : target;
            long cents = RATE;
            int longest = 0;
            for (Store.Row row : store.rates.rows) {
                String zone = row.get("zone");
                if (number.startsWith(zone) && zone.length() > longest) {
                    longest = zone.length();
                    cents = Math.round(Double.parseDouble(row.get("price")) * 100);
                }
            }
            return cents;
        }

        void billMinute() {
            try {
                if (bill()) {
                    timer.schedule(this::billMinute, 60, TimeUnit.SECONDS);
                }
            } catch (IOException e) {
            }
        }

        void echo() {
            byte[] buf = new byte[1500];
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                while (true) {
                    packet.setLength(buf.length);
                    voice.receive(packet);
                    voice.send(packet);
                }
            } catch (IOException e) {
            }
        }

        /** Ends the call once: the reply code (if any) goes out, the sockets close, the record gets its length. */
        void end(String code) {
            synchronized (store) {
                if (socket.isClosed()) {
                    return;
                }
                try {
                    if (code != null) {
                        send(code);
                    }
                    socket.close();
                } catch (IOException e) {
                }
                if (voice != null) {
                    voice.close();
                }
                if (record != null) {
                    live.remove(record.get("target"), this);
                    record.set("seconds", answered == 0 ? 0 : (System.currentTimeMillis() - answered + 999) / 1000);
                    try {
                        store.save();
                    } catch (IOException e) {
                    }
                }
            }
        }

        /** One message a write, ~100 ms apart: the client handles one message per read of 64 bytes. */
        synchronized void send(String message) throws IOException {
            out.write((message + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            sleep(100);
        }

        static void sleep(long ms) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
            }
        }
    }
}
