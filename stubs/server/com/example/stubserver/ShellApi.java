/*
 * Stand-in for the app's backend server (not served anywhere); used by the tests and the start
 * command. The endpoints of the start and the main shell: the forgotten-password SMS check and
 * reset, the teacher's profile (TeacherInfoBean) and its completion, which sends the account to
 * review, the schools of a district (SchoolBean), the customer-service card (ServiceInfoBean), the
 * newest app release (UpdateBean), the home banners (Response<HomeInfo>) and the web console login
 * by QR code (ResultBean). Serves the release package, banner images and service QR under files/app/.
 */
package com.example.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class ShellApi {
    /** The newest release: {versionCode, versionName, size, what is new...}. */
    private static final String[] RELEASE = {"2", "1.1.0", "18.6M", "新增地区专练", "作业报告支持按题查看", "修复已知问题"};
    /** Home banners: {name, image, jumpType (1 in-app), hrefUrl (a link, or app_vod for the video lessons)}. */
    private static final String[][] BANNERS = {
            {"双师课堂上新", "banner1.png", "1", "app_vod"},
            {"新学期使用指南", "banner2.png", "0", "files/app/guide.html"},
    };

    private final State state;
    private final StubServer server;
    /** Web console sessions logged in by a scan: session id -> teacher id. */
    final Map<String, Long> webLogins = new HashMap<String, Long>();

    ShellApi(State state, StubServer server) {
        this.state = state;
        this.server = server;
    }

    void register(StubServer s) {
        s.route("GET", "user/teTeacherAccount/findPasswordSendSms", false, this::forgetSms);
        s.route("POST", "user/teTeacherAccount/findPasswordCheck", false, this::forgetCheck);
        s.route("POST", "user/teTeacherAccount/findPasswordChange", false, this::resetPassword);
        s.route("GET", "user/teTeacherAccount/findAccount", true, this::account);
        s.route("POST", "user/teTeacherAccount/improveAccount", true, this::improve);
        s.route("GET", "common/school/findSchoolByAreaId", false, this::schools);
        s.route("GET", "user/student/staff", false, this::staff);
        s.route("GET", "common/app/getNewTea", false, this::release);
        s.route("GET", "common/teacher/index/cfg", true, this::banners);
        s.route("POST", "user/student/sendLoginState", true, this::webLogin);
        s.raw("files/app/", this::serveFile);
    }

    // ---- forgotten password ----

    private State.Teacher registered(String phone) {
        State.Teacher t = state.teacherByPhone(phone);
        if (t == null) throw new Call.Fail(500, "该手机号未注册");
        return t;
    }

    private Call.Reply forgetSms(Call c) {
        registered(c.str("mobile"));
        state.sendSms(c.str("mobile"));
        return Call.Reply.okNoData("发送成功");
    }

    private Call.Reply forgetCheck(Call c) {
        registered(c.str("mobile"));
        state.checkSms(c.str("mobile"), c.str("smsCode"));
        return Call.Reply.okNoData("验证成功");
    }

    private Call.Reply resetPassword(Call c) {
        State.Teacher t = registered(c.str("mobile"));
        if (c.str("password").length() < 6) throw new Call.Fail(500, "密码长度不能小于6位");
        state.useSms(c.str("mobile"), c.str("smsCode"));
        t.password = c.str("password");
        return Call.Reply.okNoData("重置成功");
    }

    // ---- profile ----

    /** TeacherInfoBean.Data */
    private Call.Reply account(Call c) {
        State.Teacher t = c.teacher;
        State.School s = state.school(t.schoolId);
        return Call.Reply.ok("操作成功", Call.obj(
                "avatar", t.headPic, "engine", 0, "id", t.id, "isImprove", t.isImprove, "pid", t.idNumber,
                "realname", t.name, "username", t.name, "sex", 0, "status", t.status, "telephone", t.phone,
                "regionProvinceCode", s == null ? 0 : s.provinceCode, "regionProvinceName", s == null ? "" : s.provinceName,
                "regionCityCode", s == null ? 0 : s.cityCode, "regionCityName", s == null ? "" : s.cityName,
                "regionDistrictId", s == null ? 0 : s.districtId, "regionDistrictName", s == null ? "" : s.districtName,
                "schoolId", s == null ? 0 : s.id, "schoolName", s == null ? "" : s.name,
                "manageClassName", "", "auditMessage", t.auditMessage));
    }

    /** BackInfoBean: name and a school of the chosen district; the account then waits for review. */
    private Call.Reply improve(Call c) {
        if (c.str("name").isEmpty()) throw new Call.Fail(500, "请输入姓名");
        State.School s = state.school(c.lng("schoolId"));
        if (s == null) throw new Call.Fail(500, "请选择学校");
        if (!c.str("areaId").isEmpty() && s.districtId != c.lng("areaId")) throw new Call.Fail(500, "学校不在所选地区");
        State.Teacher t = c.teacher;
        t.name = c.str("name");
        t.schoolId = s.id;
        t.isImprove = 1;
        t.status = 1;
        t.auditMessage = null;
        return Call.Reply.ok("提交成功", "");
    }

    /** SchoolBean.Data */
    private Call.Reply schools(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (State.School s : state.schoolsIn(c.lng("areaId"))) {
            list.add(Call.obj("id", s.id, "schoolName", s.name, "area", s.districtId, "city", s.cityCode, "province", s.provinceCode));
        }
        return Call.Reply.ok("操作成功", list);
    }

    /** ServiceInfoBean.Data */
    private Call.Reply staff(Call c) {
        return Call.Reply.ok("操作成功", Call.obj("id", 1, "title", "联系客服", "imgUrl", server.baseUrl() + "files/app/service_qr.png",
                "shareText", "客服电话：400-800-0000（工作日 9:00-18:00）", "titleUrl", null, "url", ""));
    }

    // ---- main shell ----

    /** UpdateBean.Data: the newest release and where to download it. */
    private Call.Reply release(Call c) {
        String file = "open_teach_" + RELEASE[1] + ".apk";
        return Call.Reply.ok("操作成功", Call.obj("id", 1, "appType", 2, "appName", file,
                "version", RELEASE[1], "versionName", RELEASE[1], "versionCode", Integer.parseInt(RELEASE[0]),
                "versionSize", RELEASE[2], "versionDesc", String.join("；", Arrays.asList(RELEASE).subList(3, RELEASE.length)),
                "descList", Arrays.asList(RELEASE).subList(3, RELEASE.length), "downloadUrl", server.baseUrl() + "files/app/" + file));
    }

    /** HomeInfo {bannerList: [BannerInfo]} */
    private Call.Reply banners(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < BANNERS.length; i++) {
            String[] b = BANNERS[i];
            String href = b[2].equals("1") ? b[3] : server.baseUrl() + b[3];
            list.add(Call.obj("id", i + 1, "bannerName", b[0], "bannerTypeCode", 1, "bannerTypeName", "首页",
                    "imgUrl", server.baseUrl() + "files/app/" + b[1], "opTime", null, "edTime", null,
                    "hrefUrl", href, "jumpType", Integer.parseInt(b[2]), "status", 1));
        }
        return Call.Reply.ok("操作成功", Call.obj("bannerList", list));
    }

    /** The web console shows a QR code "syjy,login,teacher,<session id>"; scanning it logs that session in. */
    private Call.Reply webLogin(Call c) {
        if (c.str("id").isEmpty()) throw new Call.Fail(500, "二维码无效");
        if (!"2".equals(c.str("loginState"))) throw new Call.Fail(500, "登录状态无效");
        webLogins.put(c.str("id"), c.teacher.id);
        return Call.Reply.okNoData("登录成功");
    }

    // ---- files ----

    void serveFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().replaceAll("^.*/", "");
        byte[] body = null;
        String type = "image/png";
        if (name.equals("open_teach_" + RELEASE[1] + ".apk")) {
            body = ("release package " + RELEASE[1] + " (stand-in)").getBytes("UTF-8");
            type = "application/vnd.android.package-archive";
        } else if (name.equals("guide.html")) {
            body = "<html><body><h1>新学期使用指南</h1></body></html>".getBytes("UTF-8");
            type = "text/html;charset=UTF-8";
        } else if (name.equals("service_qr.png") || name.matches("banner\\d\\.png")) {
            body = png(name.startsWith("banner") ? new Color(0x1E88E5) : Color.BLACK);
        }
        try {
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        } finally {
            ex.close();
        }
    }

    private static byte[] png(Color color) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
