// Stand-in for the app's backend: skill masters' live packages and lives (lists, details, joining, status, likes, counts, word checks).
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StubServer.M;
import static server.StubServer.fail;
import static server.StubServer.loginExpired;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.okMsg;

/**
 * "masterLives" are a master's packages (price in fen, "lives" inside). A user has joined a
 * package when listed in joinedUsers (free packages) or holding a PAID order for it. A live's
 * watch map (viewer -> seconds) is filled by the studentlive records in LiveApi.
 */
public class MasterApi {

    public static void register(StubServer s) {
        Store st = s.store;
        for (ObjectNode p : st.list("masterLives")) LiveApi.resolveDays(p.withArray("lives"));
        s.route("masterLive/singleMasterLiveList", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            String me = u.get("bizCode").asText(), flag = r.str("liveFlag");
            List<ObjectNode> lives = new ArrayList<>();
            for (ObjectNode p : st.list("masterLives")) {
                if (!me.equals(p.path("userCode").asText())) continue;
                for (JsonNode n : p.path("lives")) {
                    int status = n.path("liveStatus").asInt();
                    String day = n.path("liveStartTime").asText().substring(0, 10);
                    if ("1".equals(flag) && status == 2 || "2".equals(flag) && status != 2) continue;
                    if (!r.str("beginDate").isEmpty() && day.compareTo(r.str("beginDate")) < 0) continue;
                    if (!r.str("endDate").isEmpty() && day.compareTo(r.str("endDate")) > 0) continue;
                    if (!n.path("liveTitle").asText().contains(r.str("liveTitle"))) continue;
                    lives.add((ObjectNode) n);
                }
            }
            lives.sort(Comparator.comparing(l -> l.path("liveStartTime").asText()));
            ObjectNode page = LiveApi.pageOf(lives, r.intParam("pageNo", 1), r.intParam("pageSize", 20));
            Map<String, ArrayNode> days = new LinkedHashMap<>();
            for (JsonNode l : page.get("data")) {
                int status = l.path("liveStatus").asInt();
                days.computeIfAbsent(l.path("liveStartTime").asText().substring(0, 10), d -> M.createArrayNode()).add(obj(
                        "liveCode", l.get("bizCode"), "title", l.get("liveTitle"), "poster", l.get("livePoster"),
                        "startTime", l.path("liveStartTime").asText().substring(11, 16), "endTime", l.path("liveEndTime").asText().substring(11, 16),
                        "status", String.valueOf(status), "statusTitle", LiveApi.STATUS_TITLE[Math.min(Math.max(status, 0), 2)],
                        "lookBackUrl", l.get("video"), "userIntro", u.get("userIntro")));
            }
            ArrayNode groups = M.createArrayNode();
            days.forEach((d, list) -> groups.add(obj("date", d, "data", list)));
            page.set("data", groups);
            return ok(page);
        });
        s.route("masterLive/masterLiveList", r -> {
            ObjectNode u = AccountApi.me(st, r);
            List<ObjectNode> items = new ArrayList<>();
            for (ObjectNode p : st.list("masterLives")) {
                ObjectNode master = st.user(p.path("userCode").asText());
                items.add(obj("id", p.get("id"), "bizCode", p.get("bizCode"), "courseName", p.get("courseName"), "introduction", p.get("introduction"),
                        "courseAdver", p.get("courseAdver"), "posterAPPImgUrl", p.get("posterAPPImgUrl"), "userCode", p.get("userCode"),
                        "liveMasterName", master == null ? null : master.get("realName"), "createTime", p.get("createTime"),
                        "totalPrice", p.path("price").asInt() / 100.0, "joinStatus", joinStatus(st, p, u)));
            }
            ObjectNode page = LiveApi.pageOf(items, r.intParam("pageNo", 1), r.intParam("pageSize", 20));
            return ok(page);
        });
        s.route("masterLive/masterLiveDetail", r -> {
            ObjectNode u = AccountApi.me(st, r);
            ObjectNode p = st.find("masterLives", "bizCode", r.str("courseCode"));
            if (p == null) return fail("课程不存在");
            ObjectNode master = st.user(p.path("userCode").asText());
            ArrayNode lives = M.createArrayNode();
            String first = null, last = null;
            for (JsonNode l : p.path("lives")) {
                String a = l.path("liveStartTime").asText(), b = l.path("liveEndTime").asText();
                if (first == null || a.compareTo(first) < 0) first = a;
                if (last == null || b.compareTo(last) > 0) last = b;
                lives.add(obj("id", l.get("id"), "bizCode", l.get("bizCode"), "resCode", p.get("bizCode"), "liveTitle", l.get("liveTitle"),
                        "liveStartTime", a, "liveEndTime", b, "liveStatus", l.path("liveStatus").asInt(), "newVideoUrl", l.get("video"),
                        "masterName", master == null ? null : master.get("realName"), "position", master == null ? null : master.get("position"),
                        "userPicUrl", master == null ? null : master.get("picUrl"), "createTime", l.get("createTime")));
            }
            return ok(obj("data", obj("id", p.get("id"), "bizCode", p.get("bizCode"), "courseName", p.get("courseName"),
                    "totalPrice", p.path("price").asInt() / 100.0, "courseStartTime", first, "courseEndTime", last,
                    "coursePoster", p.get("posterAPPImgUrl"), "stuJoinNum", joined(st, p).size(), "introduction", p.get("introduction"),
                    "userCode", p.get("userCode"), "createTime", p.get("createTime"), "joinStatus", joinStatus(st, p, u), "bizMasterOpenLives", lives)));
        });
        s.route("masterLive/singleMasterLiveDetail", r -> {
            ObjectNode u = AccountApi.me(st, r);
            ObjectNode[] m = findLive(st, r.str("liveCode"));
            if (m == null) return fail("直播不存在");
            if (!r.str("courseCode").isEmpty() && !r.str("courseCode").equals(m[0].path("bizCode").asText())) return fail("该直播不属于此课程");
            ObjectNode p = m[0], l = m[1], master = st.user(p.path("userCode").asText());
            return ok(obj("data", obj("liveCode", l.get("bizCode"), "liveCourseCode", p.get("bizCode"), "liveCourseName", p.get("courseName"),
                    "masterCode", p.get("userCode"), "masterName", master == null ? null : master.get("realName"), "liveTitle", l.get("liveTitle"),
                    "liveStartTime", l.get("liveStartTime"), "liveEndTime", l.get("liveEndTime"), "livePoster", l.get("livePoster"),
                    "courseAdver", p.get("courseAdver"), "roomNo", l.get("roomNo"), "liveStatus", l.path("liveStatus").asInt(),
                    "joinStatus", joinStatus(st, p, u),
                    "shareUrl", StubServer.HOST + "/masterLive/detail?id=" + l.path("bizCode").asText() + "&courseCode=" + p.path("bizCode").asText())));
        });
        s.route("masterLive/studentJoinMasterLive", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode p = st.find("masterLives", "bizCode", r.str("courseCode"));
            if (p == null && findLive(st, r.str("liveCode")) != null) p = findLive(st, r.str("liveCode"))[0];
            if (p == null) return fail("课程不存在");
            String me = u.get("bizCode").asText();
            if (me.equals(p.path("userCode").asText())) return fail("不能报名自己的课程");
            if (HomeApi.joinedMasterLive(st, p, me)) return fail("您已报名该课程");
            if (p.path("price").asInt() > 0) return fail("该课程需要支付后才能参加");
            p.withArray("joinedUsers").add(me);
            return okMsg("报名成功", obj("courseCode", p.get("bizCode"), "stuJoinNum", joined(st, p).size()));
        });
        s.route("masterLive/selStudentThumbsUpCount", r -> {
            ObjectNode[] m = findLive(st, r.str("liveCode"));
            if (m == null) return fail("直播不存在");
            return ok(obj("ThumbsUpCount", m[1].path("likes").asInt(0)));
        });
        // The like-count update: one like from a viewer of a living live.
        s.route("masterLive/studentThumbsUp", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode[] m = findLive(st, r.str("liveCode"));
            if (m == null) return fail("直播不存在");
            if (!HomeApi.joinedMasterLive(st, m[0], u.get("bizCode").asText())) return fail("请先报名该课程");
            if (m[1].path("liveStatus").asInt() != 1) return fail("直播未在进行中");
            m[1].put("likes", m[1].path("likes").asInt(0) + 1);
            return okMsg("点赞成功", obj("ThumbsUpCount", m[1].get("likes")));
        });
        s.route("masterLive/singleMasterLiveCount", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode[] m = findLive(st, r.str("liveCode"));
            if (m == null) return fail("直播不存在");
            if (!u.get("bizCode").asText().equals(m[0].path("userCode").asText())) return fail("只有主播可以查看直播数据");
            ObjectNode l = m[1];
            long secs = l.path("liveSeconds").asLong(0);
            if (l.path("liveStatus").asInt() == 1) {
                long started = l.path("startedAt").asLong(0) > 0 ? l.path("startedAt").asLong() : LiveApi.millis(l.path("liveStartTime").asText(), System.currentTimeMillis());
                secs = Math.max(0, (System.currentTimeMillis() - started) / 1000);
            }
            int viewers = l.path("watch").size(), total = 0;
            for (JsonNode w : l.path("watch")) total += w.asInt();
            return ok(obj("liveTime", secs >= 3600 ? String.format("%d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60)
                            : String.format("%02d:%02d", secs / 60, secs % 60),
                    "watchNum", String.valueOf(viewers), "thumbsupCount", String.valueOf(l.path("likes").asInt(0)),
                    "secTime", viewers == 0 ? 0 : total / viewers, "liveStatus", l.path("liveStatus").asInt()));
        });
        s.route("masterLive/updateMasterLiveStatus", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode[] m = findLive(st, r.str("liveCode"));
            if (m == null) return fail("直播不存在");
            if (!u.get("bizCode").asText().equals(m[0].path("userCode").asText())) return fail("只有主播可以修改直播状态");
            String err = LiveApi.changeStatus(m[1], r.intParam("status", -1));
            if (err != null) return fail(err);
            return okMsg("更新成功", obj("liveCode", m[1].get("bizCode"), "liveStatus", m[1].get("liveStatus")));
        });
        s.route("masterLive/selForbidWords", r -> {
            if (findLive(st, r.str("liveCode")) == null) return fail("直播不存在");
            String word = LiveApi.forbiddenWord(st, r.str("sendMge"));
            return ok(obj("isForbidWords", word != null, "forbidWord", word));
        });
    }

    /** {package, live} of a master live code, or null. */
    static ObjectNode[] findLive(Store st, String liveCode) {
        if (liveCode == null || liveCode.isEmpty()) return null;
        for (ObjectNode p : st.list("masterLives")) {
            for (JsonNode l : p.path("lives")) if (liveCode.equals(l.path("bizCode").asText())) return new ObjectNode[]{p, (ObjectNode) l};
        }
        return null;
    }

    /** Users who joined a package: listed (free) or holding a paid order. */
    static Set<String> joined(Store st, ObjectNode p) {
        Set<String> who = new LinkedHashSet<>();
        p.path("joinedUsers").forEach(n -> who.add(n.asText()));
        for (ObjectNode o : st.list("orders")) {
            if (p.path("bizCode").asText().equals(o.path("liveCode").asText()) && "PAID".equals(o.path("status").asText())) who.add(o.path("userCode").asText());
        }
        return who;
    }

    /** "1" for the package's master or a joined user, else "0". */
    static String joinStatus(Store st, ObjectNode p, ObjectNode u) {
        if (u == null) return "0";
        String me = u.get("bizCode").asText();
        return me.equals(p.path("userCode").asText()) || HomeApi.joinedMasterLive(st, p, me) ? "1" : "0";
    }
}
