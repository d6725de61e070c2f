/*
 * Stand-in for the app's backend server (not served anywhere); used by the tests and the start
 * command. Settings and account endpoints (IAccountRequest, the profile save and agent application
 * of ILoginRequest, IMainRequest.logOffConfirm): changing the bound phone by SMS codes, the
 * password, the scoring engine, feedback, logging out and cancelling the account. No SMS leaves
 * the machine: the code "sent" to a number is kept in the state, and a test reads it with
 * StubServer.smsCode(phone).
 */
package com.example.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AccountApi {
    private static final String[] ENGINE_TYPE_NAMES = {"智能分配", "1号引擎", "2号引擎"};
    /** The texts the app shows by title (TextActivity), content it only reads. */
    private static final String[][] TEXTS = {
        {"隐私政策", "<h3>隐私政策</h3><p>我们只收集提供教学服务所需的信息：手机号、姓名、学校和班级。</p>"},
        {"服务协议", "<h3>服务协议</h3><p>注册即表示您同意按本协议使用布置和批改作业等服务。</p>"}};

    private final State state;
    private final StubServer server;
    /** Teachers who proved they hold their current number and may bind a new one. */
    private final Set<Long> oldPhoneChecked = new HashSet<Long>();
    /** Each teacher's choice of engine: 1 smart allocation, 2 engine 1, 3 engine 2. */
    private final Map<Long, Integer> engineTypes = new HashMap<Long, Integer>();
    /** Feedback texts, oldest first. */
    final List<String> feedback = new ArrayList<String>();
    private final List<JsonObject> agentApplications = new ArrayList<JsonObject>();

    AccountApi(State state, StubServer server) {
        this.state = state;
        this.server = server;
    }

    void register(StubServer s) {
        s.route("GET", "user/teTeacherAccount/sendCheckOldMobileSms", true, this::sendOldMobileCode);
        s.route("GET", "user/teTeacherAccount/checkOldMobileSms", true, this::checkOldMobile);
        s.route("GET", "user/teTeacherAccount/sendCheckNewMobileSms", true, this::sendNewMobileCode);
        s.route("GET", "user/teTeacherAccount/checkNewMobileSmsAndChange", true, this::changeMobile);
        s.route("POST", "user/teTeacherAccount/changePassword", true, this::changePassword);
        s.route("GET", "user/teTeacherAccount/getEngine", true, this::getEngine);
        s.route("GET", "user/teTeacherAccount/changeEngine", true, this::changeEngine);
        s.route("POST", "user/feedback/studentInsert", true, this::feedback);
        s.route("POST", "user/teTeacherAccount/changeAccount", true, this::changeAccount);
        s.route("POST", "user/add/agent", true, this::addAgent);
        s.route("POST", "sso/teacher/logout", true, this::logout);
        s.route("POST", "sso/teacher/cancel", true, this::cancel);
        s.route("GET", "common/content/queryPage", false, this::texts);
    }

    /** TextContentBean: the pages with this title. */
    private Call.Reply texts(Call c) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (int i = 0; i < TEXTS.length; i++) {
            if (!TEXTS[i][0].equals(c.str("title"))) continue;
            list.add(Call.obj("contentText", TEXTS[i][1], "contentType", 1, "createTime", null, "createUser", null,
                    "deleteTime", null, "deleteUser", 0, "id", i + 1, "isDelete", 0, "status", 1,
                    "title", TEXTS[i][0], "updateTime", "", "updateUser", 0, "version", "1"));
        }
        return Call.Reply.ok("操作成功", Call.obj("count", list.size(), "list", list, "pageIndex", 1, "pageSize", 10));
    }

    private Call.Reply sendOldMobileCode(Call c) {
        state.sendSms(c.teacher.phone);
        return Call.Reply.ok("验证码已发送", null);
    }

    private Call.Reply checkOldMobile(Call c) {
        state.useSms(c.teacher.phone, c.str("smsCode"));
        oldPhoneChecked.add(c.teacher.id);
        return Call.Reply.ok("验证成功", null);
    }

    private Call.Reply sendNewMobileCode(Call c) {
        if (!oldPhoneChecked.contains(c.teacher.id)) throw new Call.Fail(500, "请先验证原手机号");
        String phone = c.str("newMobile");
        if (state.teacherByPhone(phone) != null) throw new Call.Fail(500, "该手机号已被绑定");
        state.sendSms(phone);
        return Call.Reply.ok("验证码已发送", null);
    }

    private Call.Reply changeMobile(Call c) {
        if (!oldPhoneChecked.contains(c.teacher.id)) throw new Call.Fail(500, "请先验证原手机号");
        String phone = c.str("newMobile");
        state.useSms(phone, c.str("smsCode"));
        if (state.teacherByPhone(phone) != null) throw new Call.Fail(500, "该手机号已被绑定");
        c.teacher.phone = phone;
        oldPhoneChecked.remove(c.teacher.id);
        return Call.Reply.ok("绑定成功", null);
    }

    private Call.Reply changePassword(Call c) {
        if (!c.teacher.password.equals(c.str("oldPassword"))) throw new Call.Fail(500, "原密码错误");
        if (c.str("newPassword").isEmpty()) throw new Call.Fail(500, "新密码不能为空");
        c.teacher.password = c.str("newPassword");
        return Call.Reply.ok("修改成功", null);
    }

    /** CurrentEngineBean.Data; smart allocation scores with engine 1 (the app's engine type 2). */
    private JsonObject engine(State.Teacher t) {
        Integer type = engineTypes.get(t.id);
        int engineType = type == null ? 1 : type;
        int engine = engineType == 3 ? 3 : 2;
        return Call.obj("engine", engine, "engineName", ENGINE_TYPE_NAMES[engine - 1],
                "engineType", engineType, "engineTypeName", ENGINE_TYPE_NAMES[engineType - 1]);
    }

    private Call.Reply getEngine(Call c) {
        return Call.Reply.ok("操作成功", engine(c.teacher));
    }

    private Call.Reply changeEngine(Call c) {
        int type = c.integer("engine");
        if (type < 1 || type > 3) throw new Call.Fail(500, "没有这个引擎");
        engineTypes.put(c.teacher.id, type);
        return Call.Reply.ok("设置成功", engine(c.teacher));
    }

    private Call.Reply feedback(Call c) {
        if (c.str("ideaContent").isEmpty()) throw new Call.Fail(500, "反馈内容不能为空");
        feedback.add(c.str("ideaContent"));
        return Call.Reply.ok("提交成功", "");
    }

    /**
     * The profile fields of the query (name, idNumber, schoolId); the school sets the area. A picture
     * sent with them is kept as the teacher's avatar.
     */
    private Call.Reply changeAccount(Call c) {
        if (!c.str("schoolId").isEmpty() && c.lng("schoolId") > 0) {
            if (state.school(c.lng("schoolId")) == null) throw new Call.Fail(500, "学校不存在");
            c.teacher.schoolId = c.lng("schoolId");
        }
        if (!c.str("name").isEmpty()) c.teacher.name = c.str("name");
        if (!c.str("idNumber").isEmpty()) c.teacher.idNumber = c.str("idNumber");
        if (c.file != null) c.teacher.headPic = server.baseUrl() + state.upload(c.fileName, c.file);
        return Call.Reply.ok("修改成功", "");
    }

    private Call.Reply addAgent(Call c) {
        for (String k : new String[] {"agentName", "telephone", "regionDistrictId", "schoolName"}) {
            if (c.str(k).isEmpty()) throw new Call.Fail(500, "缺少参数 " + k);
        }
        agentApplications.add(Call.obj("teacherId", c.teacher.id, "agentName", c.str("agentName"),
                "telephone", c.str("telephone"), "regionDistrictId", c.str("regionDistrictId"),
                "regionDistrictName", c.str("regionDistrictName"), "schoolId", c.str("schoolId"),
                "schoolName", c.str("schoolName")));
        return Call.Reply.ok("提交成功", null);
    }

    private Call.Reply logout(Call c) {
        state.logout(c.token);
        return Call.Reply.ok("退出成功", null);
    }

    /** The account and its sessions go away, so its phone no longer logs in. */
    private Call.Reply cancel(Call c) {
        if (c.str("cancelReason").isEmpty() || c.str("cancelStatement").isEmpty()) {
            throw new Call.Fail(500, "注销原因和声明不能为空");
        }
        state.removeTeacher(c.teacher);
        return Call.Reply.ok("注销成功", null);
    }
}
