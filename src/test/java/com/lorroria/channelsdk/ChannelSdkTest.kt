/*
 * Robolectric tests that run ExampleGameActivity and check its results list. account sets or
 * clears the bdgamesdk.* system properties that BDGameSDK.login reads, start runs delayed
 * main-looper tasks so deferred init and login finish, and mockStatic swaps in BDGameSDK answers
 * or records its calls.
 */
package com.lorroria.channelsdk

import com.baidu.gamesdk.*
import com.lorroria.channelsdk.core.entity.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentMatchers.any
import org.mockito.Mockito.mockStatic
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChannelSdkTest {
    /**
     * A null value clears its property, so login sees no uid and reports -20; omitted arguments
     * clear name and auth state.
     */
    private fun account(uid: String?, name: String? = null, authState: String? = null) =
        mapOf("uid" to uid, "name" to name, "authState" to authState).forEach { (key, value) ->
            if (value == null) System.clearProperty("bdgamesdk.$key") else System.setProperty("bdgamesdk.$key", value)
        }

    private fun create() = Robolectric.buildActivity(ExampleGameActivity::class.java).setup().get()

    // past the SDK's 1 s delay
    private fun start(game: ExampleGameActivity = create()) = game.also { ShadowLooper.runUiThreadTasksIncludingDelayedTasks() }

    /**
     * JSON of the latest LoginResult; throws if there is none or its text is not JSON.
     */
    private fun login(game: ExampleGameActivity) = JSONObject(game.results.filterIsInstance<LoginResult>().last().text)

    @Test
    fun loginLandsAfterInitThenBuys() {
        account("u1", authState = "2")
        val game = create()
        assertTrue(game.results.isEmpty())
        start(game)
        // Auth state 2 gives age 20, and BDGameSDK.pay's -30 on the first product, gems60 as
        // order-1 at 600 cents, becomes code 2; take(3) leaves out the second purchase.
        assertEquals(listOf("", LoginResult(1, """{"uid":"u1","token":"${BDGameSDK.getLoginAccessToken()}","age":20}"""),
            PurchaseResult(2, OrderInfo("order-1", "60 gems", 600), "code: -30 desc: not paid")), game.results.take(3))
    }

    @Test
    fun initRefusedWithoutAppKey() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).getInternalMutablePackageInfo("com.lorroria.channelsdk")
            .applicationInfo!!.metaData.putString("baiduAppKey", "")
        // An empty app key fails init with -1 during onCreate, and nothing else is reported.
        assertEquals(listOf("code: -1 desc: no app key"), create().results)
    }

    @Test
    fun visitorUntilLoggedInAndLoginFailsWithoutAccount() {
        account(null)
        val game = start()
        assertEquals(listOf("", LoginResult(2, "code: -20 desc: no account")), game.results)
        assertTrue(game.sdk.isVisitor())
        account("u1")
        game.sdk.requestLogin()
        assertFalse(game.sdk.isVisitor())
    }

    @Test
    fun ageAndRealNameFollowAuthState() {
        account("u1")
        val game = start()
        // Auth state 0 gives age 0 and no real-name auth; a cleared state gives age 100 and
        // verified.
        for ((state, age, verified) in listOf(Triple("0", 0, false), Triple(null, 100, true))) {
            account("u1", authState = state)
            game.sdk.requestLogin()
            assertEquals(age, login(game)["age"])
            assertEquals(verified, game.sdk.hasRealNameAuth())
        }
        game.sdk.showRealNameView()
        assertEquals("请在下次登录游戏时进行实名认证", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun floatButtonSwitchesAccountAndUserName() {
        account("1234567890abc")
        val game = start()
        // With no name set, the name is bd plus the uid's first eight characters: 1234567890abc
        // gives bd12345678.
        assertEquals("bd12345678", game.sdk.getUserName())
        account("u2", name = "Alice")
        // The float button is the only touchable view; clicking it logs in again with the new
        // properties.
        game.window.decorView.touchables.single().performClick()
        assertEquals("u2", login(game)["uid"])
        assertEquals("Alice", game.sdk.getUserName())
    }

    @Test
    fun payCodesMapToPurchaseResults() {
        val game = create()
        mockStatic(BDGameSDK::class.java).use { baidu ->
            for ((code, result) in listOf(0 to 1, -32 to 1, -31 to 3, -1 to 2)) {
                baidu.`when`<Unit> { BDGameSDK.pay(any(), any(), any(), any()) }
                    .thenAnswer { it.getArgument<IResponse<*>>(3).onResponse(code, "", null) }
                game.sdk.requestPurchase("gems60")
                assertEquals(result, (game.results.last() as PurchaseResult).code)
            }
        }
    }

    @Test
    fun resumeAndPauseReachSdk() = mockStatic(BDGameSDK::class.java).use { baidu ->
        val game = Robolectric.buildActivity(ExampleGameActivity::class.java).setup().pause().get()
        baidu.verify { BDGameSDK.onResume(game) }
        baidu.verify { BDGameSDK.onPause(game) }
    }

    @Test
    fun exitFinishesActivity() = with(create()) {
        assertTrue(sdk.requestExitGame())
        assertTrue(isFinishing)
    }
}
