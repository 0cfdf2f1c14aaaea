package com.mimeno.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class VersionUtils {

    /**
     * versionCode of the package archive at apkPath, or 0 when it can't be read.
     */
    public static int getVersionCode(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        // When the package manager gives null, as for a missing or unparsable file, the result is
        // 0.
        return info == null ? 0 : info.versionCode;
    }
}
