/*
 * View contract for the score-analysis screen: implementers must handle loaded analysis data and
 * the case where no paper info was obtained, while the loading and error callbacks get empty
 * default bodies.
 */
package com.example.open_teach.regiontraining.scoreanaly

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseMvpView

/**
 * 成绩分析顶层接口
 */
interface IScoreAnalyView : BaseMvpView {
    /**
     * 加载数据成功
     */
    fun dataLoadSuccess(info: HttpExciseTestPageBean.Data, list: List<QuestionListBean>)

    override fun showLoding(msg: String) {
    }
    override fun hideLoding() {
    }
    override fun showerr(err: String?) {
    }

    /**
     * 没有获取到试卷相关的信息
     */
    fun showNoPagerInfoMsg()
}
