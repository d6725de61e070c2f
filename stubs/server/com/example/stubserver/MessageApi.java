/*
 * Stand-in for the app's backend server (not served anywhere); used by the tests and the start
 * command. The message endpoints: the message center with unread counts per type
 * (MessageListBean), one type's messages, which reading marks read (SingleMessageListBean),
 * approving or rejecting a class change request (ResultBean), the unread tag (NotReadTagBean),
 * the customer-service questions and replies (ServiceTipsBean), the newbie tutorial list
 * (NewUserBean) and the push client id of the teacher (ResultBean). Seeds a few messages of each
 * type for the seeded teacher, with one waiting class change request.
 */
package com.example.stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class MessageApi {
    private static final String[] TYPE_NAMES = {"", "通知", "系统消息", "班级消息", "作业消息"};
    /** Customer-service questions (msgType 8) and their answers. */
    private static final String[][] FAQ = {
            {"怎么发布作业？", "在首页点击“布置作业”，选择班级、教材单元和题型后点击发布即可。"},
            {"怎么添加学生？", "进入“我的班级”，打开班级后点击“添加学生”，输入学号或批量创建账号。"},
            {"怎么邀请学生加入班级?", "打开班级后点击“邀请学生”，把二维码或班级号发给学生。"},
            {"怎么更换手机号?", "在“我的”-“设置”-“账号与安全”中更换绑定的手机号。"},
    };
    /** The newbie tutorials: {name, content, orderNo, status (1 shown)}. */
    private static final Object[][] TUTORIALS = {
            {"如何创建班级", "从“我的班级”创建第一个班级", 1, 1},
            {"如何布置作业", "给班级布置单词、句子和课文练习", 2, 1},
            {"如何查看学情", "查看学生完成情况和成绩", 3, 1},
            {"旧版操作指南", "已下线", 4, 0},
    };

    private final State state;
    private final StubServer server;
    private long nextId = 1;

    MessageApi(State state, StubServer server) {
        this.state = state;
        this.server = server;
        long now = System.currentTimeMillis();
        seed(1, "开学通知", "新学期教材已更新，请及时调整班级教材。", 0, true, now - 5 * 86400000L);
        seed(1, "假期安排", "五一假期期间作业截止时间顺延。", 0, false, now - 86400000L);
        seed(2, "系统升级", "系统将于本周日凌晨升级维护。", 0, false, now - 2 * 86400000L);
        State.Message m = seed(3, "换班申请", "赵磊申请加入三年级2班", 4, false, now - 3600000L);
        m.classId = 1001;
        m.applicationStatus = 1;
        seed(4, "作业提交", "张小明提交了作业“Unit 1 单词跟读”", 1, false, now - 7200000L);
        seed(4, "作业提交", "李华提交了作业“Unit 1 单词跟读”", 2, false, now - 3600000L);
    }

    private State.Message seed(int type, String title, String content, long studentId, boolean read, long time) {
        State.Message m = new State.Message();
        m.id = nextId++;
        m.teacherId = 1;
        m.msgType = type;
        m.title = title;
        m.content = content;
        m.studentId = studentId;
        m.read = read;
        m.sendTime = time;
        state.messages.add(m);
        return m;
    }

    void register(StubServer s) {
        s.route("GET", "user/teTeacherMsg/findAllMsgCount", true, this::center);
        s.route("GET", "user/teTeacherMsg/findAllNoticeMsg", true, this::ofType);
        s.route("GET", "user/teTeacherMsg/changeClassesMsgApplication", true, this::application);
        s.route("GET", "user/teTeacherMsg/findAllMsgNoReadCount", true, this::notReadTag);
        s.route("GET", "user/msg/list", true, this::serviceTips);
        s.route("GET", "user/msg/single", true, this::serviceReply);
        s.route("GET", "common/userNewTutorial/findAllUserNewTutorialByTeacher", true, this::tutorials);
        s.route("POST", "user/msg/sendCidByTeacher", true, this::sendCid);
    }

    /** The teacher's messages of one type, newest first. */
    private List<State.Message> of(State.Teacher t, int type) {
        List<State.Message> list = new ArrayList<State.Message>();
        for (State.Message m : state.messages) if (m.teacherId == t.id && m.msgType == type) list.add(0, m);
        return list;
    }

    private static int unread(List<State.Message> list) {
        int n = 0;
        for (State.Message m : list) if (!m.read) n++;
        return n;
    }

    private static int type(Call c) {
        int type = c.integer("msgType");
        if (type < 1 || type > 4) throw new Call.Fail(500, "消息类型不存在");
        return type;
    }

    /** MessageListBean {data: [{msgType, msgTypeName, noRead, list}]}, one entry per type. */
    private Call.Reply center(Call c) {
        List<Object> data = new ArrayList<Object>();
        for (int type = 1; type <= 4; type++) {
            List<State.Message> list = of(c.teacher, type);
            data.add(Call.obj("msgType", type, "msgTypeName", TYPE_NAMES[type], "noRead", unread(list),
                    "list", beans(list)));
        }
        return Call.Reply.ok("操作成功", data);
    }

    /** SingleMessageListBean {data: {data, msgType, msgTypeName, noRead}}; the messages read become read. */
    private Call.Reply ofType(Call c) {
        int type = type(c);
        List<State.Message> list = of(c.teacher, type);
        List<Object> beans = beans(list);
        for (State.Message m : list) m.read = true;
        return Call.Reply.ok("操作成功",
                Call.obj("data", beans, "msgType", type, "msgTypeName", TYPE_NAMES[type], "noRead", 0));
    }

    /** ResultBean: changeStatus 2 approves (the student moves into the class), 3 rejects. */
    private Call.Reply application(Call c) {
        long id = c.lng("msgId");
        int status = c.integer("changeStatus");
        State.Message m = null;
        for (State.Message x : state.messages) if (x.id == id && x.teacherId == c.teacher.id && x.msgType == 3) m = x;
        if (m == null) throw new Call.Fail(500, "申请不存在");
        if (status != 2 && status != 3) throw new Call.Fail(500, "操作不存在");
        if (m.applicationStatus != 1) throw new Call.Fail(500, "该申请已处理");
        if (status == 2) state.moveStudent(c.teacher, m.studentId, m.classId);
        m.applicationStatus = status;
        m.read = true;
        return Call.Reply.ok(status == 2 ? "已同意" : "已拒绝", null);
    }

    /** NotReadTagBean {data: {isNoRead}}: 1 when nothing is unread. */
    private Call.Reply notReadTag(Call c) {
        int n = 0;
        for (int type = 1; type <= 4; type++) n += unread(of(c.teacher, type));
        return Call.Reply.ok("操作成功", Call.obj("isNoRead", n == 0 ? 1 : 0));
    }

    /** ServiceTipsBean {data: {itemType, avatar, list: [{id, msgTitle, msgContent}], content}}. */
    private Call.Reply serviceTips(Call c) {
        serviceType(c);
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < FAQ.length; i++) list.add(Call.obj("id", String.valueOf(i + 1), "msgTitle", FAQ[i][0], "msgContent", FAQ[i][1]));
        return Call.Reply.ok("操作成功", Call.obj("itemType", 0, "avatar", "", "list", list, "content", "您好，请问有什么可以帮您？"));
    }

    /** ServiceTipsBean: the answer to the question asked (msgTitle), as the first entry of list. */
    private Call.Reply serviceReply(Call c) {
        serviceType(c);
        String q = c.str("msgTitle");
        String answer;
        String id = "0";
        if (q.isEmpty()) {
            answer = "请输入您的问题。";
        } else {
            state.serviceQuestions.add(q);
            answer = "暂未找到“" + q + "”的答案，客服会尽快回复您。";
            for (int i = 0; i < FAQ.length; i++) {
                if (FAQ[i][0].equals(q)) {
                    answer = FAQ[i][1];
                    id = String.valueOf(i + 1);
                }
            }
        }
        JsonObject reply = Call.obj("id", id, "msgTitle", q, "msgContent", answer);
        List<Object> list = new ArrayList<Object>();
        list.add(reply);
        return Call.Reply.ok("操作成功", Call.obj("itemType", 2, "avatar", "", "list", list, "content", answer));
    }

    private static void serviceType(Call c) {
        if (!"8".equals(c.str("msgType"))) throw new Call.Fail(500, "消息类型不存在");
    }

    /** NewUserBean {data: [{content, id, imgUrl, name, orderNo, status, videoUrl}]}: the ones shown, in order. */
    private Call.Reply tutorials(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < TUTORIALS.length; i++) {
            Object[] t = TUTORIALS[i];
            if ((Integer) t[3] != 1) continue;
            list.add(Call.obj("content", t[1], "id", i + 1, "imgUrl", server.baseUrl() + "tutorial/" + (i + 1) + ".png",
                    "name", t[0], "orderNo", t[2], "status", t[3], "videoUrl", server.baseUrl() + "tutorial/" + (i + 1) + ".mp4"));
        }
        return Call.Reply.ok("操作成功", list);
    }

    /** ResultBean: keeps the teacher's push client id. */
    private Call.Reply sendCid(Call c) {
        String cid = c.str("cid");
        if (cid.isEmpty()) throw new Call.Fail(500, "cid不能为空");
        state.pushClientIds.put(c.teacher.id, cid);
        return Call.Reply.ok("操作成功", null);
    }

    private List<Object> beans(List<State.Message> list) {
        List<Object> out = new ArrayList<Object>();
        for (State.Message m : list) out.add(bean(m));
        return out;
    }

    /** SingleMessageListBean.MessageBean */
    private JsonObject bean(State.Message m) {
        Date d = new Date(m.sendTime);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(d);
        State.Student s = m.studentId == 0 ? null : state.student(m.studentId);
        return Call.obj(
                "sendTimeShow", time,
                "avatar", s == null ? "" : s.avatar,
                "createTime", time,
                "getMsgCountType", 1,
                "getMsgUserType", 1,
                "msgContent", m.content,
                "sendTimeStringSystem", new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(d),
                "msgId", m.id,
                "msgName", s == null ? "" : s.name,
                "msgStatus", m.read ? 1 : 0,
                "msgTitle", m.title,
                "msgType", m.msgType,
                "msgTypeName", TYPE_NAMES[m.msgType],
                "sendTimeString", time,
                "sendTime", String.valueOf(m.sendTime),
                "studentId", m.studentId,
                "applicationStatus", m.applicationStatus,
                "studentMsgStatus", m.read ? 1 : 0,
                "itemType", 0);
    }
}
