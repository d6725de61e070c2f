/*
 * Receives a class's students as a list and its teacher as a single entry of the same Student
 * type, plus a BaseUserInfoBean.
 */
package com.example.open_teach.myclass.view;

import com.example.common.core.BaseMvpView;
import com.example.open_teach.login.bean.BaseUserInfoBean;
import com.example.open_teach.myclass.bean.StudentListBean;

import java.util.List;

/**
 * A class's members: its students and its teacher.
 */
public interface ClassPageView extends BaseMvpView {
    void showstudentList(List<StudentListBean.Student> studentList);

    void showTeacherBean(StudentListBean.Student teacher);

    void showuserInfo(BaseUserInfoBean baseUserInfoBean);
}
