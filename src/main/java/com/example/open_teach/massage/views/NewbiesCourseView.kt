/*
 * View contract filled by NewbiesCoursePresent, which calls showNewbiesCourse only with non-null
 * data.
 */
package com.example.open_teach.massage.views

import com.example.common.core.BaseMvpView
import com.example.open_teach.massage.beans.NewUserBean

interface NewbiesCourseView :BaseMvpView{
    fun initVideoData()
    fun showNewbiesCourse(data: NewUserBean)
}
