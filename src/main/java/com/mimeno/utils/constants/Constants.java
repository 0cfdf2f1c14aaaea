/*
 * Holds fixed SDK settings and file paths, resolved once at class load; the camera path hangs off
 * the external storage root, while the log path stays relative.
 */
package com.mimeno.utils.constants;

import android.os.Environment;

import java.io.File;

public class Constants {
	public static final String VERSION_NAME="v1.2.2";
	public static final int VERSION_CODE=15;
	public static final int SDK_TYPE=1;
	public static final int INTEGRATE_TYPE=1;
	public static final boolean ASSETS_BIN=true;
	/**
	 * Not final, so any code may change this flag at runtime.
	 */
	public static boolean SHOW_FLOAT=true;
	/** 存储根目录路径 */
	public static final String storageRootPath = Environment.getExternalStorageDirectory().getPath();

	/**
	 * 手机相机目录
	 */
	public static final String cameraDirPath = storageRootPath+File.separator+"DCIM"+File.separator+"camera";

	/**
	 * 日志文件路径
	 */
	public static final String logFilePath = "mimenoSDK"+File.separator+"log.txt";
}
