/*
 * Tests UpdateChecker.checkUpdate against a local GameCenterServer. It checks the form fields the
 * check posts, the reply when the sent MD5 differs from or matches the server's package, and the
 * error path when the server is gone.
 */
package com.mimeno.openapi.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mimeno.TestSupport;
import com.mimeno.openapi.interfaces.ResultListener;
import com.mimeno.openapi.json.SdkCheckUpdateSC;
import com.mimeno.stubs.GameCenterServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private GameCenterServer server;
    /**
     * Set from listener callbacks on the main looper and polled by idleUntil.
     */
    private volatile SdkCheckUpdateSC reply;
    /**
     * Integer rather than int, so null can mean no error has arrived.
     */
    private volatile Integer errorCode;

    private final ResultListener<SdkCheckUpdateSC> listener = new ResultListener<SdkCheckUpdateSC>() {
        @Override
        public void onSuccess(SdkCheckUpdateSC sc) {
            reply = sc;
        }

        @Override
        public void onError(int code, String message, boolean canRetry) {
            errorCode = code;
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new GameCenterServer();
        UpdateChecker.baseUrl = server.baseUrl;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void checkPostsItsFormAndGetsThePackage() throws Exception {
        // An MD5 that differs from the package's gets updateFlag 1 with the package path and
        // CRC32.
        UpdateChecker.checkUpdate("0123", 7, listener);
        assertTrue(TestSupport.idleUntil(() -> reply != null));
        assertEquals("0123", server.lastCheckForm.get("md5"));
        // versionCode travels as the text "7".
        assertEquals("7", server.lastCheckForm.get("versionCode"));
        assertEquals("1", server.lastCheckForm.get("deviceType"));
        assertEquals("1", server.lastCheckForm.get("sdkType"));
        // Only its presence is checked, not its value.
        assertTrue(server.lastCheckForm.containsKey("appId"));
        assertEquals(1, reply.Data.updateFlag);
        assertEquals(server.baseUrl + "plugin/mimenoPayRes.zip", reply.Data.fullInfo.path);
        assertEquals(server.crc32, reply.Data.fullInfo.crc32);

        // Cleared so the wait below needs a fresh reply.
        reply = null;
        // Sending the server's own MD5 gets updateFlag 0.
        UpdateChecker.checkUpdate(server.md5, 7, listener);
        assertTrue(TestSupport.idleUntil(() -> reply != null));
        assertEquals(0, reply.Data.updateFlag);
    }

    @Test
    public void unreachableServerReachesOnError() throws Exception {
        // With the server stopped the post fails, and the failure reaches onError.
        server.stop();
        UpdateChecker.checkUpdate("0123", 7, listener);
        assertTrue(TestSupport.idleUntil(() -> errorCode != null));
    }
}
