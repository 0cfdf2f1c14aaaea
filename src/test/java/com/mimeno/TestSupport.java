package com.mimeno;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.function.BooleanSupplier;

public final class TestSupport {

    /** Sleeps and idles the main looper until done holds, for at most ten seconds. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // Idles before each check so callbacks posted to the main looper have run; the sleep lets
        // background threads make progress.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        // Returns false after ten seconds; callers wrap the call in assertTrue.
        return false;
    }

    /** The object stored as Base64 text of its Java serialization under key in preferences name. */
    public static Object readStored(Context context, String name, String key) throws Exception {
        // Nothing is caught, so a missing or unreadable value fails the calling test.
        String text = context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            return in.readObject();
        }
    }
}
