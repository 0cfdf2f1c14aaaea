package com.mimeno.openapi.interfaces;

public interface ResultListener<T> {

    /**
     * Receives the result on success; onError instead reports a code, a message and whether a
     * retry makes sense.
     */
    public void onSuccess(T t);

    /**
     * 获取失败
     *
     * @param code    错误代码
     * @param message 错误信息
     */
    public void onError(int code, String message,boolean canRetry);
}
