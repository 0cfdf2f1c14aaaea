/*
 * One payment entry; UserPayInfoRecordData keeps a list of these.
 */
package com.mimeno.openapi.bean;

import java.io.Serializable;

public class UserPayInfoRecord implements Serializable {

	public long createTime;
	/** <1：支付宝支付>, <2：微信支付>*/
	public int payType;
	public String gameName;
	public double money;

}
