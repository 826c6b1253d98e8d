/*
 * Shows one job's candidate archive as a four-tab pager, with a text header per tab and a sliding
 * underline. Arguments from newInstance are read in onCreate, and onViewCreated then wires the tab
 * views and the page listener. Finally initViewPager builds four ResumeOneJobFragment pages that
 * differ only in their status code. Tab order is fixed as 0 to 3 (accept, settle, finish,
 * discard). onPageSelected, onClick and initViewPager must all keep that same order.
 */
package com.quavalio.company.resume.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quavalio.company.lib.adapter.FragmentArchivePagerAdapter;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.resume.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;

/**
 * @Description 某一职位的所有档案
 */
public class ResumeOneJobArchiveFragment extends BaseSimpleFragment implements View.OnClickListener{

    /**
     * Page to open first; initViewPager passes it to setCurrentItem, so it should fall within 0 to
     * 3.
     */
    public int index;
    public Long partJobId;
    public String partJobTitle;
    public ViewPager viewPager;
    public FragmentArchivePagerAdapter fragmentArchivePagerAdapter;
    public ArrayList<Fragment> fragmentList;
    public TextView tvToAccept;
    public TextView tvToSettle;
    public TextView tvToFinish;
    public TextView tvToDiscard;
    public LinearLayout layLine;

    /**
     * 一半line的宽度
     */
    public int viewLineHalfWidth;

    public int showType;

    /**
     * Without a title, onCreate reads getString on a missing key, so partJobTitle ends up null
     * rather than the loading text.
     */
    public static ResumeOneJobArchiveFragment newInstance(int index, Long partJobId, int showType) {
        ResumeOneJobArchiveFragment fragment = new ResumeOneJobArchiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        // A null id is simply left out of the bundle, because Bundle.putLong needs a primitive.
        if (partJobId != null) {
            bundle.putLong("partJobId", partJobId);
        }
        bundle.putInt("showType", showType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ResumeOneJobArchiveFragment newInstance(int index, Long partJobId, int showType, String partJobTitle) {
        ResumeOneJobArchiveFragment fragment = new ResumeOneJobArchiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        if (partJobId != null) {
            bundle.putLong("partJobId", partJobId);
        }
        bundle.putString("partJobTitle", partJobTitle);
        bundle.putInt("showType", showType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        index = arguments != null ? arguments.getInt("index") : 0;
        // Bundle.getLong returns 0 for a missing key, so when arguments exist partJobId is 0L,
        // never null; it is null only when there are no arguments at all.
        partJobId = arguments != null ? arguments.getLong("partJobId") : null;
        showType = arguments != null ? arguments.getInt("showType") : 0;
        partJobTitle = arguments != null ? arguments.getString("partJobTitle") : "加载中…";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.resume_fragment_one_job_archive, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Half the underline's width in pixels, used in onPageScrolled to centre the line under a
        // tab.
        viewLineHalfWidth = ScreenUtils.dp2px(getContext(), 5.0F);
        RelativeLayout titleBar = view.findViewById(R.id.rl_title_bar);
        TextView allView = view.findViewById(R.id.tv_resume_all);
        tvToAccept = view.findViewById(R.id.tv_job_first);
        tvToSettle = view.findViewById(R.id.tv_job_second);
        tvToFinish = view.findViewById(R.id.tv_job_third);
        tvToDiscard = view.findViewById(R.id.tv_job_forth);
        layLine = view.findViewById(R.id.lay_job_line);
        viewPager = view.findViewById(R.id.vp_view_pager);
        // The title bar is hidden only for a real job id, meaning non-null and non-zero.
        if (partJobId != null && partJobId != 0L) {
            titleBar.setVisibility(View.GONE);
        }
        tvToAccept.setOnClickListener(this);
        tvToSettle.setOnClickListener(this);
        tvToFinish.setOnClickListener(this);
        tvToDiscard.setOnClickListener(this);
        allView.setOnClickListener(this);
        // Listeners are cleared first so that recreating the view does not stack a second scroll
        // listener on the same pager.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A negative scrollTo shifts the line right by half a tab, minus half the line,
                // plus one tab width per page, using the first tab's width for every tab. For
                // example, with a tab width of 200 and a half width of 15, page 1 at offset 0.5
                // gives -100 + 15 - 300 = -385. That puts the line's centre at 400, halfway
                // between the centres of the second and third tabs.
                layLine.scrollTo((int) (-tvToAccept.getWidth()/2 + viewLineHalfWidth - (position+positionOffset) * tvToAccept.getWidth()), 0);
            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the selected tab and greys out the other three; positions outside 0
                // to 3 change nothing.
                switch (position) {
                    case 0:
                        tvToAccept.setTextColor(ContextCompat.getColor(getContext(), R.color.greenStandard));
                        tvToSettle.setTextColor(ContextCompat.getColor(getContext(), R.color.gray5));
                        tvToFinish.setTextColor(ContextCompat.getColor(getContext(), R.color.gray5));
                        tvToDiscard.setTextColor(ContextCompat.getColor(getContext(), R.color.gray5));
                        break;
                    case 1:
                        tvToAccept.setTextColor(ContextCompat.getColor(getContext(), R.color.gray5));
                        tvToSettle.setTextColor(ContextCompat.getColor(getContext(), R.color.greenStandard));
                        tvToFinish.setTextColor(ContextCompat.getColor(getContext(), R.color.gray5));
                        tvToDiscard.setTextColor(ContextCompat.getColor(getContext(), R.color.gray5));
                        break;
                    case 2:
                        tvToAccept.setTextColor(ContextCompat.getColor(getContext(), R.color.gray5));
                        tvToSettle.setTextColor(ContextCompat.getColor(getContext(), R.color.gray5));
                        tvToFinish.setTextColor(ContextCompat.getColor(getContext(), R.color.greenStandard));
                        tvToDiscard.setTextColor(ContextCompat.getColor(getContext(), R.color.gray5));
                        break;
                    case 3:
                        tvToAccept.setTextColor(ContextCompat.getColor(getContext(), R.color.gray5));
                        tvToSettle.setTextColor(ContextCompat.getColor(getContext(), R.color.gray5));
                        tvToFinish.setTextColor(ContextCompat.getColor(getContext(), R.color.gray5));
                        tvToDiscard.setTextColor(ContextCompat.getColor(getContext(), R.color.greenStandard));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        initViewPager();
    }

    /**
     * The list is cleared and refilled each time it is called. The adapter is created only once,
     * on the first call, and is then reattached to the pager.
     */
    public void initViewPager() {
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        fragmentList.clear();

        // Each page receives the same job id, show type and title, and only the first argument
        // differs. The order of adding must match the tab indices 0 to 3.
        ResumeOneJobFragment waitingArrangeFragment = ResumeOneJobFragment.newInstance(30, partJobId, showType, partJobTitle);
        ResumeOneJobFragment hasTryFragment = ResumeOneJobFragment.newInstance(50, partJobId, showType, partJobTitle);
        ResumeOneJobFragment finishFragment = ResumeOneJobFragment.newInstance(100, partJobId, showType, partJobTitle);
        ResumeOneJobFragment discardFragment = ResumeOneJobFragment.newInstance(120, partJobId, showType, partJobTitle);
        fragmentList.add(waitingArrangeFragment);
        fragmentList.add(hasTryFragment);
        fragmentList.add(finishFragment);
        fragmentList.add(discardFragment);
        if (fragmentArchivePagerAdapter == null) {
            // Child pages go through getChildFragmentManager, so they belong to this fragment
            // rather than to the activity.
            fragmentArchivePagerAdapter = new FragmentArchivePagerAdapter(getChildFragmentManager(), fragmentList);
        }
        viewPager.setAdapter(fragmentArchivePagerAdapter);
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to both trackers before any page switch happens.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

        ClickTracker.onClick(view);

        // Only the four tab views map to pages; any other registered view, such as the "all" text,
        // gets tracking only.
        if (view == tvToAccept) {
            viewPager.setCurrentItem(0);
        } else if (view == tvToSettle) {
            viewPager.setCurrentItem(1);
        } else if (view == tvToFinish) {
            viewPager.setCurrentItem(2);
        } else if (view == tvToDiscard) {
            viewPager.setCurrentItem(3);
        }
    }
}
