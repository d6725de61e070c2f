/*
 * Stand-in for the app's backend server (not served anywhere); used by the tests and the start
 * command. Man-machine (人机对话) papers: the semesters and grades that have such papers, and the
 * papers of a semester and grade (PaperListBean). They are the papers of RegionTrainingApi's table
 * that carry a grade and a semester, so exercise/testQuestionOne/findPaper serves their questions.
 */
package com.example.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ManMachineApi {
    /** Semesters: {id, name}. */
    private static final Object[][] SEMESTERS = {{1, "上册"}, {2, "下册"}};

    private final State state;

    ManMachineApi(State state) {
        this.state = state;
    }

    void register(StubServer s) {
        s.route("GET", "exercise/const/getSemesterByPaper", true, this::semesters);
        s.route("GET", "exercise/const/getGradeByPaper", true, this::grades);
        s.route("GET", "exercise/testPaper/queryPageByMachine", true, this::papers);
    }

    private static List<Object[]> machinePapers() {
        List<Object[]> list = new ArrayList<Object[]>();
        for (Object[] p : RegionTrainingApi.PAPERS) if (p.length > 3) list.add(p);
        return list;
    }

    /** The ids at this column of the man-machine papers, in order, each once. */
    private static Set<Object> used(int column) {
        Set<Object> ids = new LinkedHashSet<Object>();
        for (Object[] p : machinePapers()) ids.add(p[column]);
        return ids;
    }

    private Call.Reply semesters(Call c) {
        List<Object> list = new ArrayList<Object>();
        Set<Object> used = used(3);
        for (Object[] s : SEMESTERS) if (used.contains(s[0])) list.add(Call.obj("id", s[0], "name", s[1]));
        return Call.Reply.ok("成功", list);
    }

    private Call.Reply grades(Call c) {
        List<Object> list = new ArrayList<Object>();
        Set<Object> used = used(2);
        for (State.Named g : state.grades) if (used.contains(g.id)) list.add(Call.obj("id", g.id, "name", g.name));
        return Call.Reply.ok("成功", list);
    }

    /** Filters by semester and grade; "" or "0" (the app's "all" entries) for any. */
    private Call.Reply papers(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (Object[] p : machinePapers()) {
            if (!any(c.str("semesterId")) && !c.str("semesterId").equals(String.valueOf(p[3]))) continue;
            if (!any(c.str("gradeId")) && !c.str("gradeId").equals(String.valueOf(p[2]))) continue;
            int id = (Integer) p[0];
            list.add(Call.obj("id", id, "name", p[1], "gradeId", p[2], "semesterId", p[3], "type", 1,
                    "topicsNum", RegionTrainingApi.threesOf(id).size(), "totalScore", RegionTrainingApi.totalOf(id),
                    "minuteTime", 30, "passRate", "60", "previewSeconds", 0, "isUsed", "0", "illustrate", ""));
        }
        return Call.Reply.ok("成功", Call.obj("count", list.size(), "list", list, "pageIndex", 1, "pageSize", list.size()));
    }

    private static boolean any(String id) {
        return id.isEmpty() || "0".equals(id);
    }
}
