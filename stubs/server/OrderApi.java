// Stand-in for the app's backend: orders for paid master packages and the pay server's app payment parameters.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static server.StubServer.fail;
import static server.StubServer.loginExpired;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.okMsg;

/**
 * An order (status UNPAID or PAID, prices in fen) is made for one user and one package; its
 * payToken is the accessToken the pay server takes. pay/app only hands out the WeChat/Alipay
 * parameters; an order becomes PAID through {@link #markPaid}, the payment provider's notification
 * (StubServer.markOrderPaid for tests).
 */
public class OrderApi {

    public static void register(StubServer s) {
        Store st = s.store;
        s.route("masterLive/createMasterLiveOrder", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            String me = u.get("bizCode").asText(), code = r.str("courseCode").isEmpty() ? r.str("liveCode") : r.str("courseCode");
            ObjectNode p = st.find("masterLives", "bizCode", code);
            if (p == null) return fail("课程不存在");
            if (me.equals(p.path("userCode").asText())) return fail("不能购买自己的课程");
            if (p.path("price").asInt() <= 0) return fail("免费课程无需下单，请直接报名");
            if (HomeApi.joinedMasterLive(st, p, me)) return fail("您已购买该课程");
            ObjectNode order = null;
            for (ObjectNode o : st.list("orders")) {
                if (me.equals(o.path("userCode").asText()) && code.equals(o.path("liveCode").asText()) && "UNPAID".equals(o.path("status").asText())) order = o;
            }
            if (order == null) {
                int n = st.arr("orders").size() + 1;
                order = st.arr("orders").addObject();
                order.put("id", n).put("bizCode", st.newId("OD")).put("orderNo", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", n))
                        .put("userCode", me).put("liveCode", code).put("liveTitle", p.path("courseName").asText())
                        .put("originalPrice", p.path("price").asInt()).put("actualPrice", p.path("price").asInt())
                        .put("status", "UNPAID").put("payChannel", "").put("createTime", Store.now()).putNull("payTime").put("version", "1");
            }
            if (order.path("payToken").asText().isEmpty()) order.put("payToken", UUID.randomUUID().toString().replace("-", ""));
            return okMsg("下单成功", obj("mainOrderCode", order.get("orderNo"), "token", order.get("payToken"),
                    "actualPrice", order.get("actualPrice"), "status", order.get("status")));
        });
        s.route("masterLive/selPaySystemOrderByOrderNo", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode o = st.find("orders", "orderNo", r.str("mainOrderCode"));
            if (o == null || !u.get("bizCode").asText().equals(o.path("userCode").asText())) return fail("订单不存在");
            if (!o.path("payToken").asText().equals(r.str("token"))) return fail("订单凭证无效");
            boolean paid = "PAID".equals(o.path("status").asText());
            return ok(obj("orderNo", o.get("orderNo"), "payStatus", paid ? "1" : "0", "status", o.get("status"),
                    "payChannel", o.get("payChannel"), "payTime", o.get("payTime"), "actualPrice", o.get("actualPrice")));
        });
        s.route("masterLive/selMasterOrderList", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            List<ObjectNode> mine = new ArrayList<>();
            for (ObjectNode o : st.list("orders")) {
                if (!u.get("bizCode").asText().equals(o.path("userCode").asText())) continue;
                ObjectNode c = o.deepCopy();
                c.remove("payToken");
                c.remove("requestedChannel");
                c.remove("prepayId");
                c.put("payStatus", "PAID".equals(o.path("status").asText()) ? "1" : "0");
                mine.add(c);
            }
            mine.sort(Comparator.comparing((ObjectNode o) -> o.path("createTime").asText()).reversed());
            return ok(LiveApi.pageOf(mine, r.intParam("pageNo", 1), r.intParam("pageSize", 20)));
        });
        s.route("pay/app", r -> payApp(st, r));
    }

    /** The pay server's answer: {"code","msg","data"}; code "0" on success. */
    private static ObjectNode payAnswer(String code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    private static Object payApp(Store st, Req r) throws Exception {
        ObjectNode o = st.find("orders", "orderNo", r.str("mainOrderCode"));
        if (o == null) return payAnswer("404", "订单不存在", null);
        if (r.str("accessToken").isEmpty() || !r.str("accessToken").equals(o.path("payToken").asText())) return payAnswer("401", "支付凭证无效", null);
        if (!r.str("userCode").isEmpty() && !r.str("userCode").equals(o.path("userCode").asText())) return payAnswer("403", "订单不属于该用户", null);
        if ("PAID".equals(o.path("status").asText())) return payAnswer("409", "订单已支付", null);
        String channel = r.str("payChannel");
        JsonNode cfg = st.root.path("payConfig");
        String yuan = String.format("%d.%02d", o.path("actualPrice").asInt() / 100, o.path("actualPrice").asInt() % 100);
        long ts = System.currentTimeMillis() / 1000;
        if ("WX_PAY".equals(channel)) {
            // WeChat hands out prepay_id from its own unified order call. This stub makes one up
            // locally from the day and time plus part of an MD5 of the order number and timestamp.
            // It keeps the value on the order, so repeated pay/app calls for WeChat reuse the same
            // id.
            if (o.path("prepayId").asText().isEmpty()) o.put("prepayId", "wx" + new SimpleDateFormat("ddHHmmss").format(new Date()) + Store.md5(o.path("orderNo").asText() + ts).substring(0, 20));
            Map<String, String> p = new TreeMap<>();
            p.put("appid", cfg.path("wxAppId").asText());
            p.put("partnerid", cfg.path("wxMchId").asText());
            p.put("prepayid", o.path("prepayId").asText());
            p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            p.put("timestamp", String.valueOf(ts));
            p.put("package", "Sign=WXPay");
            StringBuilder sb = new StringBuilder();
            p.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
            String sign = Store.md5(sb + "key=" + cfg.path("wxApiKey").asText()).toUpperCase();
            o.put("requestedChannel", channel);
            return payAnswer("0", "success", obj("mainOrderCode", o.get("orderNo"), "payChannel", channel, "totalAmount", yuan,
                    "wxAppParams", obj("app_id", p.get("appid"), "partner_id", p.get("partnerid"), "prepay_id", p.get("prepayid"),
                            "nonce_str", p.get("noncestr"), "timestamp", p.get("timestamp"), "package", p.get("package"), "sign", sign)));
        }
        if ("AL_PAY".equals(channel)) {
            Map<String, String> p = new TreeMap<>();
            p.put("app_id", cfg.path("aliAppId").asText());
            p.put("biz_content", StubServer.M.writeValueAsString(obj("out_trade_no", o.get("orderNo"), "total_amount", yuan,
                    "subject", o.get("liveTitle"), "product_code", "QUICK_MSECURITY_PAY")));
            p.put("charset", "utf-8");
            p.put("method", "alipay.trade.app.pay");
            p.put("sign_type", "RSA2");
            p.put("timestamp", Store.now());
            p.put("version", "1.0");
            StringBuilder raw = new StringBuilder(), enc = new StringBuilder();
            p.forEach((k, v) -> {
                raw.append(raw.length() == 0 ? "" : "&").append(k).append('=').append(v);
                enc.append(k).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)).append('&');
            });
            // With sign_type RSA2, Alipay expects a SHA256withRSA signature over the sorted,
            // unencoded string, made with the app's private key. This stub instead takes a plain
            // SHA-256 hash of that string with the configured aliKey appended, then Base64- and
            // URL-encodes it.
            byte[] sig = MessageDigest.getInstance("SHA-256").digest((raw + cfg.path("aliKey").asText()).getBytes(StandardCharsets.UTF_8));
            o.put("requestedChannel", channel);
            return payAnswer("0", "success", obj("mainOrderCode", o.get("orderNo"), "payChannel", channel, "totalAmount", yuan,
                    "aliAppParams", obj("orderInfo", enc + "sign=" + URLEncoder.encode(Base64.getEncoder().encodeToString(sig), StandardCharsets.UTF_8))));
        }
        return payAnswer("400", "不支持的支付方式：" + channel, null);
    }

    /**
     * The payment provider's notification: marks an UNPAID order PAID now, with the channel last
     * asked for at pay/app. False when there is no such order or it is already paid.
     */
    public static boolean markPaid(Store st, String orderNo) {
        ObjectNode o = st.find("orders", "orderNo", orderNo);
        if (o == null || !"UNPAID".equals(o.path("status").asText())) return false;
        o.put("status", "PAID").put("payTime", Store.now()).put("payChannel", o.path("requestedChannel").asText(""));
        return true;
    }
}
