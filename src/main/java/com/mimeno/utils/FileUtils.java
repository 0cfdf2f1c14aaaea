/*
 * Helpers for the file system: chmod runs the system chmod command, and deleteDir removes a tree
 * depth first.
 */
package com.mimeno.utils;

import java.io.File;

public final class FileUtils {

    /**
     * 修改文件权限, mode in octal digits such as "755"
     */
    public static void chmod(String path, String mode) {
        try {
            // Waits for the command to finish; its exit status is ignored, and failures are only
            // printed.
            Runtime.getRuntime().exec(new String[]{"chmod", mode, path}).waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除目录及其中的全部文件
     */
    public static void deleteDir(String path) {
        File dir = new File(path);
        // This is null for a plain file or a missing path, which then goes straight to delete.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are removed first because File.delete fails on a non-empty directory.
                deleteDir(child.getAbsolutePath());
            }
        }
        dir.delete();
    }
}
