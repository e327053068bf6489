package com.lorroria.channelsdk

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import com.baidu.gamesdk.BDGameSDK
import com.baidu.gamesdk.IResponse
import com.baidu.platformsdk.PayOrderInfo
import com.lorroria.channelsdk.core.entity.*
import com.lorroria.channelsdk.core.impl.*
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentMatchers.any
import org.mockito.Mockito.mockStatic
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChannelSdkTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val got = mutableListOf<Any>()
    private val game = object : GameBridge, IAPBridge, PlayerBridge, OrderMaker {
        override fun notifyChannelSdkInitResult(result: String) { got += result }
        override fun notifyPurchaseResult(result: PurchaseResult) { got += result }
        override fun notifyLoginResult(result: LoginResult) { got += result }
        override fun makeOrder(productId: String, callback: (OrderInfo) -> Unit) = callback(OrderInfo("o1", productId, 600))
    }
    private val sdk = ChannelSdk(activity, game, game, game, game)

    // signs the stand-in's account in at the next login; null clears a property
    private fun account(uid: String?, name: String? = null, authState: String? = null) =
        mapOf("uid" to uid, "name" to name, "authState" to authState).forEach { (key, value) ->
            if (value == null) System.clearProperty("bdgamesdk.$key") else System.setProperty("bdgamesdk.$key", value)
        }

    private fun start() {
        sdk.requestLogin()
        sdk.initSdk()
        assertTrue(got.isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun login() = JSONObject((got.last() as LoginResult).text)

    @Test
    fun loginAskedBeforeInitLandsAfterDelay() {
        account("u1", authState = "2")
        start()
        assertEquals("", got[0])
        assertEquals(1, (got[1] as LoginResult).code)
        assertEquals("u1", login()["uid"])
        assertEquals(BDGameSDK.getLoginAccessToken(), login()["token"])
        assertEquals(20, login()["age"])
    }

    @Test
    fun initRefusedWithoutAppKey() {
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName)
            .applicationInfo!!.metaData.putString("baiduAppKey", "")
        sdk.initSdk()
        assertEquals(listOf("code: -1 desc: no app key"), got)
    }

    @Test
    fun visitorUntilLoggedInAndLoginFailsWithoutAccount() {
        account(null)
        start()
        assertEquals(listOf("", LoginResult(2, "code: -20 desc: no account (set bdgamesdk.uid)")), got)
        assertTrue(sdk.isVisitor())
        account("u1")
        sdk.requestLogin()
        assertFalse(sdk.isVisitor())
    }

    @Test
    fun ageAndRealNameFollowAuthState() {
        account("u1")
        start()
        for ((state, age, verified) in listOf(Triple("0", 0, false), Triple("2", 20, true), Triple(null, 100, true))) {
            account("u1", authState = state)
            sdk.requestLogin()
            assertEquals(age, login()["age"])
            assertEquals(verified, sdk.hasRealNameAuth())
        }
        sdk.showRealNameView()
        assertEquals("请在下次登录游戏时进行实名认证", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun userNameIsAccountNameElseBdAndUid() {
        account("1234567890abc")
        start()
        assertEquals("bd12345678", sdk.getUserName())
        account("1234567890abc", name = "Alice")
        sdk.requestLogin()
        assertEquals("Alice", sdk.getUserName())
    }

    @Test
    fun floatButtonSwitchesAccount() {
        account("u1")
        start()
        account("u2")
        activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        assertEquals("u2", login()["uid"])
    }

    @Test
    fun purchaseReportsUnpaidOrder() {
        account("u1")
        start()
        sdk.requestPurchase("gem")
        assertEquals(PurchaseResult(2, OrderInfo("o1", "gem", 600), "code: -30 desc: not paid"), got.last())
    }

    @Test
    fun payCodesMapToPurchaseResults() = mockStatic(BDGameSDK::class.java).use { baidu ->
        for ((code, result) in listOf(0 to 1, -32 to 1, -31 to 3)) {
            baidu.`when`<Unit> { BDGameSDK.pay(any(), any(), any(), any()) }
                .thenAnswer { it.getArgument<IResponse<PayOrderInfo>>(3).onResponse(code, "", null) }
            sdk.requestPurchase("gem")
            assertEquals(result, (got.last() as PurchaseResult).code)
        }
    }

    @Test
    fun resumeAndPauseReachSdk() = mockStatic(BDGameSDK::class.java).use { baidu ->
        sdk.onGameActivityResume()
        sdk.onGameActivityPause()
        baidu.verify { BDGameSDK.onResume(activity) }
        baidu.verify { BDGameSDK.onPause(activity) }
    }

    @Test
    fun exitFinishesActivity() {
        assertTrue(sdk.requestExitGame())
        assertTrue(activity.isFinishing)
    }
}
