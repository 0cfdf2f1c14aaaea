package com.mimeno.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.CRC32;

public final class Crc32Utils {

    /**
     * CRC32 of the file as a decimal string, or null when it can't be read.
     */
    public static String getFileCrc32(String path) {
        try {
            CRC32 crc32 = new CRC32();
            // Reads the whole file into memory. The value is unsigned, 0 to 4294967295, so the
            // text never has a minus sign.
            crc32.update(Files.readAllBytes(Paths.get(path)));
            return String.valueOf(crc32.getValue());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
