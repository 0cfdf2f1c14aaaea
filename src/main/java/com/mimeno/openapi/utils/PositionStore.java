/*
 * Persists a FloatPostion by Java-serializing it, Base64-encoding the bytes and storing the text
 * in a private SharedPreferences file; loadPosition reverses those steps. Saving ignores null
 * arguments, while loading rejects a null context. Loading returns null when nothing was ever
 * saved, and a fresh FloatPostion when the stored data is empty or cannot be deserialized, so
 * callers must handle both null and default instances. Both methods are static; the singleton
 * instance holds no state.
 */
package com.mimeno.openapi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.mimeno.data.bean.FloatPostion;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class PositionStore {

    private static final String TAG = PositionStore.class.getSimpleName() ;

    /**
     * 保存浮层的位置
     */
    public static void savePosition(Context context, FloatPostion floatPostion) {
        // A null argument is a silent no-op, so any previously saved position stays in place.
        if (null == floatPostion || null == context) {
            return;
        }
        // The file name and the "posinfo" key must match the ones loadPosition reads.
        final SharedPreferences sharedPreferences = context.getSharedPreferences("float_view_info", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(floatPostion);
            // Base64.DEFAULT inserts line breaks every 76 characters; the DEFAULT decoder in
            // loadPosition skips them.
            String positionBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            editor.putString("posinfo", positionBase64);
            // commit() writes synchronously on the calling thread before returning.
            editor.commit();
        } catch (IOException e) {
            // If serialization fails, for example because FloatPostion holds a non-serializable
            // field, nothing is written and the earlier value remains.
            e.printStackTrace();
        } finally {
            try {
                if (null != oos) {
                    oos.flush();
                }
                if (null != oos) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 加载浮层的位置
     */
    public static FloatPostion loadPosition(Context context) {
        // Unlike savePosition, a null context is an error here rather than a no-op.
        if (context == null) {
            throw new NullPointerException("context is null.");
        }
        FloatPostion floatPostion = null;
        final SharedPreferences sharedPreferences = context.getSharedPreferences("float_view_info", Context.MODE_PRIVATE);
        final String positionBase64 = sharedPreferences.getString("posinfo", "");
        // Nothing saved yet yields null, not a default instance.
        if (TextUtils.isEmpty(positionBase64)) {
            return floatPostion;
        }
        byte[] postionBytes  = Base64.decode(positionBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(postionBytes);
        // A stored string made only of whitespace decodes to zero bytes; a default FloatPostion is
        // returned before ObjectInputStream can fail on the missing stream header.
        if (bais.available() == 0) {
            return new FloatPostion();
        }
        ObjectInputStream ois = null;
        try {
            // Any failure here falls back to a default instance: a class change gives
            // InvalidClassException, and another stored type gives ClassCastException.
            ois = new ObjectInputStream(bais);
            floatPostion = (FloatPostion) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            floatPostion = new FloatPostion();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // readObject returns null only if null was written; this check keeps the method from
        // returning null once data exists.
        if (floatPostion == null) {
            floatPostion = new FloatPostion();
        }
        return floatPostion;
    }

    /**
     * Holder-class idiom: INSTANCE is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        private static final PositionStore INSTANCE = new PositionStore();
    }

    public static PositionStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PositionStore() {

    }
}
