/*
 * Three callbacks take the same GradeListBean type for different choices, editions come as
 * EditionBookBean, and jumpToMainAndExit receives the resulting class id as a string.
 */
package com.example.open_teach.myclass.view;

import com.example.common.core.BaseMvpView;
import com.example.open_teach.login.bean.GradeListBean;
import com.example.open_teach.myclass.bean.EditionBookBean;

/**
 * Creating or merging a class: the grade, class and edition choices, then the new class.
 */
public interface CreateClassView extends BaseMvpView {
    void showclassDia(GradeListBean data);

    void showTeachType(GradeListBean datums);

    void showClassList(GradeListBean data);

    void showEditList(EditionBookBean data);

    void showMsg(String msg);

    void jumpToMainAndExit(String classId);
}
