/*
 * Checks that the manifest supplies a game id, app key and app secret, throwing
 * NullPointerException for the first empty one, then hands the context to SdkInitializer; login()
 * returns the shared DYLoginSDK.
 */
package com.mimeno.openapi;

import android.content.Context;
import android.text.TextUtils;

import com.mimeno.openapi.utils.AppInfoReader;

/**
 * 点游SDK初始化，并获取SDK对象
 *
 * 通过调用SDK对象，实现一系列操作
 * */

public class DYSDK{

    public static void init(Context context){

        if(context == null){
            throw new NullPointerException("context is null");
        }

        AppInfoReader reader = new AppInfoReader(context);

        // TextUtils.isEmpty counts both null and an empty string as missing.
        if (TextUtils.isEmpty(reader.getGameId())) {
            throw new NullPointerException("AndroidManifest not found com.mimeno.game.api.GAME_ID");
        }

        if (TextUtils.isEmpty(reader.getAppKey())) {
            throw new NullPointerException("AndroidManifest not found com.mimeno.game.api.APP_KEY");
        }

        if (TextUtils.isEmpty(reader.getAppSecret())) {
            throw new NullPointerException("AndroidManifest not found com.mimeno.game.APP_SECRET");
        }

        SdkInitializer.init(context);

    }


    public static DYLoginSDK login(){
        return DYLoginSDK.get();
    }

}
