package com.mimeno.openapi.interfaces;

import com.mimeno.openapi.bean.GameUserInfo;

/**
 * 登录回调
 */
public interface ILoginCallBack extends ResultListener<GameUserInfo> {
}
