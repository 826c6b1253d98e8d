/*
 * Native navigation bar controls a page exposes to plugins via getIAppNavHandler.
 */
package com.obdatix.jsbridge.handler;

/**
 * App 导航栏处理
 */
public interface IAppNavHandler {

    void setAppNavVisible(boolean visible);

    void initRightJump();

    void setNavTitle(String title);

    void setShareBtnVisible(boolean visible);
}
