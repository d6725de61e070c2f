/*
 * Receives the choosable classes as ClassListBean.MyClasses entries, plus messages, a reload
 * request and a request to close the view.
 */
package com.example.open_teach.myclass.view;

import com.example.common.core.BaseMvpView;
import com.example.open_teach.main.bean.ClassListBean;

import java.util.List;

/**
 * Moving students: the classes to choose from, then the result.
 */
public interface MoveStudentView extends BaseMvpView {
    void showClassList(List<ClassListBean.MyClasses> myClassesList);

    void showMsg(String msg);

    void refresh();

    void finishView();
}
