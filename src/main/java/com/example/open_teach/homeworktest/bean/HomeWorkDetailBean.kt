/*
 * Wraps code and msg around one Data record of homework statistics.
 */
package com.example.open_teach.homeworktest.bean

// 作业详情：作业答案数据统计
data class HomeWorkDetailBean(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    /**
     * Score figures are Double while counts are Int, so averages and totals keep their fractions.
     */
    data class Data(
        val avgScore: Double,//平均分
        val countNum: Int,//作业总人数
        val countScore: Double,//总分
        val finishNum: Int,//作业完成数
        val id: Int,
        val maxScore: Double,//最高分
        val minScore: Double,//最低分
        val unFinishNum: Int//作业未完成数
    )
}
