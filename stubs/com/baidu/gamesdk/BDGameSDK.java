// Baidu game SDK stand-in, not the real SDK: signs in the account of the bdgamesdk.* properties; never paid.
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import com.baidu.platformsdk.PayOrderInfo;
import java.util.UUID;

public class BDGameSDK {
    public static class LoginUser {
        public final String baiduAccountName = name;
    }

    private static String uid, name, token;
    private static Integer authState;
    private static IResponse<Void> changeAccountListener;
    private static Activity floatViewActivity;

    public static void initApplication(Application application) {}
    public static void setSessionInvalidListener(IResponse<Void> listener) {}
    public static void getAnnouncementInfo(Activity activity) {}
    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> callback) {
        uid = null; // a new session
        boolean ok = setting.appKey != null && !setting.appKey.isEmpty();
        callback.onResponse(ok ? 0 : -1, ok ? "ok" : "no app key", null);
    }

    /**
     * Signs in from system properties without showing any login screen, unlike the real SDK, which
     * opens its own login UI; a missing bdgamesdk.uid gives code -20.
     */
    public static void login(IResponse<Void> callback) {
        String account = System.getProperty("bdgamesdk.uid");
        if (account == null) {
            callback.onResponse(-20, "no account", null);
            return;
        }
        uid = account;
        name = System.getProperty("bdgamesdk.name");
        authState = Integer.getInteger("bdgamesdk.authState");
        token = UUID.randomUUID().toString();
        callback.onResponse(0, "ok", null);
    }

    public static boolean isLogined() { return uid != null; }
    public static String getLoginUid() { return uid; }
    public static String getLoginAccessToken() { return token; }

    public static LoginUser getLoginUser(Activity activity) { return new LoginUser(); }

    public static void queryLoginUserAuthenticateState(Activity activity, IResponse<Integer> callback) {
        callback.onResponse(0, "ok", authState);
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    // the floating window, added once: a button that switches account
    public static void showFloatView(Activity activity) {
        if (floatViewActivity == activity) return;
        floatViewActivity = activity;
        Button button = new Button(activity);
        button.setText("切换账号");
        button.setOnClickListener(v -> login(changeAccountListener));
        activity.addContentView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Always answers -30 "not paid" with the order it was given and shows nothing, unlike the real
     * SDK, which opens its payment screen.
     */
    public static void pay(Activity activity, PayOrderInfo order, String extra, IResponse<PayOrderInfo> callback) {
        callback.onResponse(-30, "not paid", order);
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        listener.onGameExit();
    }
}
