/*
 * Stand-in for the app's backend server (not served anywhere); used by the tests and the start
 * command. Textbook content for assigning homework (IHomeWorkTestRequest): editions of a stage,
 * books, units, lessons, topic and question types, question groups (QuestionListBean) and their
 * items (TestQuestionThreeVO), read from Seed.TEXTBOOK; "isUsed" tells whether the teacher has
 * already published an item (2) or not (1). task/assignSubject/getLast finds the lesson of the
 * teacher's last published homework of a kind (LastTeachBean).
 */
package com.example.stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TextbookApi {
    static final class Book {
        long id;
        int editionId;
        int stage;
        String name;
    }

    static final class Unit {
        long id;
        long bookId;
        String name;
    }

    static final class Hour {
        long id;
        long unitId;
        int type;
        String name;
    }

    static final class One {
        long id;
        long fourId;
        String topicType;
        int kindId;
        String kind;
        String title;
    }

    static final class Three {
        long id;
        long oneId;
        String text;
        String options;
        String translate;
    }

    /** Seed.TEXTBOOK, read once; the review and the wrong-question bag read its groups and items too. */
    static final class Content {
        List<Book> books;
        List<Unit> units;
        List<Hour> hours;
        List<One> ones;
        List<Three> threes;
    }

    /** Names of the topic types 1..6. */
    static final String[] TOPICS = {"", "单词", "句子", "文本", "听力", "口语", "笔试"};

    private final State state;
    static final Content CONTENT = new Gson().fromJson(Seed.TEXTBOOK, Content.class);

    TextbookApi(State state) {
        this.state = state;
    }

    void register(StubServer s) {
        s.route("GET", "exercise/const/getEdition", true, this::editions);
        s.route("GET", "exercise/const/getBookNew", true, this::books);
        s.route("GET", "exercise/const/getUnit", true, this::units);
        s.route("GET", "exercise/const/getHour", true, this::hours);
        s.route("GET", "exercise/const/getTopicType", true, this::topicTypes);
        s.route("GET", "exercise/const/getEnumTypeByFourId", true, this::kinds);
        s.route("GET", "exercise/testQuestionOne/queryPage", true, this::onesPage);
        s.route("GET", "exercise/testQuestionOne/findByFourId", true, this::onesOfHour);
        s.route("GET", "exercise/testQuestionThree/queryPageByAssign", true, this::threesPage);
        s.route("GET", "task/assignSubject/getLast", true, this::last);
    }

    /** The editions that have books for the stage (id). */
    private Call.Reply editions(Call c) {
        int stage = c.integer("id");
        List<Object> list = new ArrayList<Object>();
        for (State.Named e : state.editions) {
            for (Book b : CONTENT.books) {
                if (b.editionId == e.id && b.stage == stage) {
                    list.add(Call.obj("id", e.id, "name", e.name));
                    break;
                }
            }
        }
        return Call.Reply.ok("操作成功", list);
    }

    private Call.Reply books(Call c) {
        int edition = c.integer("id");
        int stage = c.integer("stageType", 0);
        List<Object> list = new ArrayList<Object>();
        for (Book b : CONTENT.books) {
            if (b.editionId == edition && (stage == 0 || b.stage == stage)) list.add(Call.obj("id", b.id, "name", b.name));
        }
        return Call.Reply.ok("操作成功", list);
    }

    /** The book's units; with a type, only those that have lessons of that type. */
    private Call.Reply units(Call c) {
        long book = c.lng("id");
        int type = c.integer("type", 0);
        List<Object> list = new ArrayList<Object>();
        for (Unit u : CONTENT.units) {
            if (u.bookId == book && (type == 0 || !hoursOf(u.id, type).isEmpty())) list.add(Call.obj("id", u.id, "name", u.name));
        }
        return Call.Reply.ok("操作成功", list);
    }

    private Call.Reply hours(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (Hour h : hoursOf(c.lng("id"), c.integer("type", 0))) list.add(Call.obj("id", h.id, "name", h.name));
        return Call.Reply.ok("操作成功", list);
    }

    private List<Hour> hoursOf(long unit, int type) {
        List<Hour> list = new ArrayList<Hour>();
        for (Hour h : CONTENT.hours) if (h.unitId == unit && (type == 0 || h.type == type)) list.add(h);
        return list;
    }

    /** The topic types the lesson has questions of, e.g. {4, 听力}. */
    private Call.Reply topicTypes(Call c) {
        Map<Integer, Object> types = new LinkedHashMap<Integer, Object>();
        for (One o : onesOf(c.lng("id"))) {
            int t = Integer.parseInt(o.topicType);
            types.put(t, Call.obj("id", t, "name", TOPICS[t]));
        }
        return Call.Reply.ok("操作成功", new ArrayList<Object>(types.values()));
    }

    /** The question types of the lesson's questions of one topic type (type). */
    private Call.Reply kinds(Call c) {
        String topic = c.str("type");
        Map<Integer, Object> kinds = new LinkedHashMap<Integer, Object>();
        for (One o : onesOf(c.lng("id"))) {
            if (o.topicType.equals(topic) && o.kind != null) kinds.put(o.kindId, Call.obj("id", o.kindId, "name", o.kind));
        }
        return Call.Reply.ok("操作成功", new ArrayList<Object>(kinds.values()));
    }

    /** BigQuestionBean: all question groups of the lesson (classificationFourId). */
    private Call.Reply onesPage(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (One o : onesOf(c.lng("classificationFourId"))) list.add(one(c, o));
        return Call.Reply.ok("操作成功", Call.obj("count", list.size(), "list", list, "pageIndex", "1", "pageSize", String.valueOf(list.size())));
    }

    /** BigUnitQuestionBean: the lesson's groups of one topic type (topicType) or question type (type). */
    private Call.Reply onesOfHour(Call c) {
        String topic = c.str("topicType");
        int kind = c.integer("type", 0);
        List<Object> list = new ArrayList<Object>();
        for (One o : onesOf(c.lng("id"))) {
            if ((topic.isEmpty() || o.topicType.equals(topic)) && (kind == 0 || o.kindId == kind)) list.add(one(c, o));
        }
        return Call.Reply.ok("操作成功", list);
    }

    /** SmallQuestionBean: the items of one group (testQuestionOneId). */
    private Call.Reply threesPage(Call c) {
        One o = oneById(c.lng("testQuestionOneId"));
        if (o == null) throw new Call.Fail(500, "题目不存在");
        List<Object> list = threesOf(c, o);
        return Call.Reply.ok("操作成功", Call.obj("count", list.size(), "list", list, "pageIndex", 1, "pageSize", list.size()));
    }

    /** LastTeachBean: where the teacher's last homework of the kind (1 practice, 2 unit test) came from; null when none. */
    private Call.Reply last(Call c) {
        int type = c.integer("type");
        for (int i = state.assignments.size() - 1; i >= 0; i--) {
            State.Assignment a = state.assignments.get(i);
            if (a.teacherId != c.teacher.id || a.type != type) continue;
            One one = null;
            for (long id : idsOf(a.oneIds)) if (one == null) one = oneById(id);
            for (long id : idsOf(a.threeIds)) {
                for (Three t : CONTENT.threes) if (one == null && t.id == id) one = oneById(t.oneId);
            }
            if (one == null) continue;
            Hour h = null;
            for (Hour x : CONTENT.hours) if (x.id == one.fourId) h = x;
            Unit u = null;
            for (Unit x : CONTENT.units) if (x.id == h.unitId) u = x;
            Book b = null;
            for (Book x : CONTENT.books) if (x.id == u.bookId) b = x;
            State.Named e = state.edition(b.editionId);
            return Call.Reply.ok("操作成功", Call.obj(
                    "editionId", b.editionId, "editionName", e == null ? "" : e.name, "stageType", b.stage,
                    "twoId", b.id, "twoName", b.name, "threeId", u.id, "threeName", u.name,
                    "fourId", h.id, "fourName", h.name, "paperType", 0));
        }
        return Call.Reply.ok("操作成功", null);
    }

    private Object one(Call c, One o) {
        return Call.obj("id", String.valueOf(o.id), "title", o.title, "titleDescribe", "", "topicType", o.topicType,
                "type", 0, "fraction", 0, "isUsed", used(c, o.id, true) ? 2 : 1, "threes", threesOf(c, o));
    }

    /**
     * A practice item's type is its recording form (22 word, 23 sentence, 24 text); a unit-test
     * item's follows its group's kind: reading aloud (51) is 4, listening and choosing (41) a small
     * choice (1), and the other choices (42 listen and judge, 61 single choice) 2, which shows the
     * item's text above its options.
     */
    static int itemType(One o) {
        int topic = Integer.parseInt(o.topicType);
        return topic <= 3 ? 21 + topic : o.kindId == 51 ? 4 : o.kindId == 41 ? 1 : 2;
    }

    /** A choice item's options (TestQuestionFour), lettered A, B, ... in the seed's order. */
    static List<Object> options(Three t) {
        List<Object> list = new ArrayList<Object>();
        String[] texts = t.options == null ? new String[0] : t.options.split("\\|");
        for (int i = 0; i < texts.length; i++) {
            list.add(Call.obj("id", t.id * 10 + i, "testQuestionThreeId", String.valueOf(t.id), "sort", i + 1,
                    "option", String.valueOf((char) ('A' + i)), "questionDescribe", texts[i]));
        }
        return list;
    }

    /**
     * The right answer in the form the app compares with the chosen option's text: a choice's right
     * option (the seed's translate names it by its text or its letter); otherwise the item's text.
     */
    static String standardAnswer(Three t) {
        if (t.options == null) return t.text;
        String[] texts = t.options.split("\\|");
        for (String text : texts) if (text.equals(t.translate)) return text;
        return texts[t.translate.charAt(0) - 'A'];
    }

    /** The item's place in its group, from 1. */
    static int sort(Three t) {
        int n = 0;
        for (Three x : CONTENT.threes) {
            if (x.oneId == t.oneId) n++;
            if (x.id == t.id) break;
        }
        return n;
    }

    private List<Object> threesOf(Call c, One o) {
        List<Object> list = new ArrayList<Object>();
        for (Three t : CONTENT.threes) {
            if (t.oneId != o.id) continue;
            list.add(Call.obj("id", t.id, "testQuestionOneId", o.id, "questionDescribe", t.text, "translate", t.translate,
                    "topicType", o.topicType, "type", itemType(o), "threeType", 0, "fraction", 1, "isUsed", used(c, t.id, false) ? 2 : 1,
                    "testQuestionFourList", options(t), "standardAnswer", standardAnswer(t), "sort", sort(t)));
        }
        return list;
    }

    /** Whether one of the teacher's published homework holds the group (one) or item. */
    private boolean used(Call c, long id, boolean one) {
        for (State.Assignment a : state.assignments) {
            if (a.teacherId == c.teacher.id && idsOf(one ? a.oneIds : a.threeIds).contains(id)) return true;
        }
        return false;
    }

    private List<One> onesOf(long hour) {
        List<One> list = new ArrayList<One>();
        for (One o : CONTENT.ones) if (o.fourId == hour) list.add(o);
        return list;
    }

    private One oneById(long id) {
        for (One o : CONTENT.ones) if (o.id == id) return o;
        return null;
    }

    private static List<Long> idsOf(String csv) {
        List<Long> list = new ArrayList<Long>();
        if (csv == null) return list;
        for (String p : csv.split(",")) {
            try {
                list.add(Long.parseLong(p.trim()));
            } catch (NumberFormatException e) {
                // not an id: skipped
            }
        }
        return list;
    }
}
