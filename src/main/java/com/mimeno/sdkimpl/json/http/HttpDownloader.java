/*
 * post and download share one path. open sets the timeouts, copy checks the status and streams the
 * body, and deliverSuccess or deliverFailure posts the outcome through mainHandler. Posts buffer
 * the reply in memory and pass it on as a String. Downloads write to a file and pass the File,
 * posting onLoading progress for each chunk. A failure's errorNo is the HTTP status when the
 * server answered with something other than 200, otherwise 0.
 */
package com.mimeno.sdkimpl.json.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Form posts and file downloads over HttpURLConnection, each on a background thread. Every
 * callback is delivered on the main looper; an HTTP status other than 200 or an IOException
 * reaches onFailure.
 */
public class HttpDownloader {

    /**
     * Every callback goes through this handler, including progress. Under Robolectric, posted
     * callbacks run only when the main looper is idled.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * POSTs the form and hands the reply text to callback.onSuccess.
     */
    public void post(final String url, final RequestParams params, final HttpCallback callback) {
        // Each call starts its own thread; nothing pools or cancels these threads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(url);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    // The form is written and the stream closed before copy reads the status. The
                    // bytes are UTF-8, matching the charset named in the header.
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(params.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    // Passing a null callback means no onLoading calls for posts.
                    copy(conn, reply, null);
                    // The reply is decoded as UTF-8 whatever charset the server declares.
                    deliverSuccess(callback, reply.toString("UTF-8"));
                } catch (IOException e) {
                    deliverFailure(callback, e);
                }
            }
        }).start();
    }

    /**
     * Saves the reply body to targetPath, reports progress through onLoading, then hands the File
     * to callback.onSuccess.
     */
    public void download(final String url, final String targetPath, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Created outside the try so the catch can delete a partly written file.
                File target = new File(targetPath);
                try {
                    HttpURLConnection conn = open(url);
                    // Creates or truncates the target; a missing parent directory throws here and
                    // ends in onFailure.
                    try (OutputStream out = new FileOutputStream(target)) {
                        copy(conn, out, callback);
                    }
                    // Progress runnables were posted to the same handler earlier, so every
                    // onLoading runs before onSuccess.
                    deliverSuccess(callback, target);
                } catch (IOException e) {
                    // FileOutputStream has already created the file even when the status check
                    // fails, so this also removes an empty file after a 404.
                    target.delete();
                    deliverFailure(callback, e);
                }
            }
        }).start();
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // A connect timeout of 15 s and a read timeout of 30 s; going past either throws
        // SocketTimeoutException, which is reported with errorNo 0.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        return conn;
    }

    /**
     * Copies the body of a 200 reply to out, reporting progress to callback when one is given.
     */
    private void copy(HttpURLConnection conn, OutputStream out, final HttpCallback callback)
            throws IOException {
        try {
            // Sends the request. Any status other than 200, even 204, fails here before the body
            // is read.
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpStatusException(status, conn.getResponseMessage());
            }
            // This is -1 when the server sends no length, and onLoading then receives total -1.
            final long total = conn.getContentLengthLong();
            long current = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = conn.getInputStream()) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (callback != null) {
                        // Copied because current keeps changing. Each read is at most 8192 bytes,
                        // so a 20000-byte body produces at least three onLoading calls, for
                        // example at 8192, 16384 and 20000.
                        final long loaded = current;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onLoading(total, loaded);
                            }
                        });
                    }
                }
            }
        } finally {
            // In finally so a status failure also releases the connection.
            conn.disconnect();
        }
    }

    private void deliverSuccess(final HttpCallback callback, final Object result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private void deliverFailure(final HttpCallback callback, final IOException e) {
        // A 404 gives errorNo 404 and the message "HTTP 404 " followed by the server's reason
        // text; a refused connection gives errorNo 0.
        final int errorNo = e instanceof HttpStatusException ? ((HttpStatusException) e).status : 0;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e, errorNo, e.getMessage());
            }
        });
    }

    /**
     * Carries the HTTP status from copy to deliverFailure.
     */
    private static final class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status, String message) {
            super("HTTP " + status + " " + message);
            this.status = status;
        }
    }
}
