/*
 * Two callbacks with no arguments; the implementer, not this type, decides what each one does.
 */
package com.obdatix.lib.component_quick_login.interfaces;

/**
 * 一键登录页上登录按钮的点击：已同意隐私协议时为 onClick，未同意时为 onClickWithoutPrivacy
 */
public interface onLoginClick {
    void onClick();

    void onClickWithoutPrivacy();
}
