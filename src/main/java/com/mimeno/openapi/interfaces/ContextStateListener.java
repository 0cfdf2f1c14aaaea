package com.mimeno.openapi.interfaces;

import android.content.Context;

public interface ContextStateListener {

    /**
	 * @param firstLoad true when the plugin was loaded for the first time
	 */
	void onStateChanged(Context context,boolean firstLoad);
}
