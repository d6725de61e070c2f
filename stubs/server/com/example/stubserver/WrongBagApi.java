/*
 * Stand-in for the app's backend server (not served anywhere); used by the tests and the start
 * command. The wrong-question bag (IMainRequest): error-rate choices, the bag of a class
 * (task/assignRecord/queryBag, WrongHomeWorkBean), one set's question types and questions
 * (queryBagType, WordTypeBean; queryBagQuest, WrongQuestionBean) and taking a set out of the bag
 * (task/assignClasses/updateIsDelete). Sets are computed from the students' answers: an item is
 * wrong in a class's copy of a homework when its share of wrong answers reaches the error rate
 * asked for. The students answer in their own app, so the answers to a few homework of the seeded
 * class are seeded here, with the items taken from Seed.TEXTBOOK, or for a paper homework from
 * the paper that RegionTrainingApi serves.
 */
package com.example.stubserver;

import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class WrongBagApi {
    /** The error rates a teacher can choose (WrongRateBean). */
    static final String[] ERROR_RATES = {"20%", "40%", "60%", "80%", "100%"};

    /** Homework of the seeded class: name, type, items (threes), groups (ones), days ago[, paper]. */
    private static final Object[][] HOMEWORK = {
            {"Unit 1 Part A 课堂练习", 1, "101,102,103,104,105", "5003", 2},
            {"Unit 1 Part B 单词", 1, "107,108", "", 20},
            {"Unit 1 单元测试", 2, "", "5011,5012,5013,5014", 5},
            {"期中模拟卷一 人机问答", 3, "", "", 4, "501"},
    };

    /** Answers: homework index, student, item (three), 1 right / 0 wrong. */
    private static final int[][] ANSWERS = {
            {0, 1, 101, 1}, {0, 2, 101, 0}, {0, 3, 101, 0},
            {0, 1, 102, 1}, {0, 2, 102, 1}, {0, 3, 102, 0},
            {0, 1, 103, 1}, {0, 2, 103, 1}, {0, 3, 103, 1},
            {0, 1, 104, 0}, {0, 2, 104, 0}, {0, 3, 104, 1},
            {0, 1, 105, 1}, {0, 2, 105, 1}, {0, 3, 105, 1},
            {0, 1, 106, 0}, {0, 2, 106, 1}, {0, 3, 106, 0},
            {1, 1, 107, 0}, {1, 2, 107, 0}, {1, 3, 107, 0},
            {1, 1, 108, 1}, {1, 2, 108, 0}, {1, 3, 108, 1},
            {2, 1, 111, 0}, {2, 2, 111, 0}, {2, 3, 111, 1},
            {2, 1, 113, 1}, {2, 2, 113, 0}, {2, 3, 113, 1},
            {3, 1, 701, 1}, {3, 2, 701, 0}, {3, 3, 701, 1},
            {3, 1, 702, 0}, {3, 2, 702, 0}, {3, 3, 702, 1},
            {3, 1, 703, 1}, {3, 2, 703, 1}, {3, 3, 703, 1},
    };

    private static final class Answer {
        long assignClassId;
        long threeId;
        boolean right;
    }

    private final State state;
    private final List<Answer> answers = new ArrayList<Answer>();
    /** assignClasses ids whose set the teacher took out of the bag. */
    private final Set<Long> removed = new HashSet<Long>();

    WrongBagApi(State state) {
        this.state = state;
        long now = System.currentTimeMillis();
        State.Teacher teacher = state.teacher(1);
        List<State.Assignment> seeded = new ArrayList<State.Assignment>();
        for (Object[] h : HOMEWORK) {
            State.Assignment a = new State.Assignment();
            a.name = (String) h[0];
            a.type = (Integer) h[1];
            a.threeIds = (String) h[2];
            a.oneIds = (String) h[3];
            a.paperId = h.length > 5 ? (String) h[5] : "";
            a.remark = "";
            a.sendTime = a.receiveTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA)
                    .format(new Date(now - ((Integer) h[4] - 1) * 86400000L));
            a.studentIds.addAll(Arrays.asList(1L, 2L, 3L));
            state.publish(teacher, a, Arrays.asList(1001L));
            a.createTime = now - (Integer) h[4] * 86400000L;
            seeded.add(a);
        }
        for (int[] r : ANSWERS) {
            Answer an = new Answer();
            an.assignClassId = copyOf(seeded.get(r[0]).id, 1001).id;
            an.threeId = r[2];
            an.right = r[3] == 1;
            answers.add(an);
        }
    }

    void register(StubServer s) {
        s.route("GET", "exercise/const/getErrorRate", true, this::errorRates);
        s.route("GET", "task/assignRecord/queryBag", true, this::bag);
        s.route("GET", "task/assignRecord/queryBagType", true, this::setTypes);
        s.route("GET", "task/assignRecord/queryBagQuest", true, this::setQuestions);
        s.route("POST", "task/assignClasses/updateIsDelete", true, this::remove);
    }

    private Call.Reply errorRates(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < ERROR_RATES.length; i++) list.add(Call.obj("id", i + 1, "name", ERROR_RATES[i]));
        return Call.Reply.ok("操作成功", list);
    }

    /** The class's sets of one homework type within the time (2 this week, 3 this month, 6 this term). */
    private Call.Reply bag(Call c) {
        State.Clazz clazz = state.ownedClass(c.teacher, c.lng("classesId"));
        int type = c.integer("assignType", 0);
        double rate = rate(c);
        int timeType = c.integer("timeType", -1);
        long days = timeType == 2 ? 7 : timeType == 3 ? 30 : timeType == 6 ? 183 : Long.MAX_VALUE / 86400000L;
        long since = System.currentTimeMillis() - days * 86400000L;
        List<Object> list = new ArrayList<Object>();
        List<State.AssignClass> newestFirst = new ArrayList<State.AssignClass>(state.assignClasses);
        Collections.sort(newestFirst, (x, y) -> Long.compare(
                state.assignment(y.assignmentId).createTime, state.assignment(x.assignmentId).createTime));
        for (State.AssignClass ac : newestFirst) {
            State.Assignment a = state.assignment(ac.assignmentId);
            if (ac.classId != clazz.id || a.type != type || a.createTime < since || removed.contains(ac.id)) continue;
            List<Long> wrong = wrongThrees(ac, rate);
            if (wrong.isEmpty()) continue;
            Set<Long> groups = new LinkedHashSet<Long>();
            for (long id : wrong) groups.add(groupOf(a, id));
            List<Long> paper = new ArrayList<Long>();
            if (!a.paperId.isEmpty()) paper.add(Long.parseLong(a.paperId));
            else for (long id : groups) paper.add(one(id).fourId);
            String className = state.className(clazz);
            list.add(Call.obj("assignClassesId", ac.id, "assignClassesName", a.name, "assignId", a.id,
                    "assignName", a.name + "（" + className + "）", "assignType", a.type,
                    "classesId", clazz.id, "classesName", className, "classesNo", clazz.no,
                    "errorRate", rate, "number", wrong.size(), "smallQuest", wrong,
                    "bigQuest", new ArrayList<Long>(groups), "paperQuest", paper, "teacherId", c.teacher.id));
        }
        return Call.Reply.ok("操作成功", list);
    }

    /** The topic types (1 words, 2 sentences, 3 texts, ...) that the set's wrong items are of. */
    private Call.Reply setTypes(Call c) {
        Map<String, Object> types = new LinkedHashMap<String, Object>();
        for (long id : wrongThrees(ownedCopy(c), rate(c))) {
            String topic = one(three(id).oneId).topicType;
            int t = Integer.parseInt(topic);
            types.put(topic, Call.obj("id", t, "name", TextbookApi.TOPICS[t]));
        }
        return Call.Reply.ok("操作成功", new ArrayList<Object>(types.values()));
    }

    /**
     * The set's wrong words and sentences (items), and the texts (groups) that have wrong items;
     * an item's type is its recording form: 22 word, 23 sentence, 24 passage (a unit-test item's
     * follows its group's kind, TextbookApi.itemType). The paper holds every group that has wrong
     * items, with them, as a unit test's set.
     */
    private Call.Reply setQuestions(Call c) {
        State.AssignClass ac = ownedCopy(c);
        List<Object> words = new ArrayList<Object>();
        List<Object> sentences = new ArrayList<Object>();
        Map<Long, List<Object>> texts = new LinkedHashMap<Long, List<Object>>();
        Map<Long, List<Object>> groups = new LinkedHashMap<Long, List<Object>>();
        for (long id : wrongThrees(ac, rate(c))) {
            TextbookApi.Three t = three(id);
            TextbookApi.One o = one(t.oneId);
            Object item = Call.obj("id", t.id, "testQuestionOneId", o.id, "questionDescribe", t.text,
                    "translate", t.translate, "topicType", o.topicType, "type", TextbookApi.itemType(o),
                    "fraction", 1, "isUsed", 2, "testQuestionFourList", TextbookApi.options(t),
                    "standardAnswer", TextbookApi.standardAnswer(t), "sort", TextbookApi.sort(t));
            if (!groups.containsKey(o.id)) groups.put(o.id, new ArrayList<Object>());
            groups.get(o.id).add(item);
            if (o.topicType.equals("1")) words.add(item);
            else if (o.topicType.equals("2")) sentences.add(item);
            else if (o.topicType.equals("3")) {
                if (!texts.containsKey(o.id)) texts.put(o.id, new ArrayList<Object>());
                texts.get(o.id).add(item);
            }
        }
        List<Object> textList = new ArrayList<Object>();
        for (Map.Entry<Long, List<Object>> e : texts.entrySet()) {
            TextbookApi.One o = one(e.getKey());
            StringBuilder text = new StringBuilder();
            for (TextbookApi.Three t : TextbookApi.CONTENT.threes) if (t.oneId == o.id) text.append(text.length() > 0 ? " " : "").append(t.text);
            textList.add(Call.obj("id", String.valueOf(o.id), "title", o.title, "titleDescription", text.toString(),
                    "topicType", o.topicType, "fraction", 1, "isUsed", 2, "threes", e.getValue()));
        }
        List<Object> datums = new ArrayList<Object>();
        for (Map.Entry<Long, List<Object>> e : groups.entrySet()) {
            TextbookApi.One o = one(e.getKey());
            datums.add(Call.obj("id", String.valueOf(o.id), "title", o.title, "titleDescribe", "", "topicType", o.topicType,
                    "type", 0, "fraction", 1, "isUsed", 2, "threes", e.getValue()));
        }
        State.Assignment a = state.assignment(ac.assignmentId);
        return Call.Reply.ok("操作成功", Call.obj("id", ac.id, "assignId", a.id, "name", a.name, "type", a.type,
                "classesId", ac.classId, "words", words, "sentences", sentences, "texts", textList,
                "paper", Call.obj("id", a.id, "name", a.name, "datums", datums)));
    }

    private Call.Reply remove(Call c) {
        State.AssignClass ac = ownedCopy(c);
        if (!removed.add(ac.id)) throw new Call.Fail(500, "错题已删除");
        return Call.Reply.okNoData("删除成功");
    }

    /** Items of the class copy whose share of wrong answers is at least the rate (and not zero). */
    private List<Long> wrongThrees(State.AssignClass ac, double rate) {
        Map<Long, int[]> counts = new LinkedHashMap<Long, int[]>();
        for (Answer an : answers) {
            if (an.assignClassId != ac.id) continue;
            if (!counts.containsKey(an.threeId)) counts.put(an.threeId, new int[2]);
            int[] n = counts.get(an.threeId);
            n[0]++;
            if (!an.right) n[1]++;
        }
        List<Long> wrong = new ArrayList<Long>();
        for (Map.Entry<Long, int[]> e : counts.entrySet()) {
            int[] n = e.getValue();
            if (n[1] > 0 && n[1] >= rate * n[0] - 1e-9) wrong.add(e.getKey());
        }
        return wrong;
    }

    private static double rate(Call c) {
        String r = c.str("errorRate");
        return r.isEmpty() ? 0 : Double.parseDouble(r);
    }

    /** The class copy (assignClassesId or id) of one of the teacher's homework. */
    private State.AssignClass ownedCopy(Call c) {
        long id = c.lng(c.str("assignClassesId").isEmpty() ? "id" : "assignClassesId");
        for (State.AssignClass ac : state.assignClasses) {
            if (ac.id == id && state.assignment(ac.assignmentId).teacherId == c.teacher.id) return ac;
        }
        throw new Call.Fail(500, "错题集不存在");
    }

    private State.AssignClass copyOf(long assignmentId, long classId) {
        for (State.AssignClass ac : state.assignClasses) {
            if (ac.assignmentId == assignmentId && ac.classId == classId) return ac;
        }
        return null;
    }

    /** The group of an item: its big question in the homework's paper, else its textbook group. */
    private long groupOf(State.Assignment a, long threeId) {
        if (a.paperId.isEmpty()) return three(threeId).oneId;
        for (Object[] t : RegionTrainingApi.threesOf(Integer.parseInt(a.paperId))) {
            if ((Integer) t[0] == threeId) return (Integer) t[1];
        }
        throw new IllegalStateException("no item " + threeId);
    }

    private TextbookApi.Three three(long id) {
        for (TextbookApi.Three t : TextbookApi.CONTENT.threes) if (t.id == id) return t;
        throw new IllegalStateException("no item " + id);
    }

    private TextbookApi.One one(long id) {
        for (TextbookApi.One o : TextbookApi.CONTENT.ones) if (o.id == id) return o;
        throw new IllegalStateException("no group " + id);
    }
}
