/*
 * Stand-in for the downloaded plugin's SDK implementation (sign-in and billing are not rebuilt
 * here). The SDK reaches it by reflection only. init keeps what it was sent; login answers with a
 * guest user made from that gameId and channelSid; logout and exit answer onDone, exit keeping
 * the context it was sent.
 */
package com.mimeno.sdkimpl;

import android.content.Context;

import com.mimeno.openapi.bean.GameUserInfo;
import com.mimeno.openapi.interfaces.IExitCallback;
import com.mimeno.openapi.interfaces.ILoginCallBack;
import com.mimeno.openapi.interfaces.IOwnedCallBack;
import com.mimeno.openapi.utils.UserInfoStore;
import com.mimeno.pay.plugin.PayPluginLoader;

public final class DYSDKImpl {

    /** What init was sent, in its order; null until init comes. */
    public static String[] initArgs;
    /** The context that exit was last sent. */
    public static Context exitContext;

    public static void init(Context context, String appKey, String appSecret, String gameId,
                            String appId, String channelSid, String appVersion) {
        PayPluginLoader.checkLoaded();
        initArgs = new String[]{appKey, appSecret, gameId, appId, channelSid, appVersion};
    }

    public static void popupLoginActivity(Context context, ILoginCallBack callBack) {
        PayPluginLoader.checkLoaded();
        if (initArgs == null) {
            callBack.onError(-1, "init was not called", false);
            return;
        }
        GameUserInfo user = new GameUserInfo();
        user.loginName = "guest_" + initArgs[2] + "_" + initArgs[4];
        user.nickname = user.loginName;
        UserInfoStore.saveUserInfo(context, user);
        callBack.onSuccess(user);
    }

    public static void logout(Context context, IOwnedCallBack callBack) {
        PayPluginLoader.checkLoaded();
        callBack.onDone();
    }

    public static void exit(Context context, IExitCallback callBack) {
        PayPluginLoader.checkLoaded();
        exitContext = context;
        callBack.onDone();
    }
}
