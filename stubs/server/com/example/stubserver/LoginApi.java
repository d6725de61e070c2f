/*
 * Stand-in for the app's backend server (not served anywhere); used by the tests and the start
 * command. Account endpoints: password and SMS code login (ILoginRequest.pwdlogin/codelogin ->
 * UserInfoBean), the SMS codes for login and registration, registration (RegistBean), and the
 * teacher of the token (IMyClassRequest.getuserInfo -> BaseUserInfoBean). VIP fields answer
 * "not VIP, expired".
 */
package com.example.stubserver;

import com.google.gson.JsonObject;

final class LoginApi {
    private final State state;

    LoginApi(State state) {
        this.state = state;
    }

    void register(StubServer s) {
        s.route("POST", "sso/teacher/accountLogin", false, this::accountLogin);
        s.route("POST", "teacher/find_by_token", true, this::findByToken);
        s.route("GET", "sso/student/sms/*", false, this::loginSms);
        s.route("POST", "sso/teacher/mobileLogin", false, this::mobileLogin);
        s.route("GET", "sso/teacher/phone/isExists", false, this::registerSms);
        s.route("POST", "sso/teacher/register", false, this::register);
    }

    /** PhoneCodeBean: a login code goes only to a registered phone (path sso/student/sms/{telephone}). */
    private Call.Reply loginSms(Call c) {
        if (state.teacherByPhone(c.str("*")) == null) throw new Call.Fail(500, "该手机号未注册");
        state.sendSms(c.str("*"));
        return Call.Reply.okNoData("发送成功");
    }

    private Call.Reply mobileLogin(Call c) {
        return loggedIn(state.loginByCode(c.str("telephone"), c.str("verificationCode")));
    }

    /** PhoneCodeBean: a registration code goes only to a phone that has no account yet. */
    private Call.Reply registerSms(Call c) {
        if (state.teacherByPhone(c.str("telephone")) != null) throw new Call.Fail(500, "该手机号已注册");
        state.sendSms(c.str("telephone"));
        return Call.Reply.okNoData("发送成功");
    }

    /** RegistBean: the new account, logged in. */
    private Call.Reply register(Call c) {
        State.Teacher t = state.register(c.str("telephone"), c.str("verificationCode"), c.str("password"));
        return loggedIn(state.tokenFor(t));
    }

    /** UserInfoBean: {expirationTime, teacherDTO, teacher, student, httpHeadPic, token}. */
    private Call.Reply accountLogin(Call c) {
        return loggedIn(state.login(c.str("telephone"), c.str("password")));
    }

    private Call.Reply loggedIn(String token) {
        State.Teacher t = state.teacherByToken(token);
        JsonObject data = Call.obj(
                "expirationTime", 0L,
                "teacherDTO", teacherDto(t),
                "teacher", teacher(t),
                "student", null,
                "httpHeadPic", "",
                "token", token);
        return Call.Reply.ok("登录成功", data);
    }

    /** BaseUserInfoBean: {student, teacher, httpHeadPic}. */
    private Call.Reply findByToken(Call c) {
        return Call.Reply.ok("操作成功", Call.obj("student", null, "teacher", teacher(c.teacher), "httpHeadPic", ""));
    }

    /** UserInfoBean.TeacherDTO */
    private JsonObject teacherDto(State.Teacher t) {
        State.School s = state.school(t.schoolId);
        return Call.obj(
                "id", t.id,
                "isImprove", t.isImprove,
                "realname", t.name,
                "status", t.status,
                "telephone", t.phone,
                "username", t.name,
                "areaId", s == null ? null : String.valueOf(s.districtId),
                "areaName", s == null ? null : s.districtName,
                "audit", t.status == 2 ? 1 : 0,
                "ban", t.status == 4 ? 1 : 0,
                "cityId", s == null ? null : String.valueOf(s.cityCode),
                "cityName", s == null ? null : s.cityName,
                "createDate", t.createDate,
                "deleteDate", 0L,
                "gradeClassesId", null,
                "gradeClassesName", null,
                "gradeId", null,
                "gradeName", null,
                "headPic", t.headPic,
                "isDeleted", 0,
                "isPerfect", t.isImprove,
                "mobile", t.phone,
                "name", t.name,
                "password", "",
                "provinceId", s == null ? null : String.valueOf(s.provinceCode),
                "provinceName", s == null ? null : s.provinceName,
                "schoolId", s == null ? null : String.valueOf(s.id),
                "schoolName", s == null ? null : s.name,
                "updateDate", t.createDate,
                "userName", t.name,
                "vipEndDate", null,
                "vipType", 0);
    }

    /** BaseUserInfoBean.Teacher (also UserInfoBean.data.teacher). */
    private JsonObject teacher(State.Teacher t) {
        State.School s = state.school(t.schoolId);
        return Call.obj(
                "areaId", s == null ? "" : String.valueOf(s.districtId),
                "areaName", s == null ? "" : s.districtName,
                "idCardNumber", "",
                "audit", t.status == 2 ? 1 : 0,
                "ban", t.status == 4 ? 1 : 0,
                "cityId", s == null ? "" : String.valueOf(s.cityCode),
                "cityName", s == null ? "" : s.cityName,
                "createDate", t.createDate,
                "deleteDate", 0L,
                "gradeClassesId", null,
                "gradeClassesName", "",
                "gradeId", null,
                "gradeName", null,
                "headPic", t.headPic,
                "id", String.valueOf(t.id),
                "isDeleted", 0,
                "isPerfect", t.isImprove,
                "mobile", t.phone,
                "name", t.name,
                "password", "",
                "provinceId", s == null ? "" : String.valueOf(s.provinceCode),
                "provinceName", s == null ? "" : s.provinceName,
                "schoolId", s == null ? "" : String.valueOf(s.id),
                "schoolName", s == null ? "" : s.name,
                "updateDate", t.createDate,
                "userName", t.name,
                "vipEndDate", null,
                "vipType", 0);
    }
}
