/*
 * Holds one tutorial's upload form: descriptive fields with subject, grade and edition ids and
 * names, plus its period videos.
 */
package com.example.open_teach.video.bean

/**
 * Only periodDTOList lacks a default, so every construction must pass the period list.
 */
data class VideoUpLoadPageBean(
    var coverImg: String = "",
    var tutorialName: String = "",
    var subjectId: Int = 0,
    var subjectName: String = "",
    var gradeId: Int = 0,
    var gradeName: String = "",
    var editionId: Int = 0,
    var editionName: String = "",
    var tutorialIntroduct: String = "",
    var applyGroup: String = "",
    var periodDTOList:MutableList<VideoUploadBean>
)
