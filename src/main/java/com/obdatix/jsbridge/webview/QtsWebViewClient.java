/*
 * Intercepts navigation to phone, payment and app schemes, hands them to the listener or to
 * external apps, and passes other URLs to the bridge client after escaping stray percent and plus
 * characters. It also turns FLAG_SECURE on the host activity's window on and off as verification
 * or bank-card pages are entered and left. Page start, finish and title are reported to an
 * optional QtsWebViewClientListener, and each SSL error gets a dialog that ends by cancelling the
 * load. The listener set through setListener is only called when it is non-null.
 */
package com.obdatix.jsbridge.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import tracking.click.ClickTracker;

public class QtsWebViewClient extends BridgeWebViewClient {
    public QtsWebViewClientListener mListener;
    public static final String TAG = QtsWebViewClient.class.getSimpleName();
    public Activity mContext;
    public WebView mWebView;
    /**
     * Mirrors whether FLAG_SECURE is currently off, so the window flags are only touched when page
     * sensitivity changes.
     */
    public boolean isScreenShotAble = true;


    /**
     * The activity is used to launch external apps, reach the window for FLAG_SECURE and build the
     * SSL dialog.
     */
    public QtsWebViewClient(BridgeWebView webView, Activity context) {
        super(webView);
        this.mWebView = webView;
        this.mContext = context;

    }

    /**
     * Returning true tells the WebView the URL was handled here and must not be loaded; the scheme
     * checks run on the raw URL, before any escaping.
     */
    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        //拨打电话
        if (url.startsWith("tel:")) {
            // A tel: link is always reported as handled, so without a listener the tap simply has
            // no effect.
            if (mListener != null) {
                mListener.onCallPhone(url);
            }
            return true;
        }

        if (url.startsWith("weixin://wap/pay?")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                intent.setData(Uri.parse(url));

                mContext.startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        }
        // The "alipay" prefix also covers "alipays:"; unlike the other schemes, a failed launch
        // here falls back to the base client instead of reporting the URL as handled.
        if (url.startsWith("alipays:")
                || url.startsWith("alipay")) {
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(url)));
                return true;
            } catch (Exception e) {
                // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        // taobao: links are consumed without launching anything.
        if (url.startsWith("taobao:")) {
            return true;
        }
        if (url.startsWith("fleamarket://")) {
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            } catch (Throwable e) {
            }
            return true;
        }

        if (url.startsWith("weixin://")) {
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            } catch (Throwable e) {
            }
            return true;
        }

        // Escapes each % not followed by two hex digits and every +, e.g. "a%zz%41+b" becomes
        // "a%25zz%41%2Bb"; this escaped URL is what the sensitivity test and base client see.
        url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll(
                "\\+", "%2B");


        try {
            Window window = mContext.getWindow();
            if (null != window) {
                boolean isSensitivePage = isSensitivePage(url);
                // Example: loading .../app/qtsVerify with the flag off sets FLAG_SECURE and the
                // state to false; a later non-sensitive URL clears it again, while two sensitive
                // pages in a row change nothing.
                if (isScreenShotAble && isSensitivePage) {
                    isScreenShotAble = false;
                    window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
                } else if (!isSensitivePage && !isScreenShotAble) {
                    isScreenShotAble = true;
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        } catch (Exception e) {
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Matches by URL suffix against four fixed paths.
     */
    private boolean isSensitivePage(String url) {

        return url.endsWith("app/redPackAccount/qtsVerify")
                || url.endsWith("app/qtsVerify")
                || url.endsWith("app/salaryCard/addBankCard")
                || url.endsWith("app/redPackAccount/salaryCard/addBankCard");
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        // Title and finish callbacks fire only when the page has a non-empty title, so a
        // title-less page never reports onPageFinish.
        if (!TextUtils.isEmpty(mWebView.getTitle())) {
            if (mListener != null) {
                mListener.setNTitle(mWebView.getTitle());
                mListener.onPageFinish();
            }
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The listener runs before the bridge client's own start handling.
        if (mListener != null) {
            mListener.onPageStart(view, url, favicon);
        }
        super.onPageStarted(view, url, favicon);

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        super.onReceivedError(view, errorCode, description, failingUrl);

    }


    public interface QtsWebViewClientListener {
        void setNTitle(String title);

        void onPageStart(WebView view, String url, Bitmap favicon);

        void onPageFinish();

        void onCallPhone(String phoneNo);

    }

    public void setListener(QtsWebViewClientListener mListener) {
        this.mListener = mListener;
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

        // The message is built from the primary error code plus a fixed suffix; pressing either
        // button or cancelling the dialog cancels the handler, so the load never proceeds.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String message;
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                message = "证书颁发机构不受信任，";
                break;
            case SslError.SSL_EXPIRED:
                message = "证书已过期，";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "证书主机名称不匹配，";
                break;
            case SslError.SSL_NOTYETVALID:
                message = "证书尚未生效，";
                break;
            case SslError.SSL_DATE_INVALID:
                message = "证书的日期无效，";
                break;
            default:
                message = "SSL证书错误。";
                break;
        }
        message += " 已停止加载。";

        builder.setTitle("SSL证书错误");
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClickTracker.onClick(this, dialog, which);
                dialog.dismiss();
                handler.cancel();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClickTracker.onClick(this, dialog, which);
                dialog.dismiss();
                handler.cancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                handler.cancel();
            }
        });
        final Dialog dialog = builder.create();
        // The dialog is created first but shown only if the activity is still alive, since a
        // dialog needs a live activity window; otherwise the load is cancelled at once.
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            handler.cancel();
            return;
        }
        dialog.show();

    }
}
