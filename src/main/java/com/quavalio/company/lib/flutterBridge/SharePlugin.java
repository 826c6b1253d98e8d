/*
 * Turns a Flutter share request into a share popup. When the foreground activity is a
 * BaseFlutterActivity, onCall copies the four map fields into a ShareFlutterBean, builds a
 * SharePopupWindow that reports clicks back to this plugin, and hands the popup to the activity to
 * show. Each click callback then passes the stored bean to the activity's matching handler. No
 * result is sent through the callback.
 */
package com.quavalio.company.lib.flutterBridge;

import com.quavalio.company.lib.activity.BaseFlutterActivity;
import com.quavalio.company.lib.widget.popupwindow.SharePopupWindow;

import java.util.Map;

import com.quavalio.company.lib.base.ViewManager;
import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;

@BridgeBinding(targetName = "Share")
public class SharePlugin implements MessageHandler<Map<String, String>>,
        SharePopupWindow.ShareClickListener {

    public SharePopupWindow mSharePopupWindow;
    public ShareFlutterBean mShareFlutterBean;
    public ShareEventListener mEventListener;

    @Override
    public void onCall(Map<String, String> myData, BridgeResult resumePluginCallback) {
        if (ViewManager.getInstance().currentActivity() instanceof BaseFlutterActivity) {//利用了flutter的容器
            mSharePopupWindow = new SharePopupWindow(ViewManager.getInstance().currentActivity());

            mSharePopupWindow.setShareClickListener(this);
            // The activity must implement ShareEventListener, otherwise this cast throws
            // ClassCastException. Every onCall replaces the popup, bean and listener, so clicks
            // use the data of the latest request.
            mEventListener = (ShareEventListener) ViewManager.getInstance().currentActivity();
            mShareFlutterBean = new ShareFlutterBean();
            mShareFlutterBean.title = myData.get("title");
            mShareFlutterBean.shareUrl = myData.get("shareUrl");
            mShareFlutterBean.desc = myData.get("desc");
            mShareFlutterBean.logoUrl = myData.get("logoUrl");
            mEventListener.preformShare(mSharePopupWindow);

        }

    }

    /**
     * These forwarders need onCall to have set mEventListener first; until then it is null.
     */
    @Override
    public void clickWeiXin() {
        mEventListener.clickWeiXin(mShareFlutterBean);
    }

    @Override
    public void clickWXCirce() {
        mEventListener.clickWXCirce(mShareFlutterBean);
    }

    @Override
    public void clickQQ() {
        mEventListener.clickQQ(mShareFlutterBean);
    }

    @Override
    public void clickQQZone() {
        mEventListener.clickQQZone(mShareFlutterBean);
    }

    @Override
    public void clickSina() {
        mEventListener.clickSina(mShareFlutterBean);
    }

    @Override
    public void clickCopy() {
        mEventListener.clickCopy(mShareFlutterBean);
    }

    /**
     * Closes only the most recently created popup, and does nothing if no popup was made.
     */
    public void dismiss() {
        if (mSharePopupWindow != null) {
            mSharePopupWindow.dismiss();
        }
    }

    public interface ShareEventListener {
        void preformShare(SharePopupWindow popupWindow);

        void clickWeiXin(ShareFlutterBean shareFlutterBean);

        void clickWXCirce(ShareFlutterBean shareFlutterBean);

        void clickQQ(ShareFlutterBean shareFlutterBean);

        void clickQQZone(ShareFlutterBean shareFlutterBean);

        void clickSina(ShareFlutterBean shareFlutterBean);

        void clickCopy(ShareFlutterBean shareFlutterBean);
    }
}
