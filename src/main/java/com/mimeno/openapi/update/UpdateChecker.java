/*
 * Posts an update check built from the initialized app id, the caller's md5 and version code, and
 * fixed device and SDK type values; the reply is parsed as SdkCheckUpdateSC and routed through
 * UpdateCheckListener.
 */
package com.mimeno.openapi.update;

import com.mimeno.data.bean.base.DYAjaxCallBack;
import com.mimeno.openapi.interfaces.ResultListener;
import com.mimeno.openapi.json.SdkCheckUpdateSC;
import com.mimeno.openapi.SdkInitializer;
import com.mimeno.sdkimpl.json.http.HttpDownloader;
import com.mimeno.sdkimpl.json.http.RequestParams;
import com.mimeno.utils.constants.Constants;

/**
 * 软件升级工具类
 * 
 */
public final class UpdateChecker {

	/** 父接口地址 **/
	public static String baseUrl = "https://cpa.gamecenter.example/cpa_center/";

	/**
	 * 检测更新
	 * 
	 * @param md5
	 *            md5值
	 * @param versionCode
	 *            当前版本号
	 * @param resultListener
	 *            返回结果监听器
	 */
	public static final void checkUpdate(String md5, int versionCode,
			ResultListener<SdkCheckUpdateSC> resultListener) {
		// Built on each call from the public, non-final baseUrl, so reassigning it affects later
		// checks.
		String requestUrl = baseUrl + "sdk/checkUpdate.do?";

		UpdateCheckListener updatePostListener = new UpdateCheckListener(resultListener);

		RequestParams params = new RequestParams();
		// SdkInitializer.getAppId() is null unless SdkInitializer.init has run first.
		params.put("appId", SdkInitializer.getAppId());
		params.put("deviceType", String.valueOf(1));
		params.put("md5", md5);
		params.put("sdkType", String.valueOf(Constants.SDK_TYPE));
		// Every value is sent as a string, so version code 12 goes out as "12".
		params.put("versionCode", String.valueOf(versionCode));

		new HttpDownloader().post(requestUrl, params, new DYAjaxCallBack(updatePostListener,
				SdkCheckUpdateSC.class));
	}
}
