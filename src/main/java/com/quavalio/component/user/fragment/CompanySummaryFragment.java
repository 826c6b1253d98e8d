/*
 * Fills a company profile page with industry, scale, address, introduction and a horizontal image
 * gallery, all taken from the entity passed as a fragment argument. It uses the same lifecycle as
 * the other company-home fragments: the entity is read in onCreate, views are inflated and cached
 * once in onCreateView, and initView then initData populate them. updateCompanyInfo stores a new
 * entity and refills the page only when the views already exist; otherwise the first onCreateView
 * picks it up. Tapping the workmate text opens a routed page, and gallery taps are only reported
 * to click tracking.
 */
package com.quavalio.component.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.bean.KeyValueEntity;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.widget.QtsExpandableTextView;
import com.quavalio.component.user.R;
import com.quavalio.component.user.model.CompanyHomePageEntity;
import com.quavalio.component.user.model.CompanyImage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 公司概览
 **/
public class CompanySummaryFragment extends CompanyHomeBaseFragment {

    public View rootView;
    public AppCompatTextView tvWorkmate;
    /**
     * Copied from the entity each time initData runs.
     */
    public long companyId = 0;
    public Context context;
    public HorizontalScrollView hsvCompanyGallery;
    public LinearLayout llGallery;
    public LinearLayout llGalleryItem;
    /**
     * Replaced by the entity's image list in initData, so it can become null when the entity has
     * no images.
     */
    public List<CompanyImage> allCompanyImage = new ArrayList<>();
    public int jobType;
    public CompanyHomePageEntity companyInfoShow;
    public QtsExpandableTextView tvCompanyInstruction;
    public TextView tvIndustry;
    public TextView tvScale;
    public TextView tvAddress;
    public TextView company_average_process_time;
    public TextView company_process_percent;

    public static CompanySummaryFragment newInstance(CompanyHomePageEntity companyInfo){
        CompanySummaryFragment fragment = new CompanySummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("companyInfo",companyInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The whole summary layout is the scroll target, unlike the list-based siblings, which return
     * their list.
     */
    @Override
    public View getScrollableView() {
        return rootView;
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        if (getArguments() != null){
            companyInfoShow = (CompanyHomePageEntity) getArguments().getSerializable("companyInfo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root means initView and initData run once per instance; later refreshes go
        // through updateCompanyInfo.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.user_frag_company_summary,container,false);
            initView();
            initData();
        }

        // Detaches the reused view from its old parent so it can be attached to the new container.
        if(rootView.getParent() != null){
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    private void initView(){
        if (rootView != null){
            tvIndustry = rootView.findViewById(R.id.tv_industry);
            tvScale = rootView.findViewById(R.id.tv_scale);
            tvAddress = rootView.findViewById(R.id.tv_address);
            company_average_process_time = rootView.findViewById(R.id.company_average_process_time);
            company_process_percent = rootView.findViewById(R.id.company_process_percent);
            tvCompanyInstruction = rootView.findViewById(R.id.tv_company_instruction);
            hsvCompanyGallery = rootView.findViewById(R.id.hsv_company_gallery);
            llGallery = rootView.findViewById(R.id.ll_gallery);
            llGalleryItem = rootView.findViewById(R.id.ll_company_gallery_item);
            tvWorkmate = rootView.findViewById(R.id.tvWorkmate);
            // The click is reported to Sensors analytics first, then ARouter opens the workmate
            // recruiting route with the fragment's current context.
            tvWorkmate.setOnClickListener(view -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ARouter.getInstance().build("/company/workmate_recruit_account").navigation(getContext());
            });
        }

    }

    private void initData(){
        // Without an entity, the widgets keep their inflated defaults.
        if (companyInfoShow == null){
            return;
        }
        companyId = companyInfoShow.companyId;
        KeyValueEntity industry = companyInfoShow.industry;
        // A missing or empty industry leaves the text as it was, so an update with no industry
        // keeps the previous value on screen. Scale and address below follow the same rule.
        if (industry!=null && !TextUtils.isEmpty(industry.getValue())){
            if (tvIndustry != null){
                tvIndustry.setText(companyInfoShow.industry.getValue());
            }
        }
        KeyValueEntity companyScale = companyInfoShow.companyScale;
        if (companyScale != null && !TextUtils.isEmpty(companyScale.getValue())){
            if (tvScale != null){
                tvScale.setText(companyInfoShow.companyScale.getValue());
            }
        }
        if (!TextUtils.isEmpty(companyInfoShow.address)){
            if (tvAddress !=null){
                tvAddress.setText(companyInfoShow.address);
            }
        }
        // An empty introduction gets fixed placeholder text. Otherwise newline characters are
        // removed so the expandable text reads as one run; carriage returns are not removed.
        if (TextUtils.isEmpty(companyInfoShow.introduction)){
            tvCompanyInstruction.setText("这个公司太懒，还木有简介   ╮   (╯︾╰) ╭");
        }else{
            tvCompanyInstruction.setText(companyInfoShow.introduction.replaceAll("\n", ""));
        }
        allCompanyImage = companyInfoShow.companyImage;
        // With no images, both gallery containers are hidden. Returning here skips nothing else,
        // because the gallery is the last step.
        if (allCompanyImage == null || allCompanyImage.size() == 0) {
            llGalleryItem.setVisibility(View.GONE);
            hsvCompanyGallery.setVisibility(View.GONE);
            return;
        }
        llGalleryItem.setVisibility(View.VISIBLE);
        hsvCompanyGallery.setVisibility(View.VISIBLE);
        // Old thumbnails are cleared so a repeated initData from updateCompanyInfo rebuilds the
        // gallery rather than appending to it.
        llGallery.removeAllViews();
        for (int i = 0; i < allCompanyImage.size(); i++) {
            // Each gallery cell loads the image's getImageMin URL, one cell per list entry, in
            // list order.
            String imageUrl = allCompanyImage.get(i).getImageMin();
            View image = insertImage(imageUrl, i);
            llGallery.addView(image);
        }
    }
    /**
     * Builds one gallery cell: a 150dp square container that centres a 140dp square image, leaving
     * 5dp of space on each side.
     */
    private View insertImage(String imageUrl, final int i) {
        LinearLayout layout = new LinearLayout(context.getApplicationContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dp2px(context, 150.0F), ScreenUtils.dp2px(context, 150.0F)));
        layout.setGravity(Gravity.CENTER);
        ImageView im = new ImageView(context);
        im.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dp2px(context, 140.0F), ScreenUtils.dp2px(context, 140.0F)));
        String adaptUrl = imageUrl;
        // The image view is filled by the shared image loader as a rounded-corner image.
        ImageLoaderProvider.getLoader().displayRoundCornersImage(im,adaptUrl, 8, 0);
        // Tapping a thumbnail only reports the click to the two trackers; it opens no viewer.
        im.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ClickTracker.onClick(v);
        });
        layout.addView(im);
        return layout;
    }
    /**
     * Before onCreateView has run there are no widgets, so the entity is only stored here, and the
     * first initData call from onCreateView uses it.
     */
    public void updateCompanyInfo(CompanyHomePageEntity info) {
        this.companyInfoShow = info;
        if (rootView != null){
            initData();
        }
    }
}
