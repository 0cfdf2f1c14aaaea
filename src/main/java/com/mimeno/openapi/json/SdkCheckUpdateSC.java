/*
 * Reply body of the plugin update check, with its payload in Data.
 */
package com.mimeno.openapi.json;

import com.mimeno.data.bean.base.BaseHttpBean;
import com.mimeno.openapi.bean.SdkCheckUpdateData;

/**
 * 插件更新检查返回数据封装
 */
public class SdkCheckUpdateSC extends BaseHttpBean {

    public SdkCheckUpdateData Data;
}
