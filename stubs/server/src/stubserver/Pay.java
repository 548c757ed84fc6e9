/*
 * Stand-in for the backend's recharge and tariff services: the product list, the own recharge
 * cards (the rows of cards.tsv, none at first; each credits its value once), the orders each payment provider opens
 * (alipay, wechat, unionpay, paypal and the operator phone cards; all stay unpaid until a test's
 * POST /stub/pay?order=N says the provider confirmed), the call rate table, and the contacts tab's
 * banner list (the rows of banners.tsv).
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Pay {
    private Pay() {
    }

    static void install(StubServer s) {
        Store store = s.store;
        if (store.products.rows.isEmpty()) {
            store.products.add().set("title", "10.00@|@ for 100 minutes").set("color", "#E65100@|@#333333")
                    .set("cents", 1000).set("paytype", "7,4,5,6,2,8,3,9,10").set("intro", "100 minutes to any phone")
                    .set("content", "Calls to any phone, 100 minutes").set("tags", "Hot");
            store.products.add().set("title", "50.00@|@ for 600 minutes").set("color", "#E65100@|@#333333")
                    .set("cents", 5000).set("paytype", "2,8,3,9").set("intro", "600 minutes to any phone")
                    .set("content", "Calls to any phone, 600 minutes").set("tags", "");
            for (String[] rate : new String[][]{{"+86", "中国", "China", "0.10"}, {"+852", "香港", "Hong Kong", "0.15"},
                    {"+1", "美国", "United States", "0.12"}, {"+44", "英国", "United Kingdom", "0.20"},
                    {"+81", "日本", "Japan", "0.25"}}) {
                store.rates.add().set("zone", rate[0]).set("country", rate[1]).set("encountry", rate[2]).set("price", rate[3]);
            }
        }
        s.route("/pay/productlist.php", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Row p : r.store().products.rows) {
                list.add(Json.obj("id", p.num("id"), "ico", "", "paytype", p.get("paytype"), "intro", p.get("intro"),
                        "content", p.get("content"), "money", Accounts.money(p.num("cents")), "title", p.get("title"),
                        "color", p.get("color"), "tags", p.get("tags"), "hotcolor", "", "infocolor", "", "url", "",
                        "payinfo", "product" + p.get("id")));
            }
            r.reply(0, "", "comminfo", Json.obj("status", 1, "url", r.base() + "/api/webpayexplain.php", "height", 50),
                    "paymark", 7, "productlist", list);
        });
        s.route("/pay/servicelist.php", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Row b : r.store().banners.rows) {
                list.add(Json.obj("title", b.get("title"), "target", b.get("target"), "ico", b.get("ico")));
            }
            r.reply(0, "", "list", list);
        });
        s.route("/pay/cardpay.php", true, r -> {
            Store.Row card = r.store().cards.find("number", Codec.decode(r.param("cardNo")));
            if (card == null || !card.get("pin").equals(Codec.decode(r.param("cardPwd")))) {
                r.reply(1, "Wrong card number or password");
            } else if (!card.get("userid").isEmpty()) {
                r.reply(1, "This card has already been used");
            } else {
                card.set("userid", r.account.get("id"));
                r.account.set("balance", r.account.num("balance") + card.num("cents"));
                r.reply(0, "Recharged " + Accounts.money(card.num("cents")) + ", balance "
                        + Accounts.money(r.account.num("balance")));
            }
        });
        s.route("/pay/yeepayorder.php", true, r -> {
            Store.Row order = order(r, r.param("proid"), r.param("payType"));
            if (order != null) {
                r.reply(0, "Card submitted as order " + order.get("id") + "; the balance is credited once the card"
                        + " company confirms it");
            }
        });
        s.route("/pay/alipayneworder.php", true, r -> {
            Store.Row order = order(r, r.param("proid"), "2");
            if (order != null) {
                r.reply(0, "", "sign", Codec.encode("out_trade_no=" + order.get("id") + "&total_amount="
                        + Accounts.money(order.num("money"))), "key", Codec.encode("order" + order.get("id")));
            }
        });
        s.route("/pay/weixinpayorder.php", true, r -> {
            Store.Row order = order(r, r.param("proid"), "8");
            if (order != null) {
                r.reply(0, "", "result", Json.write(Json.obj("mch_id", "stub", "nonce_str", Store.newToken(),
                        "prepay_id", order.get("id"), "sign", Codec.md5(order.get("id")), "timestamp", Store.now())));
            }
        });
        s.route("/pay/upmporder.php", true, r -> {
            Store.Row order = order(r, r.param("proid"), "3");
            if (order != null) {
                r.reply(0, "", "sign", "tn=" + order.get("id"));
            }
        });
        s.route("/pay/paypalorder.php", true, r -> {
            Store.Row order = order(r, r.param("proid"), "9");
            if (order != null) {
                r.reply(0, "", "order", Json.write(Json.obj("clientid", "stub", "order", order.get("id"),
                        "amount", Accounts.money(order.num("money")), "creditcard", "0")));
            }
        });
        s.route("/api/callrate.php", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Row rate : r.store().rates.rows) {
                list.add(Json.obj("zone", rate.get("zone"), "country", rate.get("country"),
                        "encountry", rate.get("encountry"), "price", rate.get("price")));
            }
            r.reply(0, "", "ratelist", list);
        });
    }

    /** An unpaid order for the product, or null after replying that there is no such product. */
    private static Store.Row order(StubServer.Request r, String proid, String payType) throws IOException {
        Store.Row product = r.store().products.find("id", proid);
        if (product == null) {
            r.reply(1, "No such product");
            return null;
        }
        return r.store().newOrder(r.account, proid, product.num("cents"), Integer.parseInt(payType));
    }
}
