/*
 * Values handed to the host: login and purchase outcomes, and orders priced in cents.
 */
package com.lorroria.channelsdk.core.entity

data class LoginResult(val code: Int, val text: String)

data class OrderInfo(val orderId: String, val displayName: String, val priceInCent: Long)

data class PurchaseResult(val code: Int, val orderInfo: OrderInfo, val text: String)
