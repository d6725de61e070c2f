package com.example.open_teach.video.bean

/**
 * Every field except periodDTOList has a default, so a caller must always pass the period list;
 * the id fields default to zero.
 */
data class VideoUpLoadPageBean(
    var coverImg: String = "",
    var tutorialName: String = "",
    var subjectId: Long = 0L,
    var subjectName: String = "",
    var gradeId: Long = 0L,
    var gradeName: String = "",
    var editionId: Long = 0L,
    var editionName: String = "",
    var tutorialIntroduct: String = "",
    var applyGroup: String = "",
    var periodDTOList:MutableList<VideoUploadBean>
)
