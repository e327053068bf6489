// Stand-in for the Baidu game SDK, not the real one: signs in the account that the system properties
// bdgamesdk.uid, bdgamesdk.name and bdgamesdk.authState name; pay always answers unpaid (-30).
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.widget.Button;
import com.baidu.platformsdk.PayOrderInfo;
import java.util.UUID;

public class BDGameSDK {
    public static class LoginUser {
        public String baiduAccountName;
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

    // a new session: nobody is signed in
    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> callback) {
        uid = null;
        boolean ok = setting.appKey != null && !setting.appKey.isEmpty();
        callback.onResponse(ok ? 0 : -1, ok ? "ok" : "no app key", null);
    }

    public static void login(IResponse<Void> callback) {
        String account = System.getProperty("bdgamesdk.uid");
        if (account == null) {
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

    public static LoginUser getLoginUser(Activity activity) {
        LoginUser user = new LoginUser();
        user.baiduAccountName = name;
        return user;
    }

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
        button.setOnClickListener(v -> login((code, desc, none) -> changeAccountListener.onResponse(code, desc, null)));
        activity.addContentView(button, new android.view.ViewGroup.LayoutParams(-2, -2));
    }

    public static void pay(Activity activity, PayOrderInfo order, String extra, IResponse<PayOrderInfo> callback) {
        callback.onResponse(-30, "not paid", order);
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        listener.onGameExit();
    }
}
