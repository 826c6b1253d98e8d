/*
 * Binds a list of job-application resumes to RecyclerView rows, and turns row taps into
 * navigation, status actions and tracking events. The adapter's list is filled by the set and add
 * methods and sized by getItemCount. Each row is drawn in showViewHolder, which picks the visible
 * buttons from the entry's status and second status and attaches fresh click listeners for the
 * bound entry. Exposure events are sent while a row binds and click events when a button is
 * tapped; both go through shared TraceData fields that the private trace helpers overwrite before
 * each send. In multi-select mode the chosen entries are kept in mSelectedItem, capped at 50, and
 * each change is reported through the item callback.
 */
package com.quavalio.company.resume.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.bean.ResumeListEntityV2;
import com.quavalio.company.lib.bean.ViewAndDataEntity;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.adapterholder.ResumeItemTagsViewHolder;
import com.quavalio.company.resume.callback.ResumeListItemCallbackV2;
import com.quavalio.company.resume.entity.ResumePluginEntity;
import com.quavalio.company.resume.helper.ResumeItemBtnUtils;
import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.ScreenUtil;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.obdatix.mobile.qtsui.recycler.divider.VerticalDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.common.image.ImageLoaderProvider;
import tracking.click.ClickTracker;

/**
 * Row adapter whose public flags (checkMode, selectAllJob, isFromUrgent) are only read when a row
 * binds, so a change shows on screen after the caller notifies the adapter.
 */
public class ResumeListAdapterV2 extends BaseAdapter<ResumeListAdapterV2.ResumeListViewHolder> {
    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Stays null until setmResumeEntityList or addmResumeEntityList runs; getItemCount reports 0
     * while it is null, so no row binds before data arrives.
     */
    public List<ResumeListEntityV2.Result> mResumeEntityList;
    public int mResumeType;
    /**
     * When true, each bound row shows the checkbox frame and hides the bottom action panel; when
     * false, the reverse.
     */
    public boolean checkMode = false;
    /**
     * Replaced every time a view holder is created, so it only refers to the layout manager of the
     * most recently created row.
     */
    public LinearLayoutManager linearLayoutManager;
    public int mShowType = 0;//显示方式
    //多选
    public Set<ResumeListEntityV2.Result> mSelectedItem = new HashSet<>();
    //合约联系
    public Map<Integer, Boolean> mContractItem = new HashMap<>();//状态

    public TrackPositionIdEntity mTrackPositionIdEntity;
    public ResumeListItemCallbackV2 mItemCallback;
    public boolean selectAllJob = false;

    /**
     * Picks the apply-time text color during binding: the red resource when true, the grey one
     * otherwise.
     */
    public boolean isFromUrgent = false;//加急简历列表
    /**
     * setComputerMap replaces this map only with a non-null one, so it is never set to null
     * through that setter.
     */
    public Map<String, ViewAndDataEntity> mComputerViews = new ConcurrentHashMap<>();//计算相应序号对应的计算样式

    /**
     * Keeps the context, resume type and callback; the inflater is created lazily on the first
     * holder and the list stays null until data is set.
     */
    public ResumeListAdapterV2(Context context, int resumeType, ResumeListItemCallbackV2 listener) {
        this.mContext = context;
        this.mResumeType = resumeType;
        mItemCallback = listener;
    }

    @Override
    public ResumeListViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the parent's context only once and reused for every later
        // row.
        if (null == mInflater) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View view = mInflater.inflate(R.layout.resume_item_v2, parent, false);
        RecyclerView rv_horizontal_tags = view.findViewById(R.id.rv_horizontal_tags);
        // A new manager per row, because a RecyclerView cannot share one layout manager with
        // another.
        linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        rv_horizontal_tags.addItemDecoration(new VerticalDivider.Builder(mContext).size(ScreenUtils.dp2px(mContext, 4)).colorResId(R.color.white).build());
        //线性管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_horizontal_tags.setLayoutManager(linearLayoutManager);
        return new ResumeListViewHolder(view);
    }

    /**
     * Looks up every child view of the row once, so binding only reads these fields instead of
     * searching the view tree again.
     */
    public class ResumeListViewHolder extends BaseViewHolder {
        public TextView tvLeftDayTips, tvResumeTitle, tvResumeTime, tvResumeUserName, tvResumeUserAge, tvMoreThanScreen, tvResumeUserSchool, tvResumeRemark,
                tvPass, tvCancelAdmit, tvRefuse, tvFirstFilter, tvPay, tvEvaluation,tvEvaluation2, tvContactIm, tvCallPhone, tvTitleTime, tvContact, tvContact2,tvContact3;
        public ImageView ivResumeItem, libUserHead, ivContactByCall, ivContactBySms, ivContactOnline, ivHeadSex;
        public FrameLayout flResumeItem, flContact;
        public LinearLayout resumeListItem, llBottomPanel, llWaitAdmit, llAlreadyAdmit, llResumeSelectAllJob, llTipsBottom,llStatus100,llResumeItemTags;
        public RelativeLayout rlTitle;
        public View resumeListDivider, viewRedDot, vLine;
        public TextView tvResumeJobTitleName, tvTipsBottom,tvResumeUserProfessional;
        public ImageView ivResumeUserRealName, ivResumeUserZM;

        public RecyclerView rvHorizontalTags;

        public ResumeListViewHolder(View itemView) {
            super(itemView);
            tvLeftDayTips = itemView.findViewById(R.id.tv_left_day_tips);
            ivResumeItem = itemView.findViewById(R.id.iv_resume_item);
            flResumeItem = itemView.findViewById(R.id.fl_resume_item);
            resumeListItem = itemView.findViewById(R.id.resume_list_item);
            resumeListDivider = itemView.findViewById(R.id.resume_list_divider);
            tvResumeTitle = itemView.findViewById(R.id.tv_resume_title);
            tvResumeTime = itemView.findViewById(R.id.tv_resume_time);
            libUserHead = itemView.findViewById(R.id.lib_user_head);
            viewRedDot = itemView.findViewById(R.id.view_red_dot);
            tvResumeUserName = itemView.findViewById(R.id.tv_resume_user_name);
            tvResumeUserAge = itemView.findViewById(R.id.tv_resume_user_age);
            tvMoreThanScreen = itemView.findViewById(R.id.tv_more_than_screen);
            tvResumeUserSchool = itemView.findViewById(R.id.tv_resume_user_school);
            tvResumeRemark = itemView.findViewById(R.id.tv_resume_remark);
            llBottomPanel = itemView.findViewById(R.id.ll_bottom_panel);
            llWaitAdmit = itemView.findViewById(R.id.ll_wait_admit);
            llAlreadyAdmit = itemView.findViewById(R.id.ll_already_admit);
            llResumeSelectAllJob = itemView.findViewById(R.id.ll_resume_select_all_job);
            tvResumeJobTitleName = itemView.findViewById(R.id.tv_resume_job_title_name);
            llTipsBottom = itemView.findViewById(R.id.ll_tips_bottom);
            tvTipsBottom = itemView.findViewById(R.id.tv_tips_bottom);
            tvPass = itemView.findViewById(R.id.tv_pass);
            tvCancelAdmit = itemView.findViewById(R.id.tv_cancel_admit);
            tvRefuse = itemView.findViewById(R.id.tv_refuse);
            tvFirstFilter = itemView.findViewById(R.id.tv_first_filter);
            vLine = itemView.findViewById(R.id.v_line);
            tvPay = itemView.findViewById(R.id.tv_pay);
            tvEvaluation = itemView.findViewById(R.id.tv_evaluation);
            tvEvaluation2 = itemView.findViewById(R.id.tv_evaluation2);
            tvContactIm = itemView.findViewById(R.id.tv_contact_im);
            tvCallPhone = itemView.findViewById(R.id.tv_call_phone);
            tvTitleTime = itemView.findViewById(R.id.tv_title_time);
            rlTitle = itemView.findViewById(R.id.rl_title);
            tvContact = itemView.findViewById(R.id.tv_contact);
            tvContact2 = itemView.findViewById(R.id.tv_contact2);
            tvContact3 = itemView.findViewById(R.id.tv_contact3);
            flContact = itemView.findViewById(R.id.fl_contact);
            ivContactByCall = itemView.findViewById(R.id.iv_contact_by_call);
            ivContactBySms = itemView.findViewById(R.id.iv_contact_by_sms);
            ivContactOnline = itemView.findViewById(R.id.iv_contact_online);
            ivHeadSex = itemView.findViewById(R.id.iv_head_sex);
            rvHorizontalTags = itemView.findViewById(R.id.rv_horizontal_tags);
            llResumeItemTags = itemView.findViewById(R.id.ll_resume_item_tags);
            llStatus100 = itemView.findViewById(R.id.ll_status_100);
            tvResumeUserProfessional = itemView.findViewById(R.id.tv_resume_user_professional);
            ivResumeUserRealName = itemView.findViewById(R.id.iv_resume_user_real_name);
            ivResumeUserZM = itemView.findViewById(R.id.iv_resume_user_zm);
        }
    }

    @Override
    public void showViewHolder(BaseViewHolder viewHd, final int position) {
        // Only this adapter's own holder type is bound; any other holder is left untouched.
        if (viewHd instanceof ResumeListViewHolder) {
            //初始化合约联系

            if (!mContractItem.containsKey(position)) {
                // Each position gets a false entry the first time it binds; existing values are
                // kept on rebinding, and closeItemContract later reads these entries.
                mContractItem.put(position, false);
            }
            final ResumeListViewHolder resumeListViewHolder = (ResumeListViewHolder) viewHd;
            final ResumeListEntityV2.Result resumeEntity = mResumeEntityList.get(position);
            // A null entry returns early, leaving the recycled row showing its previous content.
            if (resumeEntity == null) return;

            // The plugin entity carries the fields that the button helpers and trace calls need;
            // the listeners below capture it together with resumeEntity, so each tap acts on the
            // entry bound at this moment.
            ResumePluginEntity resumePluginEntity = new ResumePluginEntity(resumeEntity.getPartJobApplyId(), resumeEntity.getPartJobId()
                    , resumeEntity.getPartJobTitle(), resumeEntity.getUserLogo(), resumeEntity.getUserName(), resumeEntity.getUserTencentUuId()
                    , resumeEntity.getStatus(), resumeEntity.getSecondStatus(), null);
            // Sends a row exposure event every time the row binds, so scrolling a row back into
            // view sends it again.
            onViewShow(resumePluginEntity);

            if (checkMode) {
                resumeListViewHolder.flResumeItem.setVisibility(View.VISIBLE);
                resumeListViewHolder.llBottomPanel.setVisibility(View.GONE);
            } else {
                resumeListViewHolder.flResumeItem.setVisibility(View.GONE);
                resumeListViewHolder.llBottomPanel.setVisibility(View.VISIBLE);
            }

            // The radio icon reflects the entry's own selected flag, not membership in
            // mSelectedItem; the checkbox click keeps the two in step.
            if (resumeEntity.getSelected()) {
                resumeListViewHolder.ivResumeItem.setImageResource(R.drawable.resume_radio_checked);
            } else {
                resumeListViewHolder.ivResumeItem.setImageResource(R.drawable.resume_radio_normal);
            }

            //显示底部提示文案
            if (resumeEntity.getTipsText() != null && !TextUtils.isEmpty(resumeEntity.getTipsText())) {
                resumeListViewHolder.tvTipsBottom.setText(resumeEntity.getTipsText());
                resumeListViewHolder.llTipsBottom.setVisibility(View.VISIBLE);
            } else {
                resumeListViewHolder.tvTipsBottom.setText("");
                resumeListViewHolder.llTipsBottom.setVisibility(View.GONE);
            }

            //加急简历列表时间字体颜色
            if (isFromUrgent) {
                resumeListViewHolder.tvResumeTime.setTextColor(mContext.getResources().getColor(R.color.font_fa5555));
            } else {
                resumeListViewHolder.tvResumeTime.setTextColor(mContext.getResources().getColor(R.color.c_B4BAC8));
            }

            resumeListViewHolder.tvResumeTime.setText(resumeEntity.getApplyTime() + " 投递");//时间
            //头像
            if (!TextUtils.isEmpty(resumeEntity.getUserLogo())) {
                ImageLoaderProvider.getLoader().displayRoundCornersImage(resumeListViewHolder.libUserHead, resumeEntity.getUserLogo(), ScreenUtils.dp2px(mContext, 8), 0);
            } else {
                ImageLoaderProvider.getLoader().displayCircleResource(resumeListViewHolder.libUserHead, R.mipmap.default_user_head);
            }
            if (selectAllJob) {
                resumeListViewHolder.llResumeSelectAllJob.setVisibility(View.VISIBLE);
            } else {
                resumeListViewHolder.llResumeSelectAllJob.setVisibility(View.GONE);
            }

            resumeListViewHolder.tvResumeJobTitleName.setText(resumeEntity.getPartJobTitle());
            resumeListViewHolder.tvResumeUserName.setText(resumeEntity.getUserName());
            // The real-name icon is visible only when getUserAuth is true, and the other icon only
            // when getFinishZmxy equals 1; the width calculation below depends on both.
            resumeListViewHolder.ivResumeUserRealName.setVisibility(resumeEntity.getUserAuth()? View.VISIBLE:View.GONE);
            if (resumeEntity.getFinishZmxy() == 1) {
                resumeListViewHolder.ivResumeUserZM.setVisibility(View.VISIBLE);
            }else {
                resumeListViewHolder.ivResumeUserZM.setVisibility(View.GONE);
            }
            // 根据认证图标是否展示计算姓名最大宽度
            resumeListViewHolder.tvResumeUserName
                    .setMaxWidth(ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 178 + (resumeEntity.getUserAuth()?68:0) + (resumeEntity.getFinishZmxy() == 1 ? 78:0)));
            resumeListViewHolder.tvResumeUserAge.setText(resumeEntity.getUserAgeRange());
            resumeListViewHolder.tvResumeUserProfessional.setText(resumeEntity.getUserProfession());
            // Education always appears, and the school name is added after a middle dot only when
            // it is non-empty, so an empty school name leaves no trailing dot.
            resumeListViewHolder.tvResumeUserSchool.setText(resumeEntity.getUserEducation()
                    +(!TextUtils.isEmpty(resumeEntity.getSchoolName())?"·"+resumeEntity.getSchoolName():""));
            // The sex string is matched against two exact literals; any other value, including
            // empty, clears the icon to transparent. A null value would throw here, because a
            // string switch calls hashCode on it.
            switch (resumeEntity.getUserSex()) {
                case "男":
                    resumeListViewHolder.ivHeadSex.setBackgroundResource(R.drawable.resume_sex_man_icon);
                    break;
                case "女":
                    resumeListViewHolder.ivHeadSex.setBackgroundResource(R.drawable.resume_sex_women_icon);
                    break;
                default:
                    resumeListViewHolder.ivHeadSex.setBackgroundResource(R.color.transparent);
            }
            // Hides the tag row, tag list and count badge first, so a recycled row never shows the
            // previous entry's tags.
            resumeListViewHolder.llResumeItemTags.setVisibility(View.GONE);
            resumeListViewHolder.rvHorizontalTags.setVisibility(View.GONE);
            resumeListViewHolder.tvMoreThanScreen.setVisibility(View.GONE);
            if(resumeEntity.getUserTags() != null && resumeEntity.getUserTags().size() > 0){
                // The badge text is the total tag count followed by "+", so seven tags read "7+",
                // whatever number of them fits on screen.
                resumeListViewHolder.tvMoreThanScreen.setText(resumeEntity.getUserTags().size() + "+");
                resumeListViewHolder.llResumeItemTags.setVisibility(View.VISIBLE);
                resumeListViewHolder.rvHorizontalTags.setVisibility(View.VISIBLE);
                // The tag adapter is stored in the RecyclerView's view tag, so a recycled row
                // reuses its existing adapter and only replaces the data.
                CommonSimpleAdapter tagAdapter = (CommonSimpleAdapter) resumeListViewHolder.rvHorizontalTags.getTag();
                if(tagAdapter == null) {
                    tagAdapter = new CommonSimpleAdapter<>(ResumeItemTagsViewHolder.class,ResumeListAdapterV2.this.mContext);
                    resumeListViewHolder.rvHorizontalTags.setTag(tagAdapter);
                }
                resumeListViewHolder.rvHorizontalTags.setAdapter(tagAdapter);
                tagAdapter.setDatas(resumeEntity.getUserTags());
                // Runs after the tag list has been laid out, when its child count shows how many
                // tags fit. With 6 tags and only 4 laid-out children, 4 < 6 makes the badge
                // visible; with 3 tags and 3 children it stays hidden.
                resumeListViewHolder.rvHorizontalTags.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resumeListViewHolder.rvHorizontalTags.getChildCount() < resumeEntity.getUserTags().size()) {
                            resumeListViewHolder.tvMoreThanScreen.setVisibility(View.VISIBLE);
                        } else {
                            resumeListViewHolder.tvMoreThanScreen.setVisibility(View.GONE);
                        }
                    }
                });

            }else {
                resumeListViewHolder.llResumeItemTags.setVisibility(View.GONE);
                resumeListViewHolder.rvHorizontalTags.setVisibility(View.GONE);
                resumeListViewHolder.tvMoreThanScreen.setVisibility(View.GONE);
            }

            // A non-empty remark is shown after a fixed label; an empty or null one hides the text
            // view.
            if (!TextUtils.isEmpty(resumeEntity.getUserRemark())) {
                resumeListViewHolder.tvResumeRemark.setText("留言：" + resumeEntity.getUserRemark());//留言
                resumeListViewHolder.tvResumeRemark.setVisibility(View.VISIBLE);
            } else {
                resumeListViewHolder.tvResumeRemark.setVisibility(View.GONE);//留言
            }

            //处理合约联系
            resumeListViewHolder.tvContact.setVisibility(View.GONE);
            // Together with the line before, resets every status-dependent control to hidden, so
            // each case below only has to turn on what it needs.
            resumeListViewHolder.llWaitAdmit.setVisibility(View.GONE);
            resumeListViewHolder.llAlreadyAdmit.setVisibility(View.GONE);
            resumeListViewHolder.tvContactIm.setVisibility(View.GONE);
            resumeListViewHolder.tvCallPhone.setVisibility(View.GONE);
            resumeListViewHolder.llStatus100.setVisibility(View.GONE);
            resumeListViewHolder.tvContact3.setVisibility(View.GONE);

            // Status picks which action controls are shown and which exposure events are sent.
            // Status 10 shows the IM and call buttons, 30 the admit panel, 50 the already-admitted
            // panel with pay and cancel, 100 its own panel, and any other value only the third
            // contact button.
            switch (resumeEntity.getStatus()) {
                case 10://候选人浏览
                    resumeListViewHolder.tvContact.setVisibility(View.GONE);
                    resumeListViewHolder.llWaitAdmit.setVisibility(View.GONE);
                    resumeListViewHolder.llAlreadyAdmit.setVisibility(View.GONE);
                    resumeListViewHolder.tvContactIm.setVisibility(View.VISIBLE);
                    resumeListViewHolder.tvCallPhone.setVisibility(View.VISIBLE);
                    exposureTrace(traceData3, resumeEntity.getPartJobApplyId(), resumePluginEntity);
                    exposureTrace(traceData10, resumeEntity.getPartJobApplyId(), resumePluginEntity);
                    break;
                case 30://待入职
                    // A second status under 45 shows refuse, the separator, the first-screen
                    // button and pass; 45 or above hides the separator and the first-screen
                    // button. For example 40 shows four controls and 45 shows two. The two
                    // conditions together cover every int, so one branch always runs.
                    if (resumeEntity.getSecondStatus() < 45) {//待入职
                        resumeListViewHolder.tvContact.setVisibility(View.VISIBLE);
                        resumeListViewHolder.llWaitAdmit.setVisibility(View.VISIBLE);
                        resumeListViewHolder.llAlreadyAdmit.setVisibility(View.GONE);

                        resumeListViewHolder.tvRefuse.setVisibility(View.VISIBLE);
                        resumeListViewHolder.vLine.setVisibility(View.VISIBLE);
                        resumeListViewHolder.tvFirstFilter.setVisibility(View.VISIBLE);
                        resumeListViewHolder.tvPass.setVisibility(View.VISIBLE);
                        exposureTrace(traceData7, resumeEntity.getPartJobApplyId(), resumePluginEntity);

                    } else if (resumeEntity.getSecondStatus() >= 45) {//待面试
                        resumeListViewHolder.tvContact.setVisibility(View.VISIBLE);
                        resumeListViewHolder.llWaitAdmit.setVisibility(View.VISIBLE);
                        resumeListViewHolder.llAlreadyAdmit.setVisibility(View.GONE);
                        resumeListViewHolder.tvRefuse.setVisibility(View.VISIBLE);
                        resumeListViewHolder.vLine.setVisibility(View.GONE);
                        resumeListViewHolder.tvFirstFilter.setVisibility(View.GONE);
                        resumeListViewHolder.tvPass.setVisibility(View.VISIBLE);
                    }
                    // These three exposure events are sent for every status-30 row, whichever
                    // second-status branch ran above.
                    exposureTrace(traceData1, resumeEntity.getPartJobApplyId(), resumePluginEntity);
                    exposureTrace(traceData6, resumeEntity.getPartJobApplyId(), resumePluginEntity);
                    exposureTrace(traceData8, resumeEntity.getPartJobApplyId(), resumePluginEntity);
                    break;
                case 50:
                    resumeListViewHolder.tvContact.setVisibility(View.VISIBLE);
                    resumeListViewHolder.llWaitAdmit.setVisibility(View.GONE);
                    resumeListViewHolder.llAlreadyAdmit.setVisibility(View.VISIBLE);
                    resumeListViewHolder.tvCancelAdmit.setVisibility(View.VISIBLE);
                    resumeListViewHolder.tvEvaluation.setVisibility(View.GONE);
                    resumeListViewHolder.tvPay.setVisibility(View.VISIBLE);
                    exposureTrace(traceData2, resumeEntity.getPartJobApplyId(), resumePluginEntity);
                    exposureTrace(traceData6, resumeEntity.getPartJobApplyId(), resumePluginEntity);
                    exposureTrace(traceData9, resumeEntity.getPartJobApplyId(), resumePluginEntity);
                    break;
                case 100:
                    resumeListViewHolder.tvContact.setVisibility(View.GONE);
                    resumeListViewHolder.llWaitAdmit.setVisibility(View.GONE);
                    resumeListViewHolder.llAlreadyAdmit.setVisibility(View.GONE);

                    // These three buttons sit inside the already-admitted panel, which is hidden
                    // in this case anyway.
                    resumeListViewHolder.tvCancelAdmit.setVisibility(View.GONE);
                    resumeListViewHolder.tvEvaluation.setVisibility(View.GONE);
                    resumeListViewHolder.tvPay.setVisibility(View.GONE);
                    resumeListViewHolder.llStatus100.setVisibility(View.VISIBLE);
                    exposureTrace(traceData4, resumeEntity.getPartJobApplyId(), resumePluginEntity);

                    break;
                default:
                    resumeListViewHolder.tvContact3.setVisibility(View.VISIBLE);
                    resumeListViewHolder.tvContact.setVisibility(View.GONE);
                    resumeListViewHolder.llWaitAdmit.setVisibility(View.GONE);
                    resumeListViewHolder.llAlreadyAdmit.setVisibility(View.GONE);
                    resumeListViewHolder.tvContactIm.setVisibility(View.GONE);
                    resumeListViewHolder.tvCallPhone.setVisibility(View.GONE);
                    resumeListViewHolder.llStatus100.setVisibility(View.GONE);
                    break;
            }

            // Sets the same apply-time text a second time, after the status switch.
            resumeListViewHolder.tvResumeTime.setText(resumeEntity.getApplyTime() + " 投递");

            // Tapping the row opens the application detail page with the apply id and user id,
            // then sends the row-level click event.
            resumeListViewHolder.resumeListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    Bundle bundle = new Bundle();
                    bundle.putLong("partJobApplyId", resumeEntity.getPartJobApplyId());
                    bundle.putLong("userId", resumeEntity.getUserId());
                    JumpUtil.jumpPage(v.getContext(), "PUSH_COMPANY_PART_JOB_APPLY_DETAIL_PAGE", bundle);
                    onViewClick(resumePluginEntity);
                }
            });

            //待审核，入职，通过
            resumeListViewHolder.tvPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ResumeItemBtnUtils.INSTANCE.passAdmit(resumePluginEntity, mContext);
                    clickTrace(traceData1, resumePluginEntity.getPartJobApplyId(), resumePluginEntity);
                }
            });

            //已入职，支付
            resumeListViewHolder.tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ResumeItemBtnUtils.INSTANCE.pay(resumePluginEntity, mContext);
                    clickTrace(traceData2, resumePluginEntity.getPartJobApplyId(), resumePluginEntity);
                }
            });
            //浏览量 ：im
            resumeListViewHolder.tvContactIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ResumeItemBtnUtils.INSTANCE.imOnline(resumePluginEntity, mContext);
                    clickTrace(traceData3, resumePluginEntity.getPartJobApplyId(), resumePluginEntity);
                }
            });
            //已入职，评价
            resumeListViewHolder.tvEvaluation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ResumeItemBtnUtils.INSTANCE.evaluation(resumePluginEntity, mContext);
                    clickTrace(traceData4, resumePluginEntity.getPartJobApplyId(), resumePluginEntity);
                }
            });
            //已取消，评价
            resumeListViewHolder.tvEvaluation2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ResumeItemBtnUtils.INSTANCE.evaluation(resumePluginEntity, mContext);
                    clickTrace(traceData4, resumePluginEntity.getPartJobApplyId(), resumePluginEntity);
                }
            });
            // Opens the job detail page for the entry's job id; this row is only visible when
            // selectAllJob is true.
            resumeListViewHolder.llResumeSelectAllJob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    Bundle bundle = new Bundle();
                    bundle.putLong("partJobId", resumePluginEntity.getPartJobId());
                    JumpUtil.jumpPage(mContext, "PUSH_COMPANY_PART_JOB_DETAIL_PAGE", bundle);
                }
            });

            // Toggles the entry's selection. Adding is refused with a toast once mSelectedItem
            // already holds 50 entries, while removing is always allowed. The callback receives
            // the updated set, and notifyDataSetChanged redraws every row.
            resumeListViewHolder.flResumeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (!resumeEntity.getSelected()) {
                        // The size is compared for exactly 50, so the limit holds as long as
                        // entries only join the set through this click and selectAll, which both
                        // stop at 50.
                        if (mSelectedItem.size() == 50) {//选择数量限制为50
                            ToastUtils.showShortToast(R.string.resume_batch_limit);
                            return;
                        }
                        resumeEntity.setSelected(true);
                        mSelectedItem.add(resumeEntity);
                        resumeListViewHolder.ivResumeItem.setImageResource(R.drawable.resume_radio_checked);
                    } else {
                        resumeEntity.setSelected(false);
                        mSelectedItem.remove(resumeEntity);
                        resumeListViewHolder.ivResumeItem.setImageResource(R.drawable.resume_radio_normal);
                    }
                    mItemCallback.onCheckBoxClick(mSelectedItem);
                    notifyDataSetChanged();
                }
            });
            //默认方式联系
            resumeListViewHolder.tvContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    contactTa(resumePluginEntity);
                }
            });
            resumeListViewHolder.tvContact2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    contactTa(resumePluginEntity);
                }
            });
            resumeListViewHolder.tvContact3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    contactTa(resumePluginEntity);
                }
            });

            //直接，初筛
            resumeListViewHolder.tvFirstFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ResumeItemBtnUtils.INSTANCE.screened(resumePluginEntity, mContext);
                    clickTrace(traceData7, resumePluginEntity.getPartJobApplyId(), resumePluginEntity);
                }
            });

            //直接，放弃
            resumeListViewHolder.tvRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ResumeItemBtnUtils.INSTANCE.refuse(resumePluginEntity, mContext);
                    clickTrace(traceData8, resumePluginEntity.getPartJobApplyId(), resumePluginEntity);
                }
            });

            //直接取消入职
            resumeListViewHolder.tvCancelAdmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ResumeItemBtnUtils.INSTANCE.cancelAdmit(resumePluginEntity, mContext);
                    clickTrace(traceData9, resumePluginEntity.getPartJobApplyId(), resumePluginEntity);
                }
            });
            //拨打电话
            resumeListViewHolder.tvCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ResumeItemBtnUtils.INSTANCE.callPhone(resumePluginEntity, mContext);
                    clickTrace(traceData10, resumePluginEntity.getPartJobApplyId(), resumePluginEntity);
                }
            });
        }
    }

    /**
     * Eleven shared trace records; they differ only in their third argument. The helpers below
     * overwrite their page_args, businessType and businessId before each send, so every record
     * carries only the values of its latest use.
     */
    public TraceData traceData1 = new TraceData(1104L, 1003L, 1L);
    public TraceData traceData2 = new TraceData(1104L, 1003L, 2L);
    public TraceData traceData3 = new TraceData(1104L, 1003L, 3L);
    public TraceData traceData4 = new TraceData(1104L, 1003L, 4L);
    /**
     * traceData5 is not passed to any trace call in this class.
     */
    public TraceData traceData5 = new TraceData(1104L, 1003L, 5L);
    public TraceData traceData6 = new TraceData(1104L, 1003L, 6L);
    public TraceData traceData7 = new TraceData(1104L, 1003L, 7L);
    public TraceData traceData8 = new TraceData(1104L, 1003L, 8L);
    public TraceData traceData9 = new TraceData(1104L, 1003L, 9L);
    public TraceData traceData10 = new TraceData(1104L, 1003L, 10L);
    public TraceData traceData11 = new TraceData(1104L, 1003L, 11L);

    /**
     * 1、曝光打点
     */
    private void onViewShow(ResumePluginEntity resumePluginEntity) {
        traceData11.businessType = 6;
        traceData11.businessId = resumePluginEntity.getPartJobApplyId();
        traceData11.page_args = resumePluginEntity.getFirstStatus() + "," + resumePluginEntity.getSecondStatus()+ "," + resumePluginEntity.getPartJobId();
        TraceDataUtil.traceExposureEvent(traceData11);
    }

    /**
     * 2、页面进入打点
     */
    private void onViewClick(ResumePluginEntity resumePluginEntity) {
        // Fills traceData11 the same way as onViewShow, sets its start flag, and sends it as a
        // click. The flag stays set on the shared record, so later exposures from onViewShow carry
        // it as well.
        traceData11.businessType = 6;
        traceData11.businessId = resumePluginEntity.getPartJobApplyId();
        traceData11.page_args = resumePluginEntity.getFirstStatus() + "," + resumePluginEntity.getSecondStatus() + "," + resumePluginEntity.getPartJobId();
        traceData11.setStart(true);
        TraceDataUtil.traceClickEvent(traceData11);
    }

    /**
     * Sends an exposure for the given record with page_args set to the two statuses only, for
     * example "30,40", without the job id that onViewShow adds.
     */
    private void exposureTrace(TraceData traceData, long businessId, ResumePluginEntity resumePluginEntity) {
        traceData.page_args = resumePluginEntity.getFirstStatus() + "," + resumePluginEntity.getSecondStatus();
        traceData.businessType = 6;
        traceData.businessId = businessId;
        TraceDataUtil.traceExposureEvent(traceData);
    }

    /**
     * Same fields as exposureTrace, but sends a click event; every button handler in
     * showViewHolder routes through here.
     */
    private void clickTrace(TraceData traceData, long businessId, ResumePluginEntity resumePluginEntity) {
        traceData.page_args = resumePluginEntity.getFirstStatus() + "," + resumePluginEntity.getSecondStatus();
        traceData.businessType = 6;
        traceData.businessId = businessId;
        TraceDataUtil.traceClickEvent(traceData);
    }

    /**
     * Shared by the three contact buttons: runs the contact action, then sends the click on
     * traceData6, the record whose exposure is sent for status 30 and 50 rows.
     */
    private void contactTa(ResumePluginEntity resumePluginEntity) {
        ResumeItemBtnUtils.INSTANCE.contactTa(resumePluginEntity, mContext);
        clickTrace(traceData6, resumePluginEntity.getPartJobApplyId(), resumePluginEntity);
    }

    @Override
    public int getItemCount() {
        // Zero while no list has been set, so the adapter can be attached before data arrives.
        return mResumeEntityList == null ? 0 : mResumeEntityList.size();
    }

    /**
     * Returns the adapter's own list object, not a copy, so changes made by the caller affect the
     * rows directly.
     */
    public List<ResumeListEntityV2.Result> getResumeEntityList() {
        return mResumeEntityList;
    }

    /**
     * Appends a page of entries, creating the list on the first call; the argument must not be
     * null, because addAll throws on a null collection. No notify call is made, so the caller has
     * to refresh the view.
     */
    public void addmResumeEntityList(List<ResumeListEntityV2.Result> resumeEntityList) {
        if (mResumeEntityList != null) {
            mResumeEntityList.addAll(resumeEntityList);
        } else {
            mResumeEntityList = new ArrayList<>();
            mResumeEntityList.addAll(resumeEntityList);
        }
    }

    /**
     * Replaces the contents with the given entries while keeping the same list object, so a list
     * obtained earlier from getResumeEntityList sees the new data. No notify call is made here
     * either.
     */
    public void setmResumeEntityList(List<ResumeListEntityV2.Result> resumeEntityList) {
        if (mResumeEntityList == null) {
            mResumeEntityList = new ArrayList<>();
        }
        mResumeEntityList.clear();
        mResumeEntityList.addAll(resumeEntityList);
    }

    /**
     * Only stores the flag; rows switch between checkbox and action panel on their next bind.
     */
    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    /**
     * 隐藏职位名
     */
    public void hideJobName(int hideJobName) {
        mShowType = hideJobName;
    }

    /**
     * 是否为多选模式
     */
    public boolean isCheckMode() {
        return checkMode;
    }

    /**
     * Clears the selected flag on every loaded entry and removes it from the set, then reports the
     * now-emptied selection. Entries that are selected but no longer in the list stay in the set.
     * This needs the list to be non-null.
     */
    public void clearAll() {
        for (ResumeListEntityV2.Result item :
                mResumeEntityList) {
            item.setSelected(false);
            mSelectedItem.remove(item);
        }
        mItemCallback.onCheckBoxClick(mSelectedItem);
    }

    /**
     * Drops all per-position contract flags; showViewHolder recreates them as false when rows bind
     * again.
     */
    public void clearContractItem() {
        mContractItem.clear();
    }

    /**
     * Selects entries in list order until the set holds 50, then stops. For example, with 80
     * unselected entries and an empty set, the first 50 are selected and the loop breaks on the
     * 51st. Entries already in the set are added again without growing it. There is no redraw
     * here, so the caller must notify.
     */
    public void selectAll() {
        for (ResumeListEntityV2.Result item :
                mResumeEntityList) {
            if (mSelectedItem.size() == 50) {//选择数量限制为50
                break;
            }
            item.setSelected(true);
            mSelectedItem.add(item);
        }
        mItemCallback.onCheckBoxClick(mSelectedItem);
    }

    /**
     * TrackPositionIdEntity
     */
    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        mTrackPositionIdEntity = trackPositionIdEntity;
    }

    /**
     * Only stores the flag; the job-title link row appears or disappears on the next bind.
     */
    public void selectAllJob(boolean selectAllJob) {
        this.selectAllJob = selectAllJob;
    }

    /**
     * Removes by index, so later entries shift down by one, while mContractItem keys and
     * mSelectedItem are left as they were. An index out of range throws.
     */
    public void removeIndexData(int index) {
        if (mResumeEntityList != null)
            mResumeEntityList.remove(index);
    }

    /**
     * 加急简历列表
     */
    public void setFromUrgent(boolean isFromUrgent) {
        this.isFromUrgent = isFromUrgent;
    }

    /**
     * A null map is ignored and the current map is kept.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> computerViews) {
        if (computerViews == null) {
            return;
        }
        mComputerViews = computerViews;
    }

    /**
     * 关闭选项合约联系
     */
    public void closeItemContract() {
        if (mContractItem != null) {
            for (Integer position :
                    mContractItem.keySet()) {
                if (mContractItem.get(position)) {
                    mContractItem.put(position, false);
                    mItemCallback.onContractClick(position);
                }
            }
        }
    }
}
