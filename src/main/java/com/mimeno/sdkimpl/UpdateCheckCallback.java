/*
 * Handles the answer to a plugin version check. An update flag of 1 deletes the local package and
 * starts a download. An error or an empty response retries the check with the same hash and
 * version code until PluginUpdater.checkRetries is spent. Giving up sets stage 3, shows the retry
 * dialog and posts message 103 to dismiss the progress dialog.
 */
package com.mimeno.sdkimpl;

import android.content.Context;

import com.mimeno.openapi.DYLoginSDK;
import com.mimeno.openapi.interfaces.ResultListener;
import com.mimeno.openapi.json.SdkCheckUpdateSC;

final class UpdateCheckCallback implements ResultListener<SdkCheckUpdateSC> {

    private final String localPluginHash;
    final PluginUpdater pluginUpdater;
    private final int apkVersionCode;
    private final Context context;


    UpdateCheckCallback(PluginUpdater pluginUpdater, Context context, String localPluginHash, int apkVersionCode) {
        this.pluginUpdater = pluginUpdater;
        this.context = context;
        this.localPluginHash = localPluginHash;
        this.apkVersionCode = apkVersionCode;
    }

    @Override
    public final void onError(int code, String msg, boolean needDialog) {
        // With checkRetries at 2, the first two errors each retry. The third drops the counter to
        // -1 and gives up, so at most three checks run per initPlugin.
        if (pluginUpdater.checkRetries > 0) {
            pluginUpdater.requestVersionCheck(context, localPluginHash, apkVersionCode);
        }

        pluginUpdater.checkRetries--;

        if (pluginUpdater.checkRetries < 0) {
            pluginUpdater.setStage(3);
            pluginUpdater.showRetryDialog(DYLoginSDK.getContext(), "\r\n\u670d\u52a1\u5668\u7e41\u5fd9\u8bf7\u91cd\u8bd5.\r\n");
            pluginUpdater.handler.sendEmptyMessageDelayed(103, 200);
        }
    }

    @Override
    public final void onSuccess(SdkCheckUpdateSC checkUpdateSC) {
        if (checkUpdateSC != null && checkUpdateSC.Data != null) {
            // 1有更新
            if (checkUpdateSC.Data.updateFlag == 1) {
                // 有可用更新时则删除本地插件包
                PluginUpdater.deleteLocalPlugin(context);

                // 有新版本则下载最新包
                pluginUpdater.downloadUpdate(checkUpdateSC);
            }
        } else {
            // A null response or missing Data spends the same budget as onError.
            if (pluginUpdater.checkRetries > 0) {
                // 检查重试
                pluginUpdater.requestVersionCheck(context, localPluginHash, apkVersionCode);
            }

            pluginUpdater.checkRetries--;

            if (pluginUpdater.checkRetries < 0) {
                // 重试也失败了则放弃, 告诉用户重试
                pluginUpdater.setStage(3);
                pluginUpdater.showRetryDialog(DYLoginSDK.getContext(), "\r\n\u670d\u52a1\u5668\u7e41\u5fd9\u8bf7\u91cd\u8bd5.\r\n");
                pluginUpdater.handler.sendEmptyMessageDelayed(103, 200);
            }
        }
    }
}
