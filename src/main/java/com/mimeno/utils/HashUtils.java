package com.mimeno.utils;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

public final class HashUtils {

    /**
     * MD5 of the file in lowercase hex, or "" when it can't be read.
     */
    public static String getFileHash(File file) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            // Signum 1 keeps the digest positive. %032x restores leading zeros, so the text is
            // always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
