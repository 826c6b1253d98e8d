// Stand-in for venshine's WheelView (com.wx.wheelview.widget): a ListView showing wheelSize rows,
// the middle row being the selection; scrolling settles on a row, which is then reported to the listener.
// Rows above the first and below the last item are blank, so every item can reach the middle.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends ListView {
    private static final int ITEM_HEIGHT_DP = 40;

    private int mWheelSize = 3;
    private boolean mLoop;
    private List<T> mList = new ArrayList<>();
    private BaseWheelAdapter<T> mWheelAdapter;
    private int mCurrentPosition = -1;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> mOnWheelItemSelectedListener;
    private final PaddedAdapter mPaddedAdapter = new PaddedAdapter();

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setDividerHeight(0);
        setOverScrollMode(OVER_SCROLL_NEVER);
        super.setAdapter(mPaddedAdapter);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private int itemHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
    }

    private int half() {
        return mWheelSize / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight() * mWheelSize, MeasureSpec.EXACTLY));
    }

    /** Snaps to the row nearest the middle and makes it the selection. */
    private void settle() {
        View first = getChildAt(0);
        if (first == null || mList.isEmpty()) {
            return;
        }
        int top = getFirstVisiblePosition();
        int offset = -first.getTop();
        int height = first.getHeight() == 0 ? itemHeight() : first.getHeight();
        if (offset > height / 2) {
            top++;
        }
        int position = Math.max(0, Math.min(mList.size() - 1, top));
        super.setSelection(position);
        select(position);
    }

    private void select(int position) {
        boolean changed = position != mCurrentPosition;
        mCurrentPosition = position;
        mPaddedAdapter.notifyDataSetChanged();
        if (changed && mOnWheelItemSelectedListener != null && position >= 0 && position < mList.size()) {
            mOnWheelItemSelectedListener.onItemSelected(position, mList.get(position));
        }
    }

    public void setAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        mWheelAdapter.setData(mList);
        mPaddedAdapter.notifyDataSetChanged();
    }

    public void setWheelData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        if (mWheelAdapter != null) {
            mWheelAdapter.setData(mList);
        }
        mPaddedAdapter.notifyDataSetChanged();
        if (mCurrentPosition >= mList.size()) {
            mCurrentPosition = -1;
        }
        setSelection(Math.max(0, mCurrentPosition));
    }

    public void setWheelSize(int wheelSize) {
        if ((wheelSize & 1) == 0) {
            throw new IllegalArgumentException("wheel size must be an odd number.");
        }
        mWheelSize = wheelSize;
        mPaddedAdapter.notifyDataSetChanged();
        requestLayout();
        if (mCurrentPosition >= 0) {
            super.setSelection(mCurrentPosition);
        }
    }

    /**
     * The flag is stored but never read, so unlike the library's looping wheel, this stub never
     * wraps from the last item back to the first.
     */
    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    /** Makes the item at this position the selection (the middle row). */
    @Override
    public void setSelection(int selection) {
        if (mList.isEmpty()) {
            mCurrentPosition = selection;
            return;
        }
        int position = Math.max(0, Math.min(mList.size() - 1, selection));
        super.setSelection(position);
        select(position);
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public T getSelectionItem() {
        if (mCurrentPosition < 0 || mCurrentPosition >= mList.size()) {
            return mList.isEmpty() ? null : mList.get(0);
        }
        return mList.get(mCurrentPosition);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> onWheelItemSelectedListener) {
        mOnWheelItemSelectedListener = onWheelItemSelectedListener;
    }

    public WheelViewStyle getStyle() {
        return mStyle;
    }

    public void setStyle(WheelViewStyle style) {
        if (style != null) {
            mStyle = style;
        }
        mPaddedAdapter.notifyDataSetChanged();
    }

    /** The wheel's rows: half a wheel of blank rows, the items, half a wheel of blank rows. */
    private class PaddedAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.isEmpty() ? 0 : mList.size() + 2 * half();
        }

        @Override
        public Object getItem(int position) {
            int index = position - half();
            return index >= 0 && index < mList.size() ? mList.get(index) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = position - half();
            View row;
            if (index >= 0 && index < mList.size() && mWheelAdapter != null) {
                row = mWheelAdapter.getView(index, convertView instanceof TextView ? convertView : null, parent);
            } else {
                row = convertView instanceof TextView ? convertView : new TextView(getContext());
                if (row instanceof TextView) {
                    ((TextView) row).setText("");
                }
            }
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight()));
            if (row instanceof TextView) {
                TextView text = (TextView) row;
                boolean selected = index == mCurrentPosition;
                int color = selected ? mStyle.selectedTextColor : mStyle.textColor;
                int size = selected ? mStyle.selectedTextSize : mStyle.textSize;
                text.setTextColor(color != -1 ? color : (selected ? Color.BLACK : Color.GRAY));
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size > 0 ? size : 16);
            }
            return row;
        }
    }

    /** Reports the item that settles in the middle. */
    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /** Text colours and sizes (sp). */
    public static class WheelViewStyle {
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
    }
}
