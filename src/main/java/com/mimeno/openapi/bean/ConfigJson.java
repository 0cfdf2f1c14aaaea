package com.mimeno.openapi.bean;

import java.io.Serializable;

/**
 * 商户动态信息, replaces the manifest's appId, channelSid and version.
 */
public class ConfigJson implements Serializable {

    public String appId;
    public String channelSid;
    /**
     * Lowercase appversion; keep this spelling in line with the config's key.
     */
    public String appversion;
}
