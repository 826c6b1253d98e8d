/*
 * Date picker for a job post with two ViewPager pages: page 0 picks specific days for short-term
 * work, page 1 picks one descriptive tag for long-term work. The "dateType" extra chooses the
 * starting page, and currentIndex tracks the visible page and decides which fragment the "确定"
 * button reads. That button builds a jobTimeStandard string and returns it with the date type
 * through setResult, using RequestCodeUtils.TO_SELECT_DATE as the result code. A cursor image
 * slides under the two tab labels when the page changes.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.DayAdapter;
import com.quavalio.companynew.adapter.FragmentPagerBaseAdapter;
import com.quavalio.companynew.bean.DayBean;
import com.quavalio.companynew.bean.LongTermTagBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.constant.RequestCodeUtils;
import com.quavalio.companynew.fragment.PartJobLongTermFragment;
import com.quavalio.companynew.fragment.PartJobShortTermFragment;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReleaseJobDateSelectActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private TextView tvGuide1, tvGuide2;
	private ImageView cursor1;// 动画图片

	private ViewPager viewPager;// 用来放置界面切换
	/**
	 * Index 0 is the short-term fragment and 1 the long-term one; the confirm handler casts by
	 * these positions.
	 */
	private List<Fragment> fragmentList = new ArrayList<>();
	private View view;

	private Calendar startCalendar = Calendar.getInstance();
	private Calendar endCalendar = Calendar.getInstance();
	private Calendar nextMonthFirstDay = Calendar.getInstance();
	private GridView firstMonthHint;
	private GridView firstMonthDay;
	private GridView secondMonthHint;
	private GridView secondMonthDay;
	private String dateType;
	private int currentIndex;

	/**
	 * Half the screen width, one tab's share; recomputed on each page change.
	 */
	private int oneWidth;

	@Override
	public void setupUI(Bundle arg0) {
		dateType = getIntent().getStringExtra("dateType");
		// Any other dateType, null included, opens the long-term page.
		if (Constant.JOB_DATE_SHORT_TERM.equals(dateType)) {//短期兼职
			currentIndex = 0;
		} else {//长期兼职
			currentIndex = 1;
		}
		// endCalendar is 30 days after now; nextMonthFirstDay is the 1st of the next month, where
		// in December MONTH 11 + 1 = 12 is rolled by the lenient Calendar into January of the
		// following year.
		startCalendar.setTime(new Date());
		endCalendar.setTime(startCalendar.getTime());
		endCalendar.add(Calendar.DATE, 30);// 30天后
		nextMonthFirstDay.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1, 1);
		// The inflated view is kept so the tab views below are looked up on it.
		view = getLayoutInflater().inflate(R.layout.activity_release_job_date_select, null);
		setContentView(view);
		setTitle("日期选择");
		setRightViewGone();
		setRightText("确定");
		setRightTextClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Long-term: the first checked tag in list order is returned and later ones are
				// ignored.
				if (currentIndex != 0) {//长期兼职
					PartJobLongTermFragment fragment = (PartJobLongTermFragment) fragmentList.get(1);
					List<LongTermTagBean> allTags = fragment.getAllTags();
					boolean hasSelect = false;
					String jobTimeStandard = "";
					for (LongTermTagBean tag : allTags) {
						if (tag.isChecked()) {
							hasSelect = true;
							jobTimeStandard = tag.getDesc();
							break;
						}
					}
					if (!hasSelect) {
						showToast("您尚未选中任何兼职说明");
						return;
					}
					Intent intent = getIntent();
					intent.putExtra("dateType", Constant.JOB_DATE_LONG_TERM);
					intent.putExtra("jobTimeStandard", jobTimeStandard);
					// The result code is TO_SELECT_DATE, not RESULT_OK, so the caller must compare
					// against that constant; the extras go on the intent that started this screen.
					setResult(RequestCodeUtils.TO_SELECT_DATE, intent);
					finish();
					return;
				}
				//短期兼职
				PartJobShortTermFragment fragment = (PartJobShortTermFragment) fragmentList.get(0);
				DayAdapter firstDayAdapter = fragment.getFirstDayAdapter();
				DayAdapter secondDayAdapter = fragment.getSecondDayAdapter();
				DayAdapter thirdDayAdapter = fragment.getThirdDayAdapter();
				// Short-term: checked days from the three adapters are joined in adapter order
				// with commas and no leading comma, e.g. two days in the first and one in the
				// third give "d1,d2,d3"; a null adapter or null list is skipped.
				String jobTimeStandard = "";
				if (firstDayAdapter != null && firstDayAdapter.getCheckedDays() != null) {
					for (DayBean bean : firstDayAdapter.getCheckedDays()) {
						if (jobTimeStandard.length() == 0) {
							String formatDate = DateUtil.formatDate(null, bean.getDate());
							jobTimeStandard = formatDate;
						} else {
							jobTimeStandard += ",";
							String formatDate = DateUtil.formatDate(null, bean.getDate());
							jobTimeStandard += formatDate;
						}

					}
				}
				if (secondDayAdapter != null && secondDayAdapter.getCheckedDays() != null) {
					for (DayBean bean : secondDayAdapter.getCheckedDays()) {
						if (jobTimeStandard.length() == 0) {
							String formatDate = DateUtil.formatDate(null, bean.getDate());
							jobTimeStandard = formatDate;
						} else {
							jobTimeStandard += ",";
							String formatDate = DateUtil.formatDate(null, bean.getDate());
							jobTimeStandard += formatDate;
						}

					}
				}
				if (thirdDayAdapter != null && thirdDayAdapter.getCheckedDays() != null) {
					for (DayBean bean : thirdDayAdapter.getCheckedDays()) {
						if (jobTimeStandard.length() == 0) {
							String formatDate = DateUtil.formatDate(null, bean.getDate());
							jobTimeStandard = formatDate;
						} else {
							jobTimeStandard += ",";
							String formatDate = DateUtil.formatDate(null, bean.getDate());
							jobTimeStandard += formatDate;
						}

					}
				}
				// Empty only when no adapter had a checked day.
				if (TextUtils.isEmpty(jobTimeStandard)) {
					showToast("您尚未选中任何日期");
					return;
				}
				Intent intent = getIntent();
				intent.putExtra("dateType", Constant.JOB_DATE_SHORT_TERM);
				intent.putExtra("jobTimeStandard", jobTimeStandard);
				setResult(RequestCodeUtils.TO_SELECT_DATE, intent);
				finish();
			}
		});
		tvGuide1 = (TextView) view.findViewById(R.id.tvGuide1);
		tvGuide2 = (TextView) view.findViewById(R.id.tvGuide2);
		cursor1 = (ImageView) view.findViewById(R.id.cursor1);
		tvGuide1.setOnClickListener(this);
		tvGuide2.setOnClickListener(this);

		initViewPager();
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new PartJobShortTermFragment());
		fragmentList.add(new PartJobLongTermFragment());
		// The order of adds here fixes the page indices used by currentIndex and the confirm
		// handler.
		viewPager.setAdapter(new FragmentPagerBaseAdapter(getSupportFragmentManager(), fragmentList));
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(currentIndex);
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		oneWidth = BaseUtils.getScreenWidth(this) / 2;
		// Slides from the old tab offset to the new one, e.g. on a 1080-pixel screen oneWidth is
		// 540 and going from page 0 to 1 moves x from 0 to 540; currentIndex is updated only after
		// the start offset is read.
		Animation animation = new TranslateAnimation(currentIndex * oneWidth, oneWidth * arg0, 0, 0);
		currentIndex = arg0;
		animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
		animation.setDuration(200);// 动画持续时间
		cursor1.startAnimation(animation);
		// The selected tab gets the select color and the other the unselect color.
		switch (arg0) {
			case 0:
				tvGuide1.setTextColor(getResources().getColor(R.color.home_take_selectcolor));
				tvGuide2.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				break;
			case 1:
				tvGuide1.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				tvGuide2.setTextColor(getResources().getColor(R.color.home_take_selectcolor));
				break;
		}

	}

	@Override
	public void onClick(View v) {
		// Tapping a tab only changes the page; onPageSelected then moves the cursor and recolors
		// the labels.
		switch (v.getId()) {
			case R.id.tvGuide1:
				viewPager.setCurrentItem(0);
				break;
			case R.id.tvGuide2:
				viewPager.setCurrentItem(1);
				break;
		}

	}

}
