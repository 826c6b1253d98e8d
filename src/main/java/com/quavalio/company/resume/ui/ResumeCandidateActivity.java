/*
 * Shows one candidate's resume and lets the viewer ask to start a chat with that candidate.
 * initData reads the candidate account id, job id, recommend type and job title from the launching
 * Intent, then calls getDetail. getDetail's result fills resumeBean and recommendBean, which feed
 * the four init*Data methods that fill the header, basic, education and personal sections. A
 * section heading is shown only after its method has made at least one of its rows visible.
 * onResume calls getButtonStatus, which decides from the server whether the bottom button tvOk
 * appears and what it says. Tapping tvOk calls dealCommunicate, which branches on the server's
 * resultsEnum to show a dialog or post a chat-session event.
 */
package com.quavalio.company.resume.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.event.StartP2PSessionEvent;
import com.quavalio.company.lib.http.DataObserver;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.widget.StyleTextView;
import com.quavalio.company.lib.widget.dialog.QtsNormalNewDialog;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.adapter.ResumeDetailPhotoAdapter;
import com.quavalio.company.resume.entity.CommunicationMember;
import com.quavalio.company.resume.entity.CommunicationUser;
import com.quavalio.company.resume.entity.ResumeDetail;
import com.quavalio.company.resume.service.ResumeService;
import com.quavalio.company.resume.util.SimpleDialogUtils;
import com.obdatix.common.commonadapter.SimpleAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.obdatix.mobile.qtsui.image.QtsViewImage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.cache.CacheManager;
import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;
import app.common.image.ImageLoaderProvider;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Registered with ARouter under this path. Callers pass accountId, partjobId, recommendType and
 * partJobTitle as Intent extras, which initData reads.
 */
@Route(path = "/resume/center/candidate", name = "候选人简历详情页")
public class ResumeCandidateActivity extends BaseActivity {

    //头图
    public TextView tvName;
    public TextView tvAddress;
    public TextView tvNameAuth;
    public ImageView ivIcon;
    public TextView tvRecentActive;
    public TextView tvRecentBrower;
    public TextView tvBeInterest;
    //基础信息
    public TextView tvBasicInfo;
    /**
     * Each ConstraintLayout row goes with the TextView declared after it. The init*Data methods
     * only ever switch these rows to VISIBLE, and each section heading check reads their
     * visibility after filling them.
     */
    public ConstraintLayout cLAge;
    public TextView tvAge;
    public ConstraintLayout cLGender;
    public TextView tvGender;
    public ConstraintLayout cLID;

    //教育信息
    public TextView tvEducation;
    public ConstraintLayout cLSchool;
    public TextView tvSchool;
    public ConstraintLayout cLEnrollmentYear;
    public TextView tvEnrollmentYear;
    public ConstraintLayout cLMajor;
    public TextView tvMajor;
    public ConstraintLayout clDegree;
    public TextView tvDegree;
    //个人信息
    public TextView tvPersonalInfo;
    public LinearLayout lLSelf;
    public TextView tvSelfInfo;
    public LinearLayout lLTag;
    public LinearLayout lLSelfPhoto;
    /**
     * Declared among the personal-info views, but it is filled by initBasicData together with cLID
     * as the identity row of the basic section.
     */
    public TextView tvID;
    public TagFlowLayout tagFlowLayout;
    public RecyclerView rVPhotos;

    public StyleTextView tvOk;

    /**
     * Photo grid adapter. It gets resumeBean's image list in initPersonalData, and its item clicks
     * open the full-size viewer built in initView.
     */
    public ResumeDetailPhotoAdapter tradeItemAdapter;
    //入参
    public long accountId;
    /**
     * 0 when the extra is absent. getButtonStatus and dealCommunicate then leave partJobId out of
     * their requests, because they only send it when it is above 0.
     */
    public long partjobId;
    /**
     * Defaults to 0 when the extra is absent, and is always sent as-is by dealCommunicate.
     */
    public int recommendType;
    public String partJobTitle;
    //外部变量
    public ResumeDetail.RecommendBean recommendBean;
    public ResumeDetail.ResumeBean resumeBean;


    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }
    @Override
    public void clickErrorRefresh() {
        // Retrying re-runs both requests that fill this screen: the resume detail and the state of
        // the tvOk button.
        getDetail();
        getButtonStatus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.resume_activity_candidate_resume;
    }

    @Override
    public Object createPresenter() {
        // No presenter is used. This screen makes its network calls directly through DiscipleHttp.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("候选人详情");
        // Missing numeric extras fall back to 0. An accountId of 0 is still sent to the server as
        // the string "0".
        accountId = getIntent().getLongExtra("accountId", 0);
        partjobId = getIntent().getLongExtra("partjobId", 0);
        recommendType = getIntent().getIntExtra("recommendType",0);
        // May be null. dealCommunicate sends it only when it is non-empty.
        partJobTitle = getIntent().getStringExtra("partJobTitle");


        // Only the detail is fetched here. The button state is fetched in onResume, so it is
        // fetched again every time the screen comes back to the foreground.
        getDetail();
    }

    @Override
    public void initView(View view) {
        tvName = findViewById(R.id.tvName);
        tvAddress = findViewById(R.id.tvAddress);
        tvNameAuth = findViewById(R.id.tvNameAuth);
        ivIcon = findViewById(R.id.ivIcon);
        tvRecentActive = findViewById(R.id.tvRecentActive);
        tvRecentBrower = findViewById(R.id.tvRecentBrower);
        tvBeInterest = findViewById(R.id.tvBeInterest);
        tvBasicInfo = findViewById(R.id.tvBasicInfo);
        cLAge = findViewById(R.id.cLAge);
        tvAge = findViewById(R.id.tvAge);
        cLGender = findViewById(R.id.cLGender);
        tvGender = findViewById(R.id.tvGender);
        cLID = findViewById(R.id.cLID);
        tvID = findViewById(R.id.tvID);
        tvEducation = findViewById(R.id.tvEducation);
        cLSchool = findViewById(R.id.cLSchool);
        tvSchool = findViewById(R.id.tvSchool);
        cLEnrollmentYear = findViewById(R.id.cLEnrollmentYear);
        tvEnrollmentYear = findViewById(R.id.tvEnrollmentYear);
        cLMajor = findViewById(R.id.cLMajor);
        tvMajor = findViewById(R.id.tvMajor);
        clDegree = findViewById(R.id.clDegree);
        tvDegree = findViewById(R.id.tvDegree);
        tvPersonalInfo = findViewById(R.id.tvPersonalInfo);
        lLSelf = findViewById(R.id.lLSelf);
        tvSelfInfo = findViewById(R.id.tvSelfInfo);
        lLTag = findViewById(R.id.lLTag);
        lLSelfPhoto = findViewById(R.id.lLSelfPhoto);
        tagFlowLayout = findViewById(R.id.tagFlowLayout);
        rVPhotos = findViewById(R.id.rVPhotos);
        // Four photo thumbnails per row.
        rVPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        tradeItemAdapter = new ResumeDetailPhotoAdapter(this);
        rVPhotos.setAdapter(tradeItemAdapter);
        tradeItemAdapter.setOnItemClickListener(new SimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, int i1) {

                // Full-size URLs are taken from the same resumeBean image list that the adapter
                // was given, so the first callback argument i, passed as the viewer's start index,
                // points at the tapped photo's entry.
                ArrayList<String> strings = new ArrayList<>();
                for (int j = 0; j < resumeBean.getUserImages().size(); j++) {
                    strings.add(resumeBean.getUserImages().get(j).getImageMax());
                }
                //大图浏览
                QtsViewImage.Companion.with(ResumeCandidateActivity.this)
                        .isShowSave(false).images(strings).index(i)
                        .show();
            }
        });

        rVPhotos.setFocusable(false);

        tvOk = findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both click trackers are told about the tap before any work is done. The request
                // in dealCommunicate then runs asynchronously, so the event logged after it is
                // sent before the response arrives.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dealCommunicate();
                // The click event uses the same position ids as the page-view event logged in
                // onResume.
                TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1302L,1001L),1,new ResourceEntity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the button text is fetched again after returning from the
        // verify, publish-job or membership pages that dealCommunicate's dialogs open.
        getButtonStatus();
        TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1302L,1001L),
                1,new ResourceEntity());
    }

    /**
     * 获取候选人按钮状态
     */
    private void getButtonStatus(){
        // partJobId is added only for a positive job id. userAccountId is always sent.
        HashMap<String, String> params = new HashMap<>();
        if (partjobId > 0) {
            params.put("partJobId", String.valueOf(partjobId));
        }

        params.put("userAccountId", String.valueOf(accountId));

        DiscipleHttp.create(ResumeService.class)
                .getButtonStatus(params)
                .compose(new DefaultTransformer<BaseResponse<CommunicationUser>>(this))

                .compose(bindToLifecycle())
                .map(new Function<BaseResponse<CommunicationUser>, CommunicationUser>() {
                         @Override
                         public CommunicationUser apply(BaseResponse<CommunicationUser> responseEntity) throws Exception {
                             // If getData() returns null, RxJava 2 rejects the null coming out of
                             // map, and the stream ends in onError, which hides tvOk.
                             return responseEntity.getData();
                         }
                     }
                )
                .subscribe(new BaseObserver<CommunicationUser>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any failure hides the button rather than leaving earlier text on it.
                        tvOk.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {



                    }

                    @Override
                    public void onNext(CommunicationUser data) {

                        // The server's msg is both the visibility switch and the label. For
                        // example, a non-empty msg shows tvOk with that text, and an empty or null
                        // msg hides it.
                        if (data!=null && !TextUtils.isEmpty(data.msg)) {
                            tvOk.setVisibility(View.VISIBLE);
                            tvOk.setText(data.msg);
                        } else {
                            tvOk.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 获取候选人简历详情
     */
    private void getDetail(){
        // If either shared coordinate is empty, both are reloaded from the cache keys "longitude"
        // and "latitude". This writes the static BaseParamsConstants fields, so anything else
        // reading them afterwards sees the cached values too.
        if (TextUtils.isEmpty(BaseParamsConstants.LONGITUDE) || TextUtils.isEmpty(BaseParamsConstants.LATITUDE)) {
            BaseParamsConstants.LONGITUDE = CacheManager.INSTANCE.getString("longitude");
            BaseParamsConstants.LATITUDE = CacheManager.INSTANCE.getString("latitude");
        }
        HashMap<String, String> param = new HashMap<>();
        // Sent as a decimal string; for example, 0 becomes "0".
        param.put("accountId", accountId + "");
        param.put(BaseParamsConstants.KEY_LONGITUDE,BaseParamsConstants.LONGITUDE);
        param.put(BaseParamsConstants.KEY_LATITUDE,BaseParamsConstants.LATITUDE);
        // The selected town is read from the same cache on every call, not stored on this
        // activity.
        param.put("selectTownId", CacheManager.INSTANCE.getString("townId"));


        // Besides lifecycle binding, the chain adds a loading dialog and a page network-state
        // check, and the unwrapped ResumeDetail reaches onResult through DataObserver.
        DiscipleHttp.create(ResumeService.class)
                .getRecommendResumeDetail(param)
                .compose(new DefaultTransformer<BaseResponse<ResumeDetail>>(this))
                .compose(bindToLifecycle())
                .compose(loadingDialog())
                .compose(checkPageNetState())
                .subscribe(new DataObserver<ResumeDetail>(this) {
                    @Override
                    public void onResult(@Nullable ResumeDetail resumeDetail) {

                        // Nothing is rendered unless both the detail and its resume part are
                        // present. recommendBean may still be null at this point, and the init
                        // methods check it themselves.
                        if (resumeDetail != null) {
                            if (resumeDetail.getResume() != null) {
                                resumeBean = resumeDetail.getResume();
                                recommendBean = resumeDetail.getRecommend();

                                // Each method fills only its own section, and its heading check
                                // reads only the rows that it just set.
                                initHeadData();
                                initBasicData();
                                initEduData();
                                initPersonalData();

                            }
                        }

                    }
                });
    }

    /**
     * 候选人头像，类型
     */
    private int getIconRes(){
        // Sex 1 gives the boy icon and 2 gives the girl icon. Any other value, or a null
        // recommendBean, also falls back to the boy icon.
        if (recommendBean!=null&&recommendBean.getSex()==1) {
            return  R.drawable.ic_head_boy;
        } else if (recommendBean!=null&&recommendBean.getSex()==2) {
            return  R.drawable.ic_head_girl;
        } else{
            return R.drawable.ic_head_boy;
        }

    }

    private void initHeadData() {
        if (resumeBean != null) {
            // The authenticated badge is tied directly to isAuthenticated(), so it is hidden when
            // that returns false.
            tvNameAuth.setVisibility(resumeBean.isAuthenticated() ? View.VISIBLE : View.GONE);
        }
        if (recommendBean!=null) {
            // The name is capped at the screen width minus 200dp. On a 1080px-wide screen where
            // 200dp converts to 600px, the cap is 480px.
            tvName.setMaxWidth(ScreenUtils.getScreenWidth(this)-ScreenUtils.dp2px(this,200));
            tvName.setText(recommendBean.getName());

            // Address and distance are joined with a space. Address "A" and distance "1.2km" give
            // "A 1.2km". Address alone gives "A " with a trailing space, and distance alone gives
            // "1.2km". If both are empty, tvAddress is not touched.
            String address = "";
            if (!TextUtils.isEmpty(recommendBean.getAddress())) {
                address = address+recommendBean.getAddress()+ " ";
            }
            if (!TextUtils.isEmpty(recommendBean.getDistance())) {
                address+=recommendBean.getDistance();
            }
            if (!TextUtils.isEmpty(address)) {
                tvAddress.setText(address);
                tvAddress.setVisibility(View.VISIBLE);
            }

            tvRecentActive.setText(recommendBean.getTimeDescInfo());
            // Shown as the count followed by a fixed suffix, so 3 becomes "3个职位".
            tvRecentBrower.setText(recommendBean.getAccessJobNum()+"个职位");
            tvBeInterest.setText(recommendBean.getImAccountNum()+"");
            // A non-empty head image URL is loaded as a circle. Otherwise a local icon chosen by
            // sex from getIconRes is used.
            if (!TextUtils.isEmpty(recommendBean.getHeadImg())) {
                ImageLoaderProvider.getLoader().displayCircleImage(ivIcon,recommendBean.getHeadImg());
            }else{
                int iconRes = getIconRes();
                ivIcon.setImageResource(iconRes);
            }
        }
    }

    //基础信息
    private void initBasicData(){
        // Without recommendBean, the whole basic section, including its heading, is left as it is.
        if (recommendBean==null) {
            return;
        }
        // Only a positive age is shown, with a fixed suffix, so 25 becomes "25岁". An age of 0 or
        // below leaves the row as it is.
        if (recommendBean.getAge()>0) {
            tvAge.setText(recommendBean.getAge()+"岁");
            cLAge.setVisibility(View.VISIBLE);
        }
        if (recommendBean.getSex()==1 || recommendBean.getSex()==2) {
            tvGender.setText( recommendBean.getSex()==1?"男":"女");
            cLGender.setVisibility(View.VISIBLE);
        }
        // Profession 1 and 2 each map to a label. Any other value leaves the identity row as it
        // is.
        if (recommendBean.getProfession()==1 || recommendBean.getProfession()==2) {
            tvID.setText(recommendBean.getProfession()==1?"学生" : "非学生" );
            cLID.setVisibility(View.VISIBLE);
        }

        // The heading appears if any one of the age, gender or identity rows was made visible.
        if (cLAge.getVisibility()==View.VISIBLE || cLGender.getVisibility()==View.VISIBLE || cLID.getVisibility() ==View.VISIBLE) {
            tvBasicInfo.setVisibility(View.VISIBLE);
        }
    }

    private void initEduData() {
        // recommendBean is required as well, because the degree code is read from it rather than
        // from the education bean.
        if (resumeBean != null && resumeBean.getUserEducation() != null&&recommendBean!=null) {
            ResumeDetail.ResumeBean.UserEducationBean userEducation = resumeBean.getUserEducation();
            if (!TextUtils.isEmpty(userEducation.getSchoolName())) {
                tvSchool.setText(userEducation.getSchoolName());
                cLSchool.setVisibility(View.VISIBLE);
            }
            if (userEducation.getStartYear()>0) {
                tvEnrollmentYear.setText(userEducation.getStartYear()+"");
                cLEnrollmentYear.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(userEducation.getMajor())) {
                tvMajor.setText(userEducation.getMajor());
                cLMajor.setVisibility(View.VISIBLE);
            }

            // Only codes 2, 3, 4, 6 and 7 have labels. Any other positive code, such as 5, leaves
            // degree empty, so the degree row is not shown.
            if (recommendBean.getEducationType()>0) {
                String degree = "";
                switch (recommendBean.getEducationType()) {
                    case 2:
                        degree = "高中";
                        break;
                    case 3:
                        degree = "专科";
                        break;
                    case 4:
                        degree = "本科";
                        break;
                    case 6:
                        degree = "硕士";
                        break;
                    case 7:
                        degree = "博士";
                        break;
                }
                if (!TextUtils.isEmpty(degree)) {
                    tvDegree.setText(degree);
                    clDegree.setVisibility(View.VISIBLE);
                }
            }

            // The education heading shows if at least one of school, start year, major or degree
            // was filled.
            if (cLSchool.getVisibility()==View.VISIBLE||cLEnrollmentYear.getVisibility()==View.VISIBLE
                    ||cLMajor.getVisibility() == View.VISIBLE || clDegree.getVisibility() == View.VISIBLE) {
                tvEducation.setVisibility(View.VISIBLE);
            }

        }
    }

    private void initPersonalData() {
        if (resumeBean != null) {
            if (!TextUtils.isEmpty(resumeBean.getIntroduction())) {
                tvSelfInfo.setText(resumeBean.getIntroduction());
                lLSelf.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(resumeBean.getTags())) {
                //获取标签数据
                String[] tags = resumeBean.getTags().split(",");
                // Tags come as one comma-separated string. String.split keeps empty middle entries
                // but drops trailing ones, so "a,b,,c" gives four tags, one of them empty, while
                // "a,b," gives two.
                List<String> lists=new ArrayList<>(Arrays.asList(tags));
                // The selection callbacks only call super. The adapter's job here is to supply one
                // inflated chip per tag.
                TagAdapter<String> mTagAdapter = new TagAdapter<String>(lists) {
                    @Override
                    public void onSelected(int position, View view) {
                        super.onSelected(position, view);
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        super.unSelected(position, view);
                    }

                    @Override
                    public StyleTextView getView(FlowLayout parent, int position, String s) {
                        // Inflated against tagFlowLayout with attach set to false, so the chip
                        // gets layout params from that parent, and the flow layout adds the chip
                        // itself.
                        StyleTextView view = (StyleTextView) LayoutInflater.from(ResumeCandidateActivity.this).inflate(R.layout.resume_detail_tag_item,
                                tagFlowLayout, false);
                        view.setText(s);
                        return view;
                    }
                };
                tagFlowLayout.setAdapter(mTagAdapter);
                lLTag.setVisibility(View.VISIBLE);
                // When tags are shown, the photo block gets a 12dp top margin to sit below them.
                // The cast needs the block's layout params to be MarginLayoutParams.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lLSelfPhoto.getLayoutParams();
                marginLayoutParams.topMargin = ScreenUtils.dp2px(this,12);
                lLSelfPhoto.setLayoutParams(marginLayoutParams);
            }
            // Photos are shown only for a non-null, non-empty image list. An empty list leaves the
            // photo block as it is.
            if (resumeBean.getUserImages() != null && resumeBean.getUserImages().size() > 0) {

                tradeItemAdapter.setDatas(resumeBean.getUserImages());
                lLSelfPhoto.setVisibility(View.VISIBLE);
            }
        }
        // This check runs even when resumeBean is null. In that case the heading depends only on
        // whatever visibility the three blocks already have.
        if (lLSelf.getVisibility()==View.VISIBLE||lLTag.getVisibility()==View.VISIBLE||lLSelfPhoto.getVisibility()==View.VISIBLE) {
            tvPersonalInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击立即沟通
     */
    private void dealCommunicate() {

        // The parameters match getButtonStatus, plus recommendType and the optional job title.
        HashMap<String, String> params = new HashMap<>();
        if (partjobId > 0) {
            params.put("partJobId", String.valueOf(partjobId));
        }

        params.put("userAccountId", String.valueOf(accountId));
        // Always sent, as "0" when the extra was missing.
        params.put("recommendType", String.valueOf(recommendType));
        if (!TextUtils.isEmpty(partJobTitle)) {
            params.put("partJobTitle", partJobTitle);
        }
        DiscipleHttp.create(ResumeService.class)
                .getCommunicateStatus(params)
                .compose(new DefaultTransformer<BaseResponse<CommunicationMember>>(this))

                .compose(bindToLifecycle())
                .map(new Function<BaseResponse<CommunicationMember>, CommunicationMember>() {
                         @Override
                         public CommunicationMember apply(BaseResponse<CommunicationMember> responseEntity) throws Exception {
                             // A null data object is rejected by RxJava 2's map and ends in
                             // onError, so onNext never runs for it.
                             return responseEntity.getData();
                         }
                     }
                )
                .compose(loadingDialog())
                .subscribe(new ToastObserver<CommunicationMember>(this) {
                    @Override
                    public void onComplete() {



                    }

                    @Override
                    public void onNext(CommunicationMember data) {
                        // There are four resultsEnum values: GUIDE_POST, START_COMMUNICATION,
                        // NO_MEMBERSHIP and SUB_ACCOUNT_ID_LORD. Any other value, an empty one, or
                        // null data does nothing.
                        if (data!=null && !TextUtils.isEmpty(data.resultsEnum)) {

                            // One empty entity is shared by every tracking call made for this
                            // response, both when each dialog is shown and when its buttons are
                            // clicked.
                            ResourceEntity entity = new ResourceEntity();
                            //认证
                            if ("GUIDE_POST".equals(data.resultsEnum)) {
                                // certification 0 leads to real-name verification, 1 to a wait
                                // notice, and 2 to publishing a job. Any other value shows no
                                // dialog.
                                switch (data.certification) {
                                    case 0:
                                        SimpleDialogUtils.showOneButton(ResumeCandidateActivity.this, "请实名认证", data.msg, "实名认证", new QtsNormalNewDialog.OnViewClickListener() {
                                            @Override
                                            public void onBtnClickListener(QtsNormalNewDialog qtsNormalNewDialog) {
                                                // Every button handler first dismisses its dialog if
                                                // it is still showing, then navigates or logs. The
                                                // dialog is therefore closed before the next page
                                                // opens.
                                                if (qtsNormalNewDialog != null && qtsNormalNewDialog.isShowing()) {
                                                    qtsNormalNewDialog.dismiss();
                                                }
                                                // Opens the verification page through ARouter after
                                                // the dialog closes. The click event reuses the
                                                // position id of the shown event.
                                                ARouter.getInstance().build("/user/main/VerifyContainer").navigation();
                                                TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1302L,1002L),1,entity);
                                            }
                                        });
                                        // The page-view event is logged as soon as the dialog is
                                        // shown. The matching click event is logged only if the
                                        // button is pressed.
                                        TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1302L,1002L),1,entity);
                                        break;
                                    case 1:
                                        SimpleDialogUtils.showOneButton(ResumeCandidateActivity.this, "请稍候", data.msg, "我知道了", new QtsNormalNewDialog.OnViewClickListener() {
                                            @Override
                                            public void onBtnClickListener(QtsNormalNewDialog qtsNormalNewDialog) {
                                                if (qtsNormalNewDialog != null && qtsNormalNewDialog.isShowing()) {
                                                    qtsNormalNewDialog.dismiss();
                                                }
                                                TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1302L,1003L),1,entity);
                                            }
                                        });
                                        TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1302L,1003L),1,entity);
                                        break;
                                    case 2:
                                        SimpleDialogUtils.showOneButton(ResumeCandidateActivity.this, "请先发布职位", data.msg, "发布职位", new QtsNormalNewDialog.OnViewClickListener() {
                                            @Override
                                            public void onBtnClickListener(QtsNormalNewDialog qtsNormalNewDialog) {
                                                if (qtsNormalNewDialog != null && qtsNormalNewDialog.isShowing()) {
                                                    qtsNormalNewDialog.dismiss();
                                                }
                                                QtsRouter.newInstance("/jobs/publish_job").navigation(ResumeCandidateActivity.this);
                                                TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1302L,1004L),1,entity);
                                            }
                                        });
                                        TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1302L,1004L),1,entity);
                                        break;
                                }
                            } else if ("START_COMMUNICATION".equals(data.resultsEnum)) {
                                // 开通会话
                                if (data.imAccountVO == null) return;
                                // The chat session is not opened here. It is requested by posting
                                // an event on RxBus, with the job id and the candidate's
                                // account id attached.
                                StartP2PSessionEvent startP2PSessionEvent = new StartP2PSessionEvent(data.imAccountVO.tengxunId);
                                // partJobId may be 0 when the screen was opened without a job.
                                startP2PSessionEvent.partJobId = ResumeCandidateActivity.this.partjobId;
                                // The recipient id comes from the response's imAccountVO, not from
                                // this screen's accountId.
                                startP2PSessionEvent.recommendUserId = data.imAccountVO.accountId;
                                RxBus.getInstance().post(startP2PSessionEvent);
                            } else if ("NO_MEMBERSHIP".equals(data.resultsEnum)) {
                                // isMember 0 with isHighest 0 shows the upgrade and
                                // come-back-tomorrow buttons. isMember 0 with any other isHighest
                                // shows come-back-tomorrow and customer service. A non-zero
                                // isMember shows a single learn-about-membership button.
                                if (data.isMember==0) {//未开通会员
                                    if (data.isHighest==0) {
                                        SimpleDialogUtils.showTwoButton(ResumeCandidateActivity.this,"直聊机会不足",data.msg,"升级会员", new QtsNormalNewDialog.OnViewClickListener() {
                                            @Override
                                            public void onBtnClickListener(QtsNormalNewDialog qtsNormalNewDialog) {
                                                if (qtsNormalNewDialog != null && qtsNormalNewDialog.isShowing()) {
                                                    qtsNormalNewDialog.dismiss();
                                                }
                                                QtsRouter.newInstance("/user/member/center/index").navigation();
                                                // In both two-button dialogs, the first button logs
                                                // 2 and the second logs 1. Both values are logged as
                                                // shown right after the dialog opens.
                                                TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1302L,1005L),2,entity);
                                            }
                                        }, "明天再来", new QtsNormalNewDialog.OnViewClickListener() {
                                            @Override
                                            public void onBtnClickListener(QtsNormalNewDialog qtsNormalNewDialog) {
                                                if (qtsNormalNewDialog != null && qtsNormalNewDialog.isShowing()) {
                                                    qtsNormalNewDialog.dismiss();
                                                }
                                                TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1302L,1005L),1,entity);
                                            }
                                        });
                                        TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1302L,1005L),1,entity);
                                        TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1302L,1005L),2,entity);
                                    } else  {
                                        SimpleDialogUtils.showTwoButton(ResumeCandidateActivity.this,"直聊机会不足",data.msg,"明天再来", new QtsNormalNewDialog.OnViewClickListener() {
                                            @Override
                                            public void onBtnClickListener(QtsNormalNewDialog qtsNormalNewDialog) {
                                                if (qtsNormalNewDialog != null && qtsNormalNewDialog.isShowing()) {
                                                    qtsNormalNewDialog.dismiss();
                                                }
                                                TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1302L,1006L),2,entity);
                                            }
                                        }, "咨询客服", new QtsNormalNewDialog.OnViewClickListener() {
                                            @Override
                                            public void onBtnClickListener(QtsNormalNewDialog qtsNormalNewDialog) {
                                                if (qtsNormalNewDialog != null && qtsNormalNewDialog.isShowing()) {
                                                    qtsNormalNewDialog.dismiss();
                                                }
                                                // The second button dismisses the dialog, then hands
                                                // this activity to QUtils.contactToQiYuOnline.
                                                QUtils.contactToQiYuOnline(ResumeCandidateActivity.this);
                                                TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1302L,1006L),1,entity);
                                            }
                                        });
                                        TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1302L,1006L),1,entity);
                                        TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1302L,1006L),2,entity);
                                    }
                                } else {
                                    // Members get one button that opens the same member center
                                    // page as the upgrade button.
                                    SimpleDialogUtils.showOneButton(ResumeCandidateActivity.this,"直聊机会不足",data.msg,"了解会员", new QtsNormalNewDialog.OnViewClickListener() {
                                        @Override
                                        public void onBtnClickListener(QtsNormalNewDialog qtsNormalNewDialog) {
                                            if (qtsNormalNewDialog != null && qtsNormalNewDialog.isShowing()) {
                                                qtsNormalNewDialog.dismiss();
                                            }
                                            QtsRouter.newInstance("/user/member/center/index").navigation();
                                            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1302L,1007L),1,entity);
                                        }
                                    });
                                    TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1302L,1007L),1,entity);
                                }
                            } else if ("SUB_ACCOUNT_ID_LORD".equals(data.resultsEnum)) {
                                // The dialog only dismisses itself and logs a click. It does not
                                // navigate anywhere.
                                SimpleDialogUtils.showOneButton(ResumeCandidateActivity.this,"直聊机会不足",data.msg,"明天再来", new QtsNormalNewDialog.OnViewClickListener() {
                                    @Override
                                    public void onBtnClickListener(QtsNormalNewDialog qtsNormalNewDialog) {
                                        if (qtsNormalNewDialog != null && qtsNormalNewDialog.isShowing()) {
                                            qtsNormalNewDialog.dismiss();
                                        }
                                        TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1302L,1008L),1,entity);
                                    }
                                });
                                TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1302L,1008L),1,entity);
                            }

                        }
                    }
                });

    }

}
