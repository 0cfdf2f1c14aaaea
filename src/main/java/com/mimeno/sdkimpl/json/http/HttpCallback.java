package com.mimeno.sdkimpl.json.http;

/**
 * Result of an HttpDownloader request, delivered on the main looper.
 */
public abstract class HttpCallback {

    /**
     * total is -1 when the reply gives no length; current is the bytes received so far.
     */
    public abstract void onLoading(long total, long current);

    public abstract void onSuccess(Object result);

    public abstract void onFailure(Throwable t, int errorNo, String strMsg);
}
