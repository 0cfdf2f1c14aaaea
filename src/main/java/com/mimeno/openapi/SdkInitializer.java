/*
 * Gathers the merchant values from the manifest and overrides three of them with an optional JSON
 * asset. All of them are kept in static fields for the getters and for the reflective init call.
 * It creates the PluginUpdater and hands it to DYLoginSDK before any call can be parked. It also
 * registers a listener that, when notified with firstLoad true, repeats init and replays a parked
 * login and exit. init goes through at once only when the updater reports stage 0; otherwise it
 * waits for that listener.
 */
package com.mimeno.openapi;

import android.content.Context;
import android.text.TextUtils;

import com.mimeno.openapi.bean.PartnerConfigJson;
import com.mimeno.openapi.interfaces.ContextStateListener;
import com.mimeno.openapi.utils.Logger;
import com.mimeno.openapi.utils.AppInfoReader;
import com.mimeno.openapi.utils.ReflectionUtils;
import com.mimeno.sdkimpl.json.JsonHelper;
import com.mimeno.sdkimpl.PluginUpdater;
import com.mimeno.utils.AssetReader;

/**
 * Sdk初始化器
 *
 */
public final class SdkInitializer {

    private static String appKey;
    private static String appSecret;
    private static String gameId;

    private static String appId;
    private static String channelSid;
    private static String appVersion;

    private static PartnerConfigJson partnerConfig;
    private static PluginUpdater pluginUpdater;

    private static boolean initialized = false;

    /**
     * 初始化Sdk
     *
     */
    public static void init(Context context) {
        // Must run before the override check below, which reads the partnerConfig this fills.
        loadPartnerConfig(context);
        // 加载AndroidManifest.xml中的信息
        AppInfoReader baseInfo = new AppInfoReader(context);

        appKey = baseInfo.getAppKey();
        appSecret = baseInfo.getAppSecret();
        gameId = baseInfo.getGameId();

        /* 加载默认的，如果资产中没有，会使用默认配置(AndroidManifest.xml)中 */
        appId = baseInfo.getAppId();
        channelSid = baseInfo.getChannelSid();
        appVersion = baseInfo.getVersionId();

        // When the asset's configJson exists, all three values are replaced, even by null fields
        // in it; a manifest appId and a different asset appId send the asset's one.
        if (partnerConfig != null && partnerConfig.configJson != null) {
            appId = partnerConfig.configJson.appId;
            channelSid = partnerConfig.configJson.channelSid;
            appVersion = partnerConfig.configJson.appversion;
        }

        pluginUpdater = new PluginUpdater(context);
        if(DYLoginSDK.get() != null){
            DYLoginSDK.get().setPluginUpdater(pluginUpdater);
        }
        pluginUpdater.initPlugin(context);

        // Once the plugin becomes ready, init is re-sent and any parked login, then exit, is
        // replayed. Each replay clears its own parked state before calling through, so the shared
        // parked context is read once, before the login replay clears it.
        pluginUpdater.setListener(new ContextStateListener() {
            @Override
            public void onStateChanged(Context context, boolean firstLoad) {
                if(firstLoad){
                    invokeInit(context);
                    Context parkedContext = DYLoginSDK.getContext();

                    if (DYLoginSDK.get().getILoginCallBack() != null) {
                        DYSDK.login().popupLoginActivity(parkedContext, DYLoginSDK.get().getILoginCallBack());
                    }

                    if (DYLoginSDK.get().getIExitCallback() != null) {
                        DYSDK.login().exit(parkedContext, DYLoginSDK.get().getIExitCallback());
                    }
                }
            }
        });

        invokeInit(context);
    }

    /*
     * 内部传递商户信息初始化
     */
    private static void invokeInit(Context context) {
        // With a non-zero stage, nothing is sent and initialized is cleared; the listener set up
        // in init sends it later.
        if (pluginUpdater != null && pluginUpdater.getStage() != 0) {
            initialized = false;
            return;
        }

        initialized = true;
        // Arguments go in the fixed order context, appKey, appSecret, gameId, appId, channelSid,
        // appVersion, matching the seven declared parameter types.
        ReflectionUtils.invokeDYSDKMethod("init",
                new Class[]{Context.class, String.class,
                        String.class, String.class,
                        String.class, String.class,
                        String.class},
                new Object[]{context, appKey,
                        appSecret, gameId,
                        appId, channelSid,
                        appVersion});
    }

    /*
     * 加载商户动态信息
     */
    private static PartnerConfigJson loadPartnerConfig(Context context) {

        // A missing, unreadable or malformed asset is only logged and leaves partnerConfig
        // unchanged (null on a first call), so the manifest values stay in use.
        try {
            String configStr = AssetReader.read(context, "dy.bin");
            if (!TextUtils.isEmpty(configStr)) {
                partnerConfig = JsonHelper.getInstance().fromJson(configStr, PartnerConfigJson.class);
            }
        } catch (Exception e) {
            Logger.d(e);
        }

        return partnerConfig;
    }

    /**
     * These getters return null until init has run.
     */
    public final static String getGameId() {
        return gameId;
    }

    public final static String getAppId() {
        return appId;
    }

    public final static String getAppVersion() {
        return appVersion;
    }

    public final static String getChannelSid() {
        return channelSid;
    }
}
