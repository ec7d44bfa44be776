// Stand-in for the app's backend: class lives, live plans, class student lists, live signatures, live records, word checks and upload credentials.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.M;
import static server.StubServer.fail;
import static server.StubServer.loginExpired;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.okMsg;

/**
 * Class lives are the "lives" entries with a classCode; the app names one by its code (bizCode) or
 * by its room number (roomNo).
 * A live planned by "day" (days from the server's start day) and "start"/"end" (HH:mm) gets
 * liveStartTime/liveEndTime filled in at startup. liveStatus: 0 not started, 1 living, 2 ended.
 * Live records (studentlive/*) count who watched a live and for how long ("watch": user -> seconds).
 */
public class LiveApi {
    static final String[] STATUS_TITLE = {"未开播", "直播中", "已结束"};
    /** Seconds between the app's live record reports (callTime). */
    static final int CALL_TIME = 30;

    public static void register(StubServer s) {
        Store st = s.store;
        resolveDays(st.arr("lives"));
        s.route("live-broadcast/class-list", r -> classList(st, r));
        s.route("live-broadcast/live-broadcast-list", r -> liveList(st, r));
        s.route("live-broadcast/live-broadcast-plan", r -> livePlan(st, r));
        s.route("live-broadcast/live-broadcast", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode l = classLive(st, r.str("code"));
            ObjectNode k = l == null ? null : st.find("classes", "classCode", l.path("classCode").asText());
            if (k == null) return fail("直播不存在");
            if (!CourseApi.member(k, u)) return fail("您不在该直播的班级中");
            ObjectNode t = st.user(l.path("teacherCode").asText());
            return ok(obj("code", l.get("bizCode"), "title", l.get("liveTitle"), "roomNo", l.get("roomNo"), "liveStatus", l.get("liveStatus"),
                    "liveStartTime", l.get("liveStartTime"), "liveEndTime", l.get("liveEndTime"), "teacherCode", l.get("teacherCode"),
                    "teacherName", t == null ? null : t.get("realName"), "teacherPoster", t == null ? null : t.get("picUrl"), "video", l.get("video")));
        });
        s.route("live-broadcast/student-list", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode k = st.find("classes", "classCode", r.str("classCode"));
            if (k == null) return fail("班级不存在");
            if (!CourseApi.member(k, u)) return fail("您不在该班级中");
            ArrayNode out = M.createArrayNode();
            for (JsonNode code : k.path("students")) {
                ObjectNode stu = st.user(code.asText());
                if (stu == null) continue;
                String account = "student_" + code.asText();
                out.add(obj("code", account, "studentLiveID", account, "userCode", code, "userName", stu.get("realName"),
                        "nickName", stu.get("nickName"), "headImg", stu.get("picUrl")));
            }
            return ok(obj("data", out, "total", out.size()));
        });
        s.route("live-broadcast/update-live-broadcast", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode l = classLive(st, r.str("code"));
            if (l == null) return fail("直播不存在");
            if (!u.get("bizCode").asText().equals(l.path("teacherCode").asText())) return fail("只有主讲老师可以修改直播状态");
            String err = changeStatus(l, r.intParam("status", -1));
            if (err != null) return fail(err);
            int online = Math.max(r.intParam("virtualNum", 0), 0);
            l.put("onlineNum", online).put("peakOnline", Math.max(online, l.path("peakOnline").asInt(0)));
            return okMsg("更新成功", obj("code", l.get("bizCode"), "liveStatus", l.get("liveStatus"), "onlineNum", online));
        });
        s.route("live-broadcast/classUserReviewlog", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode l = classLive(st, r.str("roomCode"));
            ObjectNode k = l == null ? null : st.find("classes", "classCode", l.path("classCode").asText());
            if (k == null) return fail("直播不存在");
            if (!CourseApi.member(k, u)) return fail("您不在该直播的班级中");
            if (r.str("status").isEmpty()) return fail("缺少观看状态");
            ObjectNode log = Store.child(Store.child(l, "reviewLog"), u.get("bizCode").asText());
            log.put("minutes", log.path("minutes").asInt(0) + 1).put("status", r.str("status")).put("lastTime", Store.now());
            return okMsg("记录成功", log);
        });
        s.route("circleLiveSig", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            String me = u.get("bizCode").asText(), account = r.str("account");
            if (!account.equals(me) && !account.endsWith("_" + me)) return fail("不能为其他用户生成直播签名");
            return ok(obj("data", liveSig(st, account)));
        });
        s.route("dirtyWordsSearch", r -> {
            String content = r.str("content").trim();
            String reason = content.isEmpty() ? "消息内容不能为空" : null;
            String word = forbiddenWord(st, content);
            if (word != null) reason = "消息包含敏感词“" + word + "”，请修改后再发送";
            return obj("returnCode", reason == null ? "0" : "-1", "returnMsg", reason == null ? "success" : reason,
                    "returnData", obj("data", obj("pass", reason == null, "unpassReason", reason)));
        });
        s.route("tencentConfig1", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            if (!r.str("studentId").isEmpty() && !r.str("studentId").equals(u.get("bizCode").asText())) return fail("不能为其他用户获取上传凭证");
            long now = System.currentTimeMillis() / 1000;
            // These temporary credentials are random values made here, not issued by the cloud
            // credential service, so they only satisfy the app's parsing and will not authenticate
            // real uploads.
            ObjectNode creds = obj("tmpSecretId", "AKID" + st.newId("T"), "tmpSecretKey", java.util.UUID.randomUUID().toString(),
                    "sessionToken", java.util.UUID.randomUUID().toString());
            ObjectNode cfg = obj("credentials", creds, "startTime", now, "expiredTime", now + 1800, "requestId", st.newId("REQ"));
            return ok(obj("data", M.writeValueAsString(cfg)));
        });
        s.route("studentlive/TeacherLiveRecord", r -> liveRecord(st, r, true));
        s.route("studentlive/studentStudyLive", r -> liveRecord(st, r, false));
    }

    // ---- lists ----

    private static Object classList(Store st, Req r) {
        ObjectNode u = AccountApi.me(st, r);
        if (u == null) return loginExpired();
        String over = r.str("isClassOver").equals("4") ? "" : r.str("isClassOver");
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode k : myClasses(st, u)) {
            if (!r.str("classCode").isEmpty() && !r.str("classCode").equals(k.path("classCode").asText())) continue;
            if (!r.str("className").isEmpty() && !k.path("className").asText().contains(r.str("className"))) continue;
            if (!over.isEmpty() && !over.equals(String.valueOf(classState(k)))) continue;
            ObjectNode cur = currentLive(st, k), living = cur != null && cur.path("liveStatus").asInt() == 1 ? cur : null;
            if (!r.str("liveStatus").isEmpty() && (cur == null || !r.str("liveStatus").equals(cur.path("liveStatus").asText()))) continue;
            found.add(obj("classCode", k.get("classCode"), "className", k.get("className"), "orgName", k.get("orgName"),
                    "classCover", k.get("classPoster"), "startDay", fullTime(k.path("classStartDay").asText()),
                    "classStartDay", fullTime(k.path("classStartDay").asText()), "classEndDay", fullTime(k.path("classEndDay").asText()),
                    "classState", classState(k), "createTime", time(k.path("createTime").asLong()),
                    "roomCode", living == null ? null : living.get("bizCode"),
                    "liveStatus", cur == null ? null : cur.path("liveStatus").asText(), "liveName", cur == null ? null : cur.get("liveTitle"),
                    "liveCover", cur == null ? null : cur.get("livePoster")));
        }
        return ok(pageOf(found, r.intParam("page", 1), r.intParam("pageSize", 20)));
    }

    private static Object liveList(Store st, Req r) {
        ObjectNode u = AccountApi.me(st, r);
        if (u == null) return loginExpired();
        List<ObjectNode> classes = new ArrayList<>();
        if (!r.str("classCode").isEmpty()) {
            ObjectNode k = st.find("classes", "classCode", r.str("classCode"));
            if (k == null) return fail("班级不存在");
            if (!CourseApi.member(k, u)) return fail("您不在该班级中");
            classes.add(k);
        } else {
            classes.addAll(myClasses(st, u));
        }
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode l : classLives(st, classes, r.str("status"))) {
            ObjectNode k = st.find("classes", "classCode", l.path("classCode").asText());
            ObjectNode t = st.user(l.path("teacherCode").asText());
            found.add(obj("roomCode", l.get("bizCode"), "title", l.get("liveTitle"), "cover", l.get("livePoster"),
                    "name", t == null ? null : t.get("realName"), "orgName", k.get("orgName"), "className", k.get("className"),
                    "classCode", k.get("classCode"), "startTime", l.get("liveStartTime"), "endTime", l.get("liveEndTime"),
                    "status", l.path("liveStatus").asText(), "video", l.get("video")));
        }
        found.sort(Comparator.comparing((ObjectNode o) -> o.path("startTime").asText()).reversed());
        return ok(pageOf(found, r.intParam("page", 1), r.intParam("pageSize", 20)));
    }

    /** The user's class lives by day: one page of lives (oldest first), grouped as [{date, data:[…]}]. */
    private static Object livePlan(Store st, Req r) {
        ObjectNode u = AccountApi.me(st, r);
        if (u == null) return loginExpired();
        List<ObjectNode> classes = myClasses(st, u);
        if (!r.str("classCode").isEmpty()) classes.removeIf(k -> !r.str("classCode").equals(k.path("classCode").asText()));
        List<ObjectNode> lives = classLives(st, classes, r.str("status"));
        lives.sort(Comparator.comparing(l -> l.path("liveStartTime").asText()));
        ObjectNode page = pageOf(lives, r.intParam("page", 1), r.intParam("pageSize", 20));
        Map<String, ArrayNode> days = new LinkedHashMap<>();
        for (JsonNode l : page.get("data")) {
            ObjectNode k = st.find("classes", "classCode", l.path("classCode").asText());
            String start = l.path("liveStartTime").asText(), end = l.path("liveEndTime").asText();
            int status = l.path("liveStatus").asInt();
            days.computeIfAbsent(start.substring(0, 10), d -> M.createArrayNode()).add(obj("roomCode", l.get("bizCode"), "title", l.get("liveTitle"),
                    "classCode", k.get("classCode"), "className", k.get("className"), "orgName", k.get("orgName"), "poster", l.get("livePoster"),
                    "startTime", start.substring(11, 16), "endTime", end.substring(11, 16), "status", String.valueOf(status),
                    "statusTitle", STATUS_TITLE[Math.min(Math.max(status, 0), 2)], "video", l.get("video")));
        }
        ArrayNode groups = M.createArrayNode();
        days.forEach((d, list) -> groups.add(obj("date", d, "data", list)));
        page.set("data", groups);
        return ok(page);
    }

    /** The class live whose code or room number is [code]. */
    static ObjectNode classLive(Store st, String code) {
        ObjectNode l = st.find("lives", "bizCode", code);
        return l != null ? l : st.find("lives", "roomNo", code);
    }

    // ---- live records ----

    /** type 1 starts a record, 3 reports it (every callTime seconds), 2 ends it; watch seconds go to the live. */
    private static Object liveRecord(Store st, Req r, boolean teacher) {
        ObjectNode u = AccountApi.me(st, r);
        if (u == null) return loginExpired();
        String me = u.get("bizCode").asText(), code = r.str("liveCode");
        ObjectNode live = classLive(st, code);
        String host;
        boolean member;
        if (live != null) {
            ObjectNode k = st.find("classes", "classCode", live.path("classCode").asText());
            host = live.path("teacherCode").asText();
            member = k != null && Store.contains(k.path("students"), me);
        } else {
            ObjectNode[] m = MasterApi.findLive(st, code);
            if (m == null) return fail("直播不存在");
            live = m[1];
            host = m[0].path("userCode").asText();
            member = HomeApi.joinedMasterLive(st, m[0], me);
        }
        if (teacher ? !me.equals(host) : !member) return fail("您不能进入该直播");
        String key = teacher ? "teacherRecordCode" : "studentRecordCode";
        ObjectNode recs = st.objNode("liveRecords");
        long now = System.currentTimeMillis();
        String rc = r.str(key);
        switch (r.str("type")) {
            case "1":
                if (live.path("liveStatus").asInt() == 2) return fail("直播已结束");
                rc = st.newId("LR");
                recs.putObject(rc).put("liveCode", code).put("userCode", me).put("teacher", teacher).put("start", now).put("last", now).put("seconds", 0);
                if (!teacher) watch(live, me, 0);
                break;
            case "2":
            case "3":
                JsonNode rec = recs.get(rc);
                if (rec == null || !me.equals(rec.path("userCode").asText()) || !code.equals(rec.path("liveCode").asText())) return fail("直播记录不存在");
                if (rec.path("ended").asBoolean()) return fail("直播记录已结束");
                int add = (int) Math.min((now - rec.path("last").asLong()) / 1000, 2L * CALL_TIME);
                ((ObjectNode) rec).put("seconds", rec.path("seconds").asInt() + add).put("last", now).put("ended", "2".equals(r.str("type")));
                if (!teacher) watch(live, me, add);
                break;
            default:
                return fail("上报类型错误");
        }
        if (teacher && !r.str("onlineStudentNum").isEmpty()) {
            int online = Math.max(r.intParam("onlineStudentNum", 0), 0);
            live.put("onlineNum", online).put("peakOnline", Math.max(online, live.path("peakOnline").asInt(0)));
        }
        return ok(obj(key, rc, "callTime", String.valueOf(CALL_TIME)));
    }

    private static void watch(ObjectNode live, String userCode, int seconds) {
        ObjectNode w = Store.child(live, "watch");
        w.put(userCode, w.path(userCode).asInt(0) + seconds);
    }

    /** Moves a live (class or master) to status 1 or 2; an ended live gets a recording. Null when done, else why not. */
    static String changeStatus(ObjectNode live, int status) {
        int cur = live.path("liveStatus").asInt();
        long now = System.currentTimeMillis();
        if (status != 1 && status != 2) return "直播状态错误";
        if (cur == 2) return "直播已结束";
        if (status == 1 && cur != 1) live.put("liveStatus", 1).put("startedAt", now);
        if (status == 2) {
            if (cur != 1) return "直播尚未开始";
            long started = live.path("startedAt").asLong(0);
            if (started <= 0) started = millis(live.path("liveStartTime").asText(), now);
            live.put("liveStatus", 2).put("endedAt", now).put("liveSeconds", Math.max(0, (now - started) / 1000));
            if (!live.hasNonNull("video")) live.put("video", StubServer.HOST + "/files/video/" + live.path("bizCode").asText().toLowerCase() + "-replay.mp4");
        }
        return null;
    }

    // ---- signature and words ----

    /** A TLS-like user signature: Base64 of {identifier, sdkappid, time, expire, HMAC-SHA256 over them}. */
    static String liveSig(Store st, String account) throws Exception {
        JsonNode cfg = st.root.path("liveSig");
        long time = System.currentTimeMillis() / 1000, expire = cfg.path("expireSeconds").asLong(604800);
        long appId = cfg.path("sdkAppId").asLong();
        String content = "TLS.identifier:" + account + "\nTLS.sdkappid:" + appId + "\nTLS.time:" + time + "\nTLS.expire:" + expire + "\n";
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(cfg.path("secretKey").asText().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String sig = Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        ObjectNode o = obj("TLS.ver", "2.0", "TLS.identifier", account, "TLS.sdkappid", appId, "TLS.expire", expire, "TLS.time", time, "TLS.sig", sig);
        // Unlike the public TLS user-signature library, which deflates this JSON before applying
        // its own Base64 variant, this stub encodes the JSON uncompressed with URL-safe Base64
        // without padding.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(M.writeValueAsBytes(o));
    }

    /** The first stored forbidden word in the text, or null. */
    static String forbiddenWord(Store st, String text) {
        for (JsonNode w : st.arr("forbiddenWords")) if (!w.asText().isEmpty() && text.contains(w.asText())) return w.asText();
        return null;
    }

    // ---- helpers ----

    /** Fills liveStartTime/liveEndTime of lives planned by day offset and HH:mm start/end. */
    static void resolveDays(ArrayNode lives) {
        for (JsonNode n : lives) {
            if (!n.has("day")) continue;
            String date = LocalDate.now().plusDays(n.path("day").asInt()).toString();
            ((ObjectNode) n).put("liveStartTime", date + " " + n.path("start").asText("00:00") + ":00")
                    .put("liveEndTime", date + " " + n.path("end").asText("23:59") + ":00");
        }
    }

    /** Classes the user teaches or studies in. */
    static List<ObjectNode> myClasses(Store st, ObjectNode u) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode k : st.list("classes")) if (CourseApi.member(k, u)) out.add(k);
        return out;
    }

    private static List<ObjectNode> classLives(Store st, List<ObjectNode> classes, String status) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode l : st.list("lives")) {
            if (!status.isEmpty() && !status.equals(l.path("liveStatus").asText())) continue;
            for (ObjectNode k : classes) if (k.path("classCode").asText().equals(l.path("classCode").asText())) out.add(l);
        }
        return out;
    }

    /** The live of a class to show: the living one, else the next to come, else the last ended. */
    static ObjectNode currentLive(Store st, ObjectNode klass) {
        ObjectNode best = null;
        for (ObjectNode l : st.list("lives")) {
            if (!klass.path("classCode").asText().equals(l.path("classCode").asText())) continue;
            if (best == null || rank(l) < rank(best) || rank(l) == rank(best)
                    && (rank(l) == 2 ? l.path("liveStartTime").asText().compareTo(best.path("liveStartTime").asText()) > 0
                    : l.path("liveStartTime").asText().compareTo(best.path("liveStartTime").asText()) < 0)) best = l;
        }
        return best;
    }

    private static int rank(ObjectNode live) {
        return new int[]{1, 0, 2}[Math.min(Math.max(live.path("liveStatus").asInt(), 0), 2)];
    }

    /** 0 not started, 1 in progress, 2 over, from the class days and today. */
    static int classState(ObjectNode klass) {
        String now = Store.now();
        if (now.compareTo(fullTime(klass.path("classStartDay").asText())) < 0) return 0;
        String end = klass.path("classEndDay").asText();
        return !end.isEmpty() && now.compareTo(end.length() == 10 ? end + " 23:59:59" : end) > 0 ? 2 : 1;
    }

    static String fullTime(String day) {
        return day.length() == 10 ? day + " 00:00:00" : day;
    }

    static String time(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(millis));
    }

    static long millis(String time, long def) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return def;
        }
    }

    /** {total, data: one page of items} as the app's paged live calls read it. */
    static ObjectNode pageOf(List<ObjectNode> all, int pageNo, int pageSize) {
        ObjectNode p = StubServer.page(all, pageNo, pageSize);
        return obj("total", all.size(), "count", all.size(), "pageNo", p.get("pageNo"), "pages", p.get("pages"), "data", p.get("list"));
    }
}
