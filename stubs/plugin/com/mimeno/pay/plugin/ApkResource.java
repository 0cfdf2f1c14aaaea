/*
 * Stand-in for the downloaded pay plugin's resource entry point (the plugin itself, with its
 * sign-in and billing, is not rebuilt here). PluginUpdater reaches it by reflection.
 */
package com.mimeno.pay.plugin;

import android.content.Context;

import java.io.File;
import java.util.zip.ZipFile;

public final class ApkResource {

    /**
     * True when the downloaded package files/mimenoPayRes.zip opens as a zip.
     */
    public static boolean init(Context context) {
        try (ZipFile zip = new ZipFile(new File(context.getFilesDir(), "mimenoPayRes.zip"))) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
