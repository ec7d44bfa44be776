// Stand-in for the app's backend: home page lists (banners, news, lives, experts, works, course center).
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.StubServer.M;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.page;

public class HomeApi {
    static final String EXPERTS = "TYPE_HOME_INDUSTRY_EXPERT", CLASSIC = "TYPE_HOME_CLASSIC_COURSE";

    public static void register(StubServer s) {
        Store st = s.store;
        s.route("resRecommendList", r -> {
            String col = r.str("recommendColumn");
            List<ObjectNode> items = EXPERTS.equals(col) ? expertBanners(st) : listOf(st.objNode("recommends").path(col));
            return ok(obj("data", page(items, r.intParam("pageNo", 1), r.intParam("pageSize", 100))));
        });
        s.route("listInformation", r -> {
            List<ObjectNode> news = st.list("news");
            news.sort(Comparator.comparing((ObjectNode n) -> n.path("createTime").asText()).reversed());
            return ok(obj("data", page(news, r.intParam("pageNo", 1), r.intParam("pageSize", 10))));
        });
        s.route("selTrainVoucherNum", r -> {
            ObjectNode u = AccountApi.me(st, r);
            return ok(obj("voucherNum", u == null ? 0 : u.path("voucherNum").asInt(0)));
        });
        s.route("indexShow", r -> {
            ObjectNode u = AccountApi.me(st, r);
            boolean inClass = u != null && st.list("classes").stream()
                    .anyMatch(c -> Store.contains(c.path("students"), u.get("bizCode").asText()));
            return ok(obj("data", inClass));
        });
        s.route("recommendLiveList", r -> {
            List<ObjectNode> lives = new ArrayList<>();
            for (ObjectNode l : st.list("lives")) {
                if ("1".equals(r.str("recommend")) && !l.path("recommend").asBoolean()) continue;
                if (!r.str("liveStatus").isEmpty() && !r.str("liveStatus").equals(l.path("liveStatus").asText())) continue;
                if (!r.str("circleCode").isEmpty() && !r.str("circleCode").equals(l.path("circleCode").asText())) continue;
                if (!r.str("date").isEmpty() && !l.path("liveStartTime").asText().startsWith(r.str("date"))) continue;
                if (!r.str("reviewCode").isEmpty() && !r.str("reviewCode").equals(l.path("bizCode").asText())) continue;
                ObjectNode host = st.user(l.path("teacherCode").asText());
                lives.add(obj("bizCode", l.get("bizCode"), "id", l.get("id"), "classCode", l.get("classCode"), "roomNo", l.get("roomNo"),
                        "liveTitle", l.get("liveTitle"), "livePoster", l.get("livePoster"), "liveStatus", l.get("liveStatus"),
                        "createTime", l.get("createTime"), "liveStartTime", l.get("liveStartTime"), "liveDesc", l.get("liveDesc"),
                        "sysMasterUser", obj("realName", host == null ? null : host.get("realName")),
                        "liveStreamGetUrl", l.path("liveStatus").asInt() == 1 ? StubServer.HOST + "/live/" + l.path("roomNo").asText() + ".m3u8" : null,
                        "bizLiveReviewVideo", l.hasNonNull("video") ? obj("id", l.path("id").asInt(), "bizCode", l.get("bizCode"), "videoUrl", l.get("video")) : null,
                        "statusIcon", new String[]{"未开始", "直播中", "已结束"}[Math.min(l.path("liveStatus").asInt(), 2)]));
            }
            // living (1) first, then coming (0), then ended (2); each by start time
            lives.sort(Comparator.comparingInt((ObjectNode l) -> new int[]{1, 0, 2}[Math.min(l.path("liveStatus").asInt(), 2)])
                    .thenComparing(l -> l.path("liveStartTime").asText()));
            return ok(obj("data", page(lives, r.intParam("pageNo", 1), r.intParam("pageSize", 8)).get("list")));
        });
        s.route("queryListByBeanForApi", r -> {
            String col = r.str("recommendColumn");
            List<ObjectNode> items = EXPERTS.equals(col) ? experts(st) : CLASSIC.equals(col) ? classicCourses(st)
                    : listOf(st.objNode("recommends").path(col));
            return ok(obj("data", page(items, r.intParam("pageNo", 1), r.intParam("pageSize", 20))));
        });
        s.route("masterLive/masterLiveShowInHome", r -> {
            ObjectNode u = AccountApi.me(st, r);
            ArrayNode out = M.createArrayNode();
            for (ObjectNode m : st.list("masterLives")) {
                if (!m.path("showInHome").asBoolean()) continue;
                ObjectNode master = st.user(m.path("userCode").asText());
                out.add(obj("bizCode", m.get("bizCode"), "id", m.get("id"), "courseName", m.get("courseName"),
                        "introduction", m.get("introduction"), "courseAdver", m.get("courseAdver"), "posterAPPImgUrl", m.get("posterAPPImgUrl"),
                        "userCode", m.get("userCode"), "liveMasterName", master == null ? null : master.get("realName"),
                        "createTime", m.get("createTime"), "joinStatus", u != null && joinedMasterLive(st, m, u.get("bizCode").asText()) ? "1" : "0"));
            }
            return ok(obj("data", out));
        });
        s.route("homeWorkList", r -> {
            List<ObjectNode> works = new ArrayList<>();
            for (JsonNode cat : st.objNode("conditions").path("TYPE_WORK")) {
                for (JsonNode w : cat.path("industryList")) {
                    works.add(obj("bizCode", w.get("biz_code"), "workName", w.get("work_name"),
                            "categoryName", cat.get("category_name"), "posterImgUrl", w.get("posterImgUrl")));
                }
            }
            return ok(obj("data", page(works, r.intParam("pageNo", 1), r.intParam("pageSize", 20))));
        });
        s.route("ListOfCourseCenters", r -> {
            String type = r.str("resType");
            List<ObjectNode> found = new ArrayList<>();
            for (ObjectNode c : st.list("courses")) {
                if ("TYPE_AREA".equals(type)) {
                    if (!r.str("provinceCode").isEmpty() && !r.str("provinceCode").equals(c.path("provinceCode").asText())) continue;
                    if (!r.str("cityCode").isEmpty() && !r.str("cityCode").equals(c.path("cityCode").asText())) continue;
                } else if (!type.isEmpty()) {
                    if (!type.equals(c.path("resType").asText())) continue;
                    if (!r.str("parentCode").isEmpty() && !r.str("parentCode").equals(c.path("parentCode").asText())) continue;
                    if (!r.str("sonCode").isEmpty() && !r.str("sonCode").equals(c.path("sonCode").asText())) continue;
                }
                found.add(obj("courseCode", c.get("courseCode"), "courseName", c.get("courseName"), "coursePoster", c.get("coursePoster"),
                        "classHour", c.get("classHour"), "trainGrade", c.get("trainGrade"), "stuCount", CourseApi.studentCount(st, c)));
            }
            return ok(obj("data", page(found, r.intParam("pageNo", 1), r.intParam("pageSize", 20))));
        });
        s.route("courseCenterConditions", r -> {
            JsonNode list = st.objNode("conditions").path(r.str("resType"));
            return ok(obj("data", list.isArray() ? list : M.createArrayNode()));
        });
    }

    private static List<ObjectNode> listOf(JsonNode array) {
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode n : array) out.add((ObjectNode) n);
        return out;
    }

    private static List<ObjectNode> masters(Store st) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode u : st.list("users")) if ("TYPE_MASTER".equals(u.path("role").asText())) out.add(u);
        return out;
    }

    /** Skill masters as the expert list (HomeCircleItemBean). */
    private static List<ObjectNode> experts(Store st) {
        List<ObjectNode> out = new ArrayList<>();
        int i = 1;
        for (ObjectNode m : masters(st)) {
            out.add(obj("id", i++, "circleCode", m.get("circleCode"), "real_name", m.get("realName"), "position", m.get("position"),
                    "user_intro", m.get("userIntro"), "poster_img_url", m.get("picUrl")));
        }
        return out;
    }

    /** Skill masters as home banners with a commendMap (HomeBannerItem); baseResId is the id of the expert list. */
    private static List<ObjectNode> expertBanners(Store st) {
        List<ObjectNode> out = new ArrayList<>();
        int i = 1;
        for (ObjectNode m : masters(st)) {
            out.add(obj("id", i, "baseResId", String.valueOf(i++), "bizCode", m.get("bizCode"), "recommendTitle", m.get("realName"), "resType", "circle",
                    "posterAppImgUrl", m.get("picUrl"), "posterImgUrl", m.get("picUrl"), "createTime", m.get("createTime"),
                    "commendMap", obj("circleId", m.get("circleCode"), "master", obj("position", m.get("position"), "userIntro", m.get("userIntro")))));
        }
        return out;
    }

    /** Classic courses, most studied first (HomeRecommendTopItem). */
    private static List<ObjectNode> classicCourses(Store st) {
        List<ObjectNode> out = new ArrayList<>();
        int i = 1;
        for (ObjectNode c : st.list("courses")) {
            if (!c.path("classic").asBoolean()) continue;
            out.add(obj("id", i++, "courseCode", c.get("courseCode"), "courseName", c.get("courseName"),
                    "poster_img_url", c.get("coursePoster"), "stuCount", CourseApi.studentCount(st, c)));
        }
        out.sort(Comparator.comparingInt((ObjectNode o) -> o.get("stuCount").asInt()).reversed());
        return out;
    }

    /** A user has joined a master live when listed in it or holding a paid order for it. */
    static boolean joinedMasterLive(Store st, ObjectNode live, String userCode) {
        if (Store.contains(live.path("joinedUsers"), userCode)) return true;
        for (ObjectNode o : st.list("orders")) {
            if (userCode.equals(o.path("userCode").asText()) && live.path("bizCode").asText().equals(o.path("liveCode").asText())
                    && "PAID".equals(o.path("status").asText())) return true;
        }
        return false;
    }
}
