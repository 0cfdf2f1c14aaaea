/*
 * Stand-in for the plugin's login task (sign-in is not rebuilt here): it counts the requests for
 * the login dialog.
 */
package com.mimeno.sdkimpl.task;

import com.mimeno.pay.plugin.PayPluginLoader;

public final class DYLoginTask {

    public static int loginDialogRequests;

    public static void setLoginDialog() {
        PayPluginLoader.checkLoaded();
        loginDialogRequests++;
    }
}
