package com.mimeno.openapi.bean;

import java.io.Serializable;

/**
 * 插件包信息: download address and CRC32 of the package.
 */
public class FullInfo implements Serializable {

    public String path;
    /**
     * Decimal text, the same form Crc32Utils.getFileCrc32 returns.
     */
    public String crc32;
}
