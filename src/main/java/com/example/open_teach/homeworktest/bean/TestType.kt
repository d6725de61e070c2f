package com.example.open_teach.homeworktest.bean

/**
 * One text of the word-recording test screen and the evaluation type it is scored with.
 */
data class TestType(val coreType: String, val refText: String)
