/*
 * Feeds a list with a header row, a subtitle row and one row per meal introduction, and keeps
 * track of which meal option the user picked. Position 0 binds the meal options and the job and
 * location row from mMeals and mEntity. Position 1 shows or hides the subtitle depending on
 * whether mData has items. Later positions map to mData at position minus 2. setData copies a
 * PriorEntity into both lists in place and resets the selection, header clicks are reported
 * through OnSelectMealClickListener, and getSelectedMeals returns the current pick.
 */
package com.quavalio.company.jobs.manager.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.manager.model.PriorEntity;
import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

import java.util.ArrayList;
import java.util.List;

public class PriorMealAdapter extends BaseAdapter<BaseViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in createCustomViewHolder; each code
     * maps to one layout and one holder class.
     */
    public final int TITLE = 1;
    public final int SUBTITLE = 2;
    public final int CONTENT = 3;
    public LayoutInflater mInflater;
    /**
     * Meal introductions for rows 2 onward; setData clears and refills this same list, so it must
     * be non-null and mutable.
     */
    public List<PriorEntity.MealIntro> mData;
    /**
     * Meal options for the header, of which at most the first three are shown; setData also
     * refills this list in place.
     */
    public List<PriorEntity.Meals> mMeals ;
    /**
     * Current pick, kept in step with mSelectedPosition; it starts at the first meal when any
     * meals exist.
     */
    public PriorEntity.Meals mSelected;
    public int mSelectedPosition;
    /**
     * When false, the job row is disabled and its arrow is hidden; setResults toggles it.
     */
    public boolean isClickable = true;
    public OnSelectMealClickListener mListener ;

    /**
     * Callbacks raised from header clicks; each call site checks for a null listener first, so
     * having no listener only drops the event.
     */
    public interface OnSelectMealClickListener{
        void onClickPriorIntro();
        void onSelectJobClick();
        void rightNowClick(PriorEntity.Meals meals);
    }

    public void setListener(OnSelectMealClickListener listener){
        this.mListener = listener;
    }

    /**
     * Source of the job title and town name shown in the header. Only setData assigns it, and it
     * is read whenever the header is bound with meals present, so setData must run before that
     * bind.
     */
    public PriorEntity mEntity;

    /**
     * Keeps references to both lists rather than copies, so later setData calls change the
     * caller's lists too. Preselects index 0 when meals are present.
     */
    public PriorMealAdapter(List<PriorEntity.MealIntro> data , List<PriorEntity.Meals> meals) {
        mData = data;
        mMeals = meals;
        if(!QUtils.checkEmpty(meals)){
            mSelected = mMeals.get(0);
            mSelectedPosition = 0;
        }

    }

    /**
     * Fixed layout: position 0 is TITLE, position 1 is SUBTITLE, and every later position is
     * CONTENT. For example, position 4 becomes CONTENT and shows mData.get(2).
     */
    @Override
    public int getItemViewType(int position) {

        int viewType;
        if(position == 0){
            viewType = TITLE;
        }else if(position == 1){
            viewType = SUBTITLE;
        }else {
            viewType = CONTENT;
        }
        return viewType;
    }

    @Override
    public BaseViewHolder createCustomViewHolder(final ViewGroup parent, final int viewType) {
        // The inflater is created lazily from the first parent's context and reused for every
        // later holder.
        if (mInflater == null) mInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case TITLE:
                View vTitle = mInflater.inflate(R.layout.jobs_prior_meals, parent, false);
                return new MealsViewHolder(vTitle);
            case SUBTITLE:
                View vSubTitle = mInflater.inflate(R.layout.jobs_item_prior_subtitle, parent, false);
                return new SubTitleViewHolder(vSubTitle);
            case CONTENT:
                View vContent = mInflater.inflate(R.layout.jobs_item_prior_introduction, parent, false);
                return new PriorViewHolder(vContent);
            // Not reached for the three types that getItemViewType produces.
            default:
                return null;
        }
    }

    @Override
    public void showViewHolder(final BaseViewHolder holder, final int position) {

        // Dispatches on holder class rather than view type; content rows index mData with position
        // - 2 to skip the two fixed rows, so position 2 shows the first introduction.
        if (holder instanceof MealsViewHolder) {
            showMealViewHolder((MealsViewHolder) holder, position);
        } else if (holder instanceof SubTitleViewHolder) {
            showSubTitleViewHolder((SubTitleViewHolder) holder, position);
        } else if (holder instanceof PriorViewHolder) {

            PriorViewHolder pHolder = (PriorViewHolder) holder;
            PriorEntity.MealIntro data = mData.get(position - 2);
            ImageLoaderProvider.getLoader().displayImage(pHolder.ivIntro, data.getImage());
            pHolder.tvTitle.setText(StringUtils.getNotNull(data.getName()));
            pHolder.tvDesc.setText(StringUtils.getNotNull(data.getIntro()));

        }

    }

    private void showMealViewHolder(final MealsViewHolder holder, int position) {

        // With no meals the whole header block is hidden and mEntity is not read.
        if (QUtils.checkEmpty(mMeals)) {
            holder.layRoot.setVisibility(View.GONE);
        } else {
            holder.layRoot.setVisibility(View.VISIBLE);

            int mSize = mMeals.size();
            // The layout has only three slots, so any meal beyond the third is not shown; with
            // fewer than three meals, the remaining slots are left untouched here.
            for (int i = 0; i < mSize && i < 3; i++) {

                holder.tvMealTitle[i].setText(StringUtils.getNotNull(mMeals.get(i).getDaysDesc()));
                holder.tvMealDesc[i].setText(StringUtils.getNotNull(mMeals.get(i).getCostDesc()));

                // Icons are set from mSelectedPosition on every bind, so a rebound header shows
                // the stored pick.
                if(i == mSelectedPosition){
                    holder.ivSelect[i].setImageResource(R.mipmap.selected_on);
                }else {
                    holder.ivSelect[i].setImageResource(R.mipmap.selected_off);
                }

                // The anonymous listener needs an effectively final copy of the loop index.
                final int finalI = i;
                holder.layMealRoot[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        // Stores the pick in the adapter so that getSelectedMeals and later binds
                        // see it. The three icons are then updated directly, without notifying the
                        // adapter.
                        mSelectedPosition = finalI;
                        mSelected = mMeals.get(finalI);
                        if(finalI == 0){
                            holder.ivSelect[0].setImageResource(R.mipmap.selected_on);
                            holder.ivSelect[1].setImageResource(R.mipmap.selected_off);
                            holder.ivSelect[2].setImageResource(R.mipmap.selected_off);
                        }else if(finalI == 1){
                            holder.ivSelect[0].setImageResource(R.mipmap.selected_off);
                            holder.ivSelect[1].setImageResource(R.mipmap.selected_on);
                            holder.ivSelect[2].setImageResource(R.mipmap.selected_off);
                        }else if(finalI == 2){
                            holder.ivSelect[0].setImageResource(R.mipmap.selected_off);
                            holder.ivSelect[1].setImageResource(R.mipmap.selected_off);
                            holder.ivSelect[2].setImageResource(R.mipmap.selected_on);
                        }
                    }
                });
            }

            // Underline is added to the paint's existing flags, so flags such as anti-aliasing
            // are kept.
            holder.tvIntro.getPaint().setFlags(holder.tvIntro.getPaint().getFlags() | Paint. UNDERLINE_TEXT_FLAG ); //下划线
            holder.tvIntro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    if(mListener != null){
                        mListener.onClickPriorIntro();
                    }
                }
            });

            // When clickable, an empty title falls back to the placeholder prompt and the arrow is
            // shown. Otherwise the row is disabled, an empty title shows as blank, and the arrow
            // is hidden.
            if(isClickable){
                holder.layJobRoot.setEnabled(true);
                if(StringUtils.isEmpty(mEntity.getTitle())){
                    holder.tvTitle.setText("选择职位");
                }else {
                    holder.tvTitle.setText(StringUtils.getNotNull(mEntity.getTitle()));
                }
                holder.ivArrow.setVisibility(View.VISIBLE);
            }else {
                holder.layJobRoot.setEnabled(false);
                if(StringUtils.isEmpty(mEntity.getTitle())){
                    holder.tvTitle.setText("");
                }else {
                    holder.tvTitle.setText(StringUtils.getNotNull(mEntity.getTitle()));
                }
                holder.ivArrow.setVisibility(View.GONE);
            }

            // The location line is shown only when the town name is non-empty.
            if(!StringUtils.isEmpty(mEntity.getTownName())){
                holder.tvLocation.setText(StringUtils.getNotNull(mEntity.getTownName()));
                holder.tvLocation.setVisibility(View.VISIBLE);
            }else {
                holder.tvLocation.setVisibility(View.GONE);
            }

            // The listener is attached regardless of isClickable; the setEnabled call above
            // governs whether taps get through.
            holder.layJobRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    if(mListener != null){
                        mListener.onSelectJobClick();
                    }
                }
            });
        }
    }

    /**
     * Null until a non-empty meal list has been supplied.
     */
    public PriorEntity.Meals getSelectedMeals(){
        return mSelected;
    }

    /**
     * The subtitle row stays in the list even with no introductions and is only hidden, because
     * getItemCount always counts the two fixed rows.
     */
    private void showSubTitleViewHolder(SubTitleViewHolder holder, int position) {
        if (QUtils.checkEmpty(mData)) {
            holder.layRoot.setVisibility(View.GONE);
        } else {
            holder.layRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {

        // Two fixed rows plus one per introduction. For example, 3 introductions give 5 rows, and
        // a null list still gives the 2 fixed rows.
        return mData != null ? mData.size() + 2 : 2;
    }

    /**
     * Holds the header views; each array indexes the three meal slots 0 to 2 in the same order as
     * mMeals.
     */
    public class MealsViewHolder extends BaseViewHolder {

        //餐费保障相关
        public TextView[] tvMealTitle = new TextView[3];
        public TextView[] tvMealDesc = new TextView[3];
        public TextView tvIntro;
        public ImageView[] ivSelect = new ImageView[3];
        public LinearLayout[] layMealRoot = new LinearLayout[3];

        //职位相关
        public LinearLayout layJobRoot;
        public LinearLayout layRoot;
        public TextView tvTitle;
        public TextView tvLocation;
        public ImageView ivArrow;


        public MealsViewHolder(View itemView) {
            super(itemView);

            layJobRoot = (LinearLayout) itemView.findViewById(R.id.lay_prior_job_root);
            layRoot = (LinearLayout) itemView.findViewById(R.id.lay_prior_meal_root);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_prior_job_title);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_prior_job_location);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_prior_job_arrow);

            //餐费保障相关
            tvMealTitle[0] = (TextView) itemView.findViewById(R.id.tv_prior_meal_name_first);
            tvMealTitle[1] = (TextView) itemView.findViewById(R.id.tv_prior_meal_name_second);
            tvMealTitle[2] = (TextView) itemView.findViewById(R.id.tv_prior_meal_name_third);

            tvMealDesc[0] = (TextView) itemView.findViewById(R.id.tv_prior_meal_desc_first);
            tvMealDesc[1] = (TextView) itemView.findViewById(R.id.tv_prior_meal_desc_second);
            tvMealDesc[2] = (TextView) itemView.findViewById(R.id.tv_prior_meal_desc_third);

            tvIntro = (TextView) itemView.findViewById(R.id.tv_prior_meal_intro);

            ivSelect[0] = (ImageView) itemView.findViewById(R.id.iv_prior_meal_select_first);
            ivSelect[1] = (ImageView) itemView.findViewById(R.id.iv_prior_meal_select_second);
            ivSelect[2] = (ImageView) itemView.findViewById(R.id.iv_prior_meal_select_third);

            layMealRoot[0] = (LinearLayout) itemView.findViewById(R.id.lay_prior_meal_root_first);
            layMealRoot[1] = (LinearLayout) itemView.findViewById(R.id.lay_prior_meal_root_second);
            layMealRoot[2] = (LinearLayout) itemView.findViewById(R.id.lay_prior_meal_root_third);
        }
    }

    /**
     * Replaces the list contents rather than the references, so the lists given to the constructor
     * must support clear and addAll. Null lists from the entity become empty. The selection resets
     * to the first meal only when meals exist; otherwise it keeps its previous value. A full
     * refresh follows.
     */
    public void setData(PriorEntity entity) {
        this.mEntity = entity;
        List<PriorEntity.MealIntro> mealIntro = entity.getMealIntro();
        List<PriorEntity.Meals> meals = entity.getMeals();
        mealIntro = mealIntro == null ? new ArrayList<PriorEntity.MealIntro>() : mealIntro;
        meals = meals == null ? new ArrayList<PriorEntity.Meals>():meals;
        mData.clear();
        mData.addAll(mealIntro);
        mMeals.clear();
        mMeals.addAll(meals);
        if(!QUtils.checkEmpty(mMeals)){
            mSelected = mMeals.get(0);
            mSelectedPosition = 0;
        }
        notifyDataSetChanged();

    }

    public void setResults(boolean canClick){
        this.isClickable = canClick;
        // Only row 0 is rebound, since only the header reads isClickable.
        notifyItemChanged(0);
    }

    /**
     * Wraps the subtitle container that showSubTitleViewHolder hides or shows.
     */
    public class SubTitleViewHolder extends BaseViewHolder {

        public LinearLayout layRoot;

        public SubTitleViewHolder(View itemView) {
            super(itemView);
            layRoot = (LinearLayout) itemView.findViewById(R.id.lay_prior_meal_introduction);
        }
    }

    /**
     * Views for one introduction row: image, name and intro text.
     */
    public class PriorViewHolder extends BaseViewHolder {

        public TextView tvTitle;
        public TextView tvDesc;
        public ImageView ivIntro;

        public PriorViewHolder(View itemView) {
            super(itemView);
            ivIntro = itemView.findViewById(R.id.iv_prior_introduction);
            tvTitle = itemView.findViewById(R.id.tv_prior_title);
            tvDesc = itemView.findViewById(R.id.tv_prior_desc);
        }
    }
}
