package com.mimeno.openapi.interfaces;

import android.content.Context;

public interface ContextStateListener {

    /**
	 * @param isForeground 前台运行为true，后台运行为false
	 */
	void onStateChanged(Context context,boolean isForeground);
}
