package com.example.common.bean

import io.objectbox.converter.PropertyConverter

/**
 * Stores classificationOneType as its code in text, the same way as the question types.
 */
class QClassOneTypeConverter : PropertyConverter<Int, String> by TestQuestionVOTypeConverter()
