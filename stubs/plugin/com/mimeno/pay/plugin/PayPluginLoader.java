/*
 * Stand-in for the pay plugin's class loader (the plugin is not rebuilt here): it only marks the
 * plugin loaded, and the plugin's other entry points refuse calls until then.
 */
package com.mimeno.pay.plugin;

import android.content.Context;

public final class PayPluginLoader {

    private static boolean loaded;

    public static void init(Context context) {
        loaded = true;
    }

    public static void checkLoaded() {
        if (!loaded) {
            throw new IllegalStateException("pay plugin is not loaded");
        }
    }
}
