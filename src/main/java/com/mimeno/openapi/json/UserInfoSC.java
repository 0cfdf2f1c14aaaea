/*
 * Response wrapper that adds a PersonalInfo Data field to BaseHttpBean.
 */
package com.mimeno.openapi.json;

import com.mimeno.data.bean.base.BaseHttpBean;
import com.mimeno.openapi.bean.PersonalInfo;

public class UserInfoSC extends BaseHttpBean {

    public PersonalInfo Data;
}
