/*
 * Immutable order data: a list of line items, plus order and user type codes.
 */
package com.example.open_teach.video.bean

data class RequestVipBean(
    val orderItemDTOList: List<OrderItemDTO>,
    val orderName: String,
    val orderTypeCode: String,
    val userTypeCode: String
) {
    /**
     * Each item carries its price as text and its quantity as an integer.
     */
    data class OrderItemDTO(
        val itemId: String,
        val itemName: String,
        val itemPrice: String,
        val itemQuantity: Int
    )
}
