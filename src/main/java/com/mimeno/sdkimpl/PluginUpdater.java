/*
 * Checks, downloads, verifies and loads a plugin package kept as a zip in the app's files
 * directory. initPlugin resets the counters and stage. If a package is present and its CRC32
 * matches the stored FullInfo, it loads the package, then asks UpdateChecker for a newer version,
 * unless no package exists and the network is down. UpdateCheckCallback may then call
 * downloadUpdate, and its PluginDownloadCallback ends in verifyDownloadedPlugin. Both callbacks
 * decrement checkRetries or updateRetries and post to handler, which owns the progress dialog.
 * setStage(0) is where plugin classes get loaded and the listener is told.
 */
package com.mimeno.sdkimpl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mimeno.openapi.DYLoginSDK;
import com.mimeno.openapi.bean.FullInfo;
import com.mimeno.openapi.interfaces.ContextStateListener;
import com.mimeno.openapi.json.SdkCheckUpdateSC;
import com.mimeno.openapi.update.UpdateChecker;
import com.mimeno.openapi.utils.Logger;
import com.mimeno.openapi.utils.ReflectionUtils;
import com.mimeno.pay.plugin.PayPluginInitializer;
import com.mimeno.pay.plugin.PayPluginLoader;
import com.mimeno.sdkimpl.json.http.HttpDownloader;
import com.mimeno.utils.Crc32Utils;
import com.mimeno.utils.FileUtils;
import com.mimeno.utils.HashUtils;
import com.mimeno.utils.NetworkUtils;
import com.mimeno.utils.PluginInfoStore;
import com.mimeno.utils.VersionUtils;

import java.io.File;

public class PluginUpdater {
    private static final String TAG = PluginUpdater.class.getSimpleName();
    Context appContext;
    /**
     * True only when initPlugin found no usable local package; verifyDownloadedPlugin enters stage
     * 0 only in that case, and the listener receives this flag.
     */
    boolean firstLoad;
    /**
     * initPlugin sets both retry counters to 2. The callbacks retry while a counter is positive
     * and give up once it falls below zero.
     */
    int checkRetries = 0; // 插件检查重试次数
    int updateRetries = 0; // 插件下载重试次数
    private ContextStateListener listener;
    /**
     * Set to 1 while initPlugin runs and to 0 once plugin classes are loaded. It is set to 2 when
     * download retries run out and to 3 when version-check retries run out.
     */
    private int stage;
    private int downloadProgress = 0;
    private int extractProgress = 0;
    /**
     * Shared with PluginDownloadCallback; handler messages 101 and 102 create it lazily, and it is
     * set back to null whenever it is dismissed.
     */
    ProgressDialog progressDialog;

    public final void setListener(ContextStateListener listener) {
        this.listener = listener;
    }

    public PluginUpdater(Context context){
        this.appContext = context;
    }

    /**
     * 初始化插件
     */
    public final void initPlugin(Context context) {
        // Each call restarts the retry budgets, so the retry button of showRetryDialog gives a
        // fresh set of attempts.
        setStage(1);
        checkRetries = 2;
        updateRetries = 2;
        downloadProgress = 0;
        extractProgress = 0;
        File file = new File(context.getFilesDir(), "mimenoPayRes.zip");

        // apk检测到的当前插件的版本
        int apkVersionCode = VersionUtils.getVersionCode(context,file.getAbsolutePath());
        Logger.d(TAG, "versionCode:" + apkVersionCode);

        String localPluginHash = "";
        // A zero-length file counts as absent and takes the first-load path.
        if (file.exists() && file.length() > 0) {
            // 本地插件已存在, 异步检查插件更新
            handler.sendEmptyMessageDelayed(102, 200);

            localPluginHash = HashUtils.getFileHash(file);
            firstLoad = false;

            // 点游插件crc 校验码校验
            FullInfo fullInfo = PluginInfoStore.getFullInfo(appContext);
            // Without saved FullInfo nothing is loaded here, but the version check below still
            // runs.
            if (fullInfo != null) {
                File zipFile = new File(appContext.getFilesDir(), "mimenoPayRes.zip");
                if (zipFile.exists()) {
                    String currentZipCrc32 = Crc32Utils.getFileCrc32(zipFile.getAbsolutePath());
                    // Stage is assigned directly rather than through setStage(0), so classes are
                    // not loaded a second time and the listener is not called on this path.
                    if (fullInfo.crc32.equals(currentZipCrc32)) {
                        loadPluginClasses();
                        stage = 0;
                    } else {
                        showRetryDialog(DYLoginSDK.getContext(),
                                "\r\n\u63d2\u4ef6\u5305\u6821\u9a8c\u4e0d\u901a\u8fc7,\u8bf7\u8054\u7cfb\u7ba1\u7406\u4eba\u5458.\r\n");
                        //删除不合法的插件
                        deleteLocalPlugin(appContext);
                    }
                }
            }

            // The hash was taken before any deletion, so after a CRC mismatch the check still
            // sends the old package's hash.
            requestVersionCheck(context, localPluginHash, apkVersionCode);

        } else {
            // 本地插件还没下载过, 判断网络是否可用
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context,
                        "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5.",
                        Toast.LENGTH_LONG).show();
                return;
            } else {
                firstLoad = true;
                // 弹出loading
                handler.sendEmptyMessageDelayed(101, 200);

                // 本地插件不存在, 首次加载
                requestVersionCheck(context, localPluginHash, apkVersionCode);
            }
        }


    }

    final void requestVersionCheck(Context context, String localPluginHash, int apkVersionCode) {
        UpdateChecker.checkUpdate(localPluginHash, apkVersionCode, new UpdateCheckCallback(this, context, localPluginHash, apkVersionCode));
    }

    /**
     * Does nothing when context is null. The negative button reruns initPlugin with appContext,
     * and the positive button only closes the dialog.
     */
    final void showRetryDialog(Context context, String title) {
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(title);
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                initPlugin(appContext);
            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }

    /**
     * 删除已下载插件
     * @param context
     */
    static void deleteLocalPlugin(Context context) {
        // 解压到本地的插件目录
        File file = new File(context.getFilesDir() + File.separator + "libsdk" + File.separator);
        if (file.exists()) {
            FileUtils.deleteDir(file.getAbsolutePath());
        }
        File zipFile = new File(context.getFilesDir(), "mimenoPayRes.zip");
        if (zipFile.exists()) {
            zipFile.delete();
        }
    }

    final void downloadUpdate(SdkCheckUpdateSC sdkCheckUpdateSC) {
        // 检查是否有网络
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            Toast.makeText(appContext,
                    "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5.",
                    Toast.LENGTH_LONG).show();
            return;
        }

        FullInfo info = sdkCheckUpdateSC.Data.fullInfo;

        // A response without fullInfo downloads nothing, while an empty path throws.
        if (info != null) {
            if (TextUtils.isEmpty(info.path)) {
                throw new NullPointerException("download plugin path is null");
            }
            File file = new File(appContext.getFilesDir(), "mimenoPayRes.zip");
            // The download writes to the same files-dir path that initPlugin inspects, replacing
            // whatever is there.
            new HttpDownloader().download(info.path, file.getAbsolutePath(), new PluginDownloadCallback(this, sdkCheckUpdateSC, file, info));
        }
    }

    /**
     * 校验下载的插件包crc32, 通过则保存插件信息, 否则删除插件
     */
    final void verifyDownloadedPlugin(FullInfo info, File file) {
        // On a CRC32 match, the FullInfo is saved so the next initPlugin can check the zip against
        // it. Stage 0 is entered only on first load. On a mismatch, the package is deleted and the
        // retry dialog is shown.
        String crc32 = Crc32Utils.getFileCrc32(file.getAbsolutePath());
        if (info.crc32.equals(crc32)) {
            if (firstLoad) {
                setStage(0);
            }
            PluginInfoStore.saveFullInfo(appContext, info);
            return;
        }
        showRetryDialog(DYLoginSDK.getContext(),
                "\r\n\u63d2\u4ef6\u5305\u6821\u9a8c\u4e0d\u901a\u8fc7,\u8bf7\u8054\u7cfb\u7ba1\u7406\u4eba\u5458.\r\n");
        deleteLocalPlugin(appContext);
    }

    /**
     * 设置状态信息
     */
    final void setStage(int aStage) {
        this.stage = aStage;
        // Only stage 0 has side effects: it loads the plugin classes and tells the listener
        // whether this was the first load.
        if (this.stage == 0) {
            loadPluginClasses();

            // 插件加载完成回调
            if (listener != null) {
                listener.onStateChanged(appContext, firstLoad);
            }
        }
    }

    private void loadPluginClasses() {
        // Calls ApkResource.init by reflection with the application context, then the two pay
        // plugin initializers in this order.
        ReflectionUtils.invokeStaticMethod("com.mimeno.pay.plugin.ApkResource", "init",
                new Class[]{Context.class}, new Object[]{appContext.getApplicationContext()});
        PayPluginInitializer.init(appContext);
        PayPluginLoader.init(appContext);
    }

    public final int getStage() {
        return stage;
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs PluginUpdater. Message 101 shows a non-cancelable progress dialog, 102 shows a
     * cancelable one, and 103 dismisses it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    // If DYLoginSDK has no context, no dialog is created and the message has no
                    // effect.
                    if (progressDialog == null && DYLoginSDK.getContext() != null) {
                        progressDialog = new ProgressDialog(DYLoginSDK.getContext());
                    }
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.setMessage("\u6b63\u5e38\u521d\u59cb\u5316\u63d2\u4ef6,\u8bf7\u7a0d\u540e...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                    break;
                case 102:
                    if (progressDialog == null && DYLoginSDK.getContext() != null) {
                        progressDialog = new ProgressDialog(DYLoginSDK.getContext());
                    }
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.setMessage("\u6b63\u5e38\u521d\u59cb\u5316\u63d2\u4ef6,\u8bf7\u7a0d\u540e...");
                        progressDialog.setCancelable(true);
                        progressDialog.show();
                    }

                    break;
                case 103:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    break;
                default:
                    break;
            }

        }
    };
}
