/*
 * Saves a GameUserInfo into the private SharedPreferences file "game_userinfo" under key
 * "userinfo" as Base64 text of its Java-serialized bytes. This is the same encoding PositionStore
 * uses for positions, so a reader must Base64-decode the text and then deserialize it. Each save
 * replaces the previous value.
 */
package com.mimeno.openapi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.mimeno.openapi.bean.GameUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public final class UserInfoStore {
    private static final String TAG = UserInfoStore.class.getSimpleName() ;
    
    /**
     * 保存用户信息
     */
    public static void saveUserInfo(Context context, GameUserInfo userInfo) {
        // A null argument is a silent no-op, so the stored user stays as it was.
        if (null == userInfo || null == context) {
            return;
        }
        final SharedPreferences sharedPreferences = context.getSharedPreferences("game_userinfo", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // Every field of GameUserInfo is a String or int, so writeObject can serialize the
            // whole object.
            oos = new ObjectOutputStream(baos);
            oos.writeObject(userInfo);
            // Base64.DEFAULT adds line breaks, so a reader must decode with a mode that skips
            // them.
            String userInfoBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            editor.putString("userinfo", userInfoBase64);
            // commit() writes synchronously on the calling thread.
            editor.commit();
        } catch (IOException e) {
            // On failure nothing is written and the previously saved user remains.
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
     * Holder-class idiom: INSTANCE is created lazily and thread-safely on the first getInstance
     * call.
     */
    private static final class SingletonHolder {
        private static final UserInfoStore INSTANCE = new UserInfoStore();
    }

    public static UserInfoStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private UserInfoStore() {

    }
}
