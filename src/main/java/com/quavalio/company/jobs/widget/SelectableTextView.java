/*
 * A toggle-style text view: each click flips isSelect, tells the optional itemClick listener, then
 * swaps between a pressed background with white text and an unchecked one with grey text.
 * setSelect sets the state without calling the listener. The type and status strings are labels
 * that callers can attach and read back.
 */
package com.quavalio.company.jobs.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quavalio.company.jobs.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class SelectableTextView extends AppCompatTextView implements View.OnClickListener {

    public itemClick mClick;
    public boolean   isSelect;
    public String type;
    public String status;

    public void setType(String myType) {
        type = myType;
    }

    public void setStatus(String myStatus){
        status = myStatus;
    }

    public SelectableTextView(Context context) {
        this(context, null);
    }

    public SelectableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the click listener is installed here. No background is applied until setSelect or
        // the first click, so a new view keeps its layout styling.
        init();
    }

    private void changeBg(boolean isSelect) {
        if (isSelect) {
            setBackgroundResource(R.drawable.job_sign_up_press_shape);
            setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            setBackgroundResource(R.drawable.job_sign_up_check_shape);
            setTextColor(Color.parseColor("#6C6C6C"));
        }
    }

    private void init() {
        setOnClickListener(this);
    }

    public interface itemClick {
        void onClick(boolean isSelect);
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        changeBg(isSelect);
    }

    public void setListener(itemClick click) {
        this.mClick = click;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (isSelect) {
            isSelect = false;
        } else {
            isSelect = true;
        }
        // The listener sees the new value before the background changes.
        if (mClick != null) {
            mClick.onClick(isSelect);
        }
        changeBg(isSelect);
    }

    public boolean hasSelected() {
        return isSelect;
    }

    public String getType() {
        // A null type or status is returned as an empty string, so callers can compare without
        // null checks.
        return type == null? "": type;
    }

    public String getStatus() {
        return status == null? "": status;
    }
}
