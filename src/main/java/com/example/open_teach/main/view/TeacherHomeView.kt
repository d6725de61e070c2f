/*
 * Callbacks for the teacher home screen: the first page of homework, deletion by id, tabs, teacher
 * info and unread tags. Banner results default to an empty body, so an implementer may ignore
 * them.
 */
package com.example.open_teach.main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.NotReadTagBean
import com.example.open_teach.bean.BannerInfo
import com.example.open_teach.main.bean.HomeTabBean
import com.example.open_teach.main.bean.HomeWorkListBean
import com.example.open_teach.main.bean.TeacherInfoBean

interface TeacherHomeView : BaseMvpView {
    fun showFirstPageDate(data: HomeWorkListBean)
    fun deleteHomeWorkSuccess(homeworkId: String)
    fun bannerLoadSuccess(list: List<BannerInfo>) {}
    fun showtab(mutableList: MutableList<HomeTabBean>)
    fun showuserInfo(baseUserInfoBean: TeacherInfoBean)
    fun showNotReadTag(data: NotReadTagBean.Data)
}
