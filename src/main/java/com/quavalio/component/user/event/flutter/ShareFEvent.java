/*
 * Bridges the Flutter "Share" call to a native SharePopupWindow. The constructor builds the popup
 * and registers this object as its click listener. onCall parses the JSON payload into a
 * ShareFlutterBean and asks the ShareEventListener to present the popup. Each platform click in
 * the popup then comes back here and is forwarded to the listener together with the bean from the
 * latest call.
 */
package com.quavalio.component.user.event.flutter;

import android.content.Context;

import com.quavalio.company.lib.widget.popupwindow.SharePopupWindow;
import com.quavalio.component.user.model.ShareFlutterBean;

import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;
import flutter.bridge.gson.GsonUtils;

@BridgeBinding(targetName = "Share")
public class ShareFEvent implements MessageHandler<String>, SharePopupWindow.ShareClickListener {

    public SharePopupWindow mSharePopupWindow;
    public ShareEventListener mEventListener;
    public ShareFlutterBean mShareFlutterBean;

    public ShareFEvent(Context context, ShareEventListener listener) {
        mSharePopupWindow = new SharePopupWindow(context);
        mSharePopupWindow.setShareClickListener(this);
        mEventListener = listener;
    }

    @Override
    public void onCall(String options, BridgeResult result) {
        // Overwrites any earlier bean, so a click always shares the options of the most recent
        // call; before the first call the click methods pass null.
        mShareFlutterBean = GsonUtils.GsonToBean(options, ShareFlutterBean.class);
        mEventListener.preformShare(mSharePopupWindow);
    }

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
    public void clickCopy() {
        mEventListener.clickCopy(mShareFlutterBean);
    }

    @Override
    public void clickSina() {
        mEventListener.clickSina(mShareFlutterBean);
    }

    /**
     * Only hides the popup; the listener and the stored bean stay set for later calls.
     */
    public void dismiss() {
        if (mSharePopupWindow != null) {
            mSharePopupWindow.dismiss();
        }
    }

    /**
     * preformShare receives the popup to display, and each click method receives the parsed share
     * options.
     */
    public interface ShareEventListener {
        void preformShare(SharePopupWindow sharePopupWindow);

        void clickWeiXin(ShareFlutterBean shareFlutterBean);

        void clickWXCirce(ShareFlutterBean shareFlutterBean);

        void clickQQ(ShareFlutterBean shareFlutterBean);

        void clickQQZone(ShareFlutterBean shareFlutterBean);

        void clickSina(ShareFlutterBean shareFlutterBean);

        void clickCopy(ShareFlutterBean shareFlutterBean);
    }
}
