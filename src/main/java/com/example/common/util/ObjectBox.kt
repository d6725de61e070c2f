/*
 * Wraps one ObjectBox BoxStore for the app. init must run before any other call, because boxStore
 * is lateinit and reading it earlier throws UninitializedPropertyAccessException. Each helper
 * picks its box by the reified type T. query and remove let the caller add conditions to a
 * QueryBuilder before it is built.
 */
package com.example.common.util

import android.content.Context
import com.example.common.bean.MyObjectBox
import io.objectbox.BoxStore
import io.objectbox.query.QueryBuilder

/**
 * 数据库操作
 */
object ObjectBox {
    lateinit var boxStore:BoxStore

    fun init(context: Context){
        boxStore = MyObjectBox.builder().androidContext(context).build()
    }

    inline fun <reified T> queryAll() = boxStore.boxFor(T::class.java).query().build().find()

    inline fun <reified T> query(block: QueryBuilder<T>.() -> QueryBuilder<T>): List<T> {
        val query = boxStore.boxFor(T::class.java).query()
        // The block's return value is ignored, so conditions must be added to the receiver builder
        // itself.
        query.block()
        return query.build().find()
    }

    inline fun <reified T> insertItem(item:T){
        boxStore.boxFor(T::class.java).put(item)
    }

    /**
     * Removes every stored object of type T and returns how many were removed.
     */
    inline fun <reified T> removeAll() = boxStore.boxFor(T::class.java).query().build().remove()

    inline fun <reified T> remove(block: QueryBuilder<T>.() -> QueryBuilder<T>): Long{
        val query = boxStore.boxFor(T::class.java).query()
        query.block()
        val build = query.build()
        // Returns the number of objects that matched the conditions and were removed.
        return build.remove()
    }
}
