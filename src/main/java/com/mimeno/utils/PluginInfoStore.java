/*
 * saveFullInfo and getFullInfo share the preferences file "plugin_info" and the key "fullinfo", so
 * each must keep the other's format.
 */
package com.mimeno.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.mimeno.openapi.bean.FullInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the FullInfo of the verified plugin in private preferences, as Base64 text of the
 * Java-serialized object.
 */
public final class PluginInfoStore {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("plugin_info", Context.MODE_PRIVATE);
    }

    /**
     * 保存插件信息
     */
    public static void saveFullInfo(Context context, FullInfo info) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(info);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // commit writes synchronously, so an immediate getFullInfo sees the new value. If
        // serialization failed above, the earlier value stays.
        preferences(context).edit().putString("fullinfo", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
    }

    /**
     * 读取插件信息; null when none was saved or it can't be read.
     */
    public static FullInfo getFullInfo(Context context) {
        // The empty default makes a missing key return null without trying to decode.
        String text = preferences(context).getString("fullinfo", "");
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            // A stored object of another class fails the cast, which the catch turns into null.
            return (FullInfo) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private PluginInfoStore() {

    }
}
