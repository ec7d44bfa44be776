// Stand-in for the app's backend: the exam token on the main server and the exam server's papers, answers and scores.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static server.StubServer.M;
import static server.StubServer.examFail;
import static server.StubServer.examOk;
import static server.StubServer.obj;

/**
 * Exam results: {"code":0,"msg":..,"data":..}; code 0 is success, 401 a bad x-access-token,
 * 404 an unknown exam/paper, 400 a refused request. A paper ("histories" in the store) has
 * status 1 while open and 2 once handed in, and qualified 2 (passed) / 1 (failed) / 0 (not scored).
 * Answers: single choice "C", multiple choice "A,C,D" (counts only when exactly the right set),
 * true/false "1" or "0". Right answers and analysis are shown only on handed-in papers.
 */
public class ExamApi {

    public static void register(StubServer s) {
        Store st = s.store;
        s.route("examSystem/getToken", r -> obj("returnCode", "0", "returnMsg", "success", "token", st.issueExamToken()));
        s.route("modules/test/roomTestState", r -> {
            if (!st.examTokenValid(r.header("x-access-token"))) return examFail(401, "考试令牌无效");
            ObjectNode exam = st.find("exams", "testId", r.str("testId"));
            if (exam == null) return examFail(404, "考试不存在");
            ObjectNode h = latestHistory(st, r.str("studentId"), r.str("testId"));
            int qualified = h == null ? 0 : h.path("qualified").asInt(0);
            return examOk(obj("testStatus", h == null ? 0 : h.path("status").asInt(), "startTime", h == null ? null : h.get("startTime"),
                    "historyId", h == null ? null : h.get("id"), "isQualified", qualified, "qualified", qualified,
                    "correctNum", h == null ? 0 : h.path("correctNum").asInt(), "score", h == null ? 0 : h.path("score").asInt(),
                    "name", exam.get("name"), "questionsNum", exam.path("questions").size()));
        });
        s.route("modules/testhistory/testHistoryAdd", r -> {
            if (!st.examTokenValid(r.header("x-access-token"))) return examFail(401, "考试令牌无效");
            ObjectNode exam = st.find("exams", "testId", r.str("testId"));
            if (exam == null) return examFail(404, "考试不存在");
            String student = r.str("studentId");
            if (student.isEmpty()) return examFail(400, "缺少考生");
            ObjectNode[] owner = CourseApi.findLeaf(st, r.str("courseResourceCode"));
            String blocked = owner == null ? null : CourseApi.sequenceBlock(st, owner[0], owner[1], student);
            if (blocked != null) return examFail(400, blocked);
            ObjectNode h = latestHistory(st, student, exam.get("testId").asText());
            if (h == null || h.path("status").asInt() != 1) {
                h = st.arr("histories").addObject();
                h.put("id", st.newId("H")).put("testId", exam.get("testId").asText()).put("studentId", student).put("status", 1)
                        .put("startTime", Store.now()).put("score", 0).put("correctNum", 0).put("qualified", 0);
                for (String k : new String[]{"studentName", "phone", "cardNo", "circleCourseCode", "circleCourseName", "courseResourceCode",
                        "courseResourceName", "courseSectionCode", "courseSectionName"}) h.put(k, r.str(k));
                ArrayNode qs = h.putArray("questions");
                for (JsonNode q : exam.path("questions")) qs.add(obj("id", st.newId("HQ"), "questionsId", q.get("questionsId"), "studentAnswer", ""));
            }
            int tries = (int) st.list("histories").stream().filter(x -> student.equals(x.path("studentId").asText())
                    && exam.get("testId").asText().equals(x.path("testId").asText())).count();
            return examOk(obj("id", h.get("id"), "testId", exam.get("testId"), "paperId", exam.get("testId"), "title", exam.get("name"),
                    "questionsNum", exam.path("questions").size(), "answerTime", exam.path("answerTime").asInt(), "grade", exam.path("passScore").asInt(60),
                    "startTime", h.get("startTime"), "sysTime", Store.now(), "testStatus", "1", "recordNum", tries,
                    "studentId", h.get("studentId"), "studentName", h.get("studentName"), "phone", h.get("phone"), "cardNo", h.get("cardNo")));
        });
        s.route("modules/qhistory/questionsHistoryResultList", r -> {
            if (!st.examTokenValid(r.header("x-access-token"))) return examFail(401, "考试令牌无效");
            JsonNode form = r.node("formData"), pageData = r.node("pageData");
            ObjectNode h = st.find("histories", "id", form.path("testHistoryId").asText());
            if (h == null) return examFail(404, "试卷不存在");
            ObjectNode exam = st.find("exams", "testId", h.path("testId").asText());
            boolean handed = h.path("status").asInt() == 2;
            String type = form.path("type").asText("");
            List<ObjectNode> items = new ArrayList<>();
            int sort = 0;
            for (JsonNode hq : h.path("questions")) {
                ObjectNode q = question(exam, hq.path("questionsId").asText());
                sort++;
                if (q == null || (!type.isEmpty() && !type.equals(q.path("type").asText()))) continue;
                ObjectNode item = obj("id", hq.get("id"), "questionsId", q.get("questionsId"), "title", q.get("title"), "type", q.path("type").asInt(),
                        "sort", sort, "studentAnswer", hq.get("studentAnswer"), "questionsOptionList", options(q, handed));
                if (handed) item.put("answer", q.path("answer").asText()).put("analysis", q.path("analysis").asText());
                items.add(item);
            }
            if ("desc".equalsIgnoreCase(pageData.path("sortOrder").asText())) java.util.Collections.reverse(items);
            return examOk(StubServer.page(items, pageData.path("currentPage").asInt(1), pageData.path("pageSize").asInt(Integer.MAX_VALUE)));
        });
        s.route("modules/qhistory/submitAnswers", r -> {
            if (!st.examTokenValid(r.header("x-access-token"))) return examFail(401, "考试令牌无效");
            JsonNode list = r.body != null && r.body.isArray() ? r.body : r.node("list");
            List<ObjectNode[]> found = new ArrayList<>();
            for (JsonNode a : list) {
                ObjectNode[] hq = historyQuestion(st, a.path("id").asText());
                if (hq == null) return examFail(404, "题目不存在: " + a.path("id").asText());
                if (hq[0].path("status").asInt() != 1) return examFail(400, "试卷已交，不能再作答");
                found.add(hq);
            }
            int i = 0;
            for (JsonNode a : list) {
                JsonNode ans = a.get("studentAnswer");
                found.get(i++)[1].put("studentAnswer", ans == null || ans.isNull() ? "" : ans.asText());
            }
            return examOk(obj("saved", found.size()));
        });
        s.route("modules/testhistory/handedPaper", r -> {
            if (!st.examTokenValid(r.header("x-access-token"))) return examFail(401, "考试令牌无效");
            ObjectNode h = st.find("histories", "id", r.str("id"));
            if (h == null) return examFail(404, "试卷不存在");
            if (h.path("status").asInt() != 1) return examFail(400, "试卷已交");
            ObjectNode exam = st.find("exams", "testId", h.path("testId").asText());
            int count = exam.path("questions").size(), score = 0, correct = 0;
            for (JsonNode hq : h.path("questions")) {
                ObjectNode q = question(exam, hq.path("questionsId").asText());
                if (q == null) continue;
                String given = norm(q, hq.path("studentAnswer").asText(""));
                if (!given.isEmpty() && given.equals(norm(q, q.path("answer").asText()))) {
                    correct++;
                    score += q.has("score") ? q.get("score").asInt() : 100 / Math.max(count, 1);
                }
            }
            int qualified = score >= exam.path("passScore").asInt(60) ? 2 : 1;
            h.put("status", 2).put("endTime", Store.now()).put("score", score).put("correctNum", correct).put("qualified", qualified);
            return examOk(obj("id", h.get("id"), "score", score, "correctNum", correct, "questionsNum", count, "isQualified", qualified));
        });
    }

    private static ObjectNode question(ObjectNode exam, String questionsId) {
        if (exam == null) return null;
        for (JsonNode q : exam.path("questions")) if (q.path("questionsId").asText().equals(questionsId)) return (ObjectNode) q;
        return null;
    }

    /** Options of a question; true/false questions get "1" 正确 / "0" 错误 when the seed lists none. */
    private static ArrayNode options(ObjectNode q, boolean withAnswer) {
        ArrayNode out = M.createArrayNode();
        JsonNode opts = q.path("options");
        if (opts.size() == 0 && q.path("type").asInt() == 3) {
            opts = M.createArrayNode().add(obj("orderNum", "1", "content", "正确")).add(obj("orderNum", "0", "content", "错误"));
        }
        List<String> right = Arrays.asList(norm(q, q.path("answer").asText()).split(","));
        for (JsonNode o : opts) {
            ObjectNode item = obj("orderNum", o.get("orderNum"), "content", o.get("content"), "optionName", o.get("orderNum"), "option", o.get("content"));
            if (withAnswer) item.put("isAnswer", right.contains(o.path("orderNum").asText().toUpperCase(Locale.ROOT)) ? "1" : "0");
            out.add(item);
        }
        return out;
    }

    /** An answer in comparable form: multiple choice as the sorted set of letters "A,C,D". */
    static String norm(JsonNode q, String answer) {
        String a = answer == null ? "" : answer.trim().toUpperCase(Locale.ROOT);
        if (q.path("type").asInt() != 2) return a;
        return Arrays.stream(a.split("[,，\\s]+")).filter(x -> !x.isEmpty()).distinct().sorted().collect(Collectors.joining(","));
    }

    private static ObjectNode[] historyQuestion(Store st, String id) {
        for (ObjectNode h : st.list("histories")) {
            for (JsonNode hq : h.path("questions")) if (hq.path("id").asText().equals(id)) return new ObjectNode[]{h, (ObjectNode) hq};
        }
        return null;
    }

    /** The student's newest paper of an exam, or null. */
    static ObjectNode latestHistory(Store st, String studentId, String testId) {
        ObjectNode last = null;
        for (ObjectNode h : st.list("histories")) {
            if (h.path("studentId").asText().equals(studentId) && h.path("testId").asText().equals(testId)) last = h;
        }
        return last;
    }

    /** The best score of the student's handed-in papers of an exam, -1 when none. */
    static int bestScore(Store st, String studentId, String testId) {
        int best = -1;
        for (ObjectNode h : st.list("histories")) {
            if (h.path("studentId").asText().equals(studentId) && h.path("testId").asText().equals(testId) && h.path("status").asInt() == 2) {
                best = Math.max(best, h.path("score").asInt());
            }
        }
        return best;
    }

    static boolean passed(Store st, String studentId, String testId) {
        for (ObjectNode h : st.list("histories")) {
            if (h.path("studentId").asText().equals(studentId) && h.path("testId").asText().equals(testId) && h.path("qualified").asInt() == 2) return true;
        }
        return false;
    }
}
