/*
 * Reads typed values out of an Android Bundle with a fallback default, and builds Bundles whose
 * values are all stored as strings. The String and primitive parse overloads all go through
 * getStr, which turns the stored object into text, so a value saved as an Integer or as "7" parses
 * alike. A null bundle, a missing key, blank text or a parse error gives the default. The generic
 * parse instead returns the stored object itself, cast to the caller's type.
 */
package com.obdatix.lib.qtsrouterapi.route.util;

import android.os.Bundle;

/**
 * 从Bundle中取出需要的参数
 */
public class BundleUtil {
    public static class Builder{
        public Bundle bundle = new Bundle();

        /**
         * Stores the text form of any value, so 7 is put as "7" and a null value as the text
         * "null"; the parse overloads read it back.
         */
        public <T>Builder setKeyValue(String key, T value){
            bundle.putString(key, value + "");
            return this;
        }

        public Bundle build(){
            return bundle;
        }
    }

    public static String getStr(Bundle params, String key){
        if(params == null){
            return null;
        }
        Object value = params.get(key);
        // Any stored type becomes its toString text, e.g. an Integer 5 gives "5".
        return value ==null ? null : (value + "");
    }

    /**
     * True for null, "" and whitespace-only text such as " \t". The number parsers use it so blank
     * values give the default instead of throwing.
     */
    public static boolean isEmpty(String text){
        if (text == null || text.length() == 0) {
            return true;
        }
        for (int i = 0, len = text.length(); i < len; i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The value under key as the caller's type, or defaultValue when the bundle lacks it.
     */
    @SuppressWarnings("unchecked")
    public static <T> T parse(Bundle params, String key, T defaultValue) {
        // Overload choice follows Java's rules: parse(b, "n", 0) picks the int overload, but
        // parse(b, "n", Integer.valueOf(0)) picks this generic one. A stored type that differs
        // from T fails at the caller's assignment, not here.
        if (params == null || key == null || params.get(key) == null) {
            return defaultValue;
        }
        return (T) params.get(key);
    }

    public static String parse(Bundle params, String key, String defaultValue){
        try{
            String value = getStr(params, key);
            // Unlike the numeric overloads, a stored empty string is returned as "" rather than
            // the default.
            if(value != null){
                return value;
            }
        }catch (Exception ignored){
        }
        return defaultValue;
    }

    public static int parse(Bundle params, String key, int defaultValue){
        try{
            String value = getStr(params, key);
            if(!isEmpty(value)){
                // "12" gives 12, while "12.5" or "3000000000" throws, is caught and yields the
                // default.
                return Integer.parseInt(value);
            }
        }catch (Exception ignored){
        }
        return defaultValue;
    }

    public static double parse(Bundle params, String key, double defaultValue){
        try{
            String value = getStr(params, key);
            if(!isEmpty(value)){
                return Double.parseDouble(value);
            }
        }catch (Exception ignored){
        }
        return defaultValue;
    }

    public static float parse(Bundle params, String key, float defaultValue){
        try{
            String value = getStr(params, key);
            if(!isEmpty(value)){
                return Float.parseFloat(value);
            }
        }catch (Exception ignored){
        }
        return defaultValue;
    }

    public static long parse(Bundle params, String key, long defaultValue){
        try{
            String value = getStr(params, key);
            if(!isEmpty(value)){
                return Long.parseLong(value);
            }
        }catch (Exception ignored){
        }
        return defaultValue;
    }

    public static boolean parse(Bundle params, String key, boolean defaultValue){
        try{
            String value = getStr(params, key);
            if(!isEmpty(value)){
                // Only "true", in any letter case, gives true; other non-blank text such as "yes"
                // gives false, not the default.
                return Boolean.parseBoolean(value);
            }
        }catch (Exception ignored){
        }
        return defaultValue;
    }
}
