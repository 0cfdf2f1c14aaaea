package com.mimeno.openapi.bean;

import java.io.Serializable;

/**
 * 用户登录
 */
public class GameUserLogin implements Serializable {
    /**
     * appVersionId
     */
    public String appVersionId;

    /**
     * appid
     */
    public String appid;

    /**
     * 渠道号
     */
    public String sid;
    /**
     * c=cpa 用户游戏数据系统id
     */
    public String cpaUserId;

    /**
     * 昵称
     */
    public String nickName;

    /**
     * 手机号码
     */
    public String mobile;

    /**
     * 设备id
     */
    public String deviceId;

    /**
     * 游客标识 0 正式账号登录 1 游客标示
     */
    public int isGuest;

    /**
     * 操作系统版本
     */
    public String osversion;

    /**
     * 屏幕方向
     */
    public int orientation;

    /**
     * 设备型号
     */
    public String deviceModel;

    /**
     * 设备品牌
     */
    public String deviceBrand;

    /**
     * 分辨率
     */
    public String resolution;

    /**
     * 网络类型 公有字段，最多填10个字符
     */
    public String connType;

    /**
     * cpu数量
     */
    public String numCores;

    /**
     * 是否root 1 ios越狱或安卓ROOT 0 正常设备
     */
    public int isPhoneRooted;

    /**
     * 操作系统版本号
     */
    public String osversionNum;

    /**
     * 设备可用内存
     * */
    public String availableMemorySize;

    /**
     * SD卡可用空间
     * */
    public String availSdSize;

}
