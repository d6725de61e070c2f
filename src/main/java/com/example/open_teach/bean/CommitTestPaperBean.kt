/*
 * Carries a test paper submission: a nullable classification id, a number, a list of Record
 * entries and a paperId that can be set later.
 */
package com.example.open_teach.bean

data class CommitTestPaperBean(
        val classificationFourId: Int?,
        val number: Int,
        val records: List<Record>,
        var paperId: String = ""
) {
    /**
     * Every field has a default, so a Record can start empty and be filled in afterwards.
     */
    data class Record(
            var answerTime: String = "",
            var fraction: String = "",
            var ownerAnswer: String = "",
            var standardAnswer: String = "",
            var testQuestionOneId: Int = 0,
            var testQuestionThreeId: Int = 0,
            var topicType: String = "",
            var type: Int = 0,
            var score: String = "",
            var recordId: String = ""
    )
}
