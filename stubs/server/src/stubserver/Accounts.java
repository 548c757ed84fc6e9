/*
 * Stand-in for the backend's account service: log in, register with a texted code, get the
 * password back, change it, bind a phone, log out, and the balance and account pages. Everything
 * comes from the accounts and codes tables of the Store; codes go to its outbox.
 */
package stubserver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Accounts {
    private Accounts() {
    }

    static void install(StubServer s) {
        s.route("/api/login.php", false, Accounts::login);
        s.route("/api/msgshare.php", true, r -> {
            String url = r.base() + "/view/share.php";
            r.reply(0, "", "url", url, "msg", "Call me for less: number " + r.account.get("phone") + ", app at " + url);
        });
        s.route("/user/logout.php", true, r -> {
            r.account.set("token", Store.newToken());
            r.reply(0, "Logged out");
        });
        s.route("/user/openprivilege.php", true, r -> {
            Map<String, Object> data = Json.obj("display", display(r.account));
            if ("pay".equals(r.param("act"))) {
                data.put("money", Json.obj("basicmoney", money(r.account.num("balance")), "basicexceedtime", "",
                        "forbidden", r.account.num("forbidden")));
            }
            r.reply(0, "", data);
        });
        s.route("/user/verificode.php", false, Accounts::sendRegisterCode);
        s.route("/user/register.php", false, Accounts::register);
        s.route("/user/findpasswd.php", false, Accounts::findPassword);
        s.route("/user/modifpass.php", true, Accounts::changePassword);
        s.route("/user/editbindinfo.php", true, Accounts::bindPhone);
        s.route("/view/regtopad.php", false, r -> r.send(200, "text/html; charset=UTF-8", "<html><body><p>"
                + (r.account == null ? "Not logged in" : "Account " + r.account.get("phone")) + "</p></body></html>"));
        s.route("/user/getmoney.php", true, r -> {
            long balance = r.account.num("balance");
            r.reply(0, "", "basicmoney", money(balance), "basicexceedtime", "", "forbidden", r.account.num("forbidden"),
                    "tips", balance <= 0 ? 1 : 0);
        });
        s.route("/user/getuserinfo.php", true, Accounts::userInfo);
        s.route("/pay/vipdescribe.php", true, r -> r.reply(0, r.account.num("vip") > Store.now()
                ? "VIP until " + date(r.account.num("vip")) : "No VIP plan: calls are billed from the balance"));
    }

    /** By phone number or by user id. */
    static Store.Row find(Store store, String user) {
        Store.Row account = store.accounts.find("phone", user);
        return account != null ? account : store.accounts.find("id", user);
    }

    static void login(StubServer.Request r) throws IOException {
        Store.Row a = find(r.store(), r.param("user"));
        if (a == null || !a.get("password").equals(Codec.decode(r.param("upass")))) {
            r.reply(104, "Wrong account or password");
            return;
        }
        if (a.num("forbidden") == 1) {
            r.reply(104, "This account is disabled");
            return;
        }
        Map<String, Object> data = Json.obj("userid", a.num("id"), "token", a.get("token"),
                "shield", Json.obj("showhidden", 1, "authmethod", "sms"));
        if ("1".equals(r.param("getdisplay"))) {
            data.put("display", display(a));
        }
        if ("1".equals(r.param("getinfo"))) {
            data.put("server", List.of(Json.obj("type", "voip", "ip", Codec.encode("127.0.0.1"),
                    "port", String.valueOf(r.server.callPort()))));
            data.put("upgrate", Pages.upgrade(r));
        }
        Notices.addTo(r.store(), data);
        r.reply(0, "Logged in", data);
    }

    static void sendRegisterCode(StubServer.Request r) throws IOException {
        String phone = r.param("user");
        if (!phone.matches("\\+?[0-9]{5,}")) {
            r.reply(1, "Enter a phone number");
        } else if (r.store().accounts.find("phone", phone) != null) {
            r.reply(1, "This number is already registered");
        } else {
            r.store().send(phone, "register", Store.newCode());
            r.reply(0, "The code was sent to " + phone + " by SMS");
        }
    }

    static void register(StubServer.Request r) throws IOException {
        String phone = r.param("user");
        String upass = r.param("upass");
        String password = Codec.decode(upass);
        String code = r.store().lastCode(phone, "register");
        if (!Codec.md5(r.param("udid") + r.param("mac") + phone + upass + "A@@#").equals(r.param("pwd"))) {
            r.reply(1, "The request is damaged, try again");
        } else if (code == null || !code.equals(r.param("code"))) {
            r.reply(1, "Wrong code");
        } else if (r.store().accounts.find("phone", phone) != null) {
            r.reply(1, "This number is already registered");
        } else if (password.isEmpty()) {
            r.reply(1, "Enter a password");
        } else {
            Store.Row a = r.store().accounts.add().set("phone", phone).set("password", password)
                    .set("token", Store.newToken()).set("balance", 0).set("gift", 0).set("forbidden", 0)
                    .set("bindphone", phone).set("created", Store.now()).set("display", 0).set("vip", 0);
            Turntable.claim(r.store(), r.param("udid"), r.param("key"), a);
            r.reply(0, "Registered: your account is " + phone, "userid", a.get("id"), "token", a.get("token"));
        }
    }

    static void findPassword(StubServer.Request r) throws IOException {
        Store.Row a = find(r.store(), r.param("username"));
        if (a == null) {
            r.reply(1, "No such account");
            return;
        }
        String phone = a.get("bindphone").isEmpty() ? a.get("phone") : a.get("bindphone");
        r.store().send(phone, "password", a.get("password"));
        r.reply(0, "The password was sent to " + phone + " by SMS");
    }

    /** oldpwd and newpwd come encoded twice (sign of encrypt). A new token ends the other sessions. */
    static void changePassword(StubServer.Request r) throws IOException {
        String old = Codec.decode(Codec.decode(r.param("oldpwd")));
        String fresh = Codec.decode(Codec.decode(r.param("newpwd")));
        if (!old.equals(r.account.get("password"))) {
            r.reply(1, "The old password is wrong");
        } else if (fresh.isEmpty()) {
            r.reply(1, "Enter a new password");
        } else {
            r.account.set("password", fresh).set("token", Store.newToken());
            r.reply(0, "Password changed", "token", r.account.get("token"));
        }
    }

    static void bindPhone(StubServer.Request r) throws IOException {
        String phone = r.param("phone");
        if (!phone.matches("\\+?[0-9]{5,}")) {
            r.reply(1, "Enter a phone number");
        } else if ("send".equals(r.param("cmd"))) {
            String mode = "voice".equals(r.param("codemode")) ? "voice" : "sms";
            r.store().send(phone, "bind", Store.newCode());
            r.reply(0, "The code was sent to " + phone + ("sms".equals(mode) ? " by SMS" : " by a voice call"),
                    "authmethod", mode);
        } else if (!r.param("code").equals(r.store().lastCode(phone, "bind"))) {
            r.reply(1, "Wrong code");
        } else {
            r.account.set("bindphone", phone);
            r.reply(0, "Phone " + phone + " bound", "createtime", r.account.num("created"),
                    "exceedtime", r.account.num("display"));
        }
    }

    static void userInfo(StubServer.Request r) throws IOException {
        Store.Row a = r.account;
        long forbidden = a.num("forbidden");
        Map<String, Object> wallet = Json.obj(
                "basic", Json.obj("basicmoney", money(a.num("balance")), "basicexceedtime", "", "forbidden", forbidden,
                        "tips", a.num("balance") <= 0 ? 1 : 0, "tipstxt", "Balance"),
                "gift", Json.obj("giftmoney", money(a.num("gift")), "giftexceedtime", "", "forbidden", forbidden,
                        "tipstxt", "Gift credit"));
        if (a.num("display") > 0) {
            wallet.put("display", Json.obj("exceedday", days(a.num("display")), "displayexceedtime", date(a.num("display")),
                    "forbidden", forbidden, "tipstxt", "Number display"));
        }
        if (a.num("vip") > 0) {
            wallet.put("vip", Json.obj("exceedday", days(a.num("vip")), "vipexceedtime", date(a.num("vip")),
                    "forbidden", forbidden, "tipstxt", "VIP"));
        }
        List<Object> list = new ArrayList<>();
        for (Store.Row order : r.store().orders.rows) {
            if (order.get("userid").equals(a.get("id")) && order.num("paid") == 1) {
                list.add(Json.obj("tipstxt", "Recharge " + money(order.num("money")), "forbidden", 0,
                        "calltime", date(order.num("time")), "exceedtime", ""));
            }
        }
        r.reply(0, "", "userwallet", wallet, "userwalletlist", list);
    }

    static Map<String, Object> display(Store.Row a) {
        return Json.obj("bindphone", a.get("bindphone").isEmpty() ? "0" : a.get("bindphone"),
                "opendisplay", a.num("display") > Store.now() ? 1 : 0, "continue", 0);
    }

    static String money(long cents) {
        return String.format(Locale.ROOT, "%s%d.%02d", cents < 0 ? "-" : "", Math.abs(cents) / 100, Math.abs(cents) % 100);
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(seconds * 1000));
    }

    static long days(long until) {
        return Math.max(0, (until - Store.now() + 86399) / 86400);
    }
}
