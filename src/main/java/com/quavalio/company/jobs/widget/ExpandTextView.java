/*
 * A text view that flips an expanded flag on each click, reports the new value to an ExpandOnClick
 * callback and shows one of two trailing icons to match. The state only moves once a callback has
 * been registered with setExpandListener. Until then, clicks only feed the two click trackers and
 * setExpand does nothing. Hiding the view with GONE forces it back to collapsed.
 */
package com.quavalio.company.jobs.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quavalio.company.jobs.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class ExpandTextView extends AppCompatTextView implements View.OnClickListener {

    public Context                         mContext;
    public Drawable mDrawable;
    public ExpandTextView.ExpandOnClick    mExpandOnClick;
    public boolean                        mIsExpand;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOnClickListener(this);
    }

    /**
     * Chooses the icon from mIsExpand and places it at the right edge with a 6 pixel gap, so
     * callers must set mIsExpand before calling this.
     */
    private void changeUi () {
        if (mIsExpand) {
            mDrawable = getResources().getDrawable(R.drawable.jobs_expand_icon);
            setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable, null);
            setCompoundDrawablePadding(6);
        } else {
            mDrawable = getResources().getDrawable(R.drawable.jobs_not_expand_icon);
            setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable, null);
            setCompoundDrawablePadding(6);
        }
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        // Without a listener the flag is left as it is, so a click changes neither the state nor
        // the icon.
        if (mExpandOnClick != null) {
            if (mIsExpand) {
                mIsExpand = false;
            } else {
                mIsExpand = true;
            }
            mExpandOnClick.changeState(mIsExpand);
            changeUi();
        }
    }

    public void setExpand (boolean isExpand) {
        if (mExpandOnClick != null) {
            mIsExpand = isExpand;
            mExpandOnClick.changeState(mIsExpand);
            changeUi();
        }

    }

    /**
     * Unlike setExpand, this stores the listener first, so the given state is always applied and
     * reported. The icon is updated before the callback runs.
     */
    public void setExpandListener(boolean isExpand, ExpandOnClick expandOnClick) {
        mExpandOnClick = expandOnClick;
        mIsExpand = isExpand;
        changeUi();
        mExpandOnClick.changeState(mIsExpand);
    }

    public void setExpandListener(ExpandOnClick expandOnClick) {
        mExpandOnClick = expandOnClick;
        mIsExpand = false;
        changeUi();
        mExpandOnClick.changeState(mIsExpand);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE collapses the view; INVISIBLE keeps the current state.
        if (mExpandOnClick != null && visibility == GONE) {
            mIsExpand = false;
            mExpandOnClick.changeState(mIsExpand);
            changeUi();
        }
    }

    public interface ExpandOnClick {
        void changeState(boolean isExpand);
    }
}
