// Stand-in for the app's backend: accounts (login, captcha, SMS code, register, passwords, profile, logout, app update).
package server;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Random;

import static server.StubServer.fail;
import static server.StubServer.loginExpired;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.okMsg;

public class AccountApi {
    static final int CANVAS_W = 310, CANVAS_H = 155, BLOCK = 50, TOLERANCE = 5;
    private static final Random RND = new SecureRandom();

    public static void register(StubServer s) {
        Store st = s.store;
        s.route("loginV2", r -> login(st, r));
        s.route("getCaptcha", r -> captcha(st, r.str("userKey")));
        s.route("web/vercodeSendV2", r -> sendSms(st, r.str("phone"), r.str("blockX")));
        s.route("userMsgRegisterV2", r -> registerUser(st, r));
        s.route("forgetPasswordV2", r -> {
            ObjectNode u = st.find("users", "phone", r.str("phone"));
            if (u == null) return fail("该手机号未注册");
            if (r.str("newPassword").isEmpty()) return fail("请输入新密码");
            if (!st.useSmsCode(r.str("phone"), r.str("code"))) return fail("短信验证码错误或已失效");
            u.put("pwdMd5", r.str("newPassword").toLowerCase());
            st.endTokensOf(u.get("bizCode").asText());
            return okMsg("修改成功", null);
        });
        s.route("updateMasterMsgAPP", r -> {
            ObjectNode u = me(st, r);
            if (u == null) return loginExpired();
            if (!u.path("pwdMd5").asText().equalsIgnoreCase(r.str("oldPassword"))) return fail("原密码错误");
            if (r.str("newPassword").isEmpty()) return fail("请输入新密码");
            if (r.str("newPassword").equalsIgnoreCase(r.str("oldPassword"))) return fail("新密码不能与原密码相同");
            u.put("pwdMd5", r.str("newPassword").toLowerCase());
            return okMsg("修改成功", null);
        });
        s.route("getStudentInfo", r -> {
            ObjectNode u = me(st, r);
            if (u == null) return loginExpired();
            ObjectNode who = r.str("bizCode").isEmpty() ? u : st.user(r.str("bizCode"));
            return who == null ? fail("用户不存在") : ok(studentInfo(who));
        });
        s.route("findStuInfo", r -> {
            ObjectNode u = me(st, r);
            boolean need = u != null && "TYPE_STUDENT".equals(u.path("role").asText())
                    && (u.path("degreeDictValue").asText().isEmpty() || u.path("identityDictValue").asText().isEmpty());
            return ok(obj("isNeed", need));
        });
        s.route("updateStuInfo", r -> {
            ObjectNode u = me(st, r);
            if (u == null) return loginExpired();
            for (String k : new String[]{"degreeDictId", "degreeDictValue", "identityDictId", "identityDictValue"}) {
                if (r.str(k).isEmpty()) return fail("请选择学历和身份");
            }
            for (String k : new String[]{"degreeDictId", "degreeDictValue", "identityDictId", "identityDictValue"}) {
                u.put(k, r.str(k));
            }
            return okMsg("保存成功", null);
        });
        s.route("updateStudentInfo", r -> {
            ObjectNode u = me(st, r);
            if (u == null) return loginExpired();
            if (!r.str("bizCode").isEmpty() && !r.str("bizCode").equals(u.get("bizCode").asText())) return fail("不能修改他人信息");
            if (r.str("userIconUrl").isEmpty()) return fail("请上传头像");
            u.put("picUrl", r.str("userIconUrl"));
            return okMsg("修改成功", null);
        });
        s.route("systeacher/teacherDetails", r -> {
            ObjectNode u = me(st, r);
            if (u == null) return loginExpired();
            ObjectNode t = r.str("userId").isEmpty() ? u : st.user(r.str("userId"));
            if (t == null || "TYPE_STUDENT".equals(t.path("role").asText())) return fail("教师不存在");
            ObjectNode sysUser = obj("bizCode", t.get("bizCode"), "nickName", t.get("nickName"), "realName", t.get("realName"),
                    "userName", t.get("userName"), "userMobile", t.get("phone"), "userPicUrl", t.get("picUrl"), "userType", t.get("role"));
            return ok(obj("data", obj("bizCode", t.get("bizCode"), "realName", t.get("realName"), "position", t.path("position").asText(""),
                    "userIntro", t.path("userIntro").asText(""), "sysUser", sysUser)));
        });
        s.route("userLogout", r -> {
            st.endToken(r.token());
            return okMsg("已退出登录", null);
        });
        s.route("userCancel", r -> {
            ObjectNode u = me(st, r);
            if (u == null) return loginExpired();
            String code = u.get("bizCode").asText();
            st.remove("users", u);
            st.endTokensOf(code);
            for (ObjectNode c : st.list("classes")) {
                ArrayNode students = (ArrayNode) c.withArray("students");
                for (int i = students.size() - 1; i >= 0; i--) if (students.get(i).asText().equals(code)) students.remove(i);
            }
            return okMsg("账号已注销", null);
        });
        s.route("appUpdateInfo", r -> {
            int client = parseInt(r.headers.path("appVersion").asText(r.str("appVersion")));
            ArrayNode out = StubServer.M.createArrayNode();
            for (ObjectNode v : st.list("appVersion")) {
                ObjectNode c = v.deepCopy();
                if (client > 0 && client < v.path("minVersion").asInt(0)) c.put("isMustUpdate", 1);
                out.add(c);
            }
            return ok(obj("appVersion", out));
        });
    }

    /** The user of the request's token, or null. */
    public static ObjectNode me(Store st, Req r) {
        return st.tokenUser(r.token());
    }

    /** The UserBean the app keeps after login. */
    public static ObjectNode userBean(ObjectNode u) {
        return obj("bizCode", u.get("bizCode"), "userMobile", u.get("phone"), "userName", u.get("userName"),
                "realName", u.get("realName"), "nickName", u.get("nickName"), "userPicUrl", u.get("picUrl"),
                "cardNo", u.get("cardNo"), "province", u.get("province"), "city", u.get("city"),
                "userType", u.get("role"), "ercunPhotosUrl", u.get("ercunPhotosUrl"), "createTime", u.get("createTime"));
    }

    static ObjectNode studentInfo(ObjectNode u) {
        return obj("userCode", u.get("bizCode"), "userName", u.get("realName"), "nickName", u.get("nickName"),
                "userIconUrl", u.get("picUrl"), "addrProvinceName", u.get("province"),
                "auditRealnameStatus", u.path("auditRealnameStatus").asText("0"), "ercunPhotosUrl", u.get("ercunPhotosUrl"),
                "countSign", String.valueOf(u.path("countSign").asInt(0)));
    }

    private static Object login(Store st, Req r) {
        String type = r.str("userType").isEmpty() ? "TYPE_STUDENT" : r.str("userType");
        ObjectNode u;
        if ("1".equals(r.str("loginFlag"))) {
            u = st.find("users", "phone", r.str("userMobile"));
            if (u == null) return fail("该手机号未注册");
            if (!st.useSmsCode(r.str("userMobile"), r.str("validate"))) return fail("短信验证码错误或已失效");
        } else {
            String login = !r.str("userMobile").isEmpty() ? r.str("userMobile")
                    : !r.str("userCardNo").isEmpty() ? r.str("userCardNo") : r.str("userName");
            u = st.userByLogin(login);
            if (u == null || !u.path("pwdMd5").asText().equalsIgnoreCase(r.str("password"))) return fail("账号或密码错误");
        }
        if (!type.equals(u.path("role").asText())) {
            return fail("该账号不是" + ("TYPE_TEACHER".equals(type) ? "教师" : "TYPE_MASTER".equals(type) ? "大师" : "学员") + "账号");
        }
        return okMsg("登录成功", obj("user", userBean(u), "userToken", st.issueToken(u.get("bizCode").asText())));
    }

    private static Object registerUser(Store st, Req r) {
        String phone = r.str("phone");
        if (!phone.matches("1[3-9]\\d{9}")) return fail("请输入正确的手机号码");
        if (st.userByLogin(phone) != null) return fail("该手机号已注册");
        if (r.str("password").isEmpty()) return fail("请输入密码");
        if (!st.useSmsCode(phone, r.str("verCode"))) return fail("短信验证码错误或已失效");
        String role = r.str("userType").isEmpty() ? "TYPE_STUDENT" : r.str("userType");
        if (!"TYPE_STUDENT".equals(role)) return fail("只能注册学员账号");
        ObjectNode u = st.arr("users").addObject();
        u.put("bizCode", st.newId("stu")).put("role", role).put("phone", phone).put("pwdMd5", r.str("password").toLowerCase())
                .put("userName", phone).put("realName", "").put("nickName", "学员" + phone.substring(7))
                .put("picUrl", StubServer.HOST + "/files/head/default.png").put("province", "").put("city", "")
                .put("voucherNum", 0).put("auditRealnameStatus", "0").put("createTime", System.currentTimeMillis());
        return okMsg("注册成功", obj("bizCode", u.get("bizCode")));
    }

    private static Object sendSms(Store st, String phone, String blockX) {
        if (!phone.matches("1[3-9]\\d{9}")) return fail("请输入正确的手机号码");
        Integer x = st.takeCaptcha(phone);
        if (x == null) return fail("请先获取拼图验证");
        int given = parseInt(blockX);
        if (given < 0 || Math.abs(given - x) > TOLERANCE) return fail("拼图位置不正确，请重试");
        String code = String.format("%06d", RND.nextInt(1_000_000));
        st.putSmsCode(phone, code);
        // The code is only printed to standard output, unlike a real SMS service, which texts it
        // to the phone; read it from the server log when testing.
        System.out.println("[stub sms] phone " + phone + " code " + code);
        return okMsg("发送成功", null);
    }

    /** A slide puzzle: a background with a dark hole at (x, y) and the cut-out block; x is kept per userKey. */
    private static Object captcha(Store st, String key) throws IOException {
        if (key.isEmpty()) return fail("缺少 userKey");
        int x = 60 + RND.nextInt(CANVAS_W - BLOCK - 70), y = 10 + RND.nextInt(CANVAS_H - BLOCK - 20);
        BufferedImage bg = new BufferedImage(CANVAS_W, CANVAS_H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bg.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(RND.nextInt(0xFFFFFF)), CANVAS_W, CANVAS_H, new Color(RND.nextInt(0xFFFFFF))));
        g.fillRect(0, 0, CANVAS_W, CANVAS_H);
        for (int i = 0; i < 12; i++) {
            g.setColor(new Color(RND.nextInt(0xFFFFFF)));
            int d = 10 + RND.nextInt(40);
            g.fillOval(RND.nextInt(CANVAS_W), RND.nextInt(CANVAS_H), d, d);
        }
        g.dispose();
        BufferedImage block = new BufferedImage(BLOCK, BLOCK, BufferedImage.TYPE_INT_ARGB);
        Graphics2D b = block.createGraphics();
        b.drawImage(bg.getSubimage(x, y, BLOCK, BLOCK), 0, 0, null);
        b.setColor(Color.WHITE);
        b.setStroke(new BasicStroke(2));
        b.drawRect(1, 1, BLOCK - 2, BLOCK - 2);
        b.dispose();
        Graphics2D h = bg.createGraphics();
        h.setColor(new Color(0, 0, 0, 140));
        h.fillRect(x, y, BLOCK, BLOCK);
        h.setColor(Color.WHITE);
        h.drawRect(x, y, BLOCK - 1, BLOCK - 1);
        h.dispose();
        st.putCaptcha(key, x);
        return ok(obj("data", obj("canvasWidth", CANVAS_W, "canvasHeight", CANVAS_H, "blockWidth", BLOCK, "blockHeight", BLOCK,
                "blockY", y, "canvasSrc", png(bg), "blockSrc", png(block))));
    }

    private static String png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    static int parseInt(String s) {
        try {
            return (int) Math.round(Double.parseDouble(s.trim()));
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
