/*
 * Update check result: a flag plus the plugin package's download info.
 */
package com.mimeno.openapi.bean;

import java.io.Serializable;

public class SdkCheckUpdateData implements Serializable {

    /** 1有更新 */
    public int updateFlag;
    public FullInfo fullInfo;
}
