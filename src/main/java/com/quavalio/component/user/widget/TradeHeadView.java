/*
 * Header view that inflates a title and subtitle layout into itself when constructed, so callers
 * can fill both text fields later through setTitle.
 */
package com.quavalio.component.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavalio.component.user.R;

/**
 * @description: 交易中心头部
 */
public class TradeHeadView extends LinearLayout {
    public TradeHeadView(Context context) {
        super(context);
        initView(context);

    }

    public TradeHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TradeHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this, so the layout's children exist before setTitle runs; passing
     * this view as the root attaches them directly to it.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.user_layout_trade_head, this);
    }

    /**
     * Looks up both views again on each call.
     */
    public void setTitle(String title, String sub) {
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvSub = findViewById(R.id.tvSub);
        tvTitle.setText(title);
        tvSub.setText(sub);
    }
}
