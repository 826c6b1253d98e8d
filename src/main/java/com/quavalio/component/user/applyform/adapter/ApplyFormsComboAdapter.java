/*
 * Backs a purchase list with a header row showing the remaining count, one row per goods entry
 * where a quantity is typed, one row per combo package, and a contact-service footer. setHeadData
 * and setApplyFormsComoboList store the data and cache the two list sizes. getItemCount and
 * getItemViewType map positions to row kinds from those cached sizes. Buy and consult taps go to
 * the registered ItemClickListener; with none set, they only reach the click trackers.
 */
package com.quavalio.component.user.applyform.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.model.ComboBuyEntity;
import com.quavalio.component.user.model.GoodsBean;
import com.quavalio.component.user.model.ResidueAndHistroyUsedEntiry;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class ApplyFormsComboAdapter extends BaseAdapter {
    public LayoutInflater mInflater;
    public Activity mContext;

    /**
     * Row-kind codes returned by getItemViewType and switched on in createCustomViewHolder; any
     * code the switch does not know yields a null holder.
     */
    public final int HEADER_CONTENT = 1;
    public final int COMBOS_LIST_CONTENT = 2;
    public final int GOODS_LIST_CONTENT = 3;
    public final int FOOTER_CONTENT = 4;

    /**
     * Starts as an empty entity so showViewHolder can call its getters before data arrives;
     * setApplyFormsComoboList replaces it and nothing clears it.
     */
    public ComboBuyEntity mComboBuyList = new ComboBuyEntity();
    /**
     * Changed only by setApplyFormsComoboList, so all position arithmetic assumes that method ran
     * after each data change.
     */
    public int mComboListSize = 0;
    public int mGoodsListSize = 0;

    /**
     * Unit price used by the quantity watcher; it stays 20 until a goods entry supplies a
     * parseable price, and a later unparseable price keeps the last good value.
     */
    public double mSinglePrice = 20;

    public ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        //输入的报名表购买个数
        void onGoodsBuyBtnClick(int count);
        //套餐购买
        void onCombosBuyBtnClick(int comboId, String buyDesc);
        //咨询优惠活动
        void onConsultPromotionBtnClick();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public ResidueAndHistroyUsedEntiry mResidueAndHistroy;

    /**
     * A null argument is ignored and the previous header data stays; nothing is refreshed here.
     */
    public void setHeadData(ResidueAndHistroyUsedEntiry residueAndHistroy) {
        if(residueAndHistroy != null) {
            this.mResidueAndHistroy = residueAndHistroy;
        }
    }

    /**
     * Returns 0 when there is no header data or the value is empty; a non-numeric value is not
     * caught and throws NumberFormatException.
     */
    public int getResidueApply() {
        return mResidueAndHistroy != null && !TextUtils.isEmpty(mResidueAndHistroy.getResidueValue()) ? Integer.parseInt(mResidueAndHistroy.getResidueValue()) : 0;
    }

    /**
     * On non-null input, swaps the whole data set, re-derives the unit price from the first goods
     * entry and recomputes both sizes. It does not notify the list, so the caller must trigger a
     * redraw.
     */
    public void setApplyFormsComoboList(ComboBuyEntity comboList) {
        if(comboList != null) {
            this.mComboBuyList = comboList;
            if(mComboBuyList.getGoods() != null
                    && !mComboBuyList.getGoods().isEmpty()
                    && mComboBuyList.getGoods().get(0) != null
                    && !TextUtils.isEmpty(mComboBuyList.getGoods().get(0).getSinglePrice())) {
                try {
                    mSinglePrice = Double.parseDouble(mComboBuyList.getGoods().get(0).getSinglePrice());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mComboListSize = mComboBuyList.getResults() == null ? 0 : mComboBuyList.getResults().size();
            mGoodsListSize = mComboBuyList.getGoods() == null ? 0 : mComboBuyList.getGoods().size();
        }
    }

    public ApplyFormsComboAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View view;
        switch (viewType) {
            case HEADER_CONTENT:
                view = mInflater.inflate(R.layout.user_view_sign_list_header, parent, false);
                return new HeaderHolder(view);
            case COMBOS_LIST_CONTENT:
                view = mInflater.inflate(R.layout.user_view_item_combo, parent, false);
                return new ComboListHolder(view);
            case GOODS_LIST_CONTENT:
                view = mInflater.inflate(R.layout.user_view_item_goods, parent, false);
                return new GoodsListHolder(view);
            case FOOTER_CONTENT:
                view = mInflater.inflate(R.layout.user_view_footer_item, parent, false);
                return new FootHolder(view);
            default:
                return null;
        }
    }

    /**
     * Counts the header, the goods rows, the combo rows and the footer, so 1 goods and 3 combos
     * give 6 rows; with both lists empty the fixed 2 is that same header-and-footer pair.
     */
    @Override
    public int getItemCount() {
        //如果商品列表和套餐列表都是空的，则展示联系客服界面
        return mGoodsListSize + mComboListSize > 0 ? 1 + mGoodsListSize + mComboListSize + 1 : 2;
    }

    /**
     * Position 0 is the header, 1 to the goods size are goods rows, then combo rows, and the last
     * is the footer. With 1 goods and 3 combos: 0 header, 1 goods, 2 to 4 combos, 5 footer. With
     * no goods, position 1 fails 1 <= 0 and falls through.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_CONTENT;
        }
        if (position <= mGoodsListSize) {
            return GOODS_LIST_CONTENT;
        }
        if (position == getItemCount() - 1) {
            return FOOTER_CONTENT;
        }
        if (mComboListSize > 0) {
            return COMBOS_LIST_CONTENT;
        }
        return FOOTER_CONTENT;
    }


    @Override
    public void showViewHolder(BaseViewHolder holder, int position) {

        if (holder instanceof HeaderHolder) {
            HeaderHolder viewHolder = (HeaderHolder) holder;
            // Shows the residue string as received, without the int parsing done in
            // getResidueApply.
            if (mResidueAndHistroy != null) {
                //查询剩余份数
                viewHolder.tvRemainCount.setText(mResidueAndHistroy.getResidueValue());
            }

        }
        if (holder instanceof GoodsListHolder) {
            GoodsListHolder viewHolder = (GoodsListHolder) holder;
            if (mComboBuyList.getGoods() != null) {
                // Shifts past the header so position 1 becomes goods index 0.
                position = position - 1;
                if (position < mGoodsListSize) {
                    String str = mContext.getResources().getString(R.string.user_buy_apply_forms_promotion_consult);
                    SpannableString spannableString = StringUtils.changeKeywordColor(mContext.getResources().getColor(R.color.greenStandard),
                            str, "「咨询客服」");
                    viewHolder.tvTipsAfter.setText(spannableString);
                    viewHolder.tvTipsAfter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            ClickTracker.onClick(v);
                            if(mItemClickListener != null) {
                                mItemClickListener.onConsultPromotionBtnClick();
                            }
                        }
                    });
                    GoodsBean bean = mComboBuyList.getGoods().get(position);
                    // A recycled holder's EditText still carries its previous watcher; removing it
                    // keeps watchers from piling up and stops the setText below from recalculating
                    // the price.
                    if(viewHolder.countWatcher != null) {
                        viewHolder.edtResumeCount.removeTextChangedListener(viewHolder.countWatcher);
                    }
                    if(bean != null) {
                        // The bound price is the entity's display string; only later edits replace
                        // it with a computed total.
                        viewHolder.tvCombosPrice.setText(bean.getShowPrice());
                        viewHolder.edtResumeCount.setText(String.valueOf(bean.getCountValue()));
                        if(String.valueOf(bean.getCountValue()).length() > 0) viewHolder.edtResumeCount.setSelection(String.valueOf(bean.getCountValue()).length());
                    }
                    // Attached after the initial text is set, so it reacts only to later edits.
                    viewHolder.countWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        //当输入框中的文字变化后计算出金额
                        @Override
                        public void afterTextChanged(Editable s) {
                            int mBuyCount;
                            try {
                                // Blank input counts as 0 and shows a zero total; text that is not
                                // a valid int, including values too large for int, leaves the last
                                // total shown.
                                mBuyCount = s == null || s.toString().trim().equalsIgnoreCase("") ? 0 : Integer.valueOf(s.toString().trim());
                            } catch (NumberFormatException e) {
                                return;
                            }
                            // The cast truncates: at the default price 20, input 3 shows "￥60"; at
                            // 12.5, input 3 gives 37.5 and shows "￥37".
                            double totalCount = mSinglePrice * mBuyCount;
                            viewHolder.tvCombosPrice.setText("￥" + (int)totalCount);
                        }
                    };
                    viewHolder.edtResumeCount.addTextChangedListener(viewHolder.countWatcher);

                    viewHolder.btnbuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            ClickTracker.onClick(v);
                            // An empty field sends nothing; a value that fails to parse is logged
                            // and also sends nothing, so onGoodsBuyBtnClick only receives a parsed
                            // int.
                            if(mItemClickListener != null && viewHolder.edtResumeCount != null && !TextUtils.isEmpty(viewHolder.edtResumeCount.getText())) {

                                /**************
                                 * 点击购买事件!
                                 * ************/
                                try {
                                    int count = Integer.parseInt(viewHolder.edtResumeCount.getText().toString());
                                    mItemClickListener.onGoodsBuyBtnClick(count);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        }
        if (holder instanceof ComboListHolder) {
            ComboListHolder viewHolder = (ComboListHolder) holder;
            if (mComboBuyList.getResults() != null) {
                // Skips the header and every goods row; with 1 goods row, position 2 becomes combo
                // index 0.
                position = position - 1 - mGoodsListSize;
                if (position < mComboListSize) {
                    GoodsBean bean = mComboBuyList.getResults().get(position);
                    if(bean != null) {
                        // Both optional labels are shown or hidden on every bind, so a recycled
                        // row never keeps another combo's label.
                        if(!TextUtils.isEmpty(bean.getLimitation())) {
                            viewHolder.tvRedTips.setVisibility(View.VISIBLE);
                            viewHolder.tvRedTips.setText(bean.getLimitation());
                        } else {
                            viewHolder.tvRedTips.setVisibility(View.GONE);
                        }
                        viewHolder.tvResumeCount.setText(bean.getName());
                        viewHolder.tvCombosPrice.setText(bean.getShowPrice());
                        //优惠信息
                        if(!TextUtils.isEmpty(bean.getBuyDesc())) {
                            viewHolder.tvPromotionInfo.setVisibility(View.VISIBLE);
                            viewHolder.tvPromotionInfo.setText(bean.getBuyDesc());
                        } else {
                            viewHolder.tvPromotionInfo.setVisibility(View.GONE);
                        }
                        // The handler captures this bind's bean, and each bind sets a new handler,
                        // so the callback gets the current combo's id and description.
                        viewHolder.btnBuy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                ClickTracker.onClick(v);
                                if(mItemClickListener != null) {

                                    /**************
                                     * 点击购买事件!
                                     * ************/
                                    mItemClickListener.onCombosBuyBtnClick(bean.getComboId(), bean.getBuyDesc());
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * countWatcher remembers the watcher on edtResumeCount so the next bind can detach it.
     */
    public class GoodsListHolder extends BaseViewHolder {
        public EditText edtResumeCount;
        public TextView tvCombosPrice;
        public Button btnbuy;
        public TextView tvTipsAfter;
        public TextWatcher countWatcher;
        public GoodsListHolder(View itemView) {
            super(itemView);
            edtResumeCount = itemView.findViewById(R.id.edt_buy_num);
            tvCombosPrice = itemView.findViewById(R.id.tv_goods_price);
            btnbuy = itemView.findViewById(R.id.btn_buy);
            tvTipsAfter = itemView.findViewById(R.id.tv_tips_after);
        }
    }
    public class ComboListHolder extends BaseViewHolder {

        public TextView tvResumeCount;
        public TextView tvRedTips;
        public TextView tvCombosPrice;
        public TextView tvPromotionInfo;
        public Button btnBuy;

        public ComboListHolder(View itemView) {
            super(itemView);
            tvResumeCount = itemView.findViewById(R.id.tv_resume_count);
            tvRedTips = itemView.findViewById(R.id.tv_red_tips);
            tvCombosPrice = itemView.findViewById(R.id.tv_combos_price);
            tvPromotionInfo = itemView.findViewById(R.id.tv_promotion_info);
            btnBuy = itemView.findViewById(R.id.btn_buy);
        }
    }

    public class HeaderHolder extends BaseViewHolder {
        public TextView tvRemainCount;
        public HeaderHolder(View itemView) {
            super(itemView);
            tvRemainCount = itemView.findViewById(R.id.tv_remain_count);
        }
    }


    /**
     * The footer's action does not depend on position, so its listener is set once at creation
     * rather than in showViewHolder.
     */
    public class FootHolder extends BaseViewHolder {
        public RelativeLayout rl_contact_service;
        public FootHolder(View itemView) {
            super(itemView);
            rl_contact_service = (RelativeLayout) itemView.findViewById(R.id.rl_contact_service);
            rl_contact_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like every click handler here, passes the view to both tracking helpers
                    // first, then calls QUtils.contactToQiYuOnline with the adapter's activity.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    QUtils.contactToQiYuOnline(mContext);
                }
            });
        }
    }
}
