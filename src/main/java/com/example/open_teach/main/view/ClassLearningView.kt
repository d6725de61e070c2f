/*
 * Callbacks for a class-learning screen: show the class list, start loading the first class's
 * info, and show the loaded learning detail.
 */
package com.example.open_teach.main.view

import com.example.common.core.BaseMvpView
import com.example.open_teach.main.bean.ClassLearnBean
import com.example.open_teach.main.bean.ClassListBean

interface ClassLearningView : BaseMvpView {
    fun showClassList(myClassesList: MutableList<ClassListBean.MyClasses>)
    fun startLoadFirstClassInfo(classId: String)
    fun showLearningDetail(data: ClassLearnBean.Data)
}
