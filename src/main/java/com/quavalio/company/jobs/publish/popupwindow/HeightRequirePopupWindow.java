/*
 * A full-screen popup for editing a job's extra requirements: health check, height range, sex,
 * group chat, SMS notice, offline interview details and contact person. Its content is a pager
 * whose list always keeps the main requirements page at index 0 and one sub-page at index 1, which
 * is either the interview page or the contact page. initData fills every control from the entity,
 * or from the user cache when no entity is given. onClick moves between pages and copies sub-page
 * input into String fields only when that page's confirm button is pressed. The main confirm
 * button closes the popup and sends every value to the listener, which must be set beforehand for
 * anything to be reported.
 */
package com.quavalio.company.jobs.publish.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.publish.adapter.HeightRequestVpAdapter;
import com.quavalio.company.jobs.publish.publishjob.OnPopupWindowDismissListener;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.NoScrollViewPager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * description :其他要求弹窗
 */
public class HeightRequirePopupWindow extends PopupWindow implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Updated only by the male and female rows, by initData and by turning cbSex off; the main
     * confirm forces it to 0 whenever cbSex is unchecked.
     */
    public int selectedMale = 0;//0-不限 1--男 2--女
    public View mHeightRequestView;
    public View mContentView;
    public ImageView ivHeightBack;
    public TextView tvHeightTitle;
    public View mInterViewSettingView;
    public View mLeaderView;
    public JobsDetailEntity mJobsDetailEntity;
    public LinearLayout layOfflineSetting;
    public LinearLayout layHeightOrder;
    public LinearLayout layHealth;
    public LinearLayout layLeader;
    public CheckBox cbHeightOrder;
    public CheckBox cbHealth;
    public TextView tvOfflineSetting;
    public TextView tvLeader;
    public EditText etHeightMin;
    public EditText etHeightMax;
    public LinearLayout layHeightDetail;
    public LinearLayout laySex;
    public LinearLayout layFemale;
    public LinearLayout layMale;
    public CheckBox cbSex;
    public ImageView ivMale;
    public ImageView ivFemale;
    public CheckBox cbGroupChat;
    public CheckBox cbMsgShort;
    public NoScrollViewPager mVp;
    public ImageView ivInterViewBack;
    public TextView tvInterViewTitle;
    public ImageView ivLeaderBack;
    public TextView tvLeaderTitle;
    public TextView tvLeaderSave;
    public Context mContext;
    public EditText etInterViewTime;
    public EditText etInterViewLocation;
    /**
     * These four fields hold the committed interview and contact values, and they are what gets
     * reported; the matching EditTexts are only drafts until their page's confirm button copies
     * them here.
     */
    public String mInterViewTime;
    public String mInterViewLocation;
    public String mLeaderName;
    public String mLeaderNumber;
    public EditText etLeaderName;
    public EditText etLeaderNumber;
    public TextView tvOtherSave;
    public View bgRoot;
    public TextView tvInterViewSave;

    /**
     * When this is null, the main confirm button still dismisses the popup but reports nothing.
     */
    public OnPopupWindowDismissListener mListener;

    /**
     * assureType 0 hides the health row, and any other value shows it; the entity may be null, in
     * which case the contact defaults come from the user cache.
     */
    public HeightRequirePopupWindow(Context context, JobsDetailEntity entity, int assureType) {
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // All four layouts are inflated without a parent; mContentView is the popup's root, and
        // the other three are pages that are added to the pager list or swapped into it later.
        mHeightRequestView = inflater.inflate(R.layout.publish_popup_height_request, null);
        mContentView = inflater.inflate(R.layout.publish_height_request_popup, null);
        mInterViewSettingView = inflater.inflate(R.layout.publish_interview_setting, null);
        mLeaderView = inflater.inflate(R.layout.publish_other_leader, null);
        this.setContentView(mContentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set together with outside-touchable and focusable, which on
        // Android lets outside touches and the back key dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        mJobsDetailEntity = entity;
        // Each of the three pages has its own title bar with the same view ids, so every lookup
        // must go through the page view that owns it, never through mContentView.
        ivHeightBack = mHeightRequestView.findViewById(R.id.iv_base_title_back);
        tvHeightTitle = mHeightRequestView.findViewById(R.id.tv_base_title);
        tvHeightTitle.setText("其他要求");
        ivHeightBack.setImageResource(R.mipmap.icon_close);
        layOfflineSetting = mHeightRequestView.findViewById(R.id.lay_height_offline_setting);
        layHeightOrder = mHeightRequestView.findViewById(R.id.lay_height_order);
        layHealth = mHeightRequestView.findViewById(R.id.lay_height_health);
        layLeader = mHeightRequestView.findViewById(R.id.lay_height_leader);
        cbHeightOrder = mHeightRequestView.findViewById(R.id.cb_height_order);
        cbHealth = mHeightRequestView.findViewById(R.id.cb_height_health);
        tvOfflineSetting = mHeightRequestView.findViewById(R.id.tv_height_offline_setting);
        tvLeader = mHeightRequestView.findViewById(R.id.tv_height_leader);
        etHeightMin = mHeightRequestView.findViewById(R.id.et_height_min);
        etHeightMax = mHeightRequestView.findViewById(R.id.et_height_max);
        layHeightDetail = mHeightRequestView.findViewById(R.id.lay_other_height_detail);
        laySex = mHeightRequestView.findViewById(R.id.lay_other_sex_require);
        layFemale = mHeightRequestView.findViewById(R.id.lay_other_female);
        layMale = mHeightRequestView.findViewById(R.id.lay_other_male);
        // The sex choice rows start hidden; initData shows them again only for sex keys "1" and
        // "2".
        laySex.setVisibility(View.GONE);
        cbSex = mHeightRequestView.findViewById(R.id.cb_other_sex);
        ivMale = mHeightRequestView.findViewById(R.id.iv_other_male);
        ivFemale = mHeightRequestView.findViewById(R.id.iv_other_female);
        cbGroupChat = mHeightRequestView.findViewById(R.id.cb_other_group_chat);
        cbMsgShort = mHeightRequestView.findViewById(R.id.cb_other_short_msg);
        //二次弹窗
        mVp = mContentView.findViewById(R.id.vp_height_request);
        ivInterViewBack = mInterViewSettingView.findViewById(R.id.iv_base_title_back);
        tvInterViewTitle = mInterViewSettingView.findViewById(R.id.tv_base_title);
        ivInterViewBack.setImageResource(R.mipmap.left_arrow);
        tvInterViewTitle.setText("线下面试设置");

        //负责人
        ivLeaderBack = mLeaderView.findViewById(R.id.iv_base_title_back);
        tvLeaderTitle = mLeaderView.findViewById(R.id.tv_base_title);
        tvLeaderSave = mLeaderView.findViewById(R.id.tv_base_right_two);
        ivLeaderBack.setImageResource(R.mipmap.left_arrow);
        tvLeaderTitle.setText("负责人");
        tvLeaderSave.setText("确定");
        tvLeaderSave.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
        tvLeaderSave.setVisibility(View.VISIBLE);

        etInterViewTime = mInterViewSettingView.findViewById(R.id.et_other_interview_time);
        etInterViewLocation = mInterViewSettingView.findViewById(R.id.et_other_interview_location);
        //负责人
        etLeaderName = mLeaderView.findViewById(R.id.et_other_leader_name);
        etLeaderNumber = mLeaderView.findViewById(R.id.et_other_leader_number);

        // This is the main page's confirm button, the only action that reports values to
        // mListener.
        tvOtherSave = mHeightRequestView.findViewById(R.id.tv_base_right_two);
        tvOtherSave.setText("确定");
        tvOtherSave.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
        tvOtherSave.setVisibility(View.VISIBLE);
        bgRoot = mContentView.findViewById(R.id.bg_root);
        tvInterViewSave = mInterViewSettingView.findViewById(R.id.tv_base_right_two);
        tvInterViewSave.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
        tvInterViewSave.setText("确认");
        tvInterViewSave.setVisibility(View.VISIBLE);
        // Only an exact 0 hides the health row; negative or other values show it.
        if (assureType == 0) {
            layHealth.setVisibility(View.GONE);
        } else {
            layHealth.setVisibility(View.VISIBLE);
        }
        // initData has to run after every findViewById above because it writes into those views,
        // and before the listeners below are attached, so its setChecked calls do not fire
        // onCheckedChanged; for that reason it sets the height detail visibility itself.
        initData();

        // Index 0 is the main page and index 1 starts as the interview page; the onClick branches
        // replace index 1 and rely on the list always holding exactly two entries.
        mViews = new ArrayList<>();
        mViews.add(mHeightRequestView);
        mViews.add(mInterViewSettingView);
        //初始化viewPager
        HeightRequestVpAdapter adapter = new HeightRequestVpAdapter(mViews);
        mVp.setAdapter(adapter);
        // Pages change only through the setCurrentItem calls in onClick.
        mVp.setPagerEnabled(false);
        ivHeightBack.setOnClickListener(this);
        ivInterViewBack.setOnClickListener(this);
        ivLeaderBack.setOnClickListener(this);
        cbHealth.setOnCheckedChangeListener(this);
        cbHeightOrder.setOnCheckedChangeListener(this);
        cbSex.setOnCheckedChangeListener(this);
        layOfflineSetting.setOnClickListener(this);
        layLeader.setOnClickListener(this);
        layMale.setOnClickListener(this);
        layFemale.setOnClickListener(this);
        tvLeaderSave.setOnClickListener(this);
        cbMsgShort.setOnCheckedChangeListener(this);
        cbGroupChat.setOnCheckedChangeListener(this);
        tvOtherSave.setOnClickListener(this);
        bgRoot.setOnClickListener(this);
        tvInterViewSave.setOnClickListener(this);

    }

    /**
     * Filled in the constructor; it is null until that point.
     */
    public List<View> mViews;

    /**
     * Starts with the cached charge name and user mobile, then replaces both with the entity's
     * contact values whenever an entity is present, even when those values are null; a null
     * contacter therefore shows as an empty name, not the cached one.
     */
    private void initData() {
        mLeaderName = UserCacheUtils.getInstance(mContext).getChargeName();
        mLeaderNumber = UserCacheUtils.getInstance(mContext).getUserMobile();
        if (null != mJobsDetailEntity) {
            etLeaderName.setText(StringUtils.getNotNull(mJobsDetailEntity.getContacter()));
            etLeaderNumber.setText(StringUtils.getNotNull(mJobsDetailEntity.getContactMobile()));
            mLeaderNumber = mJobsDetailEntity.getContactMobile();
            mLeaderName = mJobsDetailEntity.getContacter();
            mInterViewTime = mJobsDetailEntity.getInterviewTime();
            mInterViewLocation = mJobsDetailEntity.getInterviewAddress();
            cbHealth.setChecked(mJobsDetailEntity.getNeedHealth());
            cbGroupChat.setChecked(mJobsDetailEntity.getOpenGroupChat());
            cbHeightOrder.setChecked(mJobsDetailEntity.getNeedHeight());
            cbMsgShort.setChecked(mJobsDetailEntity.getSmsInform());
            // The stored range has the form "min-max": "160-180" fills 160 and 180, and "-180"
            // splits into "" and "180". "160" or "160-" splits into one piece, because trailing
            // empty strings are dropped, so both fields stay blank.
            String heightRequire = mJobsDetailEntity.getHeightRequire();
            if (heightRequire != null) {
                String[] split = heightRequire.split("-");
                if (split.length == 2) {
                    //最低身高
                    String minRequire = split[0];
                    //最高身高
                    String maxRequire = split[1];

                    // A missing side can arrive as the literal text "null", for example
                    // "null-180", and it is blanked so the field does not show that word.
                    if ("null".equals(maxRequire)) {
                        maxRequire = "";
                    }
                    if ("null".equals(minRequire)) {
                        minRequire = "";
                    }
                    etHeightMax.setText(StringUtils.getNotNull(maxRequire));
                    etHeightMin.setText(StringUtils.getNotNull(minRequire));

                }
            }
            // Set by hand here because the cbHeightOrder listener is not attached yet, so the
            // setChecked above does not toggle this section.
            if (mJobsDetailEntity.getNeedHeight()) {
                layHeightDetail.setVisibility(View.VISIBLE);
            } else {
                layHeightDetail.setVisibility(View.GONE);
            }
            // Counts the filled interview fields, from 0 to 2, and shows the count as "filled N
            // items"; the interview confirm button repeats the same count.
            int sum = 0;
            if (QUtils.checkEmpty(mJobsDetailEntity.getInterviewAddress())) {
            } else {
                sum = sum + 1;
                etInterViewLocation.setText(StringUtils.getNotNull(mJobsDetailEntity.getInterviewAddress()));
            }
            if (QUtils.checkEmpty(mJobsDetailEntity.getInterviewTime())) {

            } else {
                sum = sum + 1;
                etInterViewTime.setText(StringUtils.getNotNull(mJobsDetailEntity.getInterviewTime()));

            }
            tvOfflineSetting.setText("已填写" + sum + "项");
            tvLeader.setText(StringUtils.getNotNull(mJobsDetailEntity.getContacter()) + "  " + StringUtils.getNotNull(mJobsDetailEntity.getContactMobile()));

            // Sex keys "1" and "2" select male or female and show the rows; "0" or any other key
            // leaves selectedMale at 0 and the rows hidden. Key "0" does not reset the radio
            // images.
            if (mJobsDetailEntity.getSexRequire() != null) {
                switch (mJobsDetailEntity.getSexRequire().getKey()) {
                    case "0":
                        cbSex.setChecked(false);
                        selectedMale = 0;
                        laySex.setVisibility(View.GONE);
                        break;
                    case "1":
                        ivMale.setImageResource(R.mipmap.radio_selected);
                        ivFemale.setImageResource(R.mipmap.radio_no_selected);
                        selectedMale = 1;
                        laySex.setVisibility(View.VISIBLE);
                        cbSex.setChecked(true);
                        break;
                    case "2":
                        ivFemale.setImageResource(R.mipmap.radio_selected);
                        ivMale.setImageResource(R.mipmap.radio_no_selected);
                        selectedMale = 2;
                        laySex.setVisibility(View.VISIBLE);
                        cbSex.setChecked(true);
                        break;
                }
            }
        }
        // Runs with or without an entity and overrides the tvLeader text set earlier, so the
        // contact row always shows the final name and number, with null shown as empty.
        tvLeader.setText(StringUtils.getNotNull(mLeaderName) + "  " + StringUtils.getNotNull(mLeaderNumber));
        etLeaderName.setText(StringUtils.getNotNull(mLeaderName));
        etLeaderNumber.setText(StringUtils.getNotNull(mLeaderNumber));
    }


    /**
     * The two tracking calls run first for every checkbox. cbHealth, cbGroupChat and cbMsgShort
     * change nothing here, because their state is read only when the main confirm button is
     * pressed.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView, isChecked);
        ClickTracker.onCheckedChanged(this, buttonView, isChecked);
        if (buttonView == cbHealth) {

        } else if (buttonView == cbHeightOrder) {
            if (isChecked) {
                layHeightDetail.setVisibility(View.VISIBLE);
            } else {
                layHeightDetail.setVisibility(View.GONE);
            }
        } else if (cbSex == buttonView) {
            // Turning the toggle on only shows the rows; selectedMale stays at its current value,
            // 0 after a reset, until a male or female row is tapped.
            if (isChecked) {
                laySex.setVisibility(View.VISIBLE);
            } else {
                // Turning the toggle off resets the choice to unlimited and clears both radio
                // images.
                selectedMale = 0;
                ivMale.setImageResource(R.mipmap.radio_no_selected);
                ivFemale.setImageResource(R.mipmap.radio_no_selected);
                laySex.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Dispatches by view identity, and each view matches at most one branch.
     */
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (v == ivHeightBack) {
            dismiss();
        } else if (v == ivInterViewBack) {
            // Returns to the main page without copying the drafts, so the typed interview text
            // stays in its fields but is not reported unless its confirm button is pressed later.
            mVp.setCurrentItem(0);
            QUtils.hideSystemKeyBoard(mContext, v);
        } else if (v == layOfflineSetting) {
            // Swaps the sub-page by removing index 1 and appending the interview page, notifies
            // the adapter of the change, and only then switches to index 1.
            mViews.remove(1);
            mViews.add(mInterViewSettingView);
            mVp.getAdapter().notifyDataSetChanged();
            mVp.setCurrentItem(1);
        } else if (v == layLeader) {
            //跳转到负责人页面
            mViews.remove(1);
            mViews.add(mLeaderView);
            mVp.getAdapter().notifyDataSetChanged();
            mVp.setCurrentItem(1);
        } else if (v == layMale) {
            ivMale.setImageResource(R.mipmap.radio_selected);
            ivFemale.setImageResource(R.mipmap.radio_no_selected);
            selectedMale = 1;
        } else if (v == layFemale) {
            ivFemale.setImageResource(R.mipmap.radio_selected);
            ivMale.setImageResource(R.mipmap.radio_no_selected);
            selectedMale = 2;
        } else if (v == tvLeaderSave) {
            // Commits the trimmed contact drafts; a value that QUtils.checkEmpty reports as empty
            // is stored as "", so the summary and the listener never receive null from this path.
            mVp.setCurrentItem(0);
            mLeaderName = etLeaderName.getText().toString().trim();
            mLeaderNumber = etLeaderNumber.getText().toString().trim();
            if (QUtils.checkEmpty(mLeaderName)) {
                mLeaderName = "";
            }
            if (QUtils.checkEmpty(mLeaderNumber)) {
                mLeaderNumber = "";
            }
            tvLeader.setText(mLeaderName + "  " + mLeaderNumber);
            QUtils.hideSystemKeyBoard(mContext, v);
        } else if (v == ivLeaderBack) {
            // Leaves without committing, so mLeaderName and mLeaderNumber keep their last saved or
            // initial values.
            mVp.setCurrentItem(0);
            QUtils.hideSystemKeyBoard(mContext, v);
        } else if (v == tvOtherSave) {
            // Dismisses first and then reports. The height texts are passed as trimmed strings
            // that may be empty, while the interview and contact values come from the committed
            // fields, not from the drafts currently typed.
            dismiss();
            if (mListener != null) {
                // A sex choice made before the toggle was switched off must not leak out: with
                // cbSex unchecked the reported value is always 0.
                if (!cbSex.isChecked()) {
                    selectedMale = 0;
                }
                String heightMax = etHeightMax.getText().toString().trim();
                String heightMin = etHeightMin.getText().toString().trim();
                mListener.onOtherDismiss(cbGroupChat.isChecked(), cbMsgShort.isChecked(), mInterViewTime, mInterViewLocation, selectedMale, cbHeightOrder.isChecked(), heightMin, heightMax, cbHealth.isChecked(), mLeaderName, mLeaderNumber);
            }
        } else if (v == bgRoot) {
            // A tap on the background closes the popup without reporting anything.
            dismiss();
        } else if (v == tvInterViewSave) {
            // Commits the trimmed interview drafts and recounts them; for example, a location with
            // an empty time gives "filled 1 items" before returning to the main page.
            mInterViewTime = etInterViewTime.getText().toString().trim();
            mInterViewLocation = etInterViewLocation.getText().toString().trim();
            int sum = 0;
            if (!QUtils.checkEmpty(mInterViewLocation)) {
                sum = sum + 1;
            }
            if (!QUtils.checkEmpty(mInterViewTime)) {
                sum = sum + 1;
            }
            mVp.setCurrentItem(0);
            tvOfflineSetting.setText("已填写" + sum + "项");
            QUtils.hideSystemKeyBoard(mContext, v);
        }
    }


    /**
     * Must be called before the user presses the main confirm button, otherwise that press only
     * closes the popup.
     */
    public void setOnPopupDismissListener(OnPopupWindowDismissListener mListener) {

        this.mListener = mListener;
    }


}
