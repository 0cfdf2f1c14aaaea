package com.mimeno.openapi.interfaces;

/**
 * 无参的回调
 *
 */
public interface Callback {
    /**
     * 成功时的回调方法
     */
    public void onDone();
}
