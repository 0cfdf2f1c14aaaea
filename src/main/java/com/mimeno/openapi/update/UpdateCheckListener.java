/*
 * Adapts the HTTP post callback to a ResultListener, passing failures on as code, message and
 * cache flag, and successes as the parsed SdkCheckUpdateSC; a null listener makes both silent.
 */
package com.mimeno.openapi.update;

import com.mimeno.data.bean.base.DYPostListener;
import com.mimeno.openapi.interfaces.ResultListener;
import com.mimeno.openapi.json.SdkCheckUpdateSC;

/**
 * 检测版本更新回调
 * 
 */
final class UpdateCheckListener implements DYPostListener {

	private final ResultListener resultListener;

	UpdateCheckListener(ResultListener resultListener) {
		this.resultListener = resultListener;
	}

	@Override
	public final void onFailure(Throwable error, int code, String msg, boolean cache) {
		if (resultListener != null) {
			resultListener.onError(code, msg, cache);
		}
	}

	@Override
	public final void onSuccess(Object result) {
		// A null result is dropped without calling the listener.
		SdkCheckUpdateSC sc = (SdkCheckUpdateSC) result;
		if (sc != null && resultListener != null) {
			resultListener.onSuccess(sc);
		}
	}

}
