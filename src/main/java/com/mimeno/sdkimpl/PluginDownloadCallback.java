/*
 * Receives the result of a plugin package download started by PluginUpdater.downloadUpdate. It
 * retries the download, gives up with a retry dialog, or makes the file executable and passes it
 * to PluginUpdater for CRC32 verification. It reads and changes the updateRetries, handler and
 * progressDialog fields of the PluginUpdater it was given, so successive callbacks draw on the
 * same retry budget.
 */
package com.mimeno.sdkimpl;

import com.mimeno.openapi.DYLoginSDK;
import com.mimeno.openapi.bean.FullInfo;
import com.mimeno.openapi.json.SdkCheckUpdateSC;
import com.mimeno.sdkimpl.json.http.HttpCallback;
import com.mimeno.utils.FileUtils;

import java.io.File;

final class PluginDownloadCallback extends HttpCallback {
    final PluginUpdater pluginUpdater;
    private final File file;
    private final FullInfo fullInfo;
    private final SdkCheckUpdateSC sc;

    PluginDownloadCallback(PluginUpdater pluginUpdater, SdkCheckUpdateSC sc, File file, FullInfo fullInfo) {
        this.pluginUpdater = pluginUpdater;
        this.sc = sc;
        this.file = file;
        this.fullInfo = fullInfo;
    }

    @Override
    public final void onLoading(long total, long current) {
    }

    @Override
    public final void onFailure(Throwable t, int errorNo, String strMsg) {
        // The retry starts before the decrement. With updateRetries set to 2 by initPlugin,
        // failures one and two each start a new download and leave 1, then 0. The third failure
        // skips the retry and drops the counter to -1, which selects the give-up branch.
        if (pluginUpdater.updateRetries > 0) {
            pluginUpdater.downloadUpdate(sc);
        }

        pluginUpdater.updateRetries--;
        if (pluginUpdater.updateRetries < 0) {
            pluginUpdater.setStage(2);
            pluginUpdater.showRetryDialog(DYLoginSDK.getContext(), "\r\n\u670d\u52a1\u5668\u7e41\u5fd9\u8bf7\u91cd\u8bd5.\r\n");
            pluginUpdater.handler.sendEmptyMessageDelayed(103, 200);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        // A null result is handled exactly like a failure and uses the same retry budget.
        if (result == null) {
            if (pluginUpdater.updateRetries > 0) {
                pluginUpdater.downloadUpdate(sc);
            }

            pluginUpdater.updateRetries--;
            if (pluginUpdater.updateRetries < 0) {
                pluginUpdater.setStage(2);
                pluginUpdater.showRetryDialog(DYLoginSDK.getContext(), "\r\n\u670d\u52a1\u5668\u7e41\u5fd9\u8bf7\u91cd\u8bd5.\r\n");
                pluginUpdater.handler.sendEmptyMessageDelayed(103, 200);
            }
            return;
        }
        // 修改权限
        FileUtils.chmod(file.getAbsolutePath(), "755");

        //校验crc32值，相等才保存插件信息
        pluginUpdater.verifyDownloadedPlugin(fullInfo, file);

        //校验无论成功还是失败 都关闭 门户 弹窗
        if (pluginUpdater.progressDialog != null && pluginUpdater.progressDialog.isShowing()) {
            pluginUpdater.progressDialog.dismiss();
            // Clearing the field lets the handler's 101 and 102 messages build a new dialog later.
            pluginUpdater.progressDialog = null;
        }
    }
}
