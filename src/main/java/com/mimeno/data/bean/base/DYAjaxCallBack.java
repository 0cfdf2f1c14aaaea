package com.mimeno.data.bean.base;

import com.mimeno.sdkimpl.json.JsonHelper;
import com.mimeno.sdkimpl.json.http.HttpCallback;

/**
 * Parses the reply text into the given class and hands it to the listener; a reply that does not
 * parse counts as a failure.
 */
public class DYAjaxCallBack extends HttpCallback {

    private final DYPostListener listener;
    private final Class<?> resultClass;

    public DYAjaxCallBack(DYPostListener listener, Class<?> resultClass) {
        this.listener = listener;
        this.resultClass = resultClass;
    }

    /**
     * Progress is ignored; only the final reply text matters.
     */
    @Override
    public void onLoading(long total, long current) {
    }

    @Override
    public void onSuccess(Object result) {
        // A null bean is treated as text that did not parse; it goes to onFailure with code 0 and
        // no Throwable.
        Object bean = JsonHelper.fromJson((String) result, resultClass);
        if (bean == null) {
            listener.onFailure(null, 0, "reply does not parse: " + result, false);
            return;
        }
        listener.onSuccess(bean);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // The cache flag is always false from this class.
        listener.onFailure(t, errorNo, strMsg, false);
    }
}
