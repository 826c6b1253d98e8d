/*
 * Builds the login agreement line as a SpannableString whose two bracketed agreement titles are
 * tinted, underlined and clickable. Each title opens the "/lib/webview" route with its own target
 * URL and the title 用户协议. The spans respond to taps only if the TextView showing them uses a
 * movement method such as LinkMovementMethod.
 */
package com.quavalio.component.user.util;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.quavalio.company.lib.base.BaseActivity;

import tracking.click.ClickTracker;

public class LoginTipsUtils {
    public static SpannableString initTips() {
        SpannableString spannableString = new SpannableString("登录并同意《示例平台商户协议》与\n《商户隐私协议》");
        // The offsets are tied to the literal text: 登录并同意 is 5 chars, so 5 to 15 (end exclusive)
        // covers the ten chars of the first bracketed title. Any change to that prefix or title
        // needs new numbers.
        int ProtocolOneIndexStart = 5;
        int ProtocolOneIndexEnd = 15;
        // The whole string is 25 chars (5 + 10 + 与 + newline + 8), so length - 8 = 17 selects the
        // last eight chars, the second bracketed title.
        int ProtocolTowIndexStart = spannableString.length() - 8;
        int ProtocolTowIndexEnd = spannableString.length();
        //设置颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1ECDB9")),
                ProtocolOneIndexStart, ProtocolOneIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each range gets a colour span and a clickable span over the same offsets.
        spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // The click is passed to ClickTracker before the web page is launched.
                        ClickTracker.onClick(view);
                        Bundle bundle = new Bundle();
                        bundle.putString("targetUrl", "https://cdn.example/agreement/business.html");
                        bundle.putString("title", "用户协议");
                        BaseActivity.launchActivity("/lib/webview", bundle);
                    }

                    // Not calling super skips ClickableSpan's default link colour, so the
                    // ForegroundColorSpan colour shows and only the underline is applied.
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        //设置下划线
                        ds.setUnderlineText(true);
                    }
                },
                ProtocolOneIndexStart, ProtocolOneIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1ECDB9")),
                ProtocolTowIndexStart, ProtocolTowIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        ClickTracker.onClick(view);
                        Bundle bundle = new Bundle();
                        // The same page as the first link, with a tabNumb=2 query parameter added.
                        bundle.putString("targetUrl", "https://cdn.example/agreement/business.html?tabNumb=2");
                        bundle.putString("title", "用户协议");
                        BaseActivity.launchActivity("/lib/webview", bundle);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        //设置下划线
                        ds.setUnderlineText(true);
                    }
                },
                ProtocolTowIndexStart, ProtocolTowIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
