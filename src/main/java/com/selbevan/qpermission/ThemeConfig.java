/*
 * Gives the permission pages their colours and button drawable as resource ids. The names instance
 * and palette refer to the same shared object, whose colour fields can be reassigned.
 */
package com.selbevan.qpermission;

/**
 * 权限页面的主题：主按钮背景、主按钮文字颜色、强调色以及开关的 thumb / track 颜色，均为资源 id。
 */
public class ThemeConfig {

    public static final ThemeConfig instance = new ThemeConfig();

    public static final ThemeConfig palette = instance;

    public int mainColor = R.color.colorPrimary;

    public int mainThumb = R.color.colorPrimary;

    public int mainTrack = R.color.qpermission_theme_track;

    public static int getMainBtnDrawable() {
        return R.drawable.qpermission_theme_btn;
    }

    public static int getMainTextColor() {
        return android.R.color.white;
    }
}
