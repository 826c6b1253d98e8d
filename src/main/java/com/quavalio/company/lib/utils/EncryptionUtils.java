/*
 * Hashes strings with MD5 through the standard MessageDigest API, kept in a nested MD5 holder
 * class.
 */
package com.quavalio.company.lib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class EncryptionUtils {

    public static class MD5 {

        /**
         * Lower-case hex MD5 of the UTF-8 bytes; "" if hashing fails.
         */
        public static String getMD5FromString(String str) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] bytes = digest.digest(str.getBytes(StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    // Masking with 0xff stops negative bytes from sign-extending, so each byte
                    // gives exactly two hex digits, e.g. -1 gives ff and 10 gives 0a.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }
}
