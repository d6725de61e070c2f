/*
 * Stand-in for the app's backend server (not served anywhere); used by the tests and the start
 * command. Region training: the exercise books by grade, edition, city and year
 * (BookListBean), their units (BookThreeBean) and papers (BookFourBean), a paper's questions
 * (HttpExciseTestPageBean), the teacher's trial run of a paper (SaveTestPaperBean, scored here
 * from the answers) and its analysis, and the region notices: the region papers published to
 * classes (task/assignments/insertTo with type 4), each class's hand-ins with their scores
 * (HomeWorkDetailBean, HomeWorkInfoBean), one student's answers, and the teacher's "checked" mark.
 * Seeds the books, units and papers the app only reads, and one region paper published to the
 * seeded class that two of its students have handed in.
 */
package com.example.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class RegionTrainingApi {
    /** The category of region papers (classificationOneId). */
    private static final int AREA = 15;
    /** Exercise books: {id, name, apply, gradeId, editionId, cityId, year, type (0 free, 1 VIP)}. */
    private static final Object[][] BOOKS = {
            {201, "杭州市七年级期中真题卷", "七年级", 7, 1, 330100, 2023, 0},
            {202, "杭州市八年级期末真题卷", "八年级", 8, 1, 330100, 2022, 1},
            {203, "北京市七年级期中真题卷", "七年级", 7, 2, 110100, 2023, 0},
    };
    /** Units of a book: {id, bookId, name}. */
    private static final Object[][] UNITS = {
            {301, 201, "期中模拟卷一"}, {302, 201, "期中模拟卷二"}, {303, 202, "期末模拟卷"}, {304, 203, "期中模拟卷"},
    };
    /** Papers of a unit: {id, unitId, name, paperId}. Unit 304 has none yet. */
    private static final Object[][] FOURS = {
            {401, 301, "第一套", 501}, {402, 302, "第一套", 502}, {403, 303, "第一套", 503},
    };
    /** Papers: {id, name}; man-machine papers (ManMachineApi) add {gradeId, semesterId}. */
    static final Object[][] PAPERS = {
            {501, "杭州市七年级期中模拟卷一"}, {502, "杭州市七年级期中模拟卷二"}, {503, "杭州市八年级期末模拟卷"},
            {511, "七年级上册人机对话模拟卷", 7, 1}, {512, "七年级下册人机对话模拟卷", 7, 2},
            {513, "八年级上册人机对话模拟卷", 8, 1},
    };
    /** Big questions: {id, paperId, title}. */
    private static final Object[][] ONES = {
            {601, 501, "一、补全句子"}, {602, 501, "二、完成对话"}, {603, 502, "一、补全句子"}, {604, 503, "一、补全句子"},
            {611, 511, "一、朗读短文"}, {612, 511, "二、补全句子"}, {613, 512, "一、补全句子"}, {614, 513, "一、补全句子"},
    };
    /**
     * Small questions: {id, oneId, text, standard answer, points}, type 10 (fill in) unless a sixth
     * value gives another (4: read aloud, scored by the speech engine).
     */
    private static final Object[][] THREES = {
            {701, 601, "I ___ a student.", "am", 5},
            {702, 601, "She ___ to school every day.", "goes", 5},
            {703, 602, "— ___ are you? — I'm fine, thanks.", "How", 10},
            {704, 603, "They ___ playing football.", "are", 10},
            {705, 604, "He ___ his homework yesterday.", "did", 10},
            {711, 611, "Good morning. My name is Li Lei.", "Good morning. My name is Li Lei.", 10, 4},
            {712, 612, "We ___ in Class 2.", "are", 5},
            {713, 613, "It ___ sunny today.", "is", 10},
            {714, 614, "I ___ to the park last Sunday.", "went", 10},
    };
    /** A share of the total below this fails the paper (isPass 1, shown as "未达标"). */
    private static final double PASS_RATE = 0.6;

    /** One student's hand-in: answer by small question id, and the score computed from them. */
    static final class HandIn {
        final Map<Integer, String> answers = new HashMap<Integer, String>();
        double score;
    }

    private final State state;
    /** Hand-ins by assignClass id, then student id. */
    final Map<Long, Map<Long, HandIn>> handIns = new HashMap<Long, Map<Long, HandIn>>();
    /** The assignClass ids the teacher marked checked. */
    final Set<Long> checked = new HashSet<Long>();
    /** The teacher's trial runs by "teacherId/fourId/number". */
    private final Map<String, HandIn> trials = new HashMap<String, HandIn>();

    /** Answers task/assignStudent/* for homework that is not a region paper. */
    private final ReviewApi review;

    RegionTrainingApi(State state, ReviewApi review) {
        this.state = state;
        this.review = review;
        seed();
    }

    void register(StubServer s) {
        s.route("GET", "exercise/const/getEditionAll", true, this::editions);
        s.route("GET", "exercise/classificationTwo/pages", true, this::books);
        s.route("GET", "exercise/classificationThree/queryPage", true, this::units);
        s.route("GET", "exercise/classificationFour/queryPage", true, this::fours);
        s.route("GET", "exercise/testQuestionOne/findPaper", true, this::paper);
        s.route("POST", "exercise/testRecord/batchInsert", true, this::trialRun);
        s.route("GET", "exercise/testQuestionOne/getAnalyse", true, this::trialAnalysis);
        s.route("GET", "task/teacher/area/assignments/pages", true, this::notices);
        s.route("GET", "task/teacher/area/assignments/detail", true, this::notice);
        s.route("POST", "task/teacher/area/assignments/checkCompleted", true, this::check);
        s.route("GET", "task/assignStudent/queryData", true, this::classSummary);
        s.route("GET", "task/assignStudent/queryPage", true, this::classStudents);
        s.route("GET", "task/assignRecord/testQuery", true, this::studentAnswers);
    }

    /** Paper 501 published to class 1001; students 1 and 2 handed it in, student 3 did not. */
    private void seed() {
        State.Assignment a = new State.Assignment();
        a.type = 4;
        a.name = "杭州市七年级期中模拟卷一";
        a.paperId = "501";
        a.threeIds = "";
        a.oneIds = "";
        a.remark = "";
        a.sendTime = time(System.currentTimeMillis() - 86400000L);
        a.receiveTime = time(System.currentTimeMillis() + 7 * 86400000L);
        for (State.Member m : state.membersOf(1001)) a.studentIds.add(m.studentId);
        state.publish(state.teacher(1), a, Arrays.asList(1001L));
        long assignClassId = state.assignClasses.get(state.assignClasses.size() - 1).id;
        handIn(assignClassId, 1, "am", "goes", "How");
        handIn(assignClassId, 2, "is", "goes", "What");
    }

    private void handIn(long assignClassId, long studentId, String... answers) {
        HandIn h = new HandIn();
        List<Object[]> threes = threesOf(501);
        for (int i = 0; i < answers.length; i++) h.answers.put((Integer) threes.get(i)[0], answers[i]);
        h.score = score(501, h.answers);
        if (!handIns.containsKey(assignClassId)) handIns.put(assignClassId, new LinkedHashMap<Long, HandIn>());
        handIns.get(assignClassId).put(studentId, h);
    }

    // ---- books, units, papers ----

    private Call.Reply editions(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (State.Named e : state.editions) list.add(Call.obj("id", e.id, "name", e.name));
        return Call.Reply.ok("成功", list);
    }

    /** Filters by category, grade, edition, city and year ("" or "不限" for any). */
    private Call.Reply books(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (Object[] b : BOOKS) {
            if (!c.str("typeId").equals(String.valueOf(AREA))) continue;
            if (!matches(c.str("gradeId"), b[3]) || !matches(c.str("teachingEditionId"), b[4])
                    || !matches(c.str("cityId"), b[5]) || !matches(c.str("showDate"), b[6])) continue;
            list.add(Call.obj("id", b[0], "textbookName", b[1], "titlePicUrl", null, "apply", b[2],
                    "isVip", b[7], "type", b[7], "learnNum", 0, "learnRate", 0, "classificationOneId", AREA));
        }
        return page(c, list);
    }

    private static boolean matches(String filter, Object value) {
        return filter.isEmpty() || "不限".equals(filter) || filter.equals(String.valueOf(value));
    }

    private Call.Reply units(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (Object[] u : UNITS) {
            if (!String.valueOf(u[1]).equals(c.str("classificationTwoId"))) continue;
            list.add(Call.obj("selected", false, "chargeType", 0, "classificationTwoId", u[1], "id", u[0],
                    "isPutaway", 1, "learnNum", 0, "size", "", "sort", u[0], "type", 2, "price", 0,
                    "unitName", u[2], "itemType", 1));
        }
        return page(c, list);
    }

    private Call.Reply fours(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (Object[] f : FOURS) {
            if (!String.valueOf(f[1]).equals(c.str("classificationThreeId"))) continue;
            list.add(Call.obj("classificationOneId", AREA, "classificationThreeId", f[1], "id", f[0],
                    "isPutaway", 1, "learnNum", 0, "name", f[2], "sort", f[0], "testPaperId", f[3],
                    "type", 1, "datums", new ArrayList<Object>()));
        }
        return page(c, list);
    }

    /** {count, list, pageIndex, pageSize}, page 0 read as the first. */
    private static Call.Reply page(Call c, List<Object> all) {
        int index = Math.max(1, c.integer("pageIndex", 1));
        int size = c.integer("pageSize", 10);
        if (size <= 0) size = 10;
        List<Object> list = new ArrayList<Object>();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) list.add(all.get(i));
        return Call.Reply.ok("成功", Call.obj("count", all.size(), "list", list, "pageIndex", index, "pageSize", size));
    }

    private Call.Reply paper(Call c) {
        return Call.Reply.ok("成功", paperJson(paperId(c.str("id")), null));
    }

    private static int paperId(String id) {
        for (Object[] p : PAPERS) if (String.valueOf(p[0]).equals(id)) return (Integer) p[0];
        throw new Call.Fail(500, "试卷不存在");
    }

    /** The paper with its questions; with a hand-in, each small question carries its answer and mark. */
    private static JsonObject paperJson(int paperId, HandIn h) {
        String name = "";
        for (Object[] p : PAPERS) if ((Integer) p[0] == paperId) name = (String) p[1];
        List<Object> ones = new ArrayList<Object>();
        int total = 0;
        int count = 0;
        for (Object[] o : ONES) {
            if ((Integer) o[1] != paperId) continue;
            List<Object> threes = new ArrayList<Object>();
            for (Object[] t : THREES) {
                if (!t[1].equals(o[0])) continue;
                Object type = t.length > 5 ? t[5] : 10;
                JsonObject q = Call.obj("id", t[0], "testQuestionOneId", o[0], "type", type, "sort", ++count,
                        "questionDescribe", t[2], "standardAnswer", t[3], "fraction", t[4], "topicType", String.valueOf(type));
                total += (Integer) t[4];
                if (h != null && h.answers.containsKey(t[0])) {
                    String answer = h.answers.get(t[0]);
                    boolean right = right(answer, (String) t[3]);
                    q.addProperty("studentAnswers", answer);
                    q.addProperty("studentFraction", right ? (Integer) t[4] : 0);
                    q.addProperty("correctType", right ? 1 : 2);
                    q.addProperty("isAnsWerQuestion", true);
                }
                threes.add(q);
            }
            ones.add(Call.obj("id", String.valueOf(o[0]), "testPaperId", String.valueOf(paperId), "title", o[2],
                    "titleDescribe", "", "type", 10, "testQuestionThreeVOList", threes));
        }
        return Call.obj("id", paperId, "name", name, "illustrate", "", "isDeleted", 0, "minuteTime", 30,
                "paperType", 1, "passRate", String.valueOf((int) (PASS_RATE * 100)), "previewSeconds", 0,
                "topicsNum", count, "totalScore", total, "type", 1, "datums", ones, "datum", null);
    }

    static List<Object[]> threesOf(int paperId) {
        List<Object[]> list = new ArrayList<Object[]>();
        for (Object[] o : ONES) {
            if ((Integer) o[1] != paperId) continue;
            for (Object[] t : THREES) if (t[1].equals(o[0])) list.add(t);
        }
        return list;
    }

    static int totalOf(int paperId) {
        int total = 0;
        for (Object[] t : threesOf(paperId)) total += (Integer) t[4];
        return total;
    }

    /** Case and surrounding spaces do not count, as the app compares. */
    private static boolean right(String answer, String standard) {
        return answer != null && answer.trim().equalsIgnoreCase(standard.trim());
    }

    /** The points of the right answers. */
    private static double score(int paperId, Map<Integer, String> answers) {
        double score = 0;
        for (Object[] t : threesOf(paperId)) {
            if (right(answers.get(t[0]), (String) t[3])) score += (Integer) t[4];
        }
        return score;
    }

    /** CommitTestPaperBean as JSON: scores its records against the paper and keeps them. */
    private Call.Reply trialRun(Call c) {
        int paperId = paperId(c.str("paperId"));
        HandIn h = new HandIn();
        JsonElement records = c.body.get("records");
        if (records == null || !records.isJsonArray() || records.getAsJsonArray().size() == 0) {
            throw new Call.Fail(500, "没有作答记录");
        }
        Set<Integer> ids = new HashSet<Integer>();
        for (Object[] t : threesOf(paperId)) ids.add((Integer) t[0]);
        for (JsonElement e : records.getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject();
            int id = r.get("testQuestionThreeId").getAsInt();
            if (!ids.contains(id)) throw new Call.Fail(500, "题目不属于该试卷");
            h.answers.put(id, r.has("ownerAnswer") && !r.get("ownerAnswer").isJsonNull() ? r.get("ownerAnswer").getAsString() : "");
        }
        h.score = score(paperId, h.answers);
        trials.put(c.teacher.id + "/" + c.str("classificationFourId") + "/" + c.str("number"), h);
        return Call.Reply.ok("提交成功", String.valueOf(h.score)).with("dataMap", Call.obj("fraction", h.score));
    }

    private Call.Reply trialAnalysis(Call c) {
        int paperId = paperId(c.str("paperId"));
        HandIn h = trials.get(c.teacher.id + "/" + c.str("classificationFourId") + "/" + c.str("number"));
        if (h == null) throw new Call.Fail(500, "还没有作答记录");
        return Call.Reply.ok("成功", paperJson(paperId, h));
    }

    // ---- region notices ----

    /** The teacher's region papers (type 4), newest first, by class ("-1" any) and status ("-1" any). */
    private Call.Reply notices(Call c) {
        String classId = c.str("classesId");
        String status = c.str("status");
        List<Object> all = new ArrayList<Object>();
        for (int i = state.assignments.size() - 1; i >= 0; i--) {
            State.Assignment a = state.assignments.get(i);
            if (a.teacherId != c.teacher.id || a.type != 4) continue;
            List<State.AssignClass> acs = classesOf(a);
            boolean inClass = classId.isEmpty() || "-1".equals(classId);
            StringBuilder names = new StringBuilder();
            for (State.AssignClass ac : acs) {
                inClass |= String.valueOf(ac.classId).equals(classId);
                if (names.length() > 0) names.append("、");
                names.append(state.className(state.clazz(ac.classId)));
            }
            String s = status(acs);
            if (!inClass || !(status.isEmpty() || "-1".equals(status) || status.equals(s))) continue;
            all.add(Call.obj("id", String.valueOf(a.id), "name", a.name, "schoolName", schoolName(c),
                    "teacherName", c.teacher.name, "teacherId", String.valueOf(c.teacher.id),
                    "createTime", time(a.createTime), "receiveTime", a.receiveTime,
                    "classesNames", names.toString(), "remark", a.remark, "status", s));
        }
        int index = Math.max(1, c.integer("pageIndex", 1));
        int size = Math.max(1, c.integer("pageSize", 10));
        List<Object> list = new ArrayList<Object>();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) list.add(all.get(i));
        return Call.Reply.ok("成功", Call.obj("pageIndex", index, "pageSize", size, "list", list));
    }

    /** "2" once every class of the notice is checked, else "1". */
    private String status(List<State.AssignClass> acs) {
        for (State.AssignClass ac : acs) if (!checked.contains(ac.id)) return "1";
        return "2";
    }

    private Call.Reply notice(Call c) {
        State.Assignment a = regionAssignment(c, c.lng("assignId"));
        List<Object> classes = new ArrayList<Object>();
        for (State.AssignClass ac : classesOf(a)) {
            classes.add(Call.obj("classesId", String.valueOf(ac.classId),
                    "className", state.className(state.clazz(ac.classId)), "statistic", "",
                    "assignClassId", String.valueOf(ac.id), "finished", handInsOf(ac).size(),
                    "allNum", ac.studentIds.size()));
        }
        return Call.Reply.ok("成功", Call.obj("id", String.valueOf(a.id), "name", a.name,
                "schoolName", schoolName(c), "teacherName", c.teacher.name,
                "teacherId", String.valueOf(c.teacher.id), "remark", a.remark, "createTime", time(a.createTime),
                "receiveTime", a.receiveTime, "classesList", classes));
    }

    private Call.Reply check(Call c) {
        State.AssignClass ac = assignClass(c, c.lng("assignClassId"));
        regionAssignment(c, ac.assignmentId);
        checked.add(ac.id);
        return Call.Reply.ok("检查完成", "检查完成");
    }

    /** HomeWorkDetailBean: hand-ins, average, highest and lowest score of one class. */
    private Call.Reply classSummary(Call c) {
        State.AssignClass ac = assignClass(c, c.lng("id"));
        State.Assignment a = state.assignment(ac.assignmentId);
        if (a.type != 4) return review.figures(c);
        Map<Long, HandIn> in = handInsOf(ac);
        double sum = 0;
        double max = 0;
        double min = in.isEmpty() ? 0 : Double.MAX_VALUE;
        for (HandIn h : in.values()) {
            sum += h.score;
            max = Math.max(max, h.score);
            min = Math.min(min, h.score);
        }
        double avg = in.isEmpty() ? 0 : Math.round(sum / in.size() * 10) / 10.0;
        int total = a.paperId.isEmpty() ? 0 : totalOf(paperId(a.paperId));
        return Call.Reply.ok("成功", Call.obj("avgScore", avg, "countNum", ac.studentIds.size(),
                "countScore", total, "finishNum", in.size(), "id", ac.id, "maxScore", max, "minScore", min,
                "unFinishNum", ac.studentIds.size() - in.size()));
    }

    /** HomeWorkInfoBean: the class's students with their hand-in (finishStatus 2) or not (1). */
    private Call.Reply classStudents(Call c) {
        State.AssignClass ac = assignClass(c, c.lng("assignClassesId"));
        State.Assignment a = state.assignment(ac.assignmentId);
        if (a.type != 4) return review.students(c);
        State.Clazz clazz = state.clazz(ac.classId);
        Map<Long, HandIn> in = handInsOf(ac);
        int total = a.paperId.isEmpty() ? 0 : totalOf(paperId(a.paperId));
        List<Object> list = new ArrayList<Object>();
        for (long id : ac.studentIds) {
            State.Student s = state.student(id);
            HandIn h = in.get(id);
            int finish = h == null ? 1 : 2;
            int fail = h != null && h.score < total * PASS_RATE ? 1 : 0;
            if (!c.str("finishStatus").isEmpty() && !c.str("finishStatus").equals(String.valueOf(finish))) continue;
            if (!c.str("isPass").isEmpty() && !c.str("isPass").equals(String.valueOf(fail))) continue;
            list.add(Call.obj("assignClassesId", ac.id, "assignId", a.id, "assignName", a.name,
                    "classesId", ac.classId, "classesName", state.className(clazz), "classesNo", clazz.no,
                    "studentId", id, "studentName", s.name, "studentNo", String.valueOf(s.studentNo),
                    "finishStatus", finish, "isPass", fail, "score", h == null ? 0 : h.score,
                    "status", finish, "totalScore", total, "receiveTime", a.receiveTime, "remark", a.remark,
                    "teacherId", c.teacher.id, "teacherName", c.teacher.name));
        }
        return Call.Reply.ok("成功", Call.obj("count", list.size(), "list", list, "pageIndex", 1, "pageSize", list.size()));
    }

    /** One student's hand-in of the class's paper, question by question. */
    private Call.Reply studentAnswers(Call c) {
        State.AssignClass ac = assignClass(c, c.lng("assignClassesId"));
        State.Assignment a = state.assignment(ac.assignmentId);
        if (a.type != 4) return review.testAnswers(c);
        if (a.paperId.isEmpty()) throw new Call.Fail(500, "该作业没有试卷");
        HandIn h = handInsOf(ac).get(c.lng("studentId"));
        if (h == null) throw new Call.Fail(500, "该学生还没有提交");
        return Call.Reply.ok("成功", paperJson(paperId(a.paperId), h));
    }

    // ---- helpers ----

    private List<State.AssignClass> classesOf(State.Assignment a) {
        List<State.AssignClass> list = new ArrayList<State.AssignClass>();
        for (State.AssignClass ac : state.assignClasses) if (ac.assignmentId == a.id) list.add(ac);
        return list;
    }

    /** How many of the class's students handed the homework in. */
    int finished(State.AssignClass ac) {
        return state.assignment(ac.assignmentId).type == 4 ? handInsOf(ac).size() : review.finished(ac);
    }

    private Map<Long, HandIn> handInsOf(State.AssignClass ac) {
        Map<Long, HandIn> in = handIns.get(ac.id);
        return in == null ? new LinkedHashMap<Long, HandIn>() : in;
    }

    private State.AssignClass assignClass(Call c, long id) {
        for (State.AssignClass ac : state.assignClasses) {
            if (ac.id == id && state.assignment(ac.assignmentId).teacherId == c.teacher.id) return ac;
        }
        throw new Call.Fail(500, "作业不存在");
    }

    private State.Assignment regionAssignment(Call c, long id) {
        State.Assignment a = state.assignment(id);
        if (a == null || a.teacherId != c.teacher.id || a.type != 4) throw new Call.Fail(500, "通知不存在");
        return a;
    }

    private String schoolName(Call c) {
        State.School s = state.school(c.teacher.schoolId);
        return s == null ? "" : s.name;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
