/*
 * Stand-in for the app's backend server (not served anywhere); used by the tests and the start
 * command. Publishing homework (IMainRequest.sendHomeWork, getRequirement; with an
 * assignId it sends that homework's questions again) and the lists of what was published per class
 * (task/assignClasses/queryPage, all of it; queryPageOverDue, those past their deadline;
 * HomeWorkListBean, with the students who handed it in as the review counts them), whose
 * deadline can be changed and which can be deleted. Each answer takes the field names of the
 * app's bean named beside it.
 */
package com.example.stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class HomeworkAssignApi {
    /** The practice requirements (ReQuireMentBean): the share of right answers asked for. */
    static final String[] REQUIREMENTS = {"不限", "60%", "80%", "100%"};

    private final State state;
    /** Counts the students who handed a class's homework in, as the review of it reports them. */
    private final RegionTrainingApi review;

    HomeworkAssignApi(State state, RegionTrainingApi review) {
        this.state = state;
        this.review = review;
    }

    void register(StubServer s) {
        s.route("GET", "exercise/const/getRequirement", true, this::requirements);
        s.route("POST", "task/assignments/insertTo", true, this::publish);
        s.route("GET", "task/assignClasses/queryPage", true, this::assignedPage);
        s.route("GET", "task/assignClasses/queryPageOverDue", true, this::overduePage);
        s.route("POST", "task/assignClasses/updateTime", true, this::changeDeadline);
        s.route("POST", "task/assignClasses/delete", true, this::delete);
    }

    private Call.Reply requirements(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < REQUIREMENTS.length; i++) list.add(Call.obj("id", i + 1, "name", REQUIREMENTS[i]));
        return Call.Reply.ok("操作成功", list);
    }

    /** SendHomeWorkResultBean: the new assignment. Type 1 textbook practice, 2 unit test, 3 paper. */
    private Call.Reply publish(Call c) {
        State.Assignment a = new State.Assignment();
        a.type = c.integer("type", 0);
        if (a.type < 1) throw new Call.Fail(500, "作业类型错误");
        a.name = c.str("name");
        a.threeIds = c.str("threeIds");
        a.oneIds = c.str("oneIds");
        a.paperId = c.str("paperId");
        if (!c.str("assignId").isEmpty()) {
            State.Assignment old = state.assignment(c.lng("assignId"));
            if (old == null || old.teacherId != c.teacher.id) throw new Call.Fail(500, "作业不存在");
            a.threeIds = old.threeIds;
            a.oneIds = old.oneIds;
            a.paperId = old.paperId;
        }
        if (a.threeIds.isEmpty() && a.oneIds.isEmpty() && a.paperId.isEmpty()) throw new Call.Fail(500, "请选择题目");
        a.requirement = c.integer("requirement", 0);
        a.remark = c.str("remark");
        a.sendTime = c.str("sendTime");
        a.receiveTime = c.str("receiveTime");
        if (millis(a.receiveTime) <= 0) throw new Call.Fail(500, "请选择结束时间");
        // The app sends the ids of user/student/queryPage's rows: the students' class memberships.
        for (long id : c.longs("studentIds")) {
            State.Member m = state.member(id);
            if (m == null) throw new Call.Fail(500, "学生不在所选班级中");
            a.studentIds.add(m.studentId);
        }
        state.publish(c.teacher, a, c.longs("classesIds"));
        return Call.Reply.ok("布置成功", Call.obj(
                "id", a.id, "name", a.name, "type", a.type, "requirement", a.requirement,
                "teacherId", c.teacher.id, "teacherName", c.teacher.name, "schoolId", c.teacher.schoolId));
    }

    /** HomeWorkListBean: the teacher's published homework, newest first, one row per class. */
    private Call.Reply assignedPage(Call c) {
        return page(c, false);
    }

    private Call.Reply overduePage(Call c) {
        return page(c, true);
    }

    private Call.Reply page(Call c, boolean overdueOnly) {
        int page = Math.max(1, c.integer("pageIndex", 1));
        int size = c.integer("pageSize", 10);
        if (size <= 0) size = 10;
        List<State.AssignClass> mine = new ArrayList<State.AssignClass>();
        synchronized (state) {
            for (State.AssignClass ac : state.assignClasses) {
                if (state.assignment(ac.assignmentId).teacherId == c.teacher.id
                        && (!overdueOnly || millis(ac.receiveTime) < System.currentTimeMillis())) mine.add(0, ac);
            }
        }
        List<Object> items = new ArrayList<Object>();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) items.add(item(c, mine.get(i)));
        return Call.Reply.ok("操作成功", Call.obj("count", mine.size(), "pageIndex", page, "pageSize", size, "list", items));
    }

    private Object item(Call c, State.AssignClass ac) {
        State.Assignment a = state.assignment(ac.assignmentId);
        State.Clazz clazz = state.clazz(ac.classId);
        String[] typeNames = {"", "教材练习", "单元测试", "人机对话"};
        return Call.obj(
                "id", ac.id, "assignId", a.id, "classesId", ac.classId,
                "classesName", clazz == null ? "" : state.className(clazz),
                "classesNo", clazz == null ? "" : clazz.no,
                "name", a.name, "type", a.type, "typeName", a.type < typeNames.length ? typeNames[a.type] : "",
                "requirement", a.requirement, "remark", a.remark,
                "sendTime", a.sendTime, "receiveTime", ac.receiveTime, "receiveTimeLong", millis(ac.receiveTime),
                "createTime", a.sendTime, "status", millis(ac.receiveTime) < System.currentTimeMillis() ? 3 : 1,
                "isDelete", 0, "teacherId", c.teacher.id, "teacherName", c.teacher.name, "version", "1",
                "finishNum", String.valueOf(review.finished(ac)), "countNum", String.valueOf(ac.studentIds.size()));
    }

    /** A new deadline for one class's homework (id of the assignClasses row). */
    private Call.Reply changeDeadline(Call c) {
        State.AssignClass ac = mine(c);
        if (millis(c.str("receiveTime")) <= 0) throw new Call.Fail(500, "请选择结束时间");
        ac.receiveTime = c.str("receiveTime");
        return Call.Reply.ok("修改成功", null);
    }

    private Call.Reply delete(Call c) {
        state.assignClasses.remove(mine(c));
        return Call.Reply.ok("删除成功", null);
    }

    private State.AssignClass mine(Call c) {
        long id = c.lng("id");
        for (State.AssignClass ac : state.assignClasses) {
            if (ac.id == id && state.assignment(ac.assignmentId).teacherId == c.teacher.id) return ac;
        }
        throw new Call.Fail(500, "作业不存在");
    }

    /** "yyyy/MM/dd HH:mm:ss", as the app sends it; 0 when it does not parse. */
    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
