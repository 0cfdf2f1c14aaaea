/*
 * Runs the SDK end to end under Robolectric against a local GameCenterServer. It initialises the
 * SDK on a fresh activity and prints the values init resolved, then asks to log in. It waits while
 * pumping the main looper until the login callback fires or ten seconds pass. Finally it asks to
 * exit and log out, and stops the server.
 */
package com.mimeno.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mimeno.openapi.DYSDK;
import com.mimeno.openapi.SdkInitializer;
import com.mimeno.openapi.bean.GameUserInfo;
import com.mimeno.openapi.interfaces.IExitCallback;
import com.mimeno.openapi.interfaces.ILoginCallBack;
import com.mimeno.openapi.interfaces.IOwnedCallBack;
import com.mimeno.openapi.update.UpdateChecker;
import com.mimeno.stubs.GameCenterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game using the SDK, run on Robolectric against the game centre's stand-in:
 * mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Written by the login callback and polled by the wait loop below.
     */
    private volatile boolean loggedIn;

    @Test
    public void run() throws Exception {
        GameCenterServer server = new GameCenterServer();
        // Set before DYSDK.init so that the SDK's update requests go to the local server.
        UpdateChecker.baseUrl = server.baseUrl;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DYSDK.init(activity);
        System.out.println("init: gameId=" + SdkInitializer.getGameId() + " appId=" + SdkInitializer.getAppId()
                + " channelSid=" + SdkInitializer.getChannelSid() + " appVersion=" + SdkInitializer.getAppVersion());

        // Asked for before the plugin is ready: parked, then replayed once it is.
        DYSDK.login().popupLoginActivity(activity, new ILoginCallBack() {
            @Override
            public void onSuccess(GameUserInfo user) {
                loggedIn = true;
                System.out.println("login: onSuccess " + user.loginName);
            }

            @Override
            public void onError(int code, String message, boolean canRetry) {
                System.out.println("login: onError " + code + " " + message);
            }
        });
        // HttpDownloader posts its callbacks to the main looper, and Robolectric runs that looper
        // only when idled, so the loop idles it every 20 ms. On the ten-second timeout nothing
        // fails, and exit and logout still run.
        for (long end = System.currentTimeMillis() + 10000; !loggedIn && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        DYSDK.login().exit(activity, new IExitCallback() {
            @Override
            public void onDone() {
                System.out.println("exit: onDone");
            }
        });
        DYSDK.login().logout(activity, new IOwnedCallBack() {
            @Override
            public void onDone() {
                System.out.println("logout: onDone");
            }
        });
        server.stop();
    }
}
