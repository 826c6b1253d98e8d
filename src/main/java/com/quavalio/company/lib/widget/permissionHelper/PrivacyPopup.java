/*
 * Full-screen popup showing a notice in which two titles are clickable links. Each title opens the
 * "/lib/webview" route with a target URL and a page title. The caller wires the two buttons
 * through setNegativeClick and setPositiveClick. These only take effect once initView has looked
 * up the views; before that the fields are null and the calls do nothing.
 */
package com.quavalio.company.lib.widget.permissionHelper;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.widget.popupwindow.BasePopupWindow;

import tracking.click.ClickTracker;

public class PrivacyPopup extends BasePopupWindow {
    public PrivacyPopup(Context context) {
        super(context);
        // A non-focusable PopupWindow does not take key events, and the outside-touch flag keeps
        // taps beside the content from closing it.
        setFocusable(false);
        setOutsideTouchable(false);//设置点击外部无法取消
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置宽度和高度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    public View getRootView() {
        // Inflating with a null parent discards the root's layout params, so the size comes from
        // the MATCH_PARENT width and height set in the constructor.
        return LayoutInflater.from(mContext).inflate(R.layout.window_privacy,null);
    }

    public TextView mNegative; //否定的
    public TextView mPositive; //肯定的
    public TextView mContent; //内容

    @Override
    public void initView() {
        mNegative = mContentView.findViewById(R.id.negative);
        mPositive = mContentView.findViewById(R.id.positive);
        mContent = mContentView.findViewById(R.id.content);
        // The application context is used only for the transparent highlight colour below.
        Context context = mContentView.getContext().getApplicationContext();

        SpannableStringBuilder mContentSpan = new SpannableStringBuilder();

        mContentSpan.append(PREFIX);

        SpannableString title = new SpannableString(PRIVACY_TITLE);
        // Spans the whole title. SPAN_EXCLUSIVE_EXCLUSIVE stops the text appended around it from
        // joining the link.
        title.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super drops both the underline and the default link colour, so the
                // colour comes from the ForegroundColorSpan added next.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                // The tracking call runs before navigation, once per tap.
                ClickTracker.onClick(view);
                Bundle bundle = new Bundle();
                bundle.putString("targetUrl", "https://agreement.example/agreement/business.html");
                bundle.putString("title", "晨光用户协议");
                BaseActivity.launchActivity("/lib/webview", bundle);
            }
        }, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new ForegroundColorSpan(
                ContextCompat.getColor(mContentView.getContext(), R.color.c_33BBFF)),
                0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContentSpan.append(title);

        mContentSpan.append("和");

        // Same pattern as the first title. Only the URL's query parameter and the page title
        // differ.
        SpannableString title2 = new SpannableString(PRIVACY_TITLE_B);
        title2.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // 去除超链接的下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                ClickTracker.onClick(view);
                Bundle bundle = new Bundle();
                bundle.putString("targetUrl", "https://agreement.example/agreement/business.html?tabNumb=2");
                bundle.putString("title", "晨光隐私政策");
                BaseActivity.launchActivity("/lib/webview", bundle);
            }
        }, 0, title2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title2.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(mContentView.getContext(), R.color.c_33BBFF)),
                0, title2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContentSpan.append(title2);

        mContentSpan.append(SUFFIX);

        if (mContent != null) {
            // A LinkMovementMethod is required for ClickableSpan.onClick to receive taps. The
            // transparent highlight hides the background flash on the tapped link.
            mContent.setMovementMethod(LinkMovementMethod.getInstance());
            mContent.setText(mContentSpan);
            mContent.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
        }
        // With clipping off, the popup window may extend beyond the screen bounds instead of being
        // kept inside them.
        setClippingEnabled(false);
    }

    /**
     * Sets negative click.
     *
     * @param listener the listener 否定的
     */
    public void setNegativeClick(View.OnClickListener listener) {
        // The null check covers calls made before initView has assigned the view.
        if (mNegative != null) {
            mNegative.setOnClickListener(listener);
        }
    }

    /**
     * Sets positive click.
     *
     * @param listener the listener 肯定的
     */
    public void setPositiveClick(View.OnClickListener listener) {
        if (mPositive != null) {
            mPositive.setOnClickListener(listener);
        }
    }

    public final String PREFIX = "为更好的保护您的权益，同时遵守相关监管要求，请您在使用我们产品前仔细阅读并充分理解所有的内容。当您点击“同意并使用”即表示您已理解并同意相关条款，您可以通过阅读完整版";
    public final String SUFFIX = "了解详尽的用户协议以及隐私政策。";
    public static final String PRIVACY_TITLE = "《晨光用户协议》";
    public static final String PRIVACY_TITLE_B = "《晨光隐私政策》";
}
