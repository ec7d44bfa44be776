// Stand-in for the app's backend: class course study (catalog, courseware, limits, face records, topics, ratings, questions) and Fujian supervision.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static server.StubServer.M;
import static server.StubServer.fail;
import static server.StubServer.loginExpired;
import static server.StubServer.obj;
import static server.StubServer.ok;
import static server.StubServer.okMsg;

/**
 * Progress and study seconds are CourseApi's (progress / studyHours; StudyHour is served there).
 * Records made here go to the list "studyRecords" (kind: studyHour, startFace, videoCamera, waitTime,
 * guaJi, tanChuang, topic, assess, question). Fujian supervision (classes with "fujian": true) keeps
 * its state under "fujian": access tokens, learning sessions (by learn token) and supervise points.
 * A session earns learned seconds between heartbeats while not paused; every fujianPointSeconds of
 * them it raises a supervise point that must be verified (StubServer.passSupervisePoint, standing in
 * for the Fujian side) within fujianPointTimeoutSeconds, else it fails. A failed point puts the
 * section back to the progress it had at the last passed point (or at initialize).
 */
public class ClassCourseApi {
    static final String FJ_TIMEOUT_MSG = "应监管要求，该视频因监管超时学时重置，请重新进入页面重学";

    public static void register(StubServer s) {
        Store st = s.store;
        s.route("onlineCourse", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode k = myClass(st, r.str("classCode"), u);
            if (k == null) return fail("您不在该班级中");
            String me = u.get("bizCode").asText();
            ArrayNode list = M.createArrayNode();
            ObjectNode first = null;
            for (JsonNode cc : k.path("courses")) {
                ObjectNode c = st.find("courses", "courseCode", cc.asText());
                if (c == null) continue;
                if (first == null) first = c;
                list.addAll(CourseApi.tree(st, c, me));
            }
            if (first == null) return fail("该班级暂无课程");
            faceSettings(st, list, k, u);
            boolean done = true;
            for (JsonNode cc : k.path("courses")) {
                ObjectNode c = st.find("courses", "courseCode", cc.asText());
                if (c != null) for (ObjectNode l : CourseApi.leaves(c)) done &= CourseApi.finished(st, l, me);
            }
            ObjectNode data = obj("id", st.list("courses").indexOf(first) + 1, "bizCode", first.get("courseCode"), "courseCode", first.get("courseCode"),
                    "courseName", first.get("courseName"), "coursePoster", first.get("coursePoster"), "introduce", first.get("introduce"),
                    "classHour", first.path("classHour").asDouble(), "trainGrade", first.get("trainGrade"), "courseType", first.get("courseType"),
                    "provinceList", first.get("provinceList"), "workCode", first.get("sonCode"), "studyCount", CourseApi.studentCount(st, first),
                    "hasJoinCourse", "true", "isFinished", done ? "1" : "0", "province", k.get("province"), "city", k.get("city"));
            return ok(obj("classInfo", classInfo(k), "data", data, "list", list));
        });
        s.route("onlineCourseWare", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            String code = r.str("bizCode");
            List<ObjectNode> leaves = new ArrayList<>();
            ObjectNode k = st.find("classes", "classCode", code);
            if (k != null) {
                if (!CourseApi.member(k, u)) return fail("您不在该班级中");
                for (JsonNode cc : k.path("courses")) {
                    ObjectNode c = st.find("courses", "courseCode", cc.asText());
                    if (c != null) leaves.addAll(CourseApi.leaves(c));
                }
            } else {
                JsonNode node = null;
                for (ObjectNode c : st.list("courses")) {
                    node = code.equals(c.path("courseCode").asText()) ? c : findNode(c.path("sections"), code);
                    if (node != null) break;
                }
                if (node == null) return fail("课程资源不存在");
                ObjectNode holder = M.createObjectNode();
                holder.set("sections", node.has("sections") ? node.get("sections") : M.createArrayNode().add(node));
                leaves.addAll(CourseApi.leaves(holder));
            }
            ArrayNode out = M.createArrayNode();
            for (ObjectNode l : leaves) {
                String url = l.path("coursewareUrl").asText(l.path("imgUrl").asText(""));
                if (!url.isEmpty()) out.add(obj("res_name", l.get("title"), "type", l.get("resType"), "url", url, "bizCode", l.get("bizCode")));
            }
            return ok(obj("data", out));
        });
        s.route("myOrgInfo", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode k = myClass(st, r.str("classCode"), u);
            if (k == null) return fail("您不在该班级中");
            ObjectNode c = st.find("courses", "courseCode", k.path("courses").path(0).asText());
            return ok(obj("classCode", k.get("classCode"), "className", k.get("className"), "classHour", k.path("classHour").asText(),
                    "startTime", LiveApi.fullTime(k.path("classStartDay").asText()), "stuCount", String.valueOf(k.path("students").size()),
                    "trainGrade", c == null ? null : c.get("trainGrade"), "userCode", u.get("bizCode"), "orgName", k.get("orgName")));
        });
        s.route("limitHours/selIntervalTime", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode k = myClass(st, r.str("classCode"), u);
            if (k == null) return fail("您不在该班级中");
            return ok(obj("antiHookSite", k.path("antiHookSite").asInt(0)));
        });
        s.route("limitHours/selLimitHours", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode k = myClass(st, r.str("classCode"), u);
            if (k == null) return fail("您不在该班级中");
            int limit = k.path("dailyLimitMinutes").asInt(0) * 60, today = CourseApi.todaySeconds(st, u.get("bizCode").asText(), k.get("classCode").asText());
            return ok(obj("isOutpacHours", limit > 0 && today >= limit, "studySeconds", today, "limitSeconds", limit));
        });
        s.route("getSystemTime", r -> ok(obj("currTime", System.currentTimeMillis(), "time", Store.now())));
        s.route("saveStudyHour", r -> {
            String url = !r.str("recordImgUrl").isBlank() ? r.str("recordImgUrl") : r.str("recordVideoUrl");
            return record(st, r, "studyHour", r.str("classCode"), r.str("resCode"), url.isBlank() ? null : url, "请上传人脸照片或课堂录像",
                    "type", !r.str("recordImgUrl").isBlank() ? "0" : "1", "popUpsTime", r.intParam("popUpsTime", 0));
        });
        s.route("saveStartFaceRecord", r -> record(st, r, "startFace", r.str("classCode"), r.str("resCode"), blankNull(r.str("recordImgUrl")),
                "请上传人脸照片"));
        s.route("studyData/insertVideoCamera", r -> record(st, r, "videoCamera", r.str("classCode"), r.str("resId"), blankNull(r.str("videoPhotoUrl")),
                "请上传人脸照片", "popUpsTime", r.intParam("popUpsTime", 0), "isClockTime", r.str("isClockTime")));
        s.route("saveStudyWaitTime", r -> {
            int wait = r.intParam("waitTime", -1);
            if (wait < 0) return fail("等待时长错误");
            return record(st, r, "waitTime", r.str("classCode"), r.str("resCode"), "-", null, "waitTime", wait);
        });
        s.route("liveGuaJi/guaJi", r -> {
            if (r.str("signTime").isEmpty()) return fail("缺少签到时间");
            return record(st, r, "guaJi", r.str("classCode"), null, "-", null, "signTime", r.str("signTime"));
        });
        s.route("liveTanChaung/TanChuang", r -> {
            if (r.str("verifyCode").isBlank()) return fail("请输入验证码");
            return record(st, r, "tanChuang", r.str("classCode"), r.str("resCode"), "-", null, "verifyCode", r.str("verifyCode"),
                    "popUpsTime", r.intParam("popUpsTime", 0), "clockAddr", r.str("clockAddr"));
        });
        s.route("faceCompare", r -> faceCompare(st, r));
        s.route("studyData/selTopicQuestionForZhengzhou", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode k = myClass(st, r.str("classCode"), u);
            if (k == null) return fail("您不在该班级中");
            List<JsonNode> open = new ArrayList<>(), done = new ArrayList<>();
            for (JsonNode t : k.path("topics")) (answered(st, u, k, t.path("questionId").asText()) ? done : open).add(t);
            open.addAll(done);
            if (open.isEmpty()) return fail("该班级暂无主题活动");
            ArrayNode out = M.createArrayNode();
            open.forEach(out::add);
            return ok(obj("data", out));
        });
        s.route("studyData/insertTopicQuestion", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode k = myClass(st, r.str("classCode"), u);
            if (k == null) return fail("您不在该班级中");
            JsonNode topic = null;
            for (JsonNode t : k.path("topics")) if (t.path("questionId").asText().equals(r.str("questionId"))) topic = t;
            if (topic == null) return fail("题目不存在");
            if (r.str("studentAnswer").isBlank()) return fail("请选择答案");
            boolean right = topic.path("standardAnswer").asText().equalsIgnoreCase(r.str("studentAnswer").trim());
            add(st, u, "topic", k.path("classCode").asText(), r.str("resId"), "questionId", r.str("questionId"),
                    "answer", r.str("studentAnswer"), "correct", right, "popUpsTime", r.intParam("popUpsTime", 0));
            return okMsg(right ? "回答正确" : "回答错误，正确答案：" + topic.path("standardAnswer").asText(), obj("correct", right));
        });
        s.route("score/insertAssessInfo", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            if (!r.str("courseCode").isEmpty() && myClass(st, r.str("courseCode"), u) == null) return fail("您不在该班级中");
            if (CourseApi.findLeaf(st, r.str("resCode")) == null) return fail("课程资源不存在");
            int score = (int) Math.round(parseDouble(r.str("resScore")));
            if (score < 1 || score > 5) return fail("请为课程打分（1-5星）");
            st.arr("studyRecords").forEach(n -> {
                if (isMine(n, u, "assess") && n.path("resCode").asText().equals(r.str("resCode"))) ((ObjectNode) n).put("replaced", true);
            });
            add(st, u, "assess", r.str("courseCode"), r.str("resCode"), "score", score, "content", r.str("assessContent"));
            return okMsg("评价成功", null);
        });
        s.route("score/selAssessList", r -> {
            List<ObjectNode> found = new ArrayList<>();
            int sum = 0;
            for (ObjectNode n : st.list("studyRecords")) {
                if (!"assess".equals(n.path("kind").asText()) || n.path("replaced").asBoolean() || !n.path("resCode").asText().equals(r.str("resCode"))) continue;
                ObjectNode who = st.user(n.path("userCode").asText());
                sum += n.path("score").asInt();
                found.add(obj("score", n.get("score"), "content", n.get("content"), "createTime", n.get("createTime"),
                        "userName", who == null ? "" : who.path("nickName").asText()));
            }
            int avg = found.isEmpty() ? 0 : Math.round((float) sum / found.size());
            found.forEach(o -> o.put("avgScore", avg));
            found.sort(Comparator.comparing((ObjectNode o) -> o.path("createTime").asText()).reversed());
            return ok(obj("data", StubServer.page(found, r.intParam("pageNo", 1), r.intParam("pageSize", 20))));
        });
        s.route("score/insertResQusAnswer", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            if (myClass(st, r.str("classCode"), u) == null) return fail("您不在该班级中");
            if (r.str("questionTitle").isBlank()) return fail("请输入问题内容");
            add(st, u, "question", r.str("classCode"), r.str("resCode"), "courseCode", r.str("courseCode"), "questionTitle", r.str("questionTitle").trim());
            return okMsg("提问成功", null);
        });
        s.route("score/selResQusAnswer", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            List<ObjectNode> found = new ArrayList<>();
            for (ObjectNode n : st.list("studyRecords")) {
                if (!isMine(n, u, "question") || !r.str("courseCode").isEmpty() && !r.str("courseCode").equals(n.path("courseCode").asText())) continue;
                found.add(obj("questionTitle", n.get("questionTitle"), "question_answer", n.get("answer"), "createTime", n.get("createTime"), "resCode", n.get("resCode")));
            }
            found.sort(Comparator.comparing((ObjectNode o) -> o.path("createTime").asText()).reversed());
            return ok(obj("data", StubServer.page(found, r.intParam("pageNo", 1), r.intParam("pageSize", 20))));
        });
        s.route("third/kttx/getVideoInfo", r -> {
            ObjectNode[] cl = CourseApi.findLeaf(st, r.str("resCode"));
            String url = cl == null || !"TYPE_VIDEO".equals(cl[1].path("resType").asText()) ? "" : cl[1].path("videoUrl").asText();
            if (url.isEmpty()) return obj("returnCode", "-1", "returnMsg", "视频不存在", "data", null);
            return obj("returnCode", "0", "returnMsg", "success", "data",
                    obj("resCode", cl[1].get("bizCode"), "viewUrl_origin", url, "duration", cl[1].path("videoTimeLength").asInt()));
        });
        registerFujian(s);
    }

    /**
     * The class's checks on each video leaf: a face check before its first play when the class has
     * faceOnStart (until a face record is made for it), faceChecks while playing, less those made,
     * and a topic question half way while the user has a topic of the class not answered rightly.
     */
    private static void faceSettings(Store st, JsonNode list, ObjectNode k, ObjectNode u) {
        for (JsonNode n : list) {
            if (n.has("children")) faceSettings(st, n.get("children"), k, u);
            if (!"TYPE_VIDEO".equals(n.path("resType").asText())) continue;
            int made = 0;
            boolean started = false;
            for (ObjectNode r : st.list("studyRecords")) {
                if (!u.get("bizCode").asText().equals(r.path("userCode").asText()) || !n.path("bizCode").asText().equals(r.path("resCode").asText())) continue;
                if ("videoCamera".equals(r.path("kind").asText())) made++;
                if ("startFace".equals(r.path("kind").asText()) || "studyHour".equals(r.path("kind").asText())) started = true;
            }
            boolean open = false;
            for (JsonNode t : k.path("topics")) open |= !answered(st, u, k, t.path("questionId").asText());
            ((ObjectNode) n).put("needFaceValid", k.path("faceOnStart").asBoolean(false)).put("hasRecordFaceValid", started)
                    .put("remainPreventHootCount", Math.max(0, k.path("faceChecks").asInt(0) - made))
                    .put("topicTime", open ? "[" + n.path("videoTimeLength").asInt() / 2 + "]" : "");
        }
    }

    // ---- study records ----

    /** Checks user, class membership and (when given) the section, then keeps one record. url null: refused with why. */
    private static Object record(Store st, Req r, String kind, String classCode, String resCode, String url, String why, Object... extra) {
        ObjectNode u = AccountApi.me(st, r);
        if (u == null) return loginExpired();
        ObjectNode k = myClass(st, classCode, u);
        if (k == null && !"-1".equals(classCode)) return fail("您不在该班级中");
        if (resCode != null && CourseApi.findLeaf(st, resCode) == null) return fail("课程资源不存在");
        if (url == null) return fail(why);
        ObjectNode rec = add(st, u, kind, classCode, resCode, extra);
        if (!"-".equals(url)) rec.put("url", url);
        int total = 0, today = 0;
        for (ObjectNode n : st.list("studyRecords")) {
            if (!isMine(n, u, kind) || !classCode.equals(n.path("classCode").asText()) || resCode != null && !resCode.equals(n.path("resCode").asText())) continue;
            total += "waitTime".equals(kind) ? n.path("waitTime").asInt() : 1;
            if (n.path("createTime").asText().startsWith(Store.today())) today++;
        }
        return okMsg("提交成功", obj("bizCode", rec.get("bizCode"), "total", total, "todayCount", today));
    }

    private static ObjectNode add(Store st, ObjectNode u, String kind, String classCode, String resCode, Object... extra) {
        ObjectNode rec = obj(extra);
        rec.put("bizCode", st.newId("SR")).put("kind", kind).put("userCode", u.get("bizCode").asText())
                .put("classCode", classCode == null ? "" : classCode).put("resCode", resCode == null ? "" : resCode).put("createTime", Store.now());
        st.arr("studyRecords").add(rec);
        return rec;
    }

    private static boolean isMine(JsonNode rec, ObjectNode u, String kind) {
        return kind.equals(rec.path("kind").asText()) && u.get("bizCode").asText().equals(rec.path("userCode").asText());
    }

    private static boolean answered(Store st, ObjectNode u, ObjectNode k, String questionId) {
        for (ObjectNode n : st.list("studyRecords")) {
            if (isMine(n, u, "topic") && k.path("classCode").asText().equals(n.path("classCode").asText())
                    && questionId.equals(n.path("questionId").asText()) && n.path("correct").asBoolean()) return true;
        }
        return false;
    }

    /** The face check: a non-empty Base64 image is taken as the user's stored face; an empty or broken one is refused. */
    private static Object faceCompare(Store st, Req r) throws Exception {
        ObjectNode u = AccountApi.me(st, r);
        if (u == null) return loginExpired();
        if (!r.str("userCode").isEmpty() && !r.str("userCode").equals(u.get("bizCode").asText())) return fail("不能为其他用户做人脸比对");
        String stored = u.path("ercunPhotosUrl").asText("").replace(StubServer.HOST, "");
        String target = r.str("target").replaceAll("^data:[^,]*,", "").trim();
        int code = 0;
        String msg = "SUCCESS";
        if (stored.isEmpty()) {
            code = 222209;
            msg = "未登记人脸照片，请先完成实名认证";
        } else if (!r.str("source").isEmpty() && !r.str("source").endsWith(stored)) {
            code = 222210;
            msg = "比对照片不是本人登记的照片";
        } else if (target.isEmpty()) {
            code = 222200;
            msg = "未采集到人脸图片";
        } else {
            try {
                if (Base64.getMimeDecoder().decode(target).length == 0) throw new IllegalArgumentException();
            } catch (IllegalArgumentException e) {
                code = 222201;
                msg = "人脸图片格式错误";
            }
        }
        // The similarity score of 95.0 and the liveness of 0.98 are fixed values returned for
        // every request that passes the checks above, whatever the image shows; a real face
        // comparison would compute both from the submitted and stored pictures.
        ObjectNode data = obj("error_code", code, "error_msg", msg, "result", code == 0 ? obj("score", 95.0) : null);
        ObjectNode live = obj("error_code", code, "error_msg", msg, "result", code == 0 ? obj("face_liveness", 0.98) : null);
        add(st, u, "faceCompare", "", "", "passed", code == 0, "errorCode", code);
        return ok(obj("data", M.writeValueAsString(data), "dataFaceverify", M.writeValueAsString(live)));
    }

    // ---- Fujian supervision ----

    private static void registerFujian(StubServer s) {
        Store st = s.store;
        s.route("getTokenFromFujian", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            ObjectNode k = myClass(st, r.str("classCode"), u);
            if (k == null) return fail("您不在该班级中");
            if (!k.path("fujian").asBoolean()) return fail("该班级不是福建监管班级");
            String token = "fj-" + UUID.randomUUID().toString().replace("-", "");
            Store.child(fj(st), "tokens").putObject(token).put("userCode", u.get("bizCode").asText()).put("classCode", k.get("classCode").asText());
            return ok(obj("access_token", token, "userIdentifier", u.path("cardNo").asText()));
        });
        s.route("updateSupervisePointFromFuJian", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            if (myClass(st, r.str("classCode"), u) == null) return fail("您不在该班级中");
            String me = u.get("bizCode").asText(), res = r.str("resCode");
            if ("1".equals(r.str("isInit"))) {
                for (JsonNode n : Store.child(fj(st), "points")) {
                    ObjectNode pt = (ObjectNode) n;
                    if (!me.equals(pt.path("userCode").asText()) || !res.equals(pt.path("resCode").asText()) || pt.path("booked").asBoolean()) continue;
                    settle(pt);
                    if ("2".equals(pt.path("status").asText()) && !"1".equals(pt.path("result").asText())) {
                        book(st, pt, false);
                        return obj("returnCode", "10008", "returnMsg", FJ_TIMEOUT_MSG, "returnData", null);
                    }
                    return ok(obj("pointId", pt.get("pointId")));
                }
                return ok(obj("pointId", ""));
            }
            ObjectNode pt = (ObjectNode) Store.child(fj(st), "points").get(r.str("pointId"));
            if (pt == null || !me.equals(pt.path("userCode").asText())) return fail("监管点不存在");
            pt.put("resCode", res).put("classCode", r.str("classCode")).put("playTime", r.intParam("playTime", 0));
            return ok(obj("pointId", pt.get("pointId")));
        });
        s.route("updateStudyTimeFromFuJian", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            if (myClass(st, r.str("classCode"), u) == null) return fail("您不在该班级中");
            ObjectNode[] cl = CourseApi.findLeaf(st, r.str("resCode"));
            if (cl == null) return fail("课程资源不存在");
            boolean passed = "1".equals(r.str("isSuccess"));
            String me = u.get("bizCode").asText();
            for (JsonNode n : Store.child(fj(st), "points")) {
                if (me.equals(n.path("userCode").asText()) && r.str("resCode").equals(n.path("resCode").asText()) && !n.path("booked").asBoolean()) book(st, (ObjectNode) n, passed);
            }
            ObjectNode p = progress(st, me, r.str("resCode"));
            if (passed) {
                p.put("fjValidPlayTime", Math.max(p.path("fjValidPlayTime").asInt(0), Math.min(r.intParam("playTime", 0), p.path("playTime").asInt(0))));
            } else {
                reset(p, cl[1]);
            }
            return ok(obj("returnCode", "0", "returnMsg", passed ? "本次考勤通过，学习时长已记录" : "应福建监管要求，监管验证不通过/超时，本次学习时长无效，已重置到上次学习进度",
                    "returnData", obj("playTime", p.path("playTime").asInt(0))));
        });
        s.route("selResStudyDataFromFuJian", r -> {
            ObjectNode u = AccountApi.me(st, r);
            if (u == null) return loginExpired();
            if (myClass(st, r.str("classCode"), u) == null) return fail("您不在该班级中");
            if (!u.path("cardNo").asText().equals(r.str("userIdentifier"))) return fail("福建监管用户标识不符");
            int learned = 0;
            for (JsonNode n : Store.child(fj(st), "sessions")) {
                if (u.get("bizCode").asText().equals(n.path("userCode").asText()) && r.str("resCode").equals(n.path("resCode").asText())) learned += n.path("learned").asInt();
            }
            if (learned <= 0) return fail("福建监管平台暂无该资源的学习记录");
            return ok(obj("resCode", r.str("resCode"), "learnSeconds", learned));
        });
        s.route("supervision/general/initialize", r -> {
            ObjectNode t = fjUser(st, r);
            if (t == null) return fjAnswer("401", "访问令牌无效", null);
            if (!st.user(t.path("userCode").asText()).path("cardNo").asText().equals(r.str("userIdentifier"))) return fjAnswer("500", "用户标识不符", null);
            ObjectNode k = st.find("classes", "classCode", t.path("classCode").asText());
            ObjectNode[] cl = CourseApi.findLeaf(st, r.str("courseIdentifier"));
            if (k == null || cl == null || !cl[0].path("courseCode").asText().equals(r.str("coursePackageIdentifier"))
                    || !Store.contains(k.path("courses"), r.str("coursePackageIdentifier"))) return fjAnswer("500", "课程不存在", null);
            if (LiveApi.classState(k) == 2) return fjAnswer("500143", "当前培训方案已结束培训", null);
            String me = t.path("userCode").asText();
            ObjectNode sessions = Store.child(fj(st), "sessions");
            for (JsonNode n : sessions) {
                ObjectNode se = (ObjectNode) n;
                if (!me.equals(se.path("userCode").asText()) || "ended".equals(se.path("state").asText()) || "replaced".equals(se.path("state").asText())) continue;
                if (r.str("courseIdentifier").equals(se.path("resCode").asText())) {
                    if ("paused".equals(se.path("state").asText())) se.put("state", "learning").put("last", System.currentTimeMillis());
                    return fjAnswer("500135", "已初始化学习", learnToken(se, k));
                }
                se.put("state", "replaced");
            }
            String token = "lt-" + UUID.randomUUID().toString().replace("-", "");
            ObjectNode se = sessions.putObject(token);
            se.put("token", token).put("userCode", me).put("classCode", k.get("classCode").asText()).put("courseCode", cl[0].get("courseCode").asText())
                    .put("resCode", cl[1].get("bizCode").asText()).put("state", "learning").put("last", System.currentTimeMillis()).put("learned", 0)
                    .put("nextPoint", k.path("fujianPointSeconds").asInt(0));
            ObjectNode p = progress(st, me, cl[1].get("bizCode").asText());
            p.put("fjValidPlayTime", Math.max(p.path("fjValidPlayTime").asInt(0), p.path("playTime").asInt(0)));
            return fjAnswer("200", "success", learnToken(se, k));
        });
        s.route("supervision/general/heartbeat", r -> {
            ObjectNode se = session(st, r);
            String bad = sessionError(st, se);
            if (bad != null) return fjAnswer(bad.substring(0, bad.indexOf(' ')), bad.substring(bad.indexOf(' ') + 1), null);
            accrue(se);
            ObjectNode k = st.find("classes", "classCode", se.path("classCode").asText());
            ObjectNode points = Store.child(fj(st), "points");
            for (JsonNode n : points) {
                ObjectNode pt = (ObjectNode) n;
                if (se.path("token").asText().equals(pt.path("session").asText()) && "0".equals(settle(pt).path("status").asText())) return fjAnswer("500138", "请完成监管验证", beat(pt));
            }
            int every = k == null ? 0 : k.path("fujianPointSeconds").asInt(0);
            if (every > 0 && se.path("learned").asInt() >= se.path("nextPoint").asInt()) {
                long now = System.currentTimeMillis();
                String id = st.newId("PT");
                ObjectNode pt = points.putObject(id);
                pt.put("pointId", id).put("session", se.path("token").asText()).put("userCode", se.path("userCode").asText())
                        .put("resCode", se.path("resCode").asText()).put("classCode", se.path("classCode").asText()).put("created", now)
                        .put("outTimeDate", now + 1000L * k.path("fujianPointTimeoutSeconds").asInt(120)).put("status", "0").putNull("result");
                se.put("nextPoint", se.path("nextPoint").asInt() + every);
                return fjAnswer("500138", "请完成监管验证", beat(pt));
            }
            return fjAnswer("200", "success", obj("nowDate", System.currentTimeMillis(), "pointId", null, "outTimeDate", null));
        });
        s.route("supervision/general/supervisePoint", r -> {
            if (fjUser(st, r) == null) return fjAnswer("401", "访问令牌无效", null);
            JsonNode pt = Store.child(fj(st), "points").get(r.str("pointId"));
            if (pt == null) return fjAnswer("500", "监管点不存在", null);
            settle((ObjectNode) pt);
            return fjAnswer("200", "success", obj("result", pt.get("result"), "status", pt.get("status"),
                    "nowDate", System.currentTimeMillis(), "outTimeDate", pt.get("outTimeDate")));
        });
        s.route("supervision/general/pauseLearning", r -> pauseOrGo(st, r, "paused"));
        s.route("supervision/general/continueLearning", r -> pauseOrGo(st, r, "learning"));
        s.route("supervision/general/endLearning", r -> {
            ObjectNode se = session(st, r);
            String bad = sessionError(st, se);
            if (bad != null) return fjAnswer(bad.substring(0, bad.indexOf(' ')), bad.substring(bad.indexOf(' ') + 1), null);
            accrue(se);
            se.put("state", "ended");
            return fjAnswer("200", "success", obj("nowDate", System.currentTimeMillis(), "pointId", null, "outTimeDate", null, "learned", se.get("learned")));
        });
        s.route("supervision/general/getLastUnavailableLearningActivityTimeRange", r -> {
            ObjectNode t = fjUser(st, r);
            if (t == null) return fjAnswer("401", "访问令牌无效", null);
            ObjectNode u = st.user(t.path("userCode").asText());
            if (!u.path("cardNo").asText().equals(r.str("userIdentifier"))) return fjAnswer("500", "用户标识不符", null);
            ObjectNode last = null;
            for (ObjectNode a : st.list("fujianActivities")) {
                if (!u.get("bizCode").asText().equals(a.path("userCode").asText())) continue;
                if (last == null || a.path("activityStartTime").asText().compareTo(last.path("activityStartTime").asText()) > 0) last = a;
            }
            return fjAnswer("200", "success", last == null ? null
                    : obj("activityStartTime", last.get("activityStartTime"), "activityEndTime", last.get("activityEndTime")));
        });
    }

    /** The Fujian platform's answer: {"code","message","data"}; code "200" is success. */
    private static ObjectNode fjAnswer(String code, String message, Object data) {
        return obj("code", code, "message", message, "data", data);
    }

    private static ObjectNode fj(Store st) {
        return st.objNode("fujian");
    }

    private static ObjectNode fjUser(Store st, Req r) {
        JsonNode t = Store.child(fj(st), "tokens").get(r.header("APP-RESOURCE-ACCESS-TOKEN"));
        return t instanceof ObjectNode && st.user(t.path("userCode").asText()) != null ? (ObjectNode) t : null;
    }

    private static ObjectNode session(Store st, Req r) {
        ObjectNode t = fjUser(st, r);
        JsonNode se = Store.child(fj(st), "sessions").get(r.str("token"));
        return t == null || !(se instanceof ObjectNode) || !t.path("userCode").asText().equals(se.path("userCode").asText()) ? null : (ObjectNode) se;
    }

    /** "code message" when the session cannot go on, else null. */
    private static String sessionError(Store st, ObjectNode se) {
        if (se == null || "ended".equals(se.path("state").asText())) return "500136 学习凭证无效，请重新初始化学习";
        if ("replaced".equals(se.path("state").asText())) return "500137 用户学习另一门课程，当前凭证失效";
        ObjectNode k = st.find("classes", "classCode", se.path("classCode").asText());
        if (k == null || LiveApi.classState(k) == 2) return "500143 当前培训方案已结束培训";
        return null;
    }

    private static Object pauseOrGo(Store st, Req r, String state) {
        ObjectNode se = session(st, r);
        String bad = sessionError(st, se);
        if (bad != null) return fjAnswer(bad.substring(0, bad.indexOf(' ')), bad.substring(bad.indexOf(' ') + 1), null);
        accrue(se);
        se.put("state", state).put("last", System.currentTimeMillis());
        return fjAnswer("200", "success", null);
    }

    /** Adds the seconds since the last call to a learning session (at most three heartbeats' worth). */
    private static void accrue(ObjectNode se) {
        long now = System.currentTimeMillis();
        if ("learning".equals(se.path("state").asText())) {
            se.put("learned", se.path("learned").asInt() + (int) Math.min((now - se.path("last").asLong(now)) / 1000, 30));
        }
        se.put("last", now);
    }

    private static ObjectNode learnToken(ObjectNode se, ObjectNode k) {
        return obj("token", se.get("token"), "nowDate", System.currentTimeMillis(), "heartbeatIntervalInSeconds", 10,
                "facilitiesType", "APP", "measuresType", "FACE", "sceneType", "ONLINE", "supervisionNotPassCanContinue", "0",
                "pointEverySeconds", k.path("fujianPointSeconds").asInt(0));
    }

    private static ObjectNode beat(ObjectNode pt) {
        return obj("nowDate", System.currentTimeMillis(), "pointId", pt.get("pointId"), "outTimeDate", pt.get("outTimeDate"));
    }

    /** A pending point past its time fails: status "2", result "0". */
    private static ObjectNode settle(ObjectNode pt) {
        if ("0".equals(pt.path("status").asText()) && System.currentTimeMillis() > pt.path("outTimeDate").asLong()) pt.put("status", "2").put("result", "0");
        return pt;
    }

    /** Books a point's outcome into the section's progress once. */
    private static void book(Store st, ObjectNode pt, boolean passed) {
        pt.put("booked", true).put("bookedPassed", passed);
        ObjectNode[] cl = CourseApi.findLeaf(st, pt.path("resCode").asText());
        if (!passed && cl != null) reset(progress(st, pt.path("userCode").asText(), pt.path("resCode").asText()), cl[1]);
    }

    private static void reset(ObjectNode p, ObjectNode leaf) {
        int valid = p.path("fjValidPlayTime").asInt(0);
        p.put("playTime", valid).put("finished", valid >= leaf.path("videoTimeLength").asInt() - 5);
    }

    /** Stands in for the user verifying (or failing) a supervise point on the Fujian side. */
    public static boolean answerPoint(Store st, String pointId, boolean passed) {
        JsonNode pt = Store.child(fj(st), "points").get(pointId);
        if (pt == null || !"0".equals(settle((ObjectNode) pt).path("status").asText())) return false;
        ((ObjectNode) pt).put("status", "1").put("result", passed ? "1" : "0");
        return true;
    }

    // ---- helpers ----

    private static ObjectNode progress(Store st, String userCode, String resCode) {
        return Store.child(Store.child(st.objNode("progress"), userCode), resCode);
    }

    /** The class when the user is in it, else null. */
    private static ObjectNode myClass(Store st, String classCode, ObjectNode u) {
        ObjectNode k = st.find("classes", "classCode", classCode);
        return k != null && CourseApi.member(k, u) ? k : null;
    }

    static ObjectNode classInfo(ObjectNode k) {
        return obj("id", k.get("id"), "bizCode", k.get("classCode"), "city", k.get("city"), "classEndDay", k.get("classEndDay"),
                "studyLimitTime", String.valueOf(k.path("dailyLimitMinutes").asInt(0)), "isVideoSilence", "0",
                "userCode", k.get("teacherCode"), "createTime", k.path("createTime").asLong(0));
    }

    private static JsonNode findNode(JsonNode list, String code) {
        for (JsonNode n : list) {
            if (code.equals(n.path("bizCode").asText())) return n;
            JsonNode in = findNode(n.path("children"), code);
            if (in != null) return in;
        }
        return null;
    }

    private static String blankNull(String s) {
        return s == null || s.isBlank() ? null : s;
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
