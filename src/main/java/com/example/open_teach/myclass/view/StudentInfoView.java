/*
 * Receives one StudentListBean.Student, the same type the class member list uses.
 */
package com.example.open_teach.myclass.view;

import com.example.common.core.BaseMvpView;
import com.example.open_teach.myclass.bean.StudentListBean;

/**
 * A student's profile card.
 */
public interface StudentInfoView extends BaseMvpView {
    void showStudentinfo(StudentListBean.Student data);
}
