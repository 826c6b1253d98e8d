package com.quavalio.company.lib.utils;

/**
 * Base64 in the shape of java.util.Base64 (API 26+), for the devices below it.
 */
public class Base64 {

    public static Encoder getEncoder() {
        return new Encoder();
    }

    public static class Encoder {

        /**
         * The standard Base64 of src, without line breaks.
         */
        public byte[] encode(byte[] src) {
            return android.util.Base64.encode(src, android.util.Base64.NO_WRAP);
        }
    }
}
