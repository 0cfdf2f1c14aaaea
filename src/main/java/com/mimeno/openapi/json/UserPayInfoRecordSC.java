/*
 * Response wrapper that adds a paged payment list as Data to BaseHttpBean.
 */
package com.mimeno.openapi.json;

import com.mimeno.data.bean.base.BaseHttpBean;
import com.mimeno.openapi.bean.UserPayInfoRecordData;

public class UserPayInfoRecordSC extends BaseHttpBean {

	public UserPayInfoRecordData Data;
}
