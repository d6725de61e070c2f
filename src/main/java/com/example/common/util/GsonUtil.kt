/*
 * Builds Gson instances that leave out fields by name and skip ObjectBox relation types.
 */
package com.example.common.util

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne

object GsonUtil{

  //忽略指定属性的gson对象
  fun getSkipIdGson(vararg fieldName:String): Gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
    // Returns true when the field's simple name equals any of the given names, at any nesting
    // depth. For example, getSkipIdGson("id") drops every "id" field.
    override fun shouldSkipField(f: FieldAttributes): Boolean {
      var isFlag = false
      fieldName.forEach {
        if ((f.name == it) || isFlag){
          isFlag = true
        }
      }
      return isFlag
    }
    override fun shouldSkipClass(incomingClass: Class<*>?): Boolean {
      // Skipping ToMany and ToOne keeps ObjectBox relation fields out of the JSON.
      return incomingClass == ToMany::class.java || incomingClass == ToOne::class.java
    }
  }).create()

}
