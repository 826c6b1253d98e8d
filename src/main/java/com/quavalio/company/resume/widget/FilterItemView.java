/*
 * Shows a titled group of option tags in a flow layout and tracks which tags the user has picked.
 * Options come either from XML attributes, read once in initView, or from a later setData call.
 * setData builds the adapter, whose getView registers each tag's TextView in mSelectViewMap. Taps
 * go through doSelect, which updates that map and repaints the tags via changeSelectStatus.
 * getSelectItem reads the map to build the result string, and setSelectPosition preselects a tag
 * once data is set.
 */
package com.quavalio.company.resume.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavalio.company.lib.bean.OptionsEntity;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.widget.FixedTagAdapter;
import com.quavalio.company.lib.widget.FixedTagFlowLayout;
import com.quavalio.company.resume.R;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterItemView extends LinearLayout {


    /**
     * Minimum width of each tag view, set in initView to a third of the screen width less 64dp;
     * e.g. a 1080px screen at density 3 gives (1080 - 192) / 3 = 296px.
     */
    public int mMinWidth = 0;
    public FixedTagFlowLayout mTagFlowLayout;
    public FixedTagAdapter mTagAdapter;
    public LayoutInflater mInflater;
    /**
     * Maps each tag's TextView to whether it is selected; it stays null until setData gets a
     * non-empty list, and getSelectItem returns an empty string in that case.
     */
    public Map<TextView, Boolean> mSelectViewMap;
    public boolean hasSelectMore;
    /**
     * When non-empty, it is put with a dash in front of every entry that getSelectItem returns.
     */
    public String mProblemId;
    /**
     * Set by setSelectPosition; once it is true, tapping the already-selected tag in exclusive
     * mode leaves that tag selected.
     */
    public boolean mustHasChoose = false;
    public TextView mItemTitle;

    public FilterItemView(Context context) {
        this(context, null);
    }

    public FilterItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        // The attributes must stay open until the title and options are read below, and are
        // recycled only after dealWithOptions.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterItemView);

        mMinWidth = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 84 - 20)) / 3;

        mInflater = LayoutInflater.from(getContext());
        // The layout must be inflated before the lookups below, because setItemTitle and setData
        // use mItemTitle and mTagFlowLayout.
        mInflater.inflate(R.layout.resume_filter_item, this, true);
        setOrientation(LinearLayout.VERTICAL);
        mItemTitle = findViewById(R.id.filter_title);
        mTagFlowLayout = (FixedTagFlowLayout) findViewById(R.id.tag_layout);
        setItemTitle(typedArray.getString(R.styleable.FilterItemView_title));
        dealWithOptions(typedArray);
        typedArray.recycle();
    }


    /**
     * Splits the comma-separated options attribute into one OptionsEntity per piece, so "A,B,C"
     * yields three tags. An empty or missing attribute still passes the select-more flag on
     * through setData, which then builds no tags.
     */
    private void dealWithOptions(TypedArray typedArray) {
        String options = typedArray.getString(R.styleable.FilterItemView_options);
        boolean hasSelectMore = typedArray.getBoolean(R.styleable.FilterItemView_hasSelectMore, false);
        if (!QTStringUtils.isEmpty(options)) {
            String[] optionArr = options.split(",");
            List<OptionsEntity> strings = new ArrayList<>();
            for (String option : optionArr) {
                strings.add(new OptionsEntity(option));
            }
            setData(strings, hasSelectMore);
        } else {
            setData(null, hasSelectMore);
        }
    }

    /**
     * Joins the selected tags with commas, using each tag's stored id, or its text when the tag is
     * null, and puts mProblemId and a dash before each when that is set. For example, problem id 7
     * with selected ids a and b gives "7-a,7-b", in HashMap iteration order.
     */
    public String getSelectItem() {
        if (mSelectViewMap == null) return "";
        StringBuilder selectIDs = new StringBuilder();
        for (Map.Entry<TextView, Boolean> entry : mSelectViewMap.entrySet()) {
            if (entry.getValue()) {
                // A comma goes before every entry but the first, judged by whether anything has
                // been appended yet.
                if (!QTStringUtils.isEmpty(selectIDs.toString())) {
                    selectIDs.append(",");
                }

                if (!QTStringUtils.isEmpty(mProblemId)) {
                    selectIDs.append(mProblemId).append("-");
                }

                if (entry.getKey().getTag() == null) {
                    selectIDs.append(entry.getKey().getText().toString());
                } else {
                    selectIDs.append(entry.getKey().getTag().toString());
                }

            }
        }
        return selectIDs.toString();
    }

    /**
     * Stores the mode even for null or empty data, then returns early, keeping any earlier map and
     * adapter.
     */
    public void setData(List<OptionsEntity> data, final boolean hasSelectMore) {
        this.hasSelectMore = hasSelectMore;
        if (data == null || data.isEmpty()) return;
        mSelectViewMap = new HashMap<>();
        // In multi-select every tag can be chosen at once; otherwise the layout allows only one.
        mTagFlowLayout.setMaxSelectCount(hasSelectMore ? data.size() : 1);
        mTagAdapter = new FixedTagAdapter<OptionsEntity>(data) {
            @Override
            public View getView(FlowLayout parent, int position, OptionsEntity bean) {
                View convertView = mInflater.inflate(R.layout.filter_item_view, parent, false);
                TextView textView = convertView.findViewById(R.id.tv_rec_job);
                convertView.setMinimumWidth(mMinWidth);
                textView.setText(bean.getOptionTitle());
                textView.setTag(bean.getId());
                // Each getView call registers the new TextView as unselected and paints it that
                // way.
                mSelectViewMap.put(textView, false);
                changeSelectStatus(textView, false);
                return convertView;
            }
        };
        mTagFlowLayout.setAdapter(mTagAdapter);
        mTagFlowLayout.setOnTagClickListener(new FixedTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                doSelect(view, hasSelectMore, false);
                return false;
            }
        });
    }


    /**
     * When the second argument is true, the tapped tag toggles on its own and the others keep
     * their state; otherwise selection is exclusive. With select true, the given view becomes the
     * only selected tag. With select false, the tapped tag toggles and all others are cleared. The
     * exception is when mustHasChoose is set and the tapped tag is already selected: then the
     * method returns before changing that entry.
     */
    private void doSelect(View view, boolean isSingleView, boolean select) {
        if (isSingleView) {
            // Views that getView never registered are ignored.
            if (mSelectViewMap.containsKey((TextView) view)) {
                mSelectViewMap.put((TextView) view, !mSelectViewMap.get(view));
                changeSelectStatus(((TextView) view), mSelectViewMap.get(view));
            }
        } else {
            for (Map.Entry<TextView, Boolean> entry : mSelectViewMap.entrySet()) {
                if (select) {
                    entry.setValue(entry.getKey() == view);
                } else if (entry.getKey() == view) {
                    if (mustHasChoose && entry.getValue()) {
                        return;
                    }
                    entry.setValue(!entry.getValue());
                } else {
                    entry.setValue(false);
                }
                // Every entry is repainted, so the visible state follows the map.
                changeSelectStatus(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Selected tags get the checked background with white text; unselected ones get the round
     * background with grey text.
     */
    private void changeSelectStatus(TextView textView, boolean isSelect) {
        if (isSelect) {
            textView.setBackgroundResource(R.drawable.jobs_publish_tag_big_bg_checked);
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setBackgroundResource(R.drawable.publish_selector_round_4_f6f8f9);
            textView.setTextColor(Color.parseColor("#6C6C6C"));
        }
    }


    public void setItemTitle(CharSequence charSequence) {
        if (this.mItemTitle != null) this.mItemTitle.setText(charSequence);
    }

    public void setProblemId(String mProblemId) {
        this.mProblemId = mProblemId;
    }

    /**
     * Does nothing until the layout holds an item at that position. In exclusive mode it makes
     * that tag the only selected one; with select-more on, it toggles that tag instead.
     */
    public void setSelectPosition(int position) {
        if (mTagFlowLayout == null) return;
        if (mTagFlowLayout.getItemByPosition(position) == null) return;
        mustHasChoose = true;
        doSelect(mTagFlowLayout.getItemByPosition(position).getTagView(), hasSelectMore, true);
    }

}
