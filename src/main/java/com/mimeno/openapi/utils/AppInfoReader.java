/*
 * Reads the host app's package name and string meta-data values from its manifest through
 * PackageManager. The constructor loads package and application info once. Each getter then looks
 * up one fixed meta-data key and returns an empty string when the key is absent. Build one
 * instance and reuse it rather than querying PackageManager on every call.
 */
package com.mimeno.openapi.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class AppInfoReader {
	private ApplicationInfo applicationInfo ;
	private PackageInfo packageInfo ;
	private PackageManager packageManager ;
	private Context context ;
	
	public AppInfoReader (Context context) {
		try {
			this.context = context ;
			packageManager = context.getPackageManager() ;
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS) ;
			// GET_META_DATA is what makes PackageManager fill metaData; without that flag the
			// bundle would stay unset for every key.
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA) ;
			// Gives the getters a non-null bundle whenever both lookups above succeeded.
			if (applicationInfo.metaData == null) {
				applicationInfo.metaData = new Bundle() ;
			}
		} catch (Exception e) {
			// Failures are only printed, so the object is still built; the meta-data getters then
			// throw NullPointerException if applicationInfo was never assigned.
			e.printStackTrace();
		}
	}

    /**
     * 得到包名
     */
    public final String getPackageName(){
    	// Unlike the meta-data getters, this one tolerates a null context.
    	if(context==null){
    		return "";
    	}
    	return context.getPackageName();
    }

 
	public final String getAppId(){
		// Throws if applicationInfo is null; a manifest without meta-data reads as an empty bundle.
		if(applicationInfo.metaData.containsKey("com.mimeno.game.api.APP_ID")){
			// getString returns null when the key exists but holds another type: a manifest value
			// of 1001 is stored as an Integer, so this returns null rather than "".
			return applicationInfo.metaData.getString("com.mimeno.game.api.APP_ID") ;
		}
		return "" ;
	}
	
	/**
	 * Same containsKey-then-getString lookup as getAppId, applied to the game id key.
	 */
	public final String getGameId() {
		if(applicationInfo.metaData.containsKey("com.mimeno.game.api.GAME_ID")){
			return applicationInfo.metaData.getString("com.mimeno.game.api.GAME_ID") ;
		}
		return "" ;
	}
	
	public final String getChannelSid() {
		if(applicationInfo.metaData.containsKey("com.mimeno.game.api.CHANNEL_SID")){
			return applicationInfo.metaData.getString("com.mimeno.game.api.CHANNEL_SID") ;
		}
		return "" ;
	}
		
	public final String getVersionId() {
		if(applicationInfo.metaData.containsKey("com.mimeno.game.api.VERSION_ID")){
			return applicationInfo.metaData.getString("com.mimeno.game.api.VERSION_ID") ;
		}
		return "" ;
	}
	
	public final String getAppKey() {
		if(applicationInfo.metaData.containsKey("com.mimeno.game.api.APP_KEY")){
			return applicationInfo.metaData.getString("com.mimeno.game.api.APP_KEY") ;
		}
		return "" ;
	}

	public final String getAppSecret() {
		if(applicationInfo.metaData.containsKey("com.mimeno.game.APP_SECRET")){
			return applicationInfo.metaData.getString("com.mimeno.game.APP_SECRET") ;
		}
		return "" ;
	}

}
