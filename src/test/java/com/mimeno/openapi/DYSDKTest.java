/*
 * Tests DYSDK.init and the login facade under Robolectric against a local GameCenterServer. Each
 * test starts a fresh server, points UpdateChecker at it and clears DYSDKImpl.initArgs. The tests
 * then check init's validation, its delayed sending of merchant data, and how login, exit and
 * logout behave before and after the plugin is ready.
 */
package com.mimeno.openapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mimeno.TestSupport;
import com.mimeno.openapi.bean.GameUserInfo;
import com.mimeno.openapi.interfaces.ILoginCallBack;
import com.mimeno.openapi.update.UpdateChecker;
import com.mimeno.sdkimpl.DYSDKImpl;
import com.mimeno.sdkimpl.task.DYLoginTask;
import com.mimeno.stubs.GameCenterServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DYSDKTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private GameCenterServer server;

    /**
     * These are written by callbacks run on the main looper and read inside idleUntil conditions.
     */
    private volatile GameUserInfo loggedIn;
    private volatile boolean exited;
    private volatile boolean loggedOut;

    /**
     * Any login error fails the test with its message.
     */
    private final ILoginCallBack login = new ILoginCallBack() {
        @Override
        public void onSuccess(GameUserInfo user) {
            loggedIn = user;
        }

        @Override
        public void onError(int code, String message, boolean canRetry) {
            fail(message);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new GameCenterServer();
        UpdateChecker.baseUrl = server.baseUrl;
        // Cleared so that the assertNull right after init proves nothing has been sent yet.
        DYSDKImpl.initArgs = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void initChecksItsInput() {
        // A null context throws NullPointerException with a message ending in "context is null".
        assertInitFails(null, "context is null");
        // This edits Robolectric's package info in place, so init reads the changed metadata.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        // Each required key must fail both when absent and when empty. The value is then restored,
        // so the next key is tested with the others present.
        for (String key : new String[]{"com.mimeno.game.api.GAME_ID", "com.mimeno.game.api.APP_KEY",
                "com.mimeno.game.APP_SECRET"}) {
            String value = metaData.getString(key);
            metaData.remove(key);
            assertInitFails(app, key);
            metaData.putString(key, "");
            assertInitFails(app, key);
            metaData.putString(key, value);
        }
    }

    private static void assertInitFails(android.content.Context context, String named) {
        try {
            DYSDK.init(context);
            fail("init passed without " + named);
        } catch (NullPointerException e) {
            // The message must end with the missing key's name.
            assertTrue(e.getMessage(), e.getMessage().endsWith(named));
        }
    }

    @Test
    public void initSendsMerchantDataOncePluginIsReady() throws Exception {
        DYSDK.init(app);
        // These values are readable right after init, before the plugin is ready.
        assertEquals("game1001", SdkInitializer.getGameId());
        assertEquals("app2002", SdkInitializer.getAppId());
        assertEquals("sid33", SdkInitializer.getChannelSid());
        assertEquals("v1.0.5", SdkInitializer.getAppVersion());
        // Null here means the merchant data waits for the plugin.
        assertNull(DYSDKImpl.initArgs);

        assertTrue(TestSupport.idleUntil(() -> DYSDKImpl.initArgs != null));
        // The order is app key, secret, game id, app id, channel sid, app version.
        assertArrayEquals(new String[]{"key-example", "secret-example", "game1001", "app2002", "sid33", "v1.0.5"},
                DYSDKImpl.initArgs);
    }

    @Test
    public void loginFacadeParksThenReplays() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(DYLoginSDK.get(), DYSDK.login());
        // The baseline count, so the assertions below measure only this test's requests.
        int dialogRequests = DYLoginTask.loginDialogRequests;
        DYSDK.init(activity);

        // This callback is replaced by the next request before replay, so only the latest parked
        // login runs.
        DYSDK.login().popupLoginActivity(activity, new ILoginCallBack() {
            @Override
            public void onSuccess(GameUserInfo user) {
                fail("an earlier parked login was replayed");
            }

            @Override
            public void onError(int code, String message, boolean canRetry) {
                fail(message);
            }
        });
        DYSDK.login().popupLoginActivity(activity, login);
        DYSDK.login().exit(activity, () -> exited = true);
        DYSDK.login().logout(activity, () -> loggedOut = true);
        // Before the plugin is ready this does nothing; the unchanged count shows it was not
        // parked either.
        DYSDK.login().invokeLoginDialog();
        assertEquals(dialogRequests, DYLoginTask.loginDialogRequests);

        assertTrue(TestSupport.idleUntil(() -> loggedIn != null && exited));
        // The parked exit is replayed with the activity given to it.
        assertSame(activity, DYSDKImpl.exitContext);
        // The login name is built from the game id and channel sid.
        assertEquals("guest_game1001_sid33", loggedIn.loginName);
        // The login result is also stored, in the same Base64 serialized form that
        // TestSupport.readStored reads.
        assertEquals(loggedIn.loginName,
                ((GameUserInfo) TestSupport.readStored(app, "game_userinfo", "userinfo")).loginName);
        // The logout parked before readiness has not run after the replay.
        assertFalse(loggedOut);

        DYSDK.login().logout(activity, () -> loggedOut = true);
        DYSDK.login().invokeLoginDialog();
        // Once ready, logout and the dialog act at once, with no looper idling, and the count
        // rises by exactly one.
        assertTrue(loggedOut);
        assertEquals(dialogRequests + 1, DYLoginTask.loginDialogRequests);
    }
}
