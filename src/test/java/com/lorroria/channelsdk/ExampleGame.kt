/*
 * A host game for the tests: one activity implements every bridge, passes itself five times to
 * ChannelSdk, starts init and login in onCreate and appends each reported result to results. A
 * successful login prints the player's details and buys every product; makeOrder looks up the
 * product and numbers orders from 1. The ExampleGame test runs one session and prints the exit
 * outcome.
 */
package com.lorroria.channelsdk

import android.app.Activity
import android.os.Bundle
import com.lorroria.channelsdk.core.entity.*
import com.lorroria.channelsdk.core.impl.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

// The example game: the host's part (README)
class ExampleGameActivity : Activity(), GameBridge, IAPBridge, PlayerBridge, OrderMaker {
    /**
     * Product id to display name and price in cents; getValue throws on any other id.
     */
    private val products = mapOf("gems60" to ("60 gems" to 600L), "gems300" to ("300 gems" to 2800L))
    private var orders = 0
    val results = mutableListOf<Any>()
    lateinit var sdk: ChannelSdk

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sdk = ChannelSdk(this, this, this, this, this)
        sdk.initSdk()
        sdk.requestLogin()
    }

    override fun onResume() { super.onResume(); sdk.onGameActivityResume() }
    override fun onPause() { super.onPause(); sdk.onGameActivityPause() }
    override fun notifyChannelSdkInitResult(result: String) = report(result, "init: \"$result\"")
    override fun notifyPurchaseResult(result: PurchaseResult) = report(result)

    private fun report(result: Any, text: Any = result) {
        results += result
        println(text)
    }

    override fun notifyLoginResult(result: LoginResult) {
        report(result)
        if (result.code != 1) return
        println("player: ${sdk.getUserName()}, visitor: ${sdk.isVisitor()}, real name: ${sdk.hasRealNameAuth()}")
        // Buys gems60 then gems300 in map order, so one login makes order-1 and order-2.
        products.keys.forEach(sdk::requestPurchase)
    }

    override fun makeOrder(productId: String, callback: (OrderInfo) -> Unit) {
        val (name, price) = products.getValue(productId)
        callback(OrderInfo("order-${++orders}", name, price))
    }
}

@RunWith(RobolectricTestRunner::class)
class ExampleGame {
    @Test
    fun start() {
        val game = Robolectric.buildActivity(ExampleGameActivity::class.java).setup().get()
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
        println("exit: ${game.sdk.requestExitGame()}, finishing: ${game.isFinishing}")
    }
}
