/*
 * Serializable profile holder that UserInfoSC carries as its Data field.
 */
package com.mimeno.openapi.bean;

import java.io.Serializable;

public class PersonalInfo implements Serializable {

    public String headPath;

    public String nickname;

    public String mobile;

    public int userCodeEditFlag; // 0 可修改  2 不可以修改

}
