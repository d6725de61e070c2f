/*
 * Declares an empty open class that other classes may extend.
 */
package com.example.common.bean

open class Bean
