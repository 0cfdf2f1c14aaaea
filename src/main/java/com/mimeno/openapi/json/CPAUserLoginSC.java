/*
 * Response wrapper that adds a GameUserInfo Data field to BaseHttpBean.
 */
package com.mimeno.openapi.json;

import com.mimeno.data.bean.base.BaseHttpBean;
import com.mimeno.openapi.bean.GameUserInfo;

/**
 * 用户登录返回数据封装
 */
public class CPAUserLoginSC extends BaseHttpBean {

    public GameUserInfo Data;
}
