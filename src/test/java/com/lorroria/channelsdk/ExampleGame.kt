package com.lorroria.channelsdk

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import com.lorroria.channelsdk.core.entity.*
import com.lorroria.channelsdk.core.impl.*
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The example game, which does the host's part; `mvn -q test -Dtest=ExampleGame` starts it (see README).
class ExampleGameActivity : Activity(), GameBridge, IAPBridge, PlayerBridge, OrderMaker {
    private val products = mapOf("gems60" to ("60 gems" to 600L), "gems300" to ("300 gems" to 2800L))
    private var orders = 0
    lateinit var sdk: ChannelSdk

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sdk = ChannelSdk(this, this, this, this, this)
        sdk.initSdk()
        sdk.requestLogin()
    }

    override fun onResume() { super.onResume(); sdk.onGameActivityResume() }
    override fun onPause() { super.onPause(); sdk.onGameActivityPause() }
    override fun notifyChannelSdkInitResult(result: String) = println("init: \"$result\"")
    override fun notifyPurchaseResult(result: PurchaseResult) = println(result)

    override fun notifyLoginResult(result: LoginResult) {
        println(result)
        if (result.code != 1) return
        println("player: ${sdk.getUserName()}, visitor: ${sdk.isVisitor()}, real name: ${sdk.hasRealNameAuth()}")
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        println("exit: ${game.sdk.requestExitGame()}, finishing: ${game.isFinishing}")
    }
}
