/*
 * Computes a file's MD5 digest as lower-case hex by streaming the file in 8 KB chunks.
 */
package com.obdatix.offline.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {

    /**
     * Lower-case hex MD5 of the file, or "" when it cannot be read.
     */
    public static String getFileMD5String(File file) {
        // A null reference, a directory or a missing file gives "" just like a read error, so a
        // caller cannot tell these cases apart.
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x writes two zero-padded hex digits per byte, and negative bytes come out
                // unsigned (0x0a gives "0a", -1 gives "ff"), so the 16-byte digest always becomes
                // 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
