/*
 * Base for a channel SDK adapter: it keeps the host activity and the host's four callback objects,
 * and a subclass implements the login, real-name, exit and payment steps against them.
 */
package com.lorroria.channelsdk.core

import android.app.Activity
import android.content.pm.PackageManager
import com.lorroria.channelsdk.core.entity.OrderInfo
import com.lorroria.channelsdk.core.impl.GameBridge
import com.lorroria.channelsdk.core.impl.IAPBridge
import com.lorroria.channelsdk.core.impl.OrderMaker
import com.lorroria.channelsdk.core.impl.PlayerBridge

abstract class BaseChannelSdk(
    protected val gameActivity: Activity,
    protected val gameBridge: GameBridge,
    protected val iapBridge: IAPBridge,
    protected val playerBridge: PlayerBridge,
    protected val orderMaker: OrderMaker
) {
    abstract fun getChannel(): String
    abstract fun hasRealNameAuth(): Boolean
    abstract fun initSdk()
    abstract fun showRealNameView()
    abstract fun requestLogin()
    abstract fun canLogoutFromGame(): Boolean
    abstract fun requestLogout()
    abstract fun canOpenPlayerCenter(): Boolean
    abstract fun openPlayerCenter()
    abstract fun requestExitGame(): Boolean
    abstract fun getUserName(): String
    abstract fun onOrderMakeSuccess(orderInfo: OrderInfo)
    abstract fun isVisitor(): Boolean

    open fun onGameActivityResume() {}
    open fun onGameActivityPause() {}

    fun requestPurchase(productId: String) {
        // The bound reference calls the subclass's override once the host's OrderMaker supplies
        // the order, which may happen synchronously.
        orderMaker.makeOrder(productId, ::onOrderMakeSuccess)
    }

    /**
     * Null when the application has no meta-data bundle or no string under that name.
     */
    protected fun getApplicationMetaDataString(name: String): String? =
        gameActivity.packageManager
            .getApplicationInfo(gameActivity.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(name)
}
