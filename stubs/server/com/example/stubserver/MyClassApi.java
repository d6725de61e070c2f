/*
 * Stand-in for the app's backend server (not served anywhere); used by the tests and the start
 * command. The "My class" endpoints (IMyClassRequest, and the class calls of IMainRequest): class
 * lists, create, merge, notice, edition, delete, members, add by number, batch-create, remove,
 * transfer, invite, and the class learning report computed from homework results. Each answer
 * takes the field names of the app's bean named beside it. Students are not VIP (isOverdue "1001").
 */
package com.example.stubserver;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import javax.imageio.ImageIO;

final class MyClassApi {
    /** One of the isOverdue codes for which the app shows no VIP tag. */
    private static final String NOT_VIP = "1001";

    private final State state;
    private final StubServer server;

    MyClassApi(State state, StubServer server) {
        this.state = state;
        this.server = server;
    }

    void register(StubServer s) {
        // constants (also read before login, while registering or completing the profile)
        s.route("GET", "user/const/getGrade", false, this::grades);
        s.route("GET", "user/const/getClasses", false, this::classNumbers);
        s.route("GET", "user/const/getEditionAll", false, this::editions);
        // classes
        s.route("GET", "user/tClasses/queryPage", true, this::classPage);
        s.route("POST", "user/tClasses/insertTo", true, this::createClass);
        s.route("POST", "user/tClasses/insertToClasses", true, this::mergeClasses);
        s.route("POST", "user/tClasses/push", true, this::pushNotice);
        s.route("POST", "user/tClasses/changeEdition", true, this::changeEdition);
        s.route("POST", "user/tClasses/delect", true, this::removeClasses);
        s.route("GET", "user/tClasses/invite", true, this::invite);
        s.route("GET", "user/teacher/findByClassesId", true, this::teacherOfClass);
        s.raw("invite/class/", this::inviteQr);
        // students
        s.route("GET", "user/student/queryPage", true, this::studentPage);
        s.route("GET", "user/student/invite", true, this::addStudents);
        s.route("POST", "user/student/batchInsert", true, this::batchInsert);
        s.route("POST", "user/student/remove", true, this::removeStudents);
        s.route("POST", "user/student/transfer", true, this::transfer);
        s.route("POST", "teacher_class/student_details", true, this::studentDetails);
        // learning status
        s.route("GET", "task/assignStudent/queryLearn", true, this::learning);
    }

    // ---- constants: GradeListBean {data: [{id, name}]} ----

    private Call.Reply grades(Call c) {
        String stage = c.str("id");
        List<State.Named> list = new ArrayList<State.Named>();
        for (State.Named g : state.grades) {
            if (stage.isEmpty() || String.valueOf(g.stage).equals(stage)) list.add(g);
        }
        return Call.Reply.ok("操作成功", named(list));
    }

    private Call.Reply classNumbers(Call c) {
        return Call.Reply.ok("操作成功", named(state.classNumbers));
    }

    private Call.Reply editions(Call c) {
        return Call.Reply.ok("操作成功", named(state.editions));
    }

    private static List<Object> named(List<State.Named> list) {
        List<Object> out = new ArrayList<Object>();
        for (State.Named n : list) out.add(Call.obj("id", n.id, "name", n.name));
        return out;
    }

    // ---- classes ----

    /** ClassListBean {data: {count, pageIndex, pageSize, myClassesList}}; pageIndex starts at 1. */
    private Call.Reply classPage(Call c) {
        int page = Math.max(1, c.integer("pageIndex", 1));
        int size = c.integer("pageSize", 10);
        if (size <= 0) size = 10;
        List<State.Clazz> all = state.classesOf(c.teacher);
        List<Object> items = new ArrayList<Object>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) items.add(classItem(all.get(i)));
        return Call.Reply.ok("操作成功",
                Call.obj("count", all.size(), "pageIndex", page, "pageSize", size, "myClassesList", items));
    }

    /** CreateClassBean: the new class. */
    private Call.Reply createClass(Call c) {
        State.Clazz created = state.createClass(c.teacher, c.integer("gradeId", 0), c.integer("classesId", 0),
                c.integer("teachingEditionId", 0), c.str("classesNotice"), c.longs("studentId"),
                Collections.<Long>emptySet());
        return Call.Reply.ok("创建成功", classItem(created));
    }

    /** CreateClassBean: the merged class. */
    private Call.Reply mergeClasses(Call c) {
        State.Clazz merged = state.mergeClasses(c.teacher, c.integer("gradeId", 0), c.integer("classesId", 0),
                c.integer("teachingEditionId", 0), c.str("classesNotice"), c.longs("classesIds"));
        return Call.Reply.ok("合并成功", classItem(merged));
    }

    /** SendNoticeBean {code, msg}. */
    private Call.Reply pushNotice(Call c) {
        state.setNotice(state.ownedClass(c.teacher, c.lng("id")), c.str("classesNotice"));
        return Call.Reply.okNoData("发布成功");
    }

    /** ChangeEditionBean: the class after the change. */
    private Call.Reply changeEdition(Call c) {
        State.Clazz clazz = state.ownedClass(c.teacher, c.lng("id"));
        state.setEdition(clazz, c.integer("teachingEditionId", 0));
        return Call.Reply.ok("修改成功", classDetail(clazz));
    }

    /** RemoveClassBean {data: number of classes deleted}. */
    private Call.Reply removeClasses(Call c) {
        List<Long> ids = c.longs("ids");
        if (ids.isEmpty()) throw new Call.Fail(500, "请选择要删除的班级");
        return Call.Reply.ok("删除成功", state.removeClasses(c.teacher, ids));
    }

    /** InviteQrCodeBean: the class with its invite link. */
    private Call.Reply invite(Call c) {
        return Call.Reply.ok("操作成功", classDetail(state.ownedClass(c.teacher, c.lng("id"))));
    }

    /** TeacherInfoBean {data: StudentListBean.Student} describing the class's teacher. */
    private Call.Reply teacherOfClass(Call c) {
        State.Clazz clazz = state.ownedClass(c.teacher, c.lng("id"));
        State.Teacher t = state.teacher(clazz.teacherId);
        State.School s = state.school(t.schoolId);
        JsonObject row = person(clazz, s, t);
        row.addProperty("id", t.id);
        row.addProperty("names", t.name);
        row.addProperty("realname", t.name);
        row.addProperty("username", t.name);
        row.addProperty("avatar", t.headPic);
        row.addProperty("telephone", t.phone);
        row.addProperty("password", "");
        row.addProperty("studentLd", "");
        row.addProperty("studentNo", 0);
        return Call.Reply.ok("操作成功", row);
    }

    // ---- students ----

    /**
     * Two calls share this path: with "dim" it is the search by student number (StudentBean, each
     * with isAdd 1 = already in selectClassesId, 2 = not yet); otherwise the members of classesId
     * (StudentListBean, id = the member id that remove and transfer take).
     */
    private Call.Reply studentPage(Call c) {
        List<Object> list = new ArrayList<Object>();
        if (c.params.containsKey("dim")) {
            long selected = c.str("selectClassesId").isEmpty() ? 0 : c.lng("selectClassesId");
            for (State.Student s : state.search(c.str("dim"))) list.add(found(s, selected));
            return Call.Reply.ok("操作成功",
                    Call.obj("count", list.size(), "list", list, "pageIndex", 1, "pageSize", list.size()));
        }
        State.Clazz clazz = state.ownedClass(c.teacher, c.lng("classesId"));
        for (State.Member m : state.membersOf(clazz.id)) list.add(memberRow(m));
        return Call.Reply.ok("操作成功",
                Call.obj("count", list.size(), "list", list, "pageIndex", 1, "pageSize", list.size()));
    }

    /** ResultBean {data: number of students who joined}. */
    private Call.Reply addStudents(Call c) {
        List<Long> ids = c.longs("id");
        if (ids.isEmpty()) throw new Call.Fail(500, "请选择学生");
        int n = state.addStudents(c.teacher, c.lng("classesId"), ids);
        if (n == 0) throw new Call.Fail(500, "该学生已在班级中");
        return Call.Reply.ok("添加成功", n);
    }

    /** MultiAddStudentBean: the new accounts (JSON "username" = name, "studentNo" = account). */
    private Call.Reply batchInsert(Call c) {
        long classId = c.lng("classesId");
        List<State.Student> created = state.createStudents(c.teacher, classId, c.strings("names"));
        State.Clazz clazz = state.ownedClass(c.teacher, classId);
        List<Object> accounts = new ArrayList<Object>();
        StringBuilder text = new StringBuilder();
        for (State.Student s : created) {
            accounts.add(Call.obj("username", s.name, "password", s.password, "studentNo", String.valueOf(s.studentNo)));
            text.append(s.name).append(" 账号：").append(s.studentNo).append(" 密码：").append(s.password).append('\n');
        }
        String url = shareUrl(clazz.no);
        return Call.Reply.ok("添加成功", Call.obj(
                "id", clazz.id,
                "imgUrl", server.baseUrl() + "share/logo.png",
                "shareText", text.toString().trim(),
                "students", accounts,
                "title", state.className(clazz) + "学生账号",
                "titleUrl", url,
                "url", url));
    }

    /** ResultBean: the members leave their classes. */
    private Call.Reply removeStudents(Call c) {
        List<Long> ids = c.longs("ids");
        if (ids.isEmpty()) throw new Call.Fail(500, "请选择学生");
        return Call.Reply.ok("移除成功", state.removeMembers(c.teacher, ids));
    }

    /** ResultBean: the members move to classesId. */
    private Call.Reply transfer(Call c) {
        List<Long> ids = c.longs("ids");
        if (ids.isEmpty()) throw new Call.Fail(500, "请选择学生");
        return Call.Reply.ok("转移成功", state.transfer(c.teacher, ids, c.lng("classesId")));
    }

    /** StudentDetailBean {data: {studentInfo}} for one member id. */
    private Call.Reply studentDetails(Call c) {
        State.Member m = state.member(c.lng("classesStudentMiddleId"));
        if (m == null) throw new Call.Fail(500, "学生不在班级中");
        State.Clazz clazz = state.ownedClass(c.teacher, m.classId);
        State.Student s = state.student(m.studentId);
        return Call.Reply.ok("操作成功", Call.obj("studentInfo", Call.obj(
                "calssId", String.valueOf(clazz.id),
                "className", state.className(clazz),
                "classesStudentMiddleId", String.valueOf(m.id),
                "headPic", s.avatar,
                "mobile", s.telephone,
                "parentMobile", s.parentTel,
                "studentId", String.valueOf(s.id),
                "studentName", s.name,
                "vipType", 0)));
    }

    // ---- learning status ----

    /**
     * ClassLearnBean: homework assigned to the class between startTime and endTime (days, both
     * inclusive, "yyyy/M/d" or "yyyy-M-d"); per member the share handed in and the mean score of
     * those, and the same over the whole class.
     */
    private Call.Reply learning(Call c) {
        State.Clazz clazz = state.ownedClass(c.teacher, c.lng("classesId"));
        long from = day(c.str("startTime"), false);
        long to = day(c.str("endTime"), true);
        List<State.Homework> hw = state.homeworkOf(clazz.id, from, to);
        String name = state.className(clazz);
        List<Object> rows = new ArrayList<Object>();
        int done = 0;
        int due = 0;
        double sum = 0;
        for (State.Member m : state.membersOf(clazz.id)) {
            State.Student s = state.student(m.studentId);
            List<State.Result> results = state.resultsOf(s.id, hw);
            double own = 0;
            for (State.Result r : results) own += r.score;
            done += results.size();
            due += hw.size();
            sum += own;
            rows.add(Call.obj(
                    "avgScore", results.isEmpty() ? 0.0 : round(own / results.size(), 1),
                    "classesId", clazz.id,
                    "classesName", name,
                    "classesNo", clazz.no,
                    "endTime", c.str("endTime"),
                    "finishRate", hw.isEmpty() ? 0.0 : round((double) results.size() / hw.size(), 4),
                    "fixNum", hw.size(),
                    "list", null,
                    "startTime", c.str("startTime"),
                    "studentId", s.id,
                    "studentName", s.name,
                    "studentNo", s.studentNo));
        }
        return Call.Reply.ok("操作成功", Call.obj(
                "avgScore", done == 0 ? 0.0 : round(sum / done, 1),
                "classesId", clazz.id,
                "classesName", name,
                "classesNo", clazz.no,
                "endTime", c.str("endTime"),
                "finishRate", due == 0 ? 0.0 : round((double) done / due, 4),
                "fixNum", hw.size(),
                "list", rows,
                "startTime", c.str("startTime"),
                "studentId", 0L,
                "studentName", null,
                "studentNo", null));
    }

    private static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }

    /** Start (or end) of the day "yyyy/M/d" / "yyyy-M-d" in local time; open when empty. */
    private static long day(String s, boolean end) {
        if (s.isEmpty()) return end ? Long.MAX_VALUE : Long.MIN_VALUE;
        String[] p = s.split("[/\\-. ]");
        try {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
            if (end) cal.add(Calendar.DAY_OF_MONTH, 1);
            return cal.getTimeInMillis() - (end ? 1 : 0);
        } catch (RuntimeException e) {
            throw new Call.Fail(500, "日期格式不正确：" + s);
        }
    }

    /** The link that invites to the class with this number: shareUrl, the QR code, new accounts. */
    private String shareUrl(String no) {
        return server.baseUrl() + "share/class/" + no;
    }

    /** The invite card's image (inviteUrl): a PNG of a QR code of the class's shareUrl. */
    private void inviteQr(HttpExchange ex) throws IOException {
        String no = ex.getRequestURI().getPath().replaceAll("^.*/|\\.png$", "");
        try {
            synchronized (state) {
                if (state.classByNo(no) == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
            }
            BitMatrix qr = new QRCodeWriter().encode(shareUrl(no), BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage img = new BufferedImage(qr.getWidth(), qr.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < qr.getWidth(); x++) {
                for (int y = 0; y < qr.getHeight(); y++) img.setRGB(x, y, qr.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.size());
            png.writeTo(ex.getResponseBody());
        } catch (WriterException e) {
            throw new IOException(e);
        } finally {
            ex.close();
        }
    }

    // ---- bean shapes ----

    /** ClassListBean.MyClasses / CreateClassBean.Data. classesId is the class number's id. */
    private JsonObject classItem(State.Clazz c) {
        State.Teacher t = state.teacher(c.teacherId);
        State.School s = state.school(t.schoolId);
        State.Named edition = state.edition(c.editionId);
        return Call.obj(
                "classesId", (long) c.classNumId,
                "classesName", state.className(c),
                "classesNo", c.no,
                "classesNotice", c.notice,
                "gradeId", c.gradeId,
                "id", c.id,
                "inviteUrl", server.baseUrl() + "invite/class/" + c.no + ".png",
                "personCount", state.membersOf(c.id).size(),
                "schoolId", s == null ? 0 : s.id,
                "schoolName", s == null ? "" : s.name,
                "shareUrl", shareUrl(c.no),
                "status", 1,
                "teacherId", t.id,
                "teacherName", t.name,
                "teachingEditionId", c.editionId,
                "teachingEditionName", edition == null ? "" : edition.name,
                "telephone", t.phone,
                "version", String.valueOf(c.version));
    }

    /** ChangeEditionBean.Data / InviteQrCodeBean.Data: classItem plus their extra fields. */
    private JsonObject classDetail(State.Clazz c) {
        JsonObject o = classItem(c);
        o.add("classesIds", null);
        o.addProperty("createUser", c.teacherId);
        o.addProperty("paidStudentRate", 0);
        o.add("studentId", null);
        o.add("studentIds", null);
        o.add("studentName", null);
        o.addProperty("updateUser", c.teacherId);
        o.addProperty("vipStudentCount", 0);
        o.addProperty("vipStudentRate", 0);
        return o;
    }

    /** StudentListBean.Student for a member of a class; id is the member id. */
    private JsonObject memberRow(State.Member m) {
        State.Clazz clazz = state.clazz(m.classId);
        State.Teacher t = state.teacher(clazz.teacherId);
        State.Student st = state.student(m.studentId);
        JsonObject row = person(clazz, state.school(t.schoolId), t);
        row.addProperty("id", m.id);
        row.addProperty("names", st.name);
        row.addProperty("realname", st.name);
        row.addProperty("username", st.name);
        row.addProperty("avatar", st.avatar);
        row.addProperty("telephone", st.telephone);
        row.addProperty("parentTel", st.parentTel);
        row.addProperty("password", st.password);
        row.addProperty("sex", st.sex);
        row.addProperty("studentLd", String.valueOf(st.id));
        row.addProperty("studentNo", st.studentNo);
        return row;
    }

    /** The StudentListBean.Student fields that come from the class, school and teacher. */
    private JsonObject person(State.Clazz clazz, State.School s, State.Teacher t) {
        State.Named grade = state.grade(clazz.gradeId);
        return Call.obj(
                "avatar", "",
                "classesId", clazz.id,
                "classesName", state.className(clazz),
                "engine", 0,
                "gradeId", clazz.gradeId,
                "gradeName", grade == null ? "" : grade.name,
                "id", 0L,
                "isDisable", 0,
                "isImprove", 1,
                "names", "",
                "parentId", "",
                "parentName", "",
                "parentTel", "",
                "password", "",
                "realname", "",
                "regionCityCode", s == null ? "" : String.valueOf(s.cityCode),
                "regionCityName", s == null ? "" : s.cityName,
                "regionDistrictId", s == null ? 0 : (int) s.districtId,
                "regionDistrictName", s == null ? "" : s.districtName,
                "regionProvinceCode", s == null ? "" : String.valueOf(s.provinceCode),
                "regionProvinceName", s == null ? "" : s.provinceName,
                "schoolId", s == null ? 0 : (int) s.id,
                "schoolName", s == null ? "" : s.name,
                "sex", "",
                "status", 1,
                "studentLd", "",
                "studentNo", 0,
                "teacherId", t.id,
                "teacherName", t.name,
                "teacherTel", t.phone,
                "telephone", "",
                "username", "",
                "verificationCode", "",
                "version", String.valueOf(clazz.version),
                "isOverdue", NOT_VIP);
    }

    /** StudentBean.StudentInfo for a search hit; class fields from the student's (first) class. */
    private JsonObject found(State.Student st, long selectedClassId) {
        State.Clazz clazz = state.classOfStudent(st.id);
        State.Teacher t = clazz == null ? null : state.teacher(clazz.teacherId);
        State.School s = t == null ? null : state.school(t.schoolId);
        State.Named grade = clazz == null ? null : state.grade(clazz.gradeId);
        return Call.obj(
                "type", "student",
                "avatar", st.avatar,
                "classesId", clazz == null ? 0L : clazz.id,
                "classesName", clazz == null ? "" : state.className(clazz),
                "gradeId", clazz == null ? 0L : (long) clazz.gradeId,
                "gradeName", grade == null ? null : grade.name,
                "id", st.id,
                "isDisable", 0,
                "isImprove", 1,
                "parentId", 0L,
                "parentName", null,
                "parentTel", st.parentTel,
                "password", "",
                "realname", st.name,
                "regionCityCode", s == null ? 0 : s.cityCode,
                "regionCityName", s == null ? "" : s.cityName,
                "regionDistrictId", s == null ? 0L : s.districtId,
                "regionDistrictName", s == null ? "" : s.districtName,
                "regionProvinceCode", s == null ? 0 : s.provinceCode,
                "regionProvinceName", s == null ? "" : s.provinceName,
                "schoolId", s == null ? 0L : s.id,
                "schoolName", s == null ? null : s.name,
                "sex", st.sex,
                "status", 1,
                "studentLd", String.valueOf(st.id),
                "studentNo", String.valueOf(st.studentNo),
                "teacherId", t == null ? 0L : t.id,
                "teacherName", t == null ? null : t.name,
                "teacherTel", t == null ? null : t.phone,
                "telephone", st.telephone,
                "username", st.name,
                "verificationCode", null,
                "version", null,
                "isAdd", state.isInClass(st.id, selectedClassId) ? 1 : 2);
    }
}
