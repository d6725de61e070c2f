/*
 * Holds a response whose single data record carries an id, title, links, image URL and share text,
 * with titleUrl typed as Any.
 */
package com.example.open_teach.login.bean

data class ServiceInfoBean(
	val code: Int,
	val data: Data,
	val msg: String
) {
	data class Data(
		val id: Int,
		val imgUrl: String,
		val shareText: String,
		val title: String,
		val titleUrl: Any,
		val url: String
	)
}
