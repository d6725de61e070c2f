/*
 * The methods the add-student screen implements to receive matching StudentInfo entries, text
 * messages and a request to reload.
 */
package com.example.open_teach.myclass.view;

import com.example.common.core.BaseMvpView;
import com.example.open_teach.myclass.bean.StudentBean;

import java.util.List;

/**
 * The add-by-student-number page: search results, messages, and a refresh once a student is added.
 */
public interface AddStudentView extends BaseMvpView {
    void showStudentList(List<StudentBean.StudentInfo> studentInfo);

    void showMsg(String msg);

    void refresh();
}
