/*
 * Contract for a web page screen driven by a JS bridge, where each method reacts to one kind of
 * page request. Every method except refresh also receives the CallBackFunction through which the
 * answer goes back to the page.
 */
package com.quavalio.company.lib.widget.webview;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.widget.webview.bean.DisplayHeadBean;
import com.quavalio.company.lib.widget.webview.bean.JumpBean;
import com.quavalio.company.lib.widget.webview.bean.NativeTitleBean;
import com.quavalio.company.lib.widget.webview.bean.RefreshBean;
import com.obdatix.biz.jsbridge.bean.ShareBean;

public interface BaseWebActivityView {
    /**
     * 没有登陆，唤起登陆页
     */
    void showLogin(CallBackFunction function);

    /**
     * 打开分享的视图
     */
    void openSharePannel(CallBackFunction function);

    /**
     * 初始化分享的内容
     * shareBean
     */
    void initShareInfo(ShareBean shareBean, CallBackFunction function);

    /**
     * 初始化适合于
     * H5页面右侧跳转的内容
     * jumpBean
     */
    void initRightJump(JumpBean jumpBean, CallBackFunction function);

    /**
     * 初始化显示 头部 的视图
     * displayHeadBean
     */
    void displayHead(DisplayHeadBean displayHeadBean, CallBackFunction function);

    /**
     * 刷新页面
     * refreshBean
     */
    void refresh(RefreshBean refreshBean);

    /**
     * 原声title设置
     */
    void setNativeTitle(NativeTitleBean nativeTitleBean, CallBackFunction function);

    /**
     * It takes the same DisplayHeadBean as displayHead, so the isShow flag is the only value it
     * receives.
     */
    void disPlayShareBtn(DisplayHeadBean displayHeadBean, CallBackFunction function);
}
