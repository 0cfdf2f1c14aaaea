package com.mimeno.openapi.interfaces;

/**
 * 注销回调
 */
public interface IOwnedCallBack extends Callback {
}
