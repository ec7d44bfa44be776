// Stand-in for the app's backend: course center, class courses, catalogs with per-user progress, study hours.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static server.StubServer.M;
import static server.StubServer.fail;
import static server.StubServer.loginExpired;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.okMsg;

/**
 * A course's "sections" tree holds chapters (with children) and leaves (resType TYPE_VIDEO with
 * videoTimeLength, TYPE_EXAM with examId, TYPE_COURSE / TYPE_IMG). A leaf is sequential when it has
 * disorderedViewingAllowed 0, or has no such field in a course with studySort 1: it may be studied
 * only after every earlier video/exam leaf of the course is finished, and the catalog tells the app
 * so with disorderedViewingAllowed 0. Progress is per user and leaf; study seconds per user, class and day.
 */
public class CourseApi {

    public static void register(StubServer s) {
        Store st = s.store;
        s.route("circleCourse/courseNewSectionDetails", r -> {
            ObjectNode c = st.find("courses", "courseCode", r.str("courseCode"));
            if (c == null) return fail("课程不存在");
            ObjectNode u = AccountApi.me(st, r);
            String me = u == null ? "" : u.get("bizCode").asText();
            ObjectNode data = obj("bizCode", c.get("courseCode"), "courseCode", c.get("courseCode"), "courseName", c.get("courseName"),
                    "coursePoster", c.get("coursePoster"), "introduce", c.get("introduce"), "classHour", c.get("classHour"),
                    "trainGrade", c.get("trainGrade"), "courseType", c.get("courseType"), "provinceList", c.get("provinceList"),
                    "studySort", c.path("studySort").asInt(0), "workCode", c.get("sonCode"),
                    "studyCount", studentCount(st, c), "hasJoinCourse", String.valueOf(Store.contains(c.path("joined"), me)));
            return ok(obj("data", data, "list", tree(st, c, me), "classInfo", null));
        });
        s.route("joinCourse", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode c = st.find("courses", "courseCode", r.str("courseCourseId"));
            if (c == null) return fail("课程不存在");
            String me = u.get("bizCode").asText();
            if (Store.contains(c.path("joined"), me)) return fail("您已加入该课程");
            if (!"COUNTRY_DEVELOP_COURSE".equals(c.path("courseType").asText())
                    && !Store.contains(c.path("provinceList"), u.path("province").asText())) return fail("该课程暂未向您所在地区开放");
            c.withArray("joined").add(me);
            return okMsg("加入成功", null);
        });
        s.route("classInfo", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode k = st.find("classes", "classCode", r.str("classCode"));
            if (k == null) return fail("班级不存在");
            if (!member(k, u)) return fail("您不在该班级中");
            int studying = 0;
            for (JsonNode stu : k.path("students")) if (hasProgress(st, k, stu.asText())) studying++;
            return ok(obj("classCode", k.get("classCode"), "className", k.get("className"), "classPoster", k.get("classPoster"),
                    "classHour", k.path("classHour").asText(), "classStartDay", k.get("classStartDay"), "province", k.get("province"),
                    "sitArea", k.get("sitArea"), "orgName", k.get("orgName"), "classAddress", k.get("classAddress"),
                    "actualNumber", k.get("actualNumber"), "studyNum", studying));
        });
        s.route("courseCatalog", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode k = st.find("classes", "classCode", r.str("classCode"));
            ObjectNode c = st.find("courses", "courseCode", r.str("courseCode"));
            if (k == null || c == null || !Store.contains(k.path("courses"), c.get("courseCode").asText())) return fail("课程不存在");
            if (!member(k, u)) return fail("您不在该班级中");
            ObjectNode info = obj("courseCode", c.get("courseCode"), "courseName", c.get("courseName"), "sectionPoster", c.get("coursePoster"),
                    "courseDesc", c.get("introduce"), "totalHours", c.path("classHour").asInt(), "studySort", c.path("studySort").asInt(0),
                    "triggerValue", k.path("faceChecks").asInt(0), "trainGradeDesc", c.get("trainGrade"), "stuNum", studentCount(st, c));
            ObjectNode classInfo = obj("id", k.get("id"), "bizCode", k.get("classCode"), "city", k.get("city"), "classEndDay", k.get("classEndDay"),
                    "studyLimitTime", String.valueOf(k.path("dailyLimitMinutes").asInt(0)), "isVideoSilence", "0",
                    "userCode", k.get("teacherCode"), "createTime", k.path("createTime").asLong(0));
            return ok(obj("data", info, "list", tree(st, c, u.get("bizCode").asText()), "classInfo", classInfo));
        });
        s.route("StudyHour", r -> studyHour(st, r));
        s.route("selStudyHourLimit", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode k = st.find("classes", "classCode", r.str("classCode"));
            if (k == null) return fail("班级不存在");
            int limit = k.path("dailyLimitMinutes").asInt(0) * 60, today = todaySeconds(st, u.get("bizCode").asText(), k.get("classCode").asText());
            return ok(obj("isTopLimit", limit > 0 && today >= limit, "studySeconds", today, "limitSeconds", limit));
        });
    }

    private static Object studyHour(Store st, Req r) {
        ObjectNode u = AccountApi.me(st, r);
        if (u == null) return loginExpired();
        String me = u.get("bizCode").asText();
        ObjectNode c = st.find("courses", "courseCode", r.str("courseCode"));
        ObjectNode leaf = c == null ? null : leaf(c, r.str("resCode"));
        if (leaf == null || !"TYPE_VIDEO".equals(leaf.path("resType").asText())) return fail("学习资源不存在");
        String classCode = r.str("classCode").equals("-1") ? "" : r.str("classCode");
        if (!classCode.isEmpty()) {
            ObjectNode k = st.find("classes", "classCode", classCode);
            if (k == null || !member(k, u) || !Store.contains(k.path("courses"), c.get("courseCode").asText())) return fail("您不在该班级中");
            int limit = k.path("dailyLimitMinutes").asInt(0) * 60;
            if (limit > 0 && todaySeconds(st, me, classCode) >= limit) return fail("当天学习时长已超过限制");
        }
        String blocked = sequenceBlock(st, c, leaf, me);
        if (blocked != null) return fail(blocked);
        int length = leaf.path("videoTimeLength").asInt();
        ObjectNode p = Store.child(Store.child(st.objNode("progress"), me), leaf.get("bizCode").asText());
        int play = Math.max(p.path("playTime").asInt(0), Math.min(Math.max(r.intParam("playTime", 0), 0), length));
        p.put("playTime", play).put("finished", p.path("finished").asBoolean() || play >= length - 5);
        int diff = Math.min(Math.max(r.intParam("studyTimeDiff", 0), 0), length);
        ObjectNode hours = Store.child(Store.child(st.objNode("studyHours"), me), classCode.isEmpty() ? "-" : classCode);
        hours.put(Store.today(), hours.path(Store.today()).asInt(0) + diff).put("total", hours.path("total").asInt(0) + diff);
        return okMsg("提交成功", obj("playTime", play, "isStudyFinish", p.get("finished"), "todayStudySeconds", hours.get(Store.today())));
    }

    /** The course tree as the app's CourseItem list, with this user's progress and exam results filled in. */
    static ArrayNode tree(Store st, ObjectNode course, String userCode) {
        ArrayNode out = M.createArrayNode();
        for (JsonNode n : course.path("sections")) out.add(node(st, course, (ObjectNode) n, null, userCode));
        return out;
    }

    private static ObjectNode node(Store st, ObjectNode course, ObjectNode src, ObjectNode parent, String userCode) {
        ObjectNode o = src.deepCopy();
        String code = src.path("bizCode").asText();
        o.put("id", code).put("name", src.path("title").asText()).put("courseCode", course.get("courseCode").asText())
                .put("packageCode", course.get("courseCode").asText()).put("coursePoster", course.path("coursePoster").asText());
        if (parent != null) o.put("parentCode", parent.path("bizCode").asText()).put("parentTitle", parent.path("title").asText());
        if (src.path("children").size() > 0) {
            ArrayNode kids = o.putArray("children");
            for (JsonNode ch : src.get("children")) kids.add(node(st, course, (ObjectNode) ch, src, userCode));
            return o;
        }
        o.remove("children");
        JsonNode p = st.objNode("progress").path(userCode).path(code);
        o.put("playTime", p.path("playTime").asInt(0)).put("disorderedViewingAllowed", sequential(course, src) ? 0 : 1)
                .put("intervaltime", 15).put("needFaceValid", false).put("needFaceVideo", false).put("hasRecordFaceValid", false)
                .put("remainPreventHootCount", 0).put("isBlinder", 0).put("isThird", "0");
        if ("TYPE_EXAM".equals(src.path("resType").asText())) {
            ObjectNode latest = ExamApi.latestHistory(st, userCode, src.path("examId").asText());
            int best = ExamApi.bestScore(st, userCode, src.path("examId").asText());
            o.put("examStatus", latest == null ? "0" : latest.path("status").asText())
                    .put("examGrade", best < 0 ? "" : String.valueOf(best));
        }
        o.put("isStudyFinish", finished(st, src, userCode));
        return o;
    }

    static boolean sequential(ObjectNode course, JsonNode leaf) {
        return leaf.has("disorderedViewingAllowed") ? leaf.path("disorderedViewingAllowed").asInt() == 0 : course.path("studySort").asInt(0) == 1;
    }

    /** A video is finished when watched to its end (5 s slack); an exam when passed; other leaves always. */
    static boolean finished(Store st, JsonNode leaf, String userCode) {
        switch (leaf.path("resType").asText()) {
            case "TYPE_VIDEO":
                return st.objNode("progress").path(userCode).path(leaf.path("bizCode").asText()).path("finished").asBoolean(false);
            case "TYPE_EXAM":
                return ExamApi.passed(st, userCode, leaf.path("examId").asText());
            default:
                return true;
        }
    }

    /** Why this user may not study the leaf yet, or null when allowed. */
    static String sequenceBlock(Store st, ObjectNode course, ObjectNode leaf, String userCode) {
        if (!sequential(course, leaf)) return null;
        for (ObjectNode before : leaves(course)) {
            if (before == leaf || before.path("bizCode").asText().equals(leaf.path("bizCode").asText())) return null;
            String t = before.path("resType").asText();
            if (("TYPE_VIDEO".equals(t) || "TYPE_EXAM".equals(t)) && !finished(st, before, userCode)) return "当前课程需要按顺序学习！";
        }
        return null;
    }

    /** The leaves of a course, depth first in catalog order. */
    static List<ObjectNode> leaves(ObjectNode course) {
        List<ObjectNode> out = new ArrayList<>();
        collect(course.path("sections"), out);
        return out;
    }

    private static void collect(JsonNode list, List<ObjectNode> out) {
        for (JsonNode n : list) {
            if (n.path("children").size() > 0) collect(n.get("children"), out);
            else out.add((ObjectNode) n);
        }
    }

    static ObjectNode leaf(ObjectNode course, String bizCode) {
        for (ObjectNode l : leaves(course)) if (l.path("bizCode").asText().equals(bizCode)) return l;
        return null;
    }

    /** The course and leaf a section code belongs to, or null. */
    static ObjectNode[] findLeaf(Store st, String bizCode) {
        for (ObjectNode c : st.list("courses")) {
            ObjectNode l = leaf(c, bizCode);
            if (l != null) return new ObjectNode[]{c, l};
        }
        return null;
    }

    /** Learners of a course: those who joined it plus the students of classes that teach it. */
    static int studentCount(Store st, ObjectNode course) {
        Set<String> who = new LinkedHashSet<>();
        course.path("joined").forEach(n -> who.add(n.asText()));
        for (ObjectNode k : st.list("classes")) {
            if (Store.contains(k.path("courses"), course.path("courseCode").asText())) k.path("students").forEach(n -> who.add(n.asText()));
        }
        return who.size();
    }

    static boolean member(ObjectNode klass, ObjectNode user) {
        String me = user.get("bizCode").asText();
        return Store.contains(klass.path("students"), me) || me.equals(klass.path("teacherCode").asText());
    }

    private static boolean hasProgress(Store st, ObjectNode klass, String userCode) {
        JsonNode p = st.objNode("progress").path(userCode);
        for (JsonNode cc : klass.path("courses")) {
            ObjectNode c = st.find("courses", "courseCode", cc.asText());
            if (c != null) for (ObjectNode l : leaves(c)) if (p.path(l.path("bizCode").asText()).path("playTime").asInt(0) > 0) return true;
        }
        return false;
    }

    static int todaySeconds(Store st, String userCode, String classCode) {
        return st.objNode("studyHours").path(userCode).path(classCode).path(Store.today()).asInt(0);
    }
}
