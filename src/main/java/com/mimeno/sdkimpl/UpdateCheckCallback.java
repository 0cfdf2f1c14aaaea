package com.mimeno.sdkimpl;

import android.content.Context;

import com.mimeno.openapi.DYLoginSDK;
import com.mimeno.openapi.interfaces.ResultListener;
import com.mimeno.openapi.json.SdkCheckUpdateSC;

final class UpdateCheckCallback implements ResultListener {

    private final String localPluginHash;
    final PluginUpdater outer;
    private final int apkVersionCode;
    private final Context context;


    UpdateCheckCallback(PluginUpdater outer, Context context, String localPluginHash, int apkVersionCode) {
        this.outer = outer;
        this.context = context;
        this.localPluginHash = localPluginHash;
        this.apkVersionCode = apkVersionCode;
    }

    @Override
    public final void onError(int code, String msg, boolean needDialog) {
        if (outer.checkRetries > 0) {
            outer.requestVersionCheck(context, localPluginHash, apkVersionCode);
        }

        outer.checkRetries--;

        if (outer.checkRetries < 0) {
            outer.setStage(3);
            outer.showRetryDialog(DYLoginSDK.getContext(), "\r\n\u670d\u52a1\u5668\u7e41\u5fd9\u8bf7\u91cd\u8bd5.\r\n");
            outer.handler.sendEmptyMessageDelayed(103, 200);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        SdkCheckUpdateSC checkUpdateSC = (SdkCheckUpdateSC) result;
        if (checkUpdateSC != null && checkUpdateSC.Data != null) {
            // 1有更新
            if (checkUpdateSC.Data.updateFlag == 1) {
                // 有可用更新时则删除本地插件包
                PluginUpdater.deleteLocalPlugin(context);

                // 有新版本则下载最新包
                outer.downloadUpdate(checkUpdateSC);
            }
        } else {
            if (outer.checkRetries > 0) {
                // 检查重试
                outer.requestVersionCheck(context, localPluginHash, apkVersionCode);
            }

            outer.checkRetries--;

            if (outer.checkRetries < 0) {
                // 重试也失败了则放弃, 告诉用户重试
                outer.setStage(3);
                outer.showRetryDialog(DYLoginSDK.getContext(), "\r\n\u670d\u52a1\u5668\u7e41\u5fd9\u8bf7\u91cd\u8bd5.\r\n");
                outer.handler.sendEmptyMessageDelayed(103, 200);
            }
        }
    }
}
