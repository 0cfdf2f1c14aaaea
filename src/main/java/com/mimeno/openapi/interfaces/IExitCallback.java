package com.mimeno.openapi.interfaces;

/**
 * 退出回调
 */
public interface IExitCallback extends Callback {
}
