/*
 * Stand-in for the pay plugin's initializer (the plugin is not rebuilt here): unpacks the
 * downloaded package into files/libsdk, the folder PluginUpdater.deleteLocalPlugin clears.
 */
package com.mimeno.pay.plugin;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class PayPluginInitializer {

    public static void init(Context context) {
        File dir = new File(context.getFilesDir(), "libsdk");
        try (ZipFile zip = new ZipFile(new File(context.getFilesDir(), "mimenoPayRes.zip"))) {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                File target = new File(dir, entry.getName());
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry)) {
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
