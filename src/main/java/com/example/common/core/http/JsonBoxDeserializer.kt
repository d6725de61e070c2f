/*
 * The requested type must be a plain class with a no-arg constructor, and the JSON must be an
 * object. The instance is created reflectively and then fills itself through fromJson, using the
 * same context.
 */
package com.example.common.core.http

import com.example.common.bean.JsonBox
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Builds a JsonBox subclass with its no-arg constructor and lets it read its own fields.
 */
class JsonBoxDeserializer : JsonDeserializer<JsonBox> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): JsonBox {
        val box = (typeOfT as Class<*>).newInstance() as JsonBox
        box.fromJson(json.asJsonObject, context)
        return box
    }
}
