/*
 * Binds one phrase row and runs its swipe-to-delete motion. Tapping the delete-action icon slides
 * mLayout left by OFFSET dp. Only when that slide ends does isShowDelete turn true and the
 * DeleteAnimationListener hear of it; backAnimation slides the row back. The delete button set
 * through setDeleteClick works only while the row is open. The sort handle starts a drag on touch
 * down.
 */
package com.quavalio.component.user.phrase;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.component.user.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import tracking.click.ClickTracker;

public class PhraseViewHolder extends RecyclerView.ViewHolder {
    public TextView mContent;
    public ImageView mSort;
    public TextView mDelete;
    public ImageView mEdit;
    public View mLayout;
    /**
     * True from the end of the slide-open until backAnimation starts.
     */
    public boolean isShowDelete;
    public ImageView mDeleteAction;
    /**
     * Slide distance in dp, turned into pixels by ScreenUtil.getPxByDp for each animation;
     * DURATION is in milliseconds.
     */
    public final static int OFFSET = 80;
    public final static int DURATION = 400;

    /**
     * The activity hit-tests this view to decide whether a touch should close an open row.
     */
    public TextView getDelete() {
        return mDelete;
    }

    public PhraseViewHolder(View itemView) {
        super(itemView);
        mContent = itemView.findViewById(R.id.phrase_content);
        mSort = itemView.findViewById(R.id.phrase_sort);
        mDelete = itemView.findViewById(R.id.phrase_delete);
        mEdit = itemView.findViewById(R.id.phrase_edit);
        mLayout = itemView.findViewById(R.id.layout);
        mDeleteAction = itemView.findViewById(R.id.phrase_delete_action);
    }

    /**
     * Listeners are set again on every bind, so they capture the data of the latest bind; the edit
     * click reads the row's current position.
     */
    public void render(final int position, final PhraseBean data, final DeleteAnimationListener deleteAnimationListener, final PhraseAdapter.ItemClickListener itemClickListener) {
        mContent.setText(data.getCommonTerm());
        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Read at click time, so a row moved by dragging reports where it is now;
                // NO_POSITION, as for a row being removed, sends nothing.
                int currentPosition = getAdapterPosition();
                if (itemClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    // The current position is passed as a string where an id would go. updatePhrase
                    // reads it back as the index to skip.
                    itemClickListener.onEditClick(data.getCommonTerm(),"" + currentPosition);
                }
            }
        });
        mSort.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_DOWN lets the drag start at once from the handle; other actions
                // return false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (itemClickListener != null) {
                        itemClickListener.onSortClick(PhraseViewHolder.this);
                    }
                    return true;
                }
                return false;
            }
        });

        mDeleteAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Animates from 0 to minus the offset in pixels; at a density of 2, 80 dp moves
                // the row 160 px left over 400 ms.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mLayout, "translationX", 0,
                        -ScreenUtil.getPxByDp(OFFSET))
                        .setDuration(DURATION);
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Set at the end, not the start, so a tap on delete during the slide is
                        // ignored.
                        isShowDelete = true;
                        deleteAnimationListener.onAnimationEnd(PhraseViewHolder.this);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                objectAnimator.start();
            }
        });
    }

    public void backAnimation() {
        // Does nothing unless the row is open, so the activity can call it on every touch down;
        // the flag drops before the animation, so a second call cannot start another one.
        if (isShowDelete) {
            isShowDelete = false;
            ObjectAnimator.ofFloat(mLayout, "translationX", -ScreenUtil.getPxByDp(OFFSET),
                    0)
                    .setDuration(DURATION)
                    .start();
        }
    }

    public void setDeleteClick(View.OnClickListener onClickListener) {
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // A tap on a closed row's delete button is swallowed.
                if (isShowDelete) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    public interface DeleteAnimationListener {
        void onAnimationEnd(PhraseViewHolder viewHolder);
    }
}
