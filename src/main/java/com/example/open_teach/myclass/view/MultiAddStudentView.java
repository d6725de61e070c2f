/*
 * Works on the name list by row index through showSinglePop and deleteStudentName, and receives
 * the created accounts as MultiAddStudentBean.Data.
 */
package com.example.open_teach.myclass.view;

import com.example.common.core.BaseMvpView;
import com.example.open_teach.myclass.bean.MultiAddStudentBean;

/**
 * Batch-creating student accounts from a list of names.
 */
public interface MultiAddStudentView extends BaseMvpView {
    void showSinglePop(int index);

    void deleteStudentName(int index);

    void jumpToShareAccountPage(MultiAddStudentBean.Data studentList);

    void showmsg(String msg);

    void refresh();
}
