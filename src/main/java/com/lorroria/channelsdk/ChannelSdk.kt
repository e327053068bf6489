/*
 * Adapts the BDGameSDK to the game's channel interface. initSdk configures the SDK, and login runs
 * only after both the init callback and a game request have arrived, since attemptLogin checks two
 * flags that either side may set first. A successful login and an account switch from the floating
 * window both go through onBaiduUserChange. It queries the authentication state, stores the
 * verified flag and an age, and reports uid, token and age as JSON to playerBridge. Purchases
 * start in onOrderMakeSuccess once the base class has made an order, and the pay callback code is
 * mapped to a PurchaseResult status for iapBridge.
 */
package com.lorroria.channelsdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.baidu.gamesdk.BDGameSDK
import com.baidu.gamesdk.BDGameSDKSetting
import com.baidu.gamesdk.IResponse
import com.baidu.gamesdk.OnGameExitListener
import com.baidu.platformsdk.PayOrderInfo
import com.lorroria.channelsdk.core.BaseChannelSdk
import com.lorroria.channelsdk.core.entity.LoginResult
import com.lorroria.channelsdk.core.entity.OrderInfo
import com.lorroria.channelsdk.core.entity.PurchaseResult
import com.lorroria.channelsdk.core.impl.GameBridge
import com.lorroria.channelsdk.core.impl.IAPBridge
import com.lorroria.channelsdk.core.impl.OrderMaker
import com.lorroria.channelsdk.core.impl.PlayerBridge
import org.json.JSONObject

/**
 * Keys of the JSON login payload built in onBaiduUserChange.
 */
const val kUserId = "uid"
const val kAccessToken = "token"
const val kAge = "age"

@Suppress("unused")
class ChannelSdk(
    gameActivity: Activity,
    gameBridge: GameBridge,
    iapBridge: IAPBridge,
    playerBridge: PlayerBridge,
    orderMaker: OrderMaker
) : BaseChannelSdk(gameActivity, gameBridge, iapBridge, playerBridge, orderMaker) {
    override fun getChannel(): String = "baidu"

    /**
     * Set only from the delayed init callback; attemptLogin refuses to log in until it is true.
     */
    private var baiduSdkInit = false
    /**
     * Set by requestLogin so that a request made before init completes is carried out once init
     * finishes.
     */
    private var loginRequested = false
    /**
     * Written by each authentication query; hasRealNameAuth reports it.
     */
    private var baiduUserVerified = false
    private var baiduUserAge = 0

    /**
     * Main-looper handler used to delay the post-init work.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Any "baiduAppId=" text in the meta-data value is removed, so "baiduAppId=123" and "123" both
     * yield "123"; a missing entry yields an empty string.
     */
    private fun getBaiduAppId(): String =
        getApplicationMetaDataString("baiduAppId")?.replace("baiduAppId=", "") ?: ""

    private fun getBaiduAppKey(): String =
        getApplicationMetaDataString("baiduAppKey") ?: ""

    override fun hasRealNameAuth(): Boolean {
        return baiduUserVerified
    }

    override fun initSdk() {
        BDGameSDK.initApplication(gameActivity.application)
        val bdGameSDKSetting = BDGameSDKSetting().apply {
            // set app id, app key and app domain
            this.setAppID(getBaiduAppId().toInt())
            this.setAppKey(getBaiduAppKey())
            this.setDomain(BDGameSDKSetting.Domain.RELEASE)

            this.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT)
        }
        BDGameSDK.init(
            gameActivity, bdGameSDKSetting,
            object : IResponse<Void> {
                override fun onResponse(resultCode: Int, resultDesc: String?, extraData: Void?) {
                    // A nonzero code reports its code and description to the game, while success
                    // is reported with an empty string.
                    if (resultCode != 0) {
                        gameBridge.notifyChannelSdkInitResult("code: $resultCode desc: $resultDesc")
                    } else {
                        // Runs one second later on the main thread; the flag is set before
                        // attemptLogin so that a login already requested proceeds now.
                        uiHandler.postDelayed({
                            gameBridge.notifyChannelSdkInitResult("")
                            baiduSdkInit = true
                            attemptLogin()
                        }, 1000L)
                    }
                }
            }
        )
        BDGameSDK.setSuspendWindowChangeAccountListener(
            gameActivity,
            object : IResponse<Void> {
                override fun onResponse(resultCode: Int, resultDesc: String?, extraData: Void?) {
                    // Only a zero code counts as a completed account switch, which re-runs the
                    // same reporting path as a fresh login.
                    if (resultCode == 0) {
                        onBaiduUserChange()
                    }
                }
            }
        )
        BDGameSDK.setSessionInvalidListener(
            object : IResponse<Void> {
                override fun onResponse(resultCode: Int, resultDesc: String?, extraData: Void?) {
                }
            })
    }

    /**
     * Only shows a long toast; no authentication screen is opened from here.
     */
    override fun showRealNameView() {
        Toast.makeText(gameActivity, "请在下次登录游戏时进行实名认证", Toast.LENGTH_LONG).show()
    }

    override fun requestLogin() {
        loginRequested = true
        attemptLogin()
    }

    /**
     * Logout and player center are unsupported: the can-methods return false and the request
     * methods do nothing.
     */
    override fun canLogoutFromGame(): Boolean {
        return false
    }

    override fun requestLogout() {
        // nop
    }

    override fun canOpenPlayerCenter(): Boolean {
        return false
    }

    override fun openPlayerCenter() {
        // nop
    }

    /**
     * Returns true at once, before the player answers the SDK exit dialog; the activity task is
     * finished only from onGameExit.
     */
    override fun requestExitGame(): Boolean {
        gameActivity.runOnUiThread { BDGameSDK.gameExit(gameActivity, object : OnGameExitListener {
            override fun onGameExit() {
                gameActivity.finishAffinity()
            }
        }) }

        return true
    }

    override fun onGameActivityResume() {
        super.onGameActivityResume()
        BDGameSDK.onResume(gameActivity)
    }

    override fun onGameActivityPause() {
        super.onGameActivityPause()
        BDGameSDK.onPause(gameActivity)
    }

    /**
     * With no account name, falls back to "bd" plus at most eight characters of the uid, so uid
     * "1234567890" gives "bd12345678".
     */
    override fun getUserName(): String {
        val loginUser = BDGameSDK.getLoginUser(gameActivity)
        val baiduAccountName = loginUser.baiduAccountName
        if(baiduAccountName.isNullOrBlank()) {
            return "bd" + BDGameSDK.getLoginUid().take(8)
        }
        return baiduAccountName
    }

    /**
     * Builds the SDK pay order from the game order: orderId becomes the cooperator serial, the
     * price stays in cents at a ratio of 1, and the logged-in uid is the cp uid.
     */
    override fun onOrderMakeSuccess(orderInfo: OrderInfo) {
        val payOrder = PayOrderInfo()
        payOrder.setCooperatorOrderSerial(orderInfo.orderId)
        payOrder.setProductName(orderInfo.displayName)
        payOrder.setTotalPriceCent(orderInfo.priceInCent)
        payOrder.setRatio(1)
        payOrder.setExtInfo("")
        payOrder.setCpUid(BDGameSDK.getLoginUid())

        BDGameSDK.pay(gameActivity, payOrder, null,
            object : IResponse<PayOrderInfo> {
                override fun onResponse(resultCode: Int, resultDesc: String?, extraData: PayOrderInfo?) {
                    // Codes 0 and -32 map to status 1, -31 to status 3, and -30 and every other
                    // code to status 2; the message always carries the raw code and description.
                    when (resultCode) {
                        0, -32 -> {
                            iapBridge.notifyPurchaseResult(PurchaseResult(1, orderInfo, "code: $resultCode desc: $resultDesc"))
                        }
                        -31 -> {
                            iapBridge.notifyPurchaseResult(PurchaseResult(3, orderInfo, "code: $resultCode desc: $resultDesc"))
                        }
                        -30 -> {
                            iapBridge.notifyPurchaseResult(PurchaseResult(2, orderInfo, "code: $resultCode desc: $resultDesc"))
                        }
                        else -> {
                            iapBridge.notifyPurchaseResult(PurchaseResult(2, orderInfo, "code: $resultCode desc: $resultDesc"))
                        }
                    }
                }
            })
    }

    override fun isVisitor(): Boolean {
        return !BDGameSDK.isLogined()
    }

    /**
     * Whichever of init completion or requestLogin comes second triggers the login; the first one
     * only sets its flag.
     */
    private fun attemptLogin() {
        if(baiduSdkInit && loginRequested) {
            BDGameSDK.getAnnouncementInfo(gameActivity)
            BDGameSDK.login(object : IResponse<Void> {
                override fun onResponse(resultCode: Int, resultDesc: String?, extraData: Void?) {
                    // Code 0 hands off to onBaiduUserChange, which sends the success result; -20
                    // and -21 report statuses 2 and 3 directly.
                    when (resultCode) {
                        0 -> {
                            onBaiduUserChange()
                        }
                        -20 -> {
                            playerBridge.notifyLoginResult(LoginResult(2, "code: $resultCode desc: $resultDesc"))
                        }
                        -21 -> {
                            playerBridge.notifyLoginResult(LoginResult(3, "code: $resultCode desc: $resultDesc"))
                        }

                    }
                }
            })
        }
    }

    private fun onBaiduUserChange() {
        // Uid and token are read before the asynchronous query, so the payload carries the values
        // current at call time.
        val uid = BDGameSDK.getLoginUid()
        val token = BDGameSDK.getLoginAccessToken()

        BDGameSDK.queryLoginUserAuthenticateState(gameActivity, object : IResponse<Int> {
            override fun onResponse(resultCode: Int, resultDesc: String?, extraData: Int?) {

                // state 0 means the user has not passed real-name authentication
                baiduUserVerified = if(extraData == null) {
                    // A null state is treated as verified; any nonzero state also counts as
                    // verified.
                    true
                } else {
                    extraData != 0
                }

                // map the authentication state to an age for the game side
                baiduUserAge = when (extraData) {
                    0 -> {
                        0
                    }
                    1 -> {
                        12
                    }
                    2 -> {
                        20
                    }
                    3 -> {
                        6
                    }
                    4 -> {
                        12
                    }
                    5 -> {
                        17
                    }
                    else -> {
                        // A null state or any state outside 0 to 5 gives age 100; for example,
                        // state 2 gives age 20 with verified true.
                        100
                    }
                }

                // Status 1 carries a JSON string such as {"uid":…,"token":…,"age":20}, and the
                // floating view is shown after each report.
                playerBridge.notifyLoginResult(
                    LoginResult(
                        1,
                        JSONObject(mapOf(kUserId to uid,
                            kAccessToken to token,
                            kAge to baiduUserAge)).toString()
                    )
                )

                BDGameSDK.showFloatView(gameActivity)
            }
        })
    }
}
