/*
 * Receives a request's parsed result, or its failure with code and message.
 */
package com.mimeno.data.bean.base;

/**
 * 请求结果监听
 */
public interface DYPostListener {

    void onFailure(Throwable error, int code, String msg, boolean cache);

    void onSuccess(Object result);
}
