/*
 * Tests PluginUpdater's states against a local GameCenterServer, with the package zip and the
 * unpacked libsdk directory under the app's files directory. The cases are a first start that
 * downloads, verifies and unpacks; a restart with a verified or an altered plugin; and retries
 * that end in stage 3 for checks or stage 2 for downloads. The listener records the reported
 * readiness in readyState.
 */
package com.mimeno.sdkimpl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.mimeno.TestSupport;
import com.mimeno.openapi.DYLoginSDK;
import com.mimeno.openapi.bean.FullInfo;
import com.mimeno.openapi.bean.GameUserInfo;
import com.mimeno.openapi.bean.SdkCheckUpdateData;
import com.mimeno.openapi.interfaces.ILoginCallBack;
import com.mimeno.openapi.json.SdkCheckUpdateSC;
import com.mimeno.openapi.update.UpdateChecker;
import com.mimeno.stubs.GameCenterServer;
import com.mimeno.utils.PluginInfoStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PluginUpdaterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File zip = new File(app.getFilesDir(), "mimenoPayRes.zip");
    private final File libsdk = new File(app.getFilesDir(), "libsdk");
    private final PluginUpdater updater = new PluginUpdater(app);
    private GameCenterServer server;
    /**
     * Boolean so null means the listener has not reported yet.
     */
    private volatile Boolean readyState;

    @Before
    public void startServer() throws Exception {
        server = new GameCenterServer();
        UpdateChecker.baseUrl = server.baseUrl;
        updater.setListener((context, state) -> readyState = state);
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the login callback so a login parked in one test is not replayed in another.
        DYLoginSDK.get().setILoginCallBack(null);
    }

    /**
     * This mimics an earlier install: the server's package is saved as the zip, libsdk is created,
     * and FullInfo is stored with the given CRC32. A value unlike the package's CRC32 marks the
     * plugin as altered.
     */
    private void installPlugin(String savedCrc32) throws Exception {
        Files.write(zip.toPath(), server.pluginPackage);
        libsdk.mkdirs();
        FullInfo info = new FullInfo();
        info.crc32 = savedCrc32;
        PluginInfoStore.saveFullInfo(app, info);
    }

    @Test
    public void firstStartDownloadsVerifiesAndLoads() throws Exception {
        updater.initPlugin(app);
        // Stage 1 right after initPlugin means a first start is still waiting on the network.
        assertEquals(1, updater.getStage());
        assertTrue(TestSupport.idleUntil(() -> readyState != null));

        assertTrue(readyState);
        assertEquals(0, updater.getStage());
        assertArrayEquals(server.pluginPackage, Files.readAllBytes(zip.toPath()));
        // The verified package's CRC32 is saved for the next start.
        assertEquals(server.crc32, PluginInfoStore.getFullInfo(app).crc32);
        // This file shows the zip was unpacked into libsdk.
        assertTrue(new File(libsdk, "plugin/plugin.properties").isFile());
    }

    @Test
    public void nextStartWithVerifiedPluginIsReadyAtOnce() throws Exception {
        installPlugin(server.crc32);
        updater.initPlugin(app);
        // A matching CRC32 makes the updater ready without waiting, yet it still sends one check
        // with the zip's MD5.
        assertEquals(0, updater.getStage());
        assertTrue(TestSupport.idleUntil(() -> server.checks.get() == 1));
        assertEquals(server.md5, server.lastCheckForm.get("md5"));
    }

    @Test
    public void nextStartWithAlteredPluginDeletesItAndAsksForRetry() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginUpdater notReady = new PluginUpdater(app);
        // A not-ready updater makes DYLoginSDK park the login below, which is the case in which a
        // dialog is shown.
        notReady.setStage(1);
        DYLoginSDK.get().setPluginUpdater(notReady);
        DYLoginSDK.get().popupLoginActivity(activity, new ILoginCallBack() {
            @Override
            public void onSuccess(GameUserInfo user) {
            }

            @Override
            public void onError(int code, String message, boolean canRetry) {
            }
        });

        installPlugin("1");
        updater.initPlugin(app);
        // A mismatched CRC32 removes both the zip and libsdk, and the updater does not become
        // ready.
        assertNotEquals(0, updater.getStage());
        assertFalse(zip.exists());
        assertFalse(libsdk.exists());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestSupport.idleUntil(() -> server.checks.get() == 1));
    }

    @Test
    public void failedChecksAreRetriedThenStageThree() throws Exception {
        // With the server down, each check fails and is retried until the updater gives up at
        // stage 3.
        server.stop();
        updater.initPlugin(app);
        assertTrue(TestSupport.idleUntil(() -> updater.getStage() == 3));
    }

    @Test
    public void aPendingCheckRetryIsNotReportedAsFailure() throws Exception {
        server.stop();
        PluginUpdater afterEmptyReply = new PluginUpdater(app);
        for (PluginUpdater oneRetryLeft : new PluginUpdater[]{updater, afterEmptyReply}) {
            oneRetryLeft.setStage(1);
            // One retry is left on both updaters.
            oneRetryLeft.checkRetries = 1;
        }
        // An error and an empty reply (with Data null) each schedule the last retry. Neither
        // reports failure yet, so both stay at stage 1 until that retry also fails against the
        // stopped server.
        new UpdateCheckCallback(updater, app, "", 0).onError(-1, "refused", false);
        new UpdateCheckCallback(afterEmptyReply, app, "", 0).onSuccess(new SdkCheckUpdateSC());
        assertEquals(1, updater.getStage());
        assertEquals(1, afterEmptyReply.getStage());
        assertTrue(TestSupport.idleUntil(() -> updater.getStage() == 3 && afterEmptyReply.getStage() == 3));
    }

    @Test
    public void failedDownloadsAreRetriedThenStageTwo() throws Exception {
        SdkCheckUpdateSC sc = new SdkCheckUpdateSC();
        sc.Data = new SdkCheckUpdateData();
        sc.Data.fullInfo = new FullInfo();
        // A path the server doesn't serve, so every download fails.
        sc.Data.fullInfo.path = server.baseUrl + "plugin/missing.zip";
        // Two retries, after which the updater settles at stage 2.
        updater.updateRetries = 2;
        updater.downloadUpdate(sc);
        assertTrue(TestSupport.idleUntil(() -> updater.getStage() == 2));
    }

    @Test
    public void noNetworkToastsAndRequestsNothing() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network, so the updater sees none.
        shadowOf(manager).setActiveNetworkInfo(null);
        updater.initPlugin(app);
        assertEquals("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5.", ShadowToast.getTextOfLatestToast());
        // Gives any stray background request time to reach the server before checking that none
        // arrived.
        Thread.sleep(200);
        assertEquals(0, server.checks.get());
    }
}
