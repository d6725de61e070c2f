/*
 * Base for entities that fill themselves from Gson JSON. Each subclass implements fromJson. The
 * protected filling helpers either deserialize every array element into a list through the Gson
 * context, or build a related entity, run its fromJson and set it as a ToOne target.
 */
package com.example.common.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.objectbox.relation.ToOne;

import java.lang.reflect.Type;
import java.util.List;

public abstract class JsonBox {

    /**
     * @param lst    被填充类
     * @param clazz  这个类型最好和Lst保持一致
     * @param json   json数据
     * @param stream Gson解析的上下文
     */
    protected <T> void filling(List<T> lst, Class<T> clazz, JsonElement json, JsonDeserializationContext stream) {
        if (lst == null) return;
        // Clearing comes before the array check, so JSON that is not an array leaves the list
        // empty rather than holding old entries.
        lst.clear();
        if (!json.isJsonArray()) return;
        JsonArray lst_json = json.getAsJsonArray();
        T tmp_t;
        for (int i = 0; i < lst_json.size(); i++) {
            tmp_t = stream.deserialize(lst_json.get(i), clazz);
            lst.add(tmp_t);
        }
    }

    /**
     * @param oto    被填充域
     * @param type   clazz
     * @param json   json数据
     * @param stream Gson解析的上下文
     */
    protected <T extends JsonBox> void filling(ToOne<T> oto, Type type, JsonElement json, JsonDeserializationContext
            stream) {
        if (oto == null) return;
        try {
            // The type must be a class with an accessible no-argument constructor; on either
            // failure the error is only printed and the ToOne target stays unchanged.
            T onecase = ((Class<T>) type).newInstance();
            onecase.fromJson(json.getAsJsonObject(), stream);
            oto.setTarget(onecase);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public abstract void fromJson(JsonObject ob_json, JsonDeserializationContext stream);
}
