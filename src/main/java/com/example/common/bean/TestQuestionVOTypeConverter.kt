/*
 * Both directions turn null into TYPE_DEFAULT: "3" reads as 3, "x" or null reads as TYPE_DEFAULT,
 * and a null entity value is stored as TYPE_DEFAULT's digits.
 */
package com.example.common.bean

import io.objectbox.converter.PropertyConverter

/**
 * Stores a question type as its code in text; an unreadable code reads as TYPE_DEFAULT.
 */
class TestQuestionVOTypeConverter : PropertyConverter<Int, String> {
    override fun convertToEntityProperty(databaseValue: String?): Int =
        databaseValue?.toIntOrNull() ?: TestQuestionThreeVO.TYPE_DEFAULT

    override fun convertToDatabaseValue(entityProperty: Int?): String =
        (entityProperty ?: TestQuestionThreeVO.TYPE_DEFAULT).toString()
}
