/*
 * Holds the single front object for login, logout and exit, which are forwarded by reflection to
 * the SDK implementation when the PluginUpdater reports stage 0. While a non-zero stage is
 * reported, login and exit are parked in the callback fields and the shared static context so they
 * can be replayed, but logout and the login dialog request are dropped.
 */
package com.mimeno.openapi;

import android.content.Context;

import com.mimeno.openapi.interfaces.IExitCallback;
import com.mimeno.openapi.interfaces.ILoginCallBack;
import com.mimeno.openapi.interfaces.IOwnedCallBack;
import com.mimeno.openapi.utils.ReflectionUtils;
import com.mimeno.sdkimpl.PluginUpdater;

public class DYLoginSDK {

    /**
     * Created lazily by get(), which never returns null.
     */
    private static DYLoginSDK instance;
    private ILoginCallBack loginCallBack; //非正常情况下登录解耦中转
    private IExitCallback exitCallback;

    /**
     * One slot shared by login and exit, so when both are parked, the later call's context is
     * replayed for both.
     */
    private static Context parkedContext;
    private PluginUpdater pluginUpdater;

    private DYLoginSDK(){

    }

    public static DYLoginSDK get() {
        if (instance == null) {
            synchronized (DYLoginSDK.class) {
                if (instance == null) {
                    instance = new DYLoginSDK();
                }
            }
        }
        return instance;
    }

    public void setPluginUpdater(PluginUpdater pluginUpdater) {
        this.pluginUpdater = pluginUpdater;
    }

    /**
     * 弹出登录界面；插件未就绪时暂存参数，就绪后再调用
     * @param callBack 登陆成功回调
     */
    public void popupLoginActivity(final Context context, final ILoginCallBack callBack){
        // Clearing earlier parked state first means a call that goes straight through leaves
        // nothing to replay, and a second parked call replaces the first.
        setILoginCallBack(null);
        parkedContext = null;

        // Without an updater set, calls go straight through.
        if (pluginUpdater != null && pluginUpdater.getStage() != 0) {
            parkedContext = context;
            setILoginCallBack(callBack);
        }else{
            ReflectionUtils.invokeDYSDKMethod("popupLoginActivity",
                    new Class[]{Context.class, ILoginCallBack.class},
                    new Object[]{context, callBack});
        }
    }

    public void setILoginCallBack(ILoginCallBack callBack) {
        loginCallBack = callBack;
    }

    public ILoginCallBack getILoginCallBack() {
        return loginCallBack;
    }

    /**
     * This request is not parked: while the plugin reports a non-zero stage, it is ignored.
     */
    public void invokeLoginDialog() {
        if (pluginUpdater != null && pluginUpdater.getStage() != 0) {
            return;
        }

        ReflectionUtils.invokeStaticMethod("com.mimeno.sdkimpl.task.DYLoginTask", "setLoginDialog",
                new Class[]{}, new Object[]{});
    }

    public void logout(Context context, IOwnedCallBack iOwnedCallBack) {
        if (pluginUpdater != null && pluginUpdater.getStage() != 0) {
            return;
        }

        ReflectionUtils.invokeDYSDKMethod("logout",
                new Class[]{Context.class, IOwnedCallBack.class},
                new Object[]{context, iOwnedCallBack});
    }

    public void exit(final Context context, IExitCallback iExitCallback){
        setIExitCallback(null);
        parkedContext = null;

        if (pluginUpdater != null && pluginUpdater.getStage() != 0) {
            parkedContext = context;
            setIExitCallback(iExitCallback);
        } else {
            ReflectionUtils.invokeDYSDKMethod("exit",
                    new Class[]{Context.class, IExitCallback.class},
                    new Object[]{context, iExitCallback});
        }
    }

    public void setIExitCallback(IExitCallback callback){
        this.exitCallback = callback;
    }

    public IExitCallback getIExitCallback() {
        return exitCallback;
    }

    /**
     * Non-null only while the most recent login or exit call was parked.
     */
    public static Context getContext(){
        return parkedContext;
    }

}
