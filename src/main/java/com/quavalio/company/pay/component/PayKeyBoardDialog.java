/*
 * Collects a six-digit password in a bottom dialog through a three-column KeyBoardAdapter grid,
 * with six dot images showing progress. The adapter reports its digit list after each change, and
 * showPsw reveals that many dots. At six digits, showPsw passes the joined string to
 * mListener.onCompletePsw. The close button dismisses the dialog and runs mCloseCallBack, while
 * the adapter's hide key clears the digits and only dismisses. The close button keeps the typed
 * digits in the adapter, so clearData resets both the adapter and the dots before the dialog is
 * reused.
 */
package com.quavalio.company.pay.component;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.pay.R;
import com.quavalio.company.pay.adapter.KeyBoardAdapter;
import com.quavalio.company.pay.callback.PayKeyBoardClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class PayKeyBoardDialog extends Dialog implements View.OnClickListener {

    public View ivClose;
    public View btnForget;
    /**
     * ivOne to ivSix are one dot per digit, revealed left to right by showPsw.
     */
    public ImageView ivOne;
    public ImageView ivTwo;
    public ImageView ivThree;
    public ImageView ivFour;
    public ImageView ivFive;
    public ImageView ivSix;

    /**
     * Owns the typed digits; this dialog only mirrors them in the dots.
     */
    public KeyBoardAdapter mAdapter;
    public PayKeyBoardClickListener mListener;

    public PayKeyBoardDialog(@NonNull Context context) {
        super(context, R.style.Pay_BottomDialog);
        LinearLayout layoutView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pay_dialog_keyboard, null);

        ivClose = layoutView.findViewById(R.id.ivClose);
        btnForget = layoutView.findViewById(R.id.btnForget);
        ivOne = (ImageView) layoutView.findViewById(R.id.ivOne);
        ivTwo = (ImageView) layoutView.findViewById(R.id.ivTwo);
        ivThree = (ImageView) layoutView.findViewById(R.id.ivThree);
        ivFour = (ImageView) layoutView.findViewById(R.id.ivFour);
        ivFive = (ImageView) layoutView.findViewById(R.id.ivFive);
        ivSix = (ImageView) layoutView.findViewById(R.id.ivSix);

        RecyclerView rvKeyBoard = (RecyclerView) layoutView.findViewById(R.id.rvKeyBoard);
        // Three columns turn the adapter's twelve keys into four rows of three.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 3);
        ((GridLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        rvKeyBoard.setLayoutManager(layoutManager);
        mAdapter = new KeyBoardAdapter();
        rvKeyBoard.setAdapter(mAdapter);

        // A touch outside does not dismiss the dialog, so entry ends through the close button, the
        // hide key or the back key.
        setCanceledOnTouchOutside(false);
        // Must come before getLayoutParams, because the inflated view has no LayoutParams until it
        // is attached.
        setContentView(layoutView);
        //调整dialog背景大小
        ViewGroup.LayoutParams layoutParams = layoutView.getLayoutParams();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        layoutParams.width = displayMetrics.widthPixels;
        layoutView.setLayoutParams(layoutParams);

        getWindow().setGravity(Gravity.BOTTOM);//设置dialog在布局中的位置
        getWindow().setWindowAnimations(R.style.stype_bottom_dialog_animation);//设置dialog显示动画


        ivClose.setOnClickListener(this);
        btnForget.setOnClickListener(this);

        // Each add, delete or hide in the adapter lands here. The hide key calls onClickDismiss
        // first and then onClick with an empty list, which hides all dots.
        mAdapter.setOnKeyBoardClickListener(new KeyBoardAdapter.OnKeyBoardClickListener() {
            @Override
            public void onClick(List<Character> nums) {
                showPsw(nums);
            }

            @Override
            public void onClickDismiss() {
                PayKeyBoardDialog.this.dismiss();
            }
        });

    }

    /**
     * 展示密码
     */
    private void showPsw(List<Character> nums) {
        // Sizes 0 to 6 are handled. For example, size 3 shows ivOne to ivThree and hides the rest.
        // The adapter never reports more than six, and any other size changes nothing.
        switch (nums.size()) {
            case 0:
                ivOne.setVisibility(View.INVISIBLE);
                ivTwo.setVisibility(View.INVISIBLE);
                ivThree.setVisibility(View.INVISIBLE);
                ivFour.setVisibility(View.INVISIBLE);
                ivFive.setVisibility(View.INVISIBLE);
                ivSix.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ivOne.setVisibility(View.VISIBLE);
                ivTwo.setVisibility(View.INVISIBLE);
                ivThree.setVisibility(View.INVISIBLE);
                ivFour.setVisibility(View.INVISIBLE);
                ivFive.setVisibility(View.INVISIBLE);
                ivSix.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ivOne.setVisibility(View.VISIBLE);
                ivTwo.setVisibility(View.VISIBLE);
                ivThree.setVisibility(View.INVISIBLE);
                ivFour.setVisibility(View.INVISIBLE);
                ivFive.setVisibility(View.INVISIBLE);
                ivSix.setVisibility(View.INVISIBLE);
                break;
            case 3:
                ivOne.setVisibility(View.VISIBLE);
                ivTwo.setVisibility(View.VISIBLE);
                ivThree.setVisibility(View.VISIBLE);
                ivFour.setVisibility(View.INVISIBLE);
                ivFive.setVisibility(View.INVISIBLE);
                ivSix.setVisibility(View.INVISIBLE);
                break;
            case 4:
                ivOne.setVisibility(View.VISIBLE);
                ivTwo.setVisibility(View.VISIBLE);
                ivThree.setVisibility(View.VISIBLE);
                ivFour.setVisibility(View.VISIBLE);
                ivFive.setVisibility(View.INVISIBLE);
                ivSix.setVisibility(View.INVISIBLE);
                break;
            case 5:
                ivOne.setVisibility(View.VISIBLE);
                ivTwo.setVisibility(View.VISIBLE);
                ivThree.setVisibility(View.VISIBLE);
                ivFour.setVisibility(View.VISIBLE);
                ivFive.setVisibility(View.VISIBLE);
                ivSix.setVisibility(View.INVISIBLE);
                break;
            case 6:
                ivOne.setVisibility(View.VISIBLE);
                ivTwo.setVisibility(View.VISIBLE);
                ivThree.setVisibility(View.VISIBLE);
                ivFour.setVisibility(View.VISIBLE);
                ivFive.setVisibility(View.VISIBLE);
                ivSix.setVisibility(View.VISIBLE);
                // Fires once per arrival at six digits. A seventh key is dropped by the adapter,
                // while deleting one and typing again fires it again.
                if (mListener != null) {
                    mListener.onCompletePsw(getPsw(nums));
                }
                break;

        }
    }

    /**
     * Joins the characters in order, for example ['1','2','3','4','5','6'] becomes "123456".
     */
    private String getPsw(List<Character> nums) {
        StringBuilder builder = new StringBuilder();
        int size = nums.size();
        for (int i = 0; i < size; i++) {
            builder.append(nums.get(i));
        }

        return builder.toString();
    }

    /**
     * The adapter clears without a callback, so the dots are hidden here with an empty list.
     */
    public void clearData() {
        mAdapter.clearData();
        showPsw(new ArrayList<>());
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ClickTracker.onClick(view);
        if (view == ivClose) {
            // Dismisses before running the callback and leaves the adapter's digits in place.
            this.dismiss();
            if (mCloseCallBack != null) {
                mCloseCallBack.run();
            }
        } else if (view == btnForget) {
            if (mListener != null) {
                mListener.onClickForgetPsw();
            }
        }
    }

    public void setOnPayKeyBoardClickListener(PayKeyBoardClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Null unless set, and run only by the close button, not by the hide key or other dismissals.
     */
    public Runnable mCloseCallBack;

    /**
     * Called when the close button shuts the keyboard.
     */
    public void setCLoseCallBack(Runnable closeCallBack) {
        this.mCloseCallBack = closeCallBack;
    }

}
