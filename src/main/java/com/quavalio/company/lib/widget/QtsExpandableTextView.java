/*
 * Keeps the full text in mOrigText and the state in mCurrState, and applyState alone turns them
 * into maxLines, ellipsize and the shown text. needsShrink measures with a StaticLayout at the
 * known or future width, so the choice can be made before layout, as in a recycled list row. Each
 * click flips the state, reapplies it and reports onExpand or onShrink. The caller can keep the
 * state per row and pass it back through updateForRecyclerView.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开/收起的 TextView：超过 maxLinesOnShrink 行时收起显示并以省略号结尾，点击切换展开和收起
 */
public class QtsExpandableTextView extends AppCompatTextView implements View.OnClickListener {
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    public int mMaxLinesOnShrink = 3;
    /**
     * Starts shrunk. Text whose layout takes no more than mMaxLinesOnShrink lines shows in full in
     * either state.
     */
    public int mCurrState = STATE_SHRINK;
    public CharSequence mOrigText;
    public int mFutureTextViewWidth;
    public OnExpandListener mOnExpandListener;

    public QtsExpandableTextView(Context context) {
        this(context, null);
    }

    public QtsExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QtsExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setExpandListener(OnExpandListener listener) {
        mOnExpandListener = listener;
    }

    public int getExpandState() {
        return mCurrState;
    }

    /**
     * For reused list rows: sets the text, the width to lay it out at (0 = the view's own width)
     * and the state the row had.
     */
    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, int expandState) {
        mFutureTextViewWidth = futureTextViewWidth;
        mCurrState = expandState;
        mOrigText = text;
        applyState();
    }

    public boolean needsShrink() {
        // The result is the width available for text, e.g. a future width of 1000 with 30 px
        // padding on each side gives 940.
        int width = mFutureTextViewWidth > 0 ? mFutureTextViewWidth : getWidth();
        width = width - getPaddingLeft() - getPaddingRight();
        // A width of 0 or less, as when the view is unmeasured and no future width is given, or
        // empty text means no shrinking, so the text shows in full.
        if (width <= 0 || TextUtils.isEmpty(mOrigText)) {
            return false;
        }
        StaticLayout layout = new StaticLayout(mOrigText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        // E.g. with the default of 3, a 4-line layout shrinks and a 3-line one does not.
        return layout.getLineCount() > mMaxLinesOnShrink;
    }

    public void applyState() {
        if (mCurrState == STATE_SHRINK && needsShrink()) {
            setMaxLines(mMaxLinesOnShrink);
            setEllipsize(TextUtils.TruncateAt.END);
        } else {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        }
        // Re-sets the stored text so the new line limit and ellipsize take effect.
        super.setText(mOrigText, BufferType.NORMAL);
    }

    @Override
    public void onClick(View v) {
        // The state flips even when the text is too short to shrink, so the listener is still
        // called on every click.
        if (mCurrState == STATE_SHRINK) {
            mCurrState = STATE_EXPAND;
            applyState();
            if (mOnExpandListener != null) {
                mOnExpandListener.onExpand(this);
            }
        } else {
            mCurrState = STATE_SHRINK;
            applyState();
            if (mOnExpandListener != null) {
                mOnExpandListener.onShrink(this);
            }
        }
    }

    public interface OnExpandListener {
        void onExpand(QtsExpandableTextView view);

        void onShrink(QtsExpandableTextView view);
    }
}
