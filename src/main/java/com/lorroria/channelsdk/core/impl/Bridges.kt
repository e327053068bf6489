/*
 * Callbacks the host game implements: three receive init, purchase and login results, and
 * OrderMaker turns a product id into an OrderInfo passed to its callback.
 */
package com.lorroria.channelsdk.core.impl

import com.lorroria.channelsdk.core.entity.LoginResult
import com.lorroria.channelsdk.core.entity.OrderInfo
import com.lorroria.channelsdk.core.entity.PurchaseResult

interface GameBridge {
    fun notifyChannelSdkInitResult(result: String)
}

interface IAPBridge {
    fun notifyPurchaseResult(result: PurchaseResult)
}

interface PlayerBridge {
    fun notifyLoginResult(result: LoginResult)
}

interface OrderMaker {
    fun makeOrder(productId: String, callback: (OrderInfo) -> Unit)
}
