/*
 * Groups string keys as compile-time constants in one object so callers share the same spelling.
 * Each constant's value, not its name, is what callers receive.
 */
package com.example.common.util

object SPConstant {
    const val ACCOUNT = "ACCOUNT"
    const val PWD = "PWD"
    /**
     * This value and those of STUDENT_NAME, STUDENT_ID and TEACHER_ID are lowercase, unlike their
     * names and the other values.
     */
    const val TOKEN = "token"
    const val STUDENT_NAME = "student_name"
    const val STUDENT_ICO = "STUDENT_ICO"
    const val TEACHER_ICON = "TEACHER_ICON"
    const val STUDENT_ID = "student_id"
    const val TEACHER_ID = "teacher_id"
    const val GET_TUI_ID = "GET_TUI_ID"
    const val FIRST_EXAM = "FIRST_EXAM"
    const val IS_OVERDUE = "IS_OVERDUE"
    const val FIRST_LOGIN = "FIRST_LOGIN"
    const val SELECT_TEACH_ID = "SELECT_TEACH_ID"
    const val SELECT_TEACH_NAME = "SELECT_TEACH_NAME"
    const val SELECT_GRADE_ID = "SELECT_GRADE_ID"
    const val SELECT_GRADE_NAME = "SELECT_GRADE_NAME"
    const val SELECT_SORT_ID = "SELECT_SORT_ID"
    const val SELECT_SORT_NAME = "SELECT_SORT_NAME"
    const val ENGINE_TYPE = "ENGINE_TYPE"
    const val SUITE_END_TIME = "SUITE_END_TIME"

}
