/*
 * One page of payment entries: paging fields come from BaseLimitPageBean, entries from dataList.
 */
package com.mimeno.openapi.bean;

import com.mimeno.data.bean.base.BaseLimitPageBean;

import java.io.Serializable;
import java.util.List;

public class UserPayInfoRecordData extends BaseLimitPageBean implements Serializable {

	public List<UserPayInfoRecord> dataList;

}
