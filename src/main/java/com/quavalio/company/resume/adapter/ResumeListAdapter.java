/*
 * Binds a list of ResumeEntity rows into the resume_item layout and turns row and button taps into
 * ResumeListItemCallback calls plus tracking events. showViewHolder decides each row's look from
 * adapter state (check mode, show type, resume type) and from the entity's status, tips, mobile
 * and hideMobile flags. Three pieces of state are shared across rows: mSelectedItem holds batch
 * selections capped at 50, mContractItem maps adapter positions to an open contact panel, and
 * mComputerViews collects exposure entries keyed by position. Data must be supplied through
 * setmResumeEntityList or addmResumeEntityList before binding. Tracking only runs after
 * setTrackPositionIdEntity has been called or firstId is above zero.
 */
package com.quavalio.company.resume.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.bean.ResumeEntity;
import com.quavalio.company.lib.bean.ViewAndDataEntity;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.callback.ResumeListItemCallback;
import com.quavalio.company.resume.util.ResumeUtils;
import com.obdatix.common.dataengine.bean.BaseTraceJumpEntity;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.quanovan.gartefen.entity.EventEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All state is held in public fields, so a hosting screen can read or replace the list, selection
 * set and flags directly. None of the setters here refresh the views, so callers must trigger a
 * rebind themselves.
 */
public class ResumeListAdapter extends BaseAdapter<ResumeListAdapter.ResumeListViewHolder> {
    /**
     * Stays null until the first set or add call. getItemCount treats null as zero rows, and
     * showViewHolder and clickTrace index it by adapter position.
     */
    public List<ResumeEntity> mResumeEntityList;
    public Context mContext;
    public LayoutInflater mInflater;
    public boolean checkMode = false; // 当前有没有处于批量工作状态，false表示当前没有进入批量工作模式
    /**
     * Only the value 9 is checked. It hides the bottom action panel and skips the status switch
     * entirely.
     */
    public int mResumeType;
    public ResumeListItemCallback mItemCallback;
    /**
     * 0 shows the title row with job title and time. Any other value hides it and shows only the
     * separate time line.
     */
    public int mShowType = 0;
    /**
     * Entities picked in batch mode. Both the checkbox handler and selectAll stop adding at 50,
     * and the whole set is handed to onCheckBoxClick after every change.
     */
    public Set<ResumeEntity> mSelectedItem = new HashSet<>();
    /**
     * Maps an adapter position to true while that row's contact panel is open. showViewHolder
     * seeds false on first bind so the later unboxing lookup never sees null.
     */
    public Map<Integer, Boolean> mContractItem = new HashMap<>();
    // 埋点
    public long firstId;

    /**
     * A null argument is ignored and the current map is kept. Otherwise the adapter writes
     * exposure entries straight into the caller's map object, so the caller sees them without
     * copying.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> mComputerViews) {
        if (mComputerViews == null) {
            return;
        }
        this.mComputerViews = mComputerViews;
    }

    /**
     * Exposure entries built by onViewShow, keyed by the concatenated position ids. Starts as a
     * ConcurrentHashMap, but setComputerMap can swap in any Map the caller supplies.
     */
    public Map<String, ViewAndDataEntity> mComputerViews = new ConcurrentHashMap<String, ViewAndDataEntity>();
    /**
     * When null, onContactShow, onViewClick and onViewShow return without recording anything. The
     * contact-button handler still passes it as is to statisticNewEventActionC.
     */
    public TrackPositionIdEntity mTrackPositionIdEntity;

    /**
     * The list stays null and the inflater is created lazily in createCustomViewHolder, so only
     * context, type and callback are captured here.
     */
    public ResumeListAdapter(Context context, int resumeType, ResumeListItemCallback itemCallback) {
        this.mContext = context;
        this.mResumeType = resumeType;
        this.mItemCallback = itemCallback;
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        mTrackPositionIdEntity = trackPositionIdEntity;
    }

    /**
     * 电话，短信，在线开屏后触发一次曝光
     *
     * @param positionThi 联系方式组建的point
     * @param positionFor 条目在列表中的位置（从1开始）
     */
    private void onContactShow(long positionThi, long positionFor, ResumeEntity resumeEntity) {
        if (mTrackPositionIdEntity == null) {
            return;
        }

        if (resumeEntity == null) {
            return;
        }

        // Each event carries the application id as businessId with businessType 24, the same
        // pairing used by onViewClick, clickTrace and the contact-button handler.
        BaseTraceJumpEntity traceJumpEntity = new BaseTraceJumpEntity();
        traceJumpEntity.businessId = resumeEntity.getPartJobApplyId();
        traceJumpEntity.businessType = 24;
        // Builds a fresh position entity from the stored positionFir and the caller's positionThi,
        // so the shared mTrackPositionIdEntity itself is never modified.
        TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(mTrackPositionIdEntity.positionFir, positionThi),
                positionFor, traceJumpEntity);
    }

    /**
     * Click counterpart of onContactShow, reporting through statisticNewEventActionC. It is called
     * from the call, SMS and online buttons with 1011, 1012 and 1013 and a one-based row position.
     */
    private void onViewClick(long positionThi, long positionFor, ResumeEntity resumeEntity) {
        if (mTrackPositionIdEntity == null) {
            return;
        }

        if (resumeEntity == null) {
            return;
        }

        BaseTraceJumpEntity traceJumpEntity = new BaseTraceJumpEntity();
        traceJumpEntity.businessId = resumeEntity.getPartJobApplyId();
        traceJumpEntity.businessType = 24;
        TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(mTrackPositionIdEntity.positionFir, positionThi),
                positionFor, traceJumpEntity);
    }

    /**
     * Records a click through TraceDataUtil only when firstId is positive. The zero-based adapter
     * position becomes one-based, so row 0 is reported as 1.
     */
    private void clickTrace(long action, int position) {
        if (firstId > 0) {
            EventEntity eventEntity = EventEntityCompat.INSTANCE.getEventEntity(firstId, action, position + 1);
            eventEntity.businessType = 24;
            // The entity is read from the list at click time using the captured position, not
            // taken from the row's bound entity.
            eventEntity.businessId = mResumeEntityList.get(position).getPartJobApplyId();
            TraceDataUtil.INSTANCE.traceClickEvent(eventEntity);
        }
    }

    /**
     * @param positionThi 需要合并的地方
     * @param partJobId   是哪个岗位的
     */
    private void onViewShow(View v, long positionThi, long partJobId) {
        if (mTrackPositionIdEntity == null) {
            return;
        }

        // The key is plain string concatenation. For example positionFir 3, positionSec 5 and
        // positionThi 2 give "3" + "5" + "1002" = "351002". Row 0 is passed as positionThi 1 and
        // therefore ends in "1001".
        StringBuilder sb = new StringBuilder();
        sb.append(mTrackPositionIdEntity.positionFir)
                .append(mTrackPositionIdEntity.positionSec)
                .append(String.valueOf(1000 + positionThi));
        ViewAndDataEntity viewAndDataEntity;
        // An existing entry is updated in place, so each key keeps one entry whose view points to
        // the holder most recently bound for that position.
        if (mComputerViews.containsKey(sb.toString())) {// 如果已经存在,这把id放进去
            viewAndDataEntity = mComputerViews.get(sb.toString());
            viewAndDataEntity.mPositionIdEntity = mTrackPositionIdEntity;
            viewAndDataEntity.mPositionThi = positionThi;
            viewAndDataEntity.view = v;
            viewAndDataEntity.partJobId = partJobId;
        } else {
            viewAndDataEntity = new ViewAndDataEntity(mTrackPositionIdEntity, positionThi, v, partJobId);
        }
        // Runs for both branches; for an updated entry it reinserts the same object, and for a new
        // one it adds it.
        mComputerViews.put(sb.toString(), viewAndDataEntity);
    }

    /**
     * 添加数据
     *
     * @param entityList
     */
    public void addmResumeEntityList(List<ResumeEntity> entityList) {
        // Appends to the current list, creating it on first use. A null argument makes addAll
        // throw NullPointerException. No notify is sent.
        if (mResumeEntityList != null) {
            mResumeEntityList.addAll(entityList);
        } else {
            mResumeEntityList = new ArrayList<>();
            mResumeEntityList.addAll(entityList);
        }
    }

    /**
     * 设置数据
     *
     * @param entityList
     */
    public void setmResumeEntityList(List<ResumeEntity> entityList) {
        // Clears and refills the same list instance, so a list reference obtained earlier from
        // getResumeEntityList sees the new contents.
        if (mResumeEntityList == null) {
            mResumeEntityList = new ArrayList<>();
        }
        mResumeEntityList.clear();
        mResumeEntityList.addAll(entityList);
    }

    @Override
    public ResumeListViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // The inflater is built once from the parent's context, not from mContext, and reused for
        // later holders.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        // attachToRoot is false so the list container, not the inflater, adds the row to the
        // parent.
        View itemView = mInflater.inflate(R.layout.resume_item, parent, false);
        return new ResumeListViewHolder(itemView);
    }

    @Override
    public void showViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof ResumeListViewHolder) {
            if (!mContractItem.containsKey(position)) {
                mContractItem.put(position, false);
            }
            final ResumeListViewHolder viewHolder = (ResumeListViewHolder) holder;
            // A null entry skips the whole body, leaving whatever the recycled holder showed
            // before.
            final ResumeEntity resumeEntity = mResumeEntityList.get(position);
            if (resumeEntity != null) {
                // 告诉用户还有多少天的才可以查看当前简历喽
                boolean companyWhite = UserCacheUtils.getInstance(mContext).getCompanyWhite();
                if (!companyWhite&&!TextUtils.isEmpty(resumeEntity.tips)) {
                    viewHolder.tvLeftDayTips.setVisibility(View.VISIBLE);
                    viewHolder.tvLeftDayTips.setText(resumeEntity.tips);

                } else {
                    viewHolder.tvLeftDayTips.setVisibility(View.GONE);
                }

                // 根据简历的批量工作模式状态来决定要不要显示checkBox
                if (checkMode) {
                    viewHolder.ivResumeItem.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivResumeItem.setVisibility(View.GONE);
                }

                // 根据选择状态来设置选择控件的显示状态
                if (resumeEntity.isSelected()) {
                    viewHolder.ivResumeItem.setImageResource(R.drawable.resume_radio_checked);
                } else {
                    viewHolder.ivResumeItem.setImageResource(R.drawable.resume_radio_normal);
                }


                // 处理岗位名称的显示与否
                if (mShowType == 0) {
                    viewHolder.rlTitle.setVisibility(View.VISIBLE);
                    viewHolder.tvTitleTime.setVisibility(View.GONE);

                    viewHolder.tvResumeTitle.setText(resumeEntity.getPartJobTitle());
                    viewHolder.tvResumeTime.setText(resumeEntity.getCreateTime());
                } else {
                    viewHolder.rlTitle.setVisibility(View.GONE);
                    viewHolder.tvTitleTime.setVisibility(View.VISIBLE);

                    viewHolder.tvTitleTime.setText(resumeEntity.getCreateTime());
                }

                // 设置头像
                if (!TextUtils.isEmpty(resumeEntity.getUserLogo())) {
                    ImageLoaderProvider.getLoader().displayCircleImage(viewHolder.libUserHead, resumeEntity.getUserLogo());
                } else {
                    ImageLoaderProvider.getLoader().displayCircleResource(viewHolder.libUserHead, R.mipmap.default_user_head);
                }

                viewHolder.tvResumeUserName.setText(resumeEntity.getUserName());
                // ResumeUtils.convertGender turns the raw sex value into the displayed text.
                viewHolder.tvResumeUserGender.setText(ResumeUtils.convertGender(resumeEntity.getUserSex()));
                viewHolder.tvResumeUserSchool.setText(resumeEntity.getSchoolName());

                if (!TextUtils.isEmpty(resumeEntity.getMobile())) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(resumeEntity.getMobile());
                }
                // A non-empty remark is shown with the "留言：" label prefix. An empty remark hides
                // the view.
                if (!TextUtils.isEmpty(resumeEntity.getUserRemark())) {
                    viewHolder.tvResumeRemark.setText("留言：" + resumeEntity.getUserRemark());
                    viewHolder.tvResumeRemark.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvResumeRemark.setVisibility(View.GONE);
                }

                // With type 9 only the panel is hidden, and the individual buttons keep whatever
                // visibility a previous bind gave them.
                if (mResumeType == 9) {
                    viewHolder.llBottomPanel.setVisibility(View.GONE);
                } else {
                    // 根据简历状态显示底部操作按钮
                    switch (resumeEntity.getStatus()) {
                        case 10:
                            viewHolder.tvDiscard.setVisibility(View.GONE);
                            viewHolder.tvPass.setVisibility(View.GONE);
                            viewHolder.tvPay.setVisibility(View.GONE);
                            viewHolder.tvEval.setVisibility(View.GONE);
                            resumeEntity.isExpendGoods();
                            viewHolder.llBottomPanel.setVisibility(View.GONE);
                            break;

                        case 100:
                            viewHolder.tvDiscard.setVisibility(View.GONE);
                            viewHolder.tvPass.setVisibility(View.GONE);
                            viewHolder.tvPay.setVisibility(View.GONE);
                            viewHolder.tvEval.setVisibility(View.VISIBLE);
                            viewHolder.llBottomPanel.setVisibility(View.VISIBLE);
                            break;

                        case 30:

                            // Status 30 labels the shared discard button "放弃". The pass button
                            // appears only when isExpendGoods returns true.
                            viewHolder.tvDiscard.setText("放弃");
                            viewHolder.tvDiscard.setVisibility(View.VISIBLE);
                            if (resumeEntity.isExpendGoods()) {
                                viewHolder.tvPass.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.tvPass.setVisibility(View.GONE);
                            }
                            viewHolder.tvPay.setVisibility(View.GONE);
                            viewHolder.tvEval.setVisibility(View.GONE);
                            viewHolder.llBottomPanel.setVisibility(View.VISIBLE);
                            break;

                        case 120:
                            viewHolder.tvDiscard.setVisibility(View.GONE);
                            viewHolder.tvPass.setVisibility(View.GONE);
                            viewHolder.tvPay.setVisibility(View.GONE);
                            viewHolder.tvEval.setVisibility(View.GONE);
                            viewHolder.llBottomPanel.setVisibility(View.GONE);
                            break;

                        case 110:
                        case 130:
                            viewHolder.tvDiscard.setVisibility(View.GONE);
                            viewHolder.tvPass.setVisibility(View.GONE);
                            viewHolder.tvPay.setVisibility(View.GONE);
                            viewHolder.tvEval.setVisibility(View.GONE);
                            viewHolder.llBottomPanel.setVisibility(View.GONE);
                            break;

                        case 50:
                            // Status 50 reuses the same discard view with the "取消录取" label. Each
                            // case sets its own label, so a recycled row never keeps the other
                            // one.
                            viewHolder.tvDiscard.setText("取消录取");
                            viewHolder.tvDiscard.setVisibility(View.VISIBLE);
                            viewHolder.tvPass.setVisibility(View.GONE);
                            viewHolder.tvPay.setVisibility(View.VISIBLE);
                            viewHolder.tvEval.setVisibility(View.GONE);
                            viewHolder.llBottomPanel.setVisibility(View.VISIBLE);
                            break;

                    } //switch

                    if (resumeEntity.getComplaintId() != 0) {
                        // 存在投诉
                        resumeEntity.getComplaintStatus();
                    }
                }

                // The time is written to tvResumeTime in both show types, including when its title
                // row is hidden.
                viewHolder.tvResumeTime.setText(resumeEntity.getCreateTime());
                // Each handler first calls the auto-track and click-tracker hooks, then the
                // callback, then clickTrace with its own action id (1001 here).
                viewHolder.resumeListItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        mItemCallback.onResumeItemClick(resumeEntity, position);
                        clickTrace(1001L, position);
                    }
                });

                // The current status is passed along with the application id, so the callback
                // receives the state that chose the button's label.
                viewHolder.tvDiscard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        ClickTracker.onClick(view);
                        mItemCallback.onDiscardClick(resumeEntity.getPartJobApplyId(), resumeEntity.getStatus());
                        clickTrace(1006L, position);
                    }
                });

                viewHolder.tvPass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        mItemCallback.onPassClick(resumeEntity.getPartJobApplyId());
                        clickTrace(1005L, position);
                    }
                });

                viewHolder.tvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        mItemCallback.onPayClick(resumeEntity);
                        clickTrace(1007L, position);
                    }
                });

                viewHolder.tvEval.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        mItemCallback.onEvalClick(position, resumeEntity);
                        clickTrace(1009L, position);
                    }
                });

                // Toggles this entity's selection. Adding is refused at 50 with a toast, while
                // removing is always allowed. notifyDataSetChanged afterwards rebinds every row so
                // all checkbox images match the entity flags.
                viewHolder.ivResumeItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        if (!resumeEntity.isSelected()) {
                            // With 50 already selected, tapping a 51st row shows the limit toast
                            // and returns before the flag, set or callback change.
                            if (mSelectedItem.size() == 50) {
                                ToastUtils.showShortToast(R.string.resume_batch_limit);
                                return;
                            }
                            resumeEntity.setSelected(true);
                            mSelectedItem.add(resumeEntity);
                            viewHolder.ivResumeItem.setImageResource(R.drawable.resume_radio_checked);
                        } else {
                            resumeEntity.setSelected(false);
                            mSelectedItem.remove(resumeEntity);
                            viewHolder.ivResumeItem.setImageResource(R.drawable.resume_radio_normal);
                        }
                        mItemCallback.onCheckBoxClick(mSelectedItem);
                        notifyDataSetChanged();
                    }
                });

                // Opens this row's panel and closes every other open one, so at most one panel
                // stays open. For example, if row 2 is open and row 5's button is tapped, row 2
                // becomes false and onContractClick(2) is called.
                viewHolder.tvContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        // 保持只有一个打开状态
                        mContractItem.put(position, true);
                        // Calling put on keys that already exist is not a structural change to a
                        // HashMap, so updating values while iterating its keySet does not throw
                        // ConcurrentModificationException.
                        for (Integer integer : mContractItem.keySet()) {
                            // The Integer key is unboxed here, so the comparison is by value
                            // rather than by reference.
                            if (integer != position) {
                                if (mContractItem.get(integer)) {
                                    mContractItem.put(integer, false);
                                    mItemCallback.onContractClick(integer);
                                }
                            }
                        }

                        // 立即显示
                        BaseTraceJumpEntity traceJumpEntity = new BaseTraceJumpEntity();
                        traceJumpEntity.businessId = resumeEntity.getPartJobApplyId();
                        traceJumpEntity.businessType = 24;
                        TrackerUtils.statisticNewEventActionC(mTrackPositionIdEntity, position + 1, traceJumpEntity);

                        viewHolder.flContact.setVisibility(View.VISIBLE);
                        // Call and online exposures are always recorded. The SMS exposure depends
                        // on the SMS frame's visibility, which the bind logic below sets from
                        // hideMobile and the mobile number.
                        onContactShow(1011L, position + 1, resumeEntity);
                        onContactShow(1013L, position + 1, resumeEntity);
                        if (viewHolder.flContact.findViewById(R.id.fl_contact_by_sms).getVisibility() == View.VISIBLE)
                            onContactShow(1012L, position + 1, resumeEntity);
                    }
                });

                // Registers the contact button for exposure on every bind, using the one-based
                // position as positionThi.
                onViewShow(viewHolder.tvContact, (position + 1), resumeEntity.getPartJobId()); // 联系按钮曝光

                // Restores the open or closed panel from mContractItem on each bind, so a recycled
                // holder does not show another row's panel.
                if (mContractItem.get(position)) {
                    viewHolder.flContact.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.flContact.setVisibility(View.GONE);
                }

                // Tapping the open panel closes only this row, updating the map and view directly
                // without notifying the callback.
                viewHolder.flContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        mContractItem.put(position, false);
                        viewHolder.flContact.setVisibility(View.GONE);
                    }
                });

                // The SMS option is hidden when hideMobile is set or the mobile is empty, and
                // shown only for a visible non-empty number.
                if (resumeEntity.hideMobile) {
                    viewHolder.flContact.findViewById(R.id.fl_contact_by_sms).setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(resumeEntity.getMobile())) {
                    viewHolder.flContact.findViewById(R.id.fl_contact_by_sms).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.flContact.findViewById(R.id.fl_contact_by_sms).setVisibility(View.GONE);
                }

                viewHolder.ivContactByCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        // Dials directly only when the number is visible and non-empty. Both other
                        // cases ask the callback for a virtual number using the application id.
                        if (resumeEntity.hideMobile) {
                            // 虚拟号拨打
                            mItemCallback.getVirtualPhone(resumeEntity.getPartJobApplyId());
                        } else if (!TextUtils.isEmpty(resumeEntity.getMobile())) {
                            // 直接拨号
                            mItemCallback.onCall(resumeEntity.getMobile());
                        } else {
                            mItemCallback.getVirtualPhone(resumeEntity.getPartJobApplyId());
                        }
                        onViewClick(1011L, position + 1, resumeEntity);
                    }
                });

                viewHolder.ivContactBySms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        // The mobile value is passed as stored. The SMS button can only be reached
                        // when its frame is visible, which requires a visible non-empty number.
                        mItemCallback.onSms(resumeEntity.getMobile());
                        onViewClick(1012L, position + 1, resumeEntity);
                    }
                });

                viewHolder.ivContactOnline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        // The tapped view is handed to the callback together with the entity.
                        mItemCallback.onChatClick(resumeEntity, v);
                        onViewClick(1013L, position + 1, resumeEntity);
                    }
                });
            }
        }
    }

    /**
     * Marks every open position closed and reports each one through onContractClick. The views
     * themselves are not touched here, so the callback or a later rebind has to hide the panels.
     */
    public void closeItemContract() {// 关闭电话短信在线弹窗
        if (mContractItem != null) {
            for (Integer integer : mContractItem.keySet()) {
                if (mContractItem.get(integer)) {
                    mContractItem.put(integer, false);
                    mItemCallback.onContractClick(integer);
                }
            }
        }
    }

    /**
     * Forgets every open or closed flag. The next bind of each position seeds false again, so all
     * panels bind closed.
     */
    public void clearContractItem() {// 刷新电话短信在线弹窗
        mContractItem.clear();
    }

    @Override
    public int getItemCount() {
        return mResumeEntityList == null ? 0 : mResumeEntityList.size();
    }

    /**
     * 隐藏岗位名称
     */
    public void hideJobName(int isShow) {
        mShowType = isShow;
    }

    /**
     * Returns the adapter's own list reference, so changes made through it affect what the adapter
     * binds.
     */
    public List<ResumeEntity> getResumeEntityList() {
        return mResumeEntityList;
    }

    public boolean isCheckMode() {
        return checkMode;
    }

    /**
     * Only the flag changes. The checkbox visibility updates when rows are next bound.
     */
    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    /**
     * Selects rows in list order until the set holds 50. For example, with 120 unselected rows
     * only the first 50 are flagged. Entities already in the set are added again without growing
     * it. A null list throws when iterated, and views are not refreshed here.
     */
    public void selectAll() {
        for (ResumeEntity entity : mResumeEntityList) {
            if (mSelectedItem.size() == 50) {
                break;
            }
            entity.setSelected(true);
            mSelectedItem.add(entity);
        }
        mItemCallback.onCheckBoxClick(mSelectedItem);
    }


    /**
     * Deselects and removes only the entities in the current list. Selections of entities no
     * longer in the list stay in mSelectedItem. It does not notify the adapter.
     */
    public void clearAll() {
        for (ResumeEntity entity : mResumeEntityList) {
            entity.setSelected(false);
            mSelectedItem.remove(entity);
        }
        mItemCallback.onCheckBoxClick(mSelectedItem);
    }

    /**
     * Looks up each row's views once when the holder is created, so binding only reads fields. The
     * SMS frame inside flContact is not stored and is found through flContact each time it is
     * needed.
     */
    public class ResumeListViewHolder extends BaseViewHolder {
        public TextView tvLeftDayTips;
        public ImageView ivResumeItem;
        public LinearLayout resumeListItem;
        public View resumeListDivider;
        public TextView tvResumeTitle;
        public TextView tvResumeTime;
        public ImageView libUserHead;
        public View viewRedDot;
        public TextView tvResumeUserName;
        public TextView tvResumeUserGender;
        public TextView tvResumeUserSchool;
        public TextView tvResumeRemark;
        public LinearLayout llBottomPanel;
        public TextView tvDiscard;
        public TextView tvPass;
        public TextView tvPay;
        public TextView tvEval;
        public TextView tvTitleTime;
        public RelativeLayout rlTitle;

        public TextView tvContact;
        public FrameLayout flContact;
        public TextView ivContactByCall;
        public TextView ivContactBySms;
        public TextView ivContactOnline;

        public ResumeListViewHolder(View itemView) {
            super(itemView);
            tvLeftDayTips = itemView.findViewById(R.id.tv_left_day_tips);
            ivResumeItem = itemView.findViewById(R.id.iv_resume_item);
            resumeListItem = itemView.findViewById(R.id.resume_list_item);
            resumeListDivider = itemView.findViewById(R.id.resume_list_divider);
            tvResumeTitle = itemView.findViewById(R.id.tv_resume_title);
            tvResumeTime = itemView.findViewById(R.id.tv_resume_time);
            libUserHead = itemView.findViewById(R.id.lib_user_head);
            viewRedDot = itemView.findViewById(R.id.view_red_dot);
            tvResumeUserName = itemView.findViewById(R.id.tv_resume_user_name);
            tvResumeUserGender = itemView.findViewById(R.id.tv_resume_user_gender);
            tvResumeUserSchool = itemView.findViewById(R.id.tv_resume_user_school);
            tvResumeRemark = itemView.findViewById(R.id.tv_resume_remark);
            llBottomPanel = itemView.findViewById(R.id.ll_bottom_panel);
            tvDiscard = itemView.findViewById(R.id.tv_discard);
            tvPass = itemView.findViewById(R.id.tv_pass);
            tvPay = itemView.findViewById(R.id.tv_pay);
            tvEval = itemView.findViewById(R.id.tv_eval);
            tvTitleTime = itemView.findViewById(R.id.tv_title_time);
            rlTitle = itemView.findViewById(R.id.rl_title);
            tvContact = itemView.findViewById(R.id.tv_contact_btn);
            flContact = itemView.findViewById(R.id.fl_contact);
            ivContactByCall = itemView.findViewById(R.id.iv_contact_by_call);
            ivContactBySms = itemView.findViewById(R.id.iv_contact_by_sms);
            ivContactOnline = itemView.findViewById(R.id.iv_contact_online);

        }
    }
}
