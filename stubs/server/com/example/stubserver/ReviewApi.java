/*
 * Stand-in for the app's backend server (not served anywhere); used by the tests and the start
 * command. Reviewing published homework: one class's students with their status and score
 * (task/assignStudent/queryPage, HomeWorkInfoBean), the class's figures (queryData,
 * HomeWorkDetailBean) and each question's (task/assignRecord/queryCase, AnsInfoBean), reminding students (send), returning homework for redo (back), and comments
 * (common/comment/queryByTeacherId templates, task/assignments/comment), and the error rates the
 * wrong-question bag filters by (WrongRateBean). Scores are computed from
 * the answers below, which stand for what the seeded students handed in: a student has submitted a
 * homework when they answered every question it names (threeIds/oneIds), and scores the share of
 * right answers out of 100. A student's answers to a homework, item by item, with their
 * recordings (task/assignRecord/wordTopicType, wordQuery, and testQuery for homework that is not a
 * region paper), take the items from Seed.TEXTBOOK: an answered group counts for each of its items.
 */
package com.example.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ReviewApi {
    /** {studentId, questionId, 1 right / 0 wrong}: the seeded students' answers. Student 3 answered nothing. */
    private static final long[][] ANSWERS = {
            {1, 101, 1}, {1, 102, 1}, {1, 103, 1}, {1, 104, 0},
            {2, 101, 1}, {2, 102, 0}, {2, 103, 1}, {2, 104, 0},
    };
    /** The teacher's comment templates: {startScore, endScore, comment}. */
    private static final Object[][] TEMPLATES = {
            {0, 59, "还需努力，请认真订正错题。"}, {60, 84, "完成得不错，继续加油！"}, {85, 100, "非常优秀，继续保持！"}};

    private final State state;
    private final String baseUrl;
    /** Rows (assignClassId * 1000 + studentId) returned for redo: their answers no longer count. */
    private final Set<Long> returned = new HashSet<Long>();
    /** Per row: the teacher's comment. */
    private final Map<Long, String> comments = new HashMap<Long, String>();
    /** Per student: the reminders sent. */
    private final Map<Long, List<String>> reminders = new HashMap<Long, List<String>>();

    ReviewApi(State state, StubServer server) {
        this.state = state;
        this.baseUrl = server.baseUrl();
    }

    void register(StubServer s) {
        s.route("GET", "task/assignStudent/queryPage", true, this::students);
        s.route("GET", "task/assignStudent/queryData", true, this::figures);
        s.route("GET", "task/assignRecord/queryCase", true, this::perQuestion);
        s.route("GET", "task/assignRecord/wordTopicType", true, this::answerTypes);
        s.route("GET", "task/assignRecord/wordQuery", true, this::wordAnswers);
        s.route("POST", "task/assignStudent/send", true, this::remind);
        s.route("POST", "task/assignStudent/back", true, this::giveBack);
        s.route("GET", "common/comment/queryByTeacherId", true, this::templates);
        s.route("POST", "task/assignments/comment", true, this::comment);
    }

    private State.AssignClass assignClass(Call c, long id) {
        for (State.AssignClass ac : state.assignClasses) {
            if (ac.id == id && state.assignment(ac.assignmentId).teacherId == c.teacher.id) return ac;
        }
        throw new Call.Fail(500, "作业不存在");
    }

    private static List<Long> questions(State.Assignment a) {
        List<Long> ids = new ArrayList<Long>();
        for (String part : (a.threeIds + "," + a.oneIds).split(",")) {
            if (!part.trim().isEmpty()) ids.add(Long.parseLong(part.trim()));
        }
        return ids;
    }

    /** The student's score out of 100, or -1 when they have not answered every question. */
    private int score(State.AssignClass ac, long studentId) {
        if (returned.contains(ac.id * 1000 + studentId)) return -1;
        List<Long> questions = questions(state.assignment(ac.assignmentId));
        int right = 0;
        for (long q : questions) {
            long[] found = null;
            for (long[] a : ANSWERS) if (a[0] == studentId && a[1] == q) found = a;
            if (found == null) return -1;
            right += found[2];
        }
        return questions.isEmpty() ? -1 : Math.round(right * 100f / questions.size());
    }

    /** The pass mark of the requirement (ReQuireMentBean ids: 1 any, 2 60 %, 3 80 %, 4 100 %). */
    private static int passMark(State.Assignment a) {
        int[] marks = {0, 0, 60, 80, 100};
        return a.requirement > 0 && a.requirement < marks.length ? marks[a.requirement] : 0;
    }

    /** HomeWorkInfoBean: the students, the finished ones best first; finishStatus 1 not handed in, 2 handed in. */
    Call.Reply students(Call c) {
        State.AssignClass ac = assignClass(c, c.lng("assignClassesId"));
        State.Assignment a = state.assignment(ac.assignmentId);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (long studentId : ac.studentIds) {
            State.Student st = state.student(studentId);
            int score = score(ac, studentId);
            long rowId = ac.id * 1000 + studentId;
            int finishStatus = score < 0 ? 1 : 2;
            int status = returned.contains(rowId) ? 2 : 1;
            int isPass = score >= 0 && score < passMark(a) ? 1 : 0;
            if (!c.str("finishStatus").isEmpty() && c.integer("finishStatus") != finishStatus) continue;
            if (!c.str("status").isEmpty() && c.integer("status") != status) continue;
            if (!c.str("isPass").isEmpty() && c.integer("isPass") != isPass) continue;
            String remark = comments.get(rowId);
            rows.add(Call.obj("id", rowId, "assignClassesId", ac.id, "assignId", a.id, "assignName", a.name,
                    "assignClassesName", a.name, "classesId", ac.classId, "classesName", "", "classesNo", "",
                    "studentId", studentId, "studentName", st.name, "studentNo", String.valueOf(st.studentNo),
                    "finishStatus", finishStatus, "status", status, "isPass", isPass, "score", Math.max(score, 0),
                    "totalScore", 100, "assignType", a.type, "requirement", a.requirement,
                    "remark", remark == null ? "" : remark, "receiveTime", a.receiveTime, "teacherId", a.teacherId,
                    "version", "1"));
        }
        Collections.sort(rows, (x, y) -> Double.compare(y.get("score").getAsDouble(), x.get("score").getAsDouble()));
        return Call.Reply.ok("成功", Call.obj("count", rows.size(), "list", new ArrayList<Object>(rows),
                "pageIndex", 1, "pageSize", rows.size()));
    }

    /** How many of the class's students handed the homework in. */
    int finished(State.AssignClass ac) {
        int finished = 0;
        for (long studentId : ac.studentIds) if (score(ac, studentId) >= 0) finished++;
        return finished;
    }

    /** HomeWorkDetailBean: how many handed in, and the average, highest and lowest of their scores. */
    Call.Reply figures(Call c) {
        State.AssignClass ac = assignClass(c, c.lng("id"));
        int finished = 0;
        int sum = 0;
        int max = 0;
        int min = 100;
        for (long studentId : ac.studentIds) {
            int score = score(ac, studentId);
            if (score < 0) continue;
            finished++;
            sum += score;
            max = Math.max(max, score);
            min = Math.min(min, score);
        }
        double avg = finished == 0 ? 0 : Math.round(sum * 10.0 / finished) / 10.0;
        return Call.Reply.ok("成功", Call.obj("id", ac.id, "countNum", ac.studentIds.size(), "finishNum", finished,
                "unFinishNum", ac.studentIds.size() - finished, "countScore", 100, "avgScore", avg,
                "maxScore", finished == 0 ? 0 : max, "minScore", finished == 0 ? 0 : min));
    }

    /**
     * AnsInfoBean: per question, the share of handed-in students who got it right (rate) and the
     * average points it gave them (avg; each question is worth 100 / the number of questions).
     */
    private Call.Reply perQuestion(Call c) {
        State.AssignClass ac = assignClass(c, c.lng("id"));
        List<Long> questions = questions(state.assignment(ac.assignmentId));
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < questions.size(); i++) {
            int handedIn = 0;
            int right = 0;
            for (long studentId : ac.studentIds) {
                if (score(ac, studentId) < 0) continue;
                handedIn++;
                for (long[] a : ANSWERS) if (a[0] == studentId && a[1] == questions.get(i)) right += a[2];
            }
            double points = handedIn == 0 ? 0 : Math.round(right * 1000.0 / questions.size() / handedIn) / 10.0;
            list.add(Call.obj("id", questions.get(i), "name", "第" + (i + 1) + "题", "sortStr", i + 1,
                    "rate", (handedIn == 0 ? 0 : right * 100 / handedIn) + "%", "avg", String.valueOf(points)));
        }
        return Call.Reply.ok("成功", list);
    }

    /** Reminds the students named (ids are student ids). */
    private Call.Reply remind(Call c) {
        String msg = c.str("msg");
        if (msg.isEmpty()) throw new Call.Fail(500, "请输入催交内容");
        List<Long> ids = c.longs("ids");
        for (long id : ids) {
            if (state.student(id) == null) throw new Call.Fail(500, "学生不存在");
        }
        for (long id : ids) {
            if (!reminders.containsKey(id)) reminders.put(id, new ArrayList<String>());
            reminders.get(id).add(msg);
        }
        return Call.Reply.okNoData("已提醒" + ids.size() + "名学生");
    }

    /** Returns the handed-in homework of these rows for redo. */
    private Call.Reply giveBack(Call c) {
        List<Long> ids = c.longs("ids");
        if (ids.isEmpty()) throw new Call.Fail(500, "请选择需要退回的学生");
        for (long rowId : ids) {
            State.AssignClass ac = assignClass(c, rowId / 1000);
            if (!ac.studentIds.contains(rowId % 1000) || score(ac, rowId % 1000) < 0) {
                throw new Call.Fail(500, "该学生尚未提交作业");
            }
        }
        returned.addAll(ids);
        return Call.Reply.okNoData("退回成功");
    }

    private Call.Reply templates(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < TEMPLATES.length; i++) {
            Object[] t = TEMPLATES[i];
            list.add(Call.obj("id", i + 1, "comment", t[2], "startScore", t[0], "endScore", t[1],
                    "scoreSlot", t[0] + "%-" + t[1] + "%", "teacherId", c.teacher.id, "status", 1, "isDelete", 0,
                    "createUser", c.teacher.id, "deleteUser", 0, "updateUser", c.teacher.id, "deleteTime", null,
                    "createTime", "2023-09-01 00:00:00", "updateTime", "2023-09-01 00:00:00", "version", "1"));
        }
        return Call.Reply.ok("成功", list);
    }

    /**
     * SendHomeWorkBean: each handed-in student of the class (or the one named) gets the comment
     * whose score range ("60%-84%") holds their score.
     */
    private Call.Reply comment(Call c) {
        State.AssignClass ac = assignClass(c, c.lng("assignClassesId"));
        JsonArray list = c.body.getAsJsonArray("list");
        if (list == null || list.size() == 0) throw new Call.Fail(500, "评语不能为空");
        int sent = 0;
        for (long studentId : ac.studentIds) {
            if (!c.str("studentId").isEmpty() && c.lng("studentId") != studentId) continue;
            int score = score(ac, studentId);
            if (score < 0) continue;
            for (int i = 0; i < list.size(); i++) {
                JsonObject item = list.get(i).getAsJsonObject();
                String[] range = item.get("scoreSlot").getAsString().replace("%", "").split("-");
                String text = item.get("comment").getAsString();
                if (!text.trim().isEmpty() && score >= Integer.parseInt(range[0].trim())
                        && score <= Integer.parseInt(range[1].trim())) {
                    comments.put(ac.id * 1000 + studentId, text);
                    sent++;
                    break;
                }
            }
        }
        if (sent == 0) throw new Call.Fail(500, "没有可点评的学生");
        return Call.Reply.okNoData("点评成功");
    }

    // ---- one student's answers ----

    /** The homework's items by question (a question is an item or a whole group), in order. */
    private Map<Long, List<TextbookApi.Three>> items(State.Assignment a) {
        Map<Long, List<TextbookApi.Three>> byQuestion = new LinkedHashMap<Long, List<TextbookApi.Three>>();
        for (long q : questions(a)) {
            List<TextbookApi.Three> list = new ArrayList<TextbookApi.Three>();
            for (TextbookApi.Three t : TextbookApi.CONTENT.threes) if (t.id == q || t.oneId == q) list.add(t);
            byQuestion.put(q, list);
        }
        return byQuestion;
    }

    private TextbookApi.One group(TextbookApi.Three t) {
        for (TextbookApi.One o : TextbookApi.CONTENT.ones) if (o.id == t.oneId) return o;
        throw new IllegalStateException("no group " + t.oneId);
    }

    /**
     * TestQuestionThreeVO of each item of a handed-in homework, grouped by its group: each
     * question is worth 100 / the number of questions, shared by its items; a wrong answer scores
     * nothing. Read-aloud items carry the student's recording.
     */
    private Map<TextbookApi.One, List<Object>> answered(Call c) {
        State.AssignClass ac = assignClass(c, c.lng("assignClassesId"));
        long studentId = c.lng("studentId");
        if (!ac.studentIds.contains(studentId) || score(ac, studentId) < 0) throw new Call.Fail(500, "该学生还没有提交");
        Map<Long, List<TextbookApi.Three>> byQuestion = items(state.assignment(ac.assignmentId));
        Map<TextbookApi.One, List<Object>> groups = new LinkedHashMap<TextbookApi.One, List<Object>>();
        int sort = 0;
        for (Map.Entry<Long, List<TextbookApi.Three>> e : byQuestion.entrySet()) {
            boolean right = false;
            for (long[] a : ANSWERS) if (a[0] == studentId && a[1] == e.getKey()) right = a[2] == 1;
            double points = Math.round(1000.0 / byQuestion.size() / e.getValue().size()) / 10.0;
            for (TextbookApi.Three t : e.getValue()) {
                TextbookApi.One o = group(t);
                if (!groups.containsKey(o)) groups.put(o, new ArrayList<Object>());
                int type = TextbookApi.itemType(o);
                JsonObject item = Call.obj("id", t.id, "testQuestionOneId", o.id, "sort", ++sort,
                        "questionDescribe", t.text, "translate", t.translate, "topicType", o.topicType,
                        "type", type, "fraction", points, "studentFraction", right ? points : 0,
                        "correctType", right ? 1 : 2, "isAnsWerQuestion", true, "testQuestionFourList", TextbookApi.options(t),
                        "standardAnswer", TextbookApi.standardAnswer(t));
                if (type == 4 || type > 21) { // read aloud
                    item.addProperty("studentMp3Url", baseUrl + "files/record/" + ac.id + "/" + studentId + "/" + t.id + ".mp3");
                }
                groups.get(o).add(item);
            }
        }
        return groups;
    }

    /** WordTypeBean: the topic types (1 words, 2 sentences, ...) of the homework's items. */
    private Call.Reply answerTypes(Call c) {
        State.AssignClass ac = assignClass(c, c.lng("assignClassesId"));
        Map<String, Object> types = new LinkedHashMap<String, Object>();
        for (List<TextbookApi.Three> list : items(state.assignment(ac.assignmentId)).values()) {
            for (TextbookApi.Three t : list) {
                int topic = Integer.parseInt(group(t).topicType);
                types.put(group(t).topicType, Call.obj("id", topic, "name", TextbookApi.TOPICS[topic]));
            }
        }
        return Call.Reply.ok("成功", new ArrayList<Object>(types.values()));
    }

    /** HomeWorkSmallBean: the student's answered items by topic type. */
    private Call.Reply wordAnswers(Call c) {
        JsonObject byTopic = new JsonObject();
        for (Map.Entry<TextbookApi.One, List<Object>> e : answered(c).entrySet()) {
            if (!byTopic.has(e.getKey().topicType)) byTopic.add(e.getKey().topicType, new JsonArray());
            for (Object item : e.getValue()) byTopic.getAsJsonArray(e.getKey().topicType).add((JsonObject) item);
        }
        return Call.Reply.ok("成功", byTopic);
    }

    /** HttpExciseTestPageBean: the student's answered homework, group by group. */
    Call.Reply testAnswers(Call c) {
        List<Object> datums = new ArrayList<Object>();
        for (Map.Entry<TextbookApi.One, List<Object>> e : answered(c).entrySet()) {
            TextbookApi.One o = e.getKey();
            datums.add(Call.obj("id", String.valueOf(o.id), "title", o.title, "titleDescribe", "",
                    "topicType", o.topicType, "type", TextbookApi.itemType(o), "testQuestionThreeVOList", e.getValue()));
        }
        State.Assignment a = state.assignment(assignClass(c, c.lng("assignClassesId")).assignmentId);
        return Call.Reply.ok("成功", Call.obj("id", a.id, "name", a.name, "totalScore", 100, "datums", datums));
    }
}
