// Stand-in for Umeng Share's Config (com.umeng.socialize): the mini-program test switch.
package com.umeng.socialize;

public class Config {
    private static boolean miniTest;

    public static void setMiniTest() {
        miniTest = true;
    }

    public static boolean isMiniTest() {
        return miniTest;
    }
}
