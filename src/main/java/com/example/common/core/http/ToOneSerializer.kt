/*
 * A null relation, or one with no target, becomes JSON null. Otherwise the target is serialized
 * through the context, so its own serializers apply and the ToOne wrapper never appears in the
 * output.
 */
package com.example.common.core.http

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import io.objectbox.relation.ToOne
import java.lang.reflect.Type

/**
 * Writes an ObjectBox relation as the object it points to.
 */
class ToOneSerializer : JsonSerializer<ToOne<*>> {
    override fun serialize(src: ToOne<*>?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        src?.target?.let { context.serialize(it) } ?: JsonNull.INSTANCE
}
