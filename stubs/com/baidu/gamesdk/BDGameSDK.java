// Stand-in for the Baidu game SDK (not the real SDK; a sign-in and billing service is not rebuilt).
// Signs in the account named by the system properties bdgamesdk.uid, bdgamesdk.name and
// bdgamesdk.authState; pay always answers unpaid (-30); the player always confirms the exit.
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.Button;
import com.baidu.platformsdk.PayOrderInfo;
import java.util.UUID;

public class BDGameSDK {
    public static class LoginUser {
        public final String baiduAccountName;

        LoginUser(String baiduAccountName) { this.baiduAccountName = baiduAccountName; }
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

    // a new session: nobody is signed in until login
    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> callback) {
        uid = name = token = null;
        authState = null;
        if (setting.appKey == null || setting.appKey.isEmpty()) {
            callback.onResponse(-1, "no app key", null);
        } else {
            callback.onResponse(0, "ok", null);
        }
    }

    public static void login(IResponse<Void> callback) {
        String account = System.getProperty("bdgamesdk.uid");
        if (account == null || account.isEmpty()) {
            callback.onResponse(-20, "no account (set bdgamesdk.uid)", null);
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
    public static LoginUser getLoginUser(Activity activity) { return new LoginUser(name); }

    public static void queryLoginUserAuthenticateState(Activity activity, IResponse<Integer> callback) {
        callback.onResponse(0, "ok", authState);
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    // the floating window: one button that signs in again and tells the change-account listener
    public static void showFloatView(Activity activity) {
        if (floatViewActivity == activity) return;
        floatViewActivity = activity;
        Button button = new Button(activity);
        button.setText("切换账号");
        button.setOnClickListener(v -> login((code, desc, none) -> {
            if (code == 0) changeAccountListener.onResponse(0, desc, null);
        }));
        activity.addContentView(button, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static void pay(Activity activity, PayOrderInfo order, String extra, IResponse<PayOrderInfo> callback) {
        callback.onResponse(-30, "not paid", order);
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        listener.onGameExit();
    }
}
