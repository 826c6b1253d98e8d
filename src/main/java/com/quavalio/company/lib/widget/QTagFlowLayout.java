/*
 * Lays out adapter-supplied tag views in a flow layout, wraps each one in a checkable TagView
 * container, and records which positions are checked in mSelectedView. setAdapter registers this
 * view as the adapter's data-change listener and rebuilds all children through changeAdapter;
 * onChanged does the same rebuild after clearing the selection. Clicks go through doSelect, which
 * applies the maximum-count and single-select rules and passes a copy of the selection to
 * OnSelectListener. When isRestore is true, the checked positions are saved as a "|"-joined string
 * in a Bundle next to the parent's own state.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.R;
import com.zhy.view.flowlayout.TagView;

import java.util.HashSet;
import java.util.Set;

import tracking.click.ClickTracker;

public class QTagFlowLayout extends FlowLayout implements QTagAdapter.OnDataChangedListener {
    public OnTagClickListener mOnTagClickListener;
    public static final String KEY_CHOOSE_POS = "key_choose_pos";
    public static final String KEY_DEFAULT = "key_default";
    public static final String TAG = "TagFlowLayout";

    /**
     * Only positive values act as a limit in doSelect, so 0 or any negative value also means no
     * limit; a value of 1 makes a new click replace the old choice instead of being refused.
     */
    public int mSelectedMax = -1;//-1为不限制数量

    public QTagAdapter mTagAdapter;
    /**
     * Positions of checked tags; they double as child indices because changeAdapter adds exactly
     * one container per adapter item, in adapter order.
     */
    public Set<Integer> mSelectedView = new HashSet<Integer>();
    public OnSelectListener mOnSelectListener;
    /**
     * When true, clicking an already checked tag leaves it checked.
     */
    public boolean singleSelect = false;
    /**
     * Decides whether onSaveInstanceState and onRestoreInstanceState wrap the selection in a
     * Bundle or just defer to the parent.
     */
    public boolean isRestore = true;

    public QTagFlowLayout(Context context) {
        this(context, null);
    }

    public QTagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Reads max_select from the flow layout library's styleable; if the attribute is absent
        // the limit stays at -1.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        mSelectedMax = a.getInt(R.styleable.TagFlowLayout_max_select, -1);
        a.recycle();
    }


    /**
     * Rebuilds every child from mTagAdapter, so mTagAdapter must be set first; both callers clear
     * mSelectedView beforehand so only selections reported by the adapter survive.
     */
    private void changeAdapter() {
        removeAllViews();
        QTagAdapter adapter = mTagAdapter;
        HashSet preCheckedList = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView finalTagViewContainer = new TagView(getContext());
            // The inner view mirrors the container's checked and pressed state, so its state-based
            // drawables follow TagView.setChecked.
            tagView.setDuplicateParentStateEnabled(true);
            // The item's own layout params move to the wrapper so its margins apply in the flow;
            // without them the wrapper gets a 5dp margin on every side.
            if (tagView.getLayoutParams() != null) {
                finalTagViewContainer.setLayoutParams(tagView.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(dip2px(getContext(), 5f), dip2px(getContext(), 5f), dip2px(getContext(), 5f), dip2px(getContext(), 5f));
                finalTagViewContainer.setLayoutParams(lp);
            }
            tagView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            finalTagViewContainer.addView(tagView);
            addView(finalTagViewContainer);

            // Pre-checked positions are styled as checked here but only enter mSelectedView after
            // the loop, on the last line of this method.
            if (preCheckedList.contains(i)) {
                setChildChecked(i, finalTagViewContainer);
            }

            // The adapter can also report a position as selected; it is styled and recorded at
            // once.
            if (mTagAdapter.setSelected(i, adapter.getItem(i))) {
                setChildChecked(i, finalTagViewContainer);
                mSelectedView.add(i);
            }
            // With the inner view not clickable, touches reach the container's click listener
            // below.
            tagView.setClickable(false);
            final int position = i;
            finalTagViewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    // Selection is updated before the tag click listener runs, so that listener
                    // sees the new checked state; its boolean result is not used.
                    doSelect(finalTagViewContainer, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(finalTagViewContainer, position, QTagFlowLayout.this);
                    }
                }

            });
        }
        mSelectedView.addAll(preCheckedList);
    }

    /**
     * Rounds to the nearest pixel, e.g. 5dp at density 2.75 gives 13.75 + 0.5 = 14.25, cast to 14.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * 单击事件监听接口
     */
    public interface OnTagClickListener {
        /**
         * 单击事件
         * @param view 点击的tag
         * @param position 位置
         * @param parent 流式布局对象
         * @return 是否消费事件
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }


    /**
     * 选中View，并且回调
     */
    private void doSelect(TagView child, int position) {
        // Unchecked tag: try to check it; checked tag: try to uncheck it.
        if (!child.isChecked()) {
            //处理max_select=1的情况
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                // The set holds exactly one position here, so the first element is the previous
                // choice; it is unchecked and swapped out for the clicked position.
                Integer preIndex = mSelectedView.iterator().next();
                TagView pre = (TagView) getChildAt(preIndex);
                setChildUnChecked(preIndex, pre);
                setChildChecked(position, child);
                mSelectedView.remove(preIndex);
                mSelectedView.add(position);
            } else {
                // At the limit the click is ignored and no selection callback fires, e.g. max 3
                // with 3 chosen.
                if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                    return;
                }
                setChildChecked(position, child);
                mSelectedView.add(position);
            }
            // The listener gets a copy, and only after a tag was checked; unchecking below does
            // not call it.
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
            }
        } else {
            //处理再次点击取消选中问题
            //设置了singleSelect=true的情况，不允许取消
            if (!this.singleSelect) {
                setChildUnChecked(position, child);
                mSelectedView.remove(position);
            }
        }

    }


    /**
     * Sets the container's checked state and lets the adapter restyle the inner view to match.
     */
    private void setChildChecked(int position, TagView view) {
        view.setChecked(true);
        mTagAdapter.onSelected(position, view.getTagView());
    }

    private void setChildUnChecked(int position, TagView view) {
        view.setChecked(false);
        mTagAdapter.unSelected(position, view.getTagView());
    }


    public QTagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * 获取选中列表
     */
    public Set<Integer> getSelectedList() {
        // Returns a copy so callers cannot change the internal set.
        return new HashSet<>(mSelectedView);
    }

    /**
     * 设置为true时，不允许再次点击取消选中
     */
    public void isSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }


    @Override
    public void onChanged() {
        mSelectedView.clear();
        changeAdapter();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A container whose inner view is GONE is itself set GONE so the flow layout leaves no gap
        // for it; nothing here makes it visible again.
        int childCount = this.getChildCount();
        for(int i = 0; i < childCount; i++) {
            TagView tagViewContainer = (TagView) this.getChildAt(i);
            if(tagViewContainer.getVisibility() != View.GONE) {
                if(tagViewContainer.getTagView().getVisibility() == View.GONE) {
                    tagViewContainer.setVisibility(View.GONE);
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Restores positions saved as "|"-joined text, e.g. "0|3" checks children 0 and 3; a
        // position with no matching child is still added to the set but no view is styled.
        if (isRestore && state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            String mSelectPos = bundle.getString(KEY_CHOOSE_POS);
            if (!TextUtils.isEmpty(mSelectPos)) {
                String[] split = mSelectPos.split("\\|");
                for (String pos: split) {
                    int index = Integer.parseInt(pos);
                    mSelectedView.add(index);
                    TagView tagView = (TagView) getChildAt(index);
                    if (tagView != null) {
                        setChildChecked(index, tagView);
                    }
                }
            }
            // The parent's own state was stored under KEY_DEFAULT, so it is unwrapped before
            // passing it up.
            super.onRestoreInstanceState(bundle.getParcelable(KEY_DEFAULT));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        if (isRestore) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(KEY_DEFAULT, super.onSaveInstanceState());
            String selectPos = "";
            if (mSelectedView.size() > 0) {
                for (int key : mSelectedView) {
                    selectPos += key + "|";
                }
                // Drops the trailing separator, e.g. {1, 4} builds "1|4|" and stores "1|4"; an
                // empty selection stores "", which restore skips.
                selectPos = selectPos.substring(0, selectPos.length() - 1);
            }
            bundle.putString(KEY_CHOOSE_POS, selectPos);
            return bundle;
        }
        return super.onSaveInstanceState();
    }

    public void setAdapter(QTagAdapter adapter) {
        mTagAdapter = adapter;
        // Later data changes from the adapter arrive through onChanged.
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public void setMaxSelectCount(int count) {
        // If the current selection exceeds a positive new limit, all recorded positions are
        // dropped rather than trimmed, e.g. 3 chosen with count 2 leaves none recorded.
        if (count > 0 && mSelectedView.size() > count) {
            String error = "you has already select more than " + count + " views , so it will be clear .";
            mSelectedView.clear();
        }
        mSelectedMax = count;
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }


    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setRestoreAble(Boolean isRestore) {
        this.isRestore = isRestore;
    }
}
