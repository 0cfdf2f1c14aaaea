/*
 * Serializable holder for URL, title and icon strings, with no logic.
 */
package com.mimeno.openapi.bean;

import java.io.Serializable;

public class SDKConfig implements Serializable {

	public String baseUrl;
	public String loginUrl;
	public String registeUrl;
	public String title;
	public String icon;

}
