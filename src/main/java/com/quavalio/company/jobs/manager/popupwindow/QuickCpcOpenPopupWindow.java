/*
 * Drives a bottom popup for opening quick recruitment that has two panels. The first panel shows a
 * part-time job title, a balance, and buy and confirm actions; the second is a success panel with
 * a look action. initView finds the views and routes all three buttons to onClick, which forwards
 * each click to an optional OnClickOpenCpcListener. setBalance and setPartJobTitle switch back to
 * the first panel, and showSuccess switches to the success panel.
 */
package com.quavalio.company.jobs.manager.popupwindow;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.base.BaseBottomPopupWindow;
import com.quavalio.company.lib.utils.StringUtils;

import tracking.click.ClickTracker;

public class QuickCpcOpenPopupWindow extends BaseBottomPopupWindow {

    public TextView tvBuy;
    public TextView tvSure;
    public TextView tvCount;
    public TextView tvPartJobTitle;
    public OnClickOpenCpcListener mListener;
    public LinearLayout layFirst, layOpenSuccess;
    public TextView tvLook;

    public QuickCpcOpenPopupWindow(Context context) {
        super(context);
    }


    @Override
    public int bindLayoutId() {
        return R.layout.jobs_quick_cpc_open;
    }


    private void initEvent() {
        tvSure.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        tvLook.setOnClickListener(this);
    }


    @Override
    public void initView(ViewGroup ll) {
        tvBuy = (TextView) ll.findViewById(R.id.tv_cpc_buy);
        tvSure = (TextView) ll.findViewById(R.id.tv_cpc_sure);
        tvCount = (TextView) ll.findViewById(R.id.tv_cpc_count);
        tvPartJobTitle = ll.findViewById(R.id.tv_cpc_partjob_title);
        // setFlags replaces the paint's whole flag set, so the underline flag is combined with the
        // existing flags to keep them.
        tvBuy.getPaint().setFlags(tvBuy.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        layFirst = ll.findViewById(R.id.lay_cpc_open_first);
        layOpenSuccess = ll.findViewById(R.id.lay_cpc_open_success);
        tvLook = ll.findViewById(R.id.tv_cpc_to_look);

        setTitle("开启快速招聘");
        // Listeners are attached only after every view above has been found, because initEvent
        // dereferences tvSure, tvBuy and tvLook.
        initEvent();
    }


    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        super.onClick(v);
        // Confirm and buy leave the popup open, so the listener can follow up, for example by
        // calling showSuccess. Only the look action dismisses the popup, and it notifies the
        // listener first.
        if (v == tvSure) {
            if (mListener != null) {
                mListener.onClickSure();
            }
        } else if (v == tvBuy) {
            if (mListener != null) {
                mListener.onClickBuy();
            }
        } else if (v == tvLook) {
            if (mListener != null) {
                mListener.onClickLook();
            }
            dismiss();
        }
    }


    /**
     * The balance text is shown as given, but confirm is enabled only for a positive integer. A
     * null or non-numeric balance makes Integer.valueOf throw; the exception is swallowed and
     * count stays 0. So "5" enables confirm, while "0", "-2" or "abc" disable it.
     */
    public void setBalance(String balance) {
        tvCount.setText(StringUtils.getNotNull(balance));
        int count = 0;
        try {
            count = Integer.valueOf(balance);
        } catch (Exception e) {
        }
        if (count <= 0) {
            tvSure.setEnabled(false);
        } else {
            tvSure.setEnabled(true);
        }
        showFirst();
    }

    public void setPartJobTitle(String title) {
        tvPartJobTitle.setText(StringUtils.getNotNull(title));
        // Both setters return the popup to the first panel, so a reused instance that last showed
        // success starts over.
        showFirst();
    }

    private void showFirst() {
        layFirst.setVisibility(View.VISIBLE);
        layOpenSuccess.setVisibility(View.GONE);
    }

    public void setListener(OnClickOpenCpcListener listener) {
        this.mListener = listener;
    }


    public interface OnClickOpenCpcListener {
        void onClickBuy();

        void onClickSure();

        void onClickLook();
    }

    public void showSuccess() {
        layFirst.setVisibility(View.GONE);
        layOpenSuccess.setVisibility(View.VISIBLE);
    }
}
