/*
 * Reads a whole asset as UTF-8 text and closes the stream. A missing asset throws IOException to
 * the caller.
 */
package com.mimeno.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class AssetReader {

    /**
     * 读取资产文件的全部内容 (UTF-8)
     */
    public static String read(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
