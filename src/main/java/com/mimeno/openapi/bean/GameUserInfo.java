/*
 * Serializable holder for a game user's profile. CPAUserLoginSC carries it as Data, and
 * UserInfoStore persists it with Java serialization. No serialVersionUID is declared, so adding,
 * removing or retyping fields changes the class identity that a stream reader checks.
 */
package com.mimeno.openapi.bean;

import java.io.Serializable;

/**
 * 游戏用户信息
 */
public class GameUserInfo implements Serializable {

    /** 用户信息 编号 */
    public int id;

    /** 用户信息 用户ID */
    public String userid;

    /**
     * 用户昵称
     */
    public String nickname;

    /**
     * 头像路径
     */
    public String headPath;

    /**
     * 个性签名
     */
    public String idiograph;

    /**
     * 手机号码
     */
    public String mobile;

    /**
     * 性别
     */
    public String sex;

    public String userCard;

    /** 登录名 */
    public String loginName;

    /**
     * 一定要的参数...用于请求游戏用
     */
    public String userCertificate;

    /** 用户来源:0网站注册;1手机端;2游戏内(易玩);3渠道数据 */
    public int source;

    public String mobileDevices;

    public String createTime;

    public String updateTime;

    public int status;
}
