/*
 * Plain serializable holder for the values sent with a game request; it has no behaviour.
 */
package com.mimeno.openapi.bean;

import java.io.Serializable;

/**
 * 请求游戏 参数封装
 */
public class GameRecord implements Serializable {

    public String deviceId;
    public String gameId;
    public String appid;
    public String sid;
    public int type;
    public String userCertificate;
    public String appVersionId;

}
