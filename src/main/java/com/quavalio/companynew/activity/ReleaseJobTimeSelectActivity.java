/*
 * Lets the user either mark a job as having no working-time limit or build a list of start–end
 * time ranges, and returns the result to the caller as one string. setupUI inflates the layout and
 * calls initView, which wires the list, toggle and title button, then initHourMinutePopup, which
 * builds a popup with four hour/minute wheels. After that it parses the incoming "jobTime" extra
 * into the shared data list; this step needs the adapter that initView creates. Each wheel's
 * change listener stores its index in a current*Index field. The popup buttons read those fields
 * to add or overwrite a range, choosing between the two by currentTimeModifyIndx. The title-bar
 * button joins the list back into a string and finishes with a result.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.TimeSelectAdapter;
import com.quavalio.companynew.adapter.TimeWheelListAdapter;
import com.quavalio.companynew.bean.TimeSelectBean;
import com.quavalio.companynew.constant.RequestCodeUtils;
import com.quavalio.companynew.ui.view.wheel.OnWheelChangedListener;
import com.quavalio.companynew.ui.view.wheel.OnWheelScrollListener;
import com.quavalio.companynew.ui.view.wheel.WheelView;
import com.quavalio.companynew.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for picking working-time ranges; the result is a comma-separated list of "HH:mm-HH:mm"
 * pairs or the no-limit marker string.
 */
public class ReleaseJobTimeSelectActivity extends BaseActivity {
    private TimeSelectAdapter adapter;
    /**
     * Rows shown by the list; it is handed to the adapter in initView and then added to, edited
     * and trimmed here, each change followed by notifyDataSetChanged.
     */
    private List<TimeSelectBean> data = new ArrayList<>();
    private static List<String> HOURS = new ArrayList<>();
    private static List<String> MINUTES = new ArrayList<>();
    private View view;


    static {
        // Fills HOURS with "00".."23" (24 labels) and MINUTES with "00".."59" (60 labels),
        // zero-padded so each label's index equals its numeric value, for example 7 -> "07";
        // getPosition depends on this.
        for (int i=0; i<24; i++){
            String value = "";
            // A one-character number is 0–9 and gets a leading "0".
            if (String.valueOf(i).length() == 1){
                value = "0"+String.valueOf(i);
            }else {
                value = String.valueOf(i);
            }
            HOURS.add(value);
        }
        for (int j=0; j<60; j++){
            MINUTES.add(String.valueOf(j).length()==1?"0"+String.valueOf(j): String.valueOf(j));
        }
    }
    /**
     * Wheel positions for the start and end of the range being edited; because index equals value,
     * 11 and 29 show "11" and "29". The wheel listeners and row clicks update them, and the popup
     * buttons read them.
     */
    private int currentHourStartIndex = 11;
    private int currentMinuteStartIndex = 29;
    private int currentHourEndIndex = 11;
    private int currentMinuteEndIndex = 29;
    //当前修改的时间段在列表中的位置，-1 表示新增
    private int currentTimeModifyIndx = -1;
    /**
     * Text sizes for the wheel labels: the selected label gets maxTextSize and labels farther away
     * shrink toward minTextSize.
     */
    private int maxTextSize = 18;
    private int minTextSize = 12;

    /**
     * Either the no-limit marker or ranges such as "08:00-12:00,13:30-18:00".
     */
    private String jobTime = "";

    @Override
    public void setupUI(Bundle savedInstanceState) {
        view = getLayoutInflater().inflate(R.layout.activity_release_job_time_select,null);
        setContentView(view);
        initView();
        initHourMinutePopup();
        // Without extras jobTime stays "", which does not contain the marker, so the screen opens
        // in range mode with an empty list. With extras but no key, the marker default puts it in
        // no-limit mode.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null){
            jobTime = mBundle.getString("jobTime","不限工作时间");
        }

        // Uses contains, not equals, so any string that includes the marker counts as no-limit.
        if (jobTime.contains("不限工作时间")){
            toggleBtn.setChecked(true);
        }else {
            // Range mode sets the three containers' visibility directly here instead of relying on
            // the toggle's change listener.
            toggleBtn.setChecked(false);
            standardTimeLayout.setVisibility(View.VISIBLE);
            noLimitTimeTip.setVisibility(View.GONE);
            addTimeLayout.setVisibility(View.VISIBLE);
            // Example: "08:00-12:00,13:30-18:00" gives two beans. A piece with no "-", more than
            // one "-", or an empty side such as "08:00-" (split drops the trailing empty string,
            // leaving length 1) is skipped.
            String mStrings[] = jobTime.split(",");
            for (String mString : mStrings) {
                if (!BaseUtils.isEmpty(mString) && mString.contains("-")){
                    String mStrings2[] = mString.split("-");
                    if (mStrings2.length == 2){
                        TimeSelectBean mSelectBean = new TimeSelectBean();
                        mSelectBean.setStartTimeStr(mStrings2[0]);
                        mSelectBean.setEndTimeStr(mStrings2[1]);
                        if (data == null){
                            data = new ArrayList<>();
                        }
                        data.add(mSelectBean);
                    }
                }
            }
            // The placeholder is hidden only if at least one range was parsed.
            if (!BaseUtils.isEmpty(data)){
                no_data.setVisibility(View.GONE);
            }
            // The adapter already has the list but was created before these rows were added, so it
            // must be told to refresh.
            adapter.notifyDataSetChanged();
        }
    }

    private ListView listView;
    private ToggleButton toggleBtn;
    private LinearLayout noLimitTimeTip;
    private LinearLayout addTimeLayout;
    private View standardTimeLayout;
    private View no_data;
    private void initView() {
        toggleBtn = (ToggleButton) view.findViewById(R.id.toggleBtn);
        noLimitTimeTip = (LinearLayout) view.findViewById(R.id.noLimitTimeTip);
        addTimeLayout =(LinearLayout) view.findViewById(R.id.addTimeLayout);
        listView = (ListView) view.findViewById(R.id.listView);
        standardTimeLayout = view.findViewById(R.id.standardTimeLayout);
        no_data=view.findViewById(R.id.no_data);
        // The placeholder starts visible and also works as a button that opens the popup in add
        // mode.
        no_data.setVisibility(View.VISIBLE);
        no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTimeModifyIndx =  -1;
                if (hourMinutePopup != null){
                    hourMinutePopup.showAtLocation(toggleBtn, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        adapter = new TimeSelectAdapter();
        adapter.setContext(this);
        listView.setAdapter(adapter);
        adapter.setData(data);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row click switches the popup to edit mode for that row and highlights only
                // that row's icon.
                currentTimeModifyIndx = position;
                for (TimeSelectBean bean : adapter.getData()) {
                    bean.setShowIcon(false);
                }
                adapter.getData().get(position).setShowIcon(true);
                adapter.notifyDataSetChanged();

                TimeSelectBean bean = adapter.getData().get(position);
                // Each stored time must contain ":". getPosition returns -1 for a part that is not
                // an exact label, such as an unpadded "8".
                String hourMinuteArrayStart[] = bean.getStartTimeStr().split(":");
                String hourMinuteArrayEnd[] = bean.getEndTimeStr().split(":");

                currentHourStartIndex =  getPosition(hourMinuteArrayStart[0], 1);
                currentMinuteStartIndex = getPosition(hourMinuteArrayStart[1], 2);
                currentHourEndIndex = getPosition(hourMinuteArrayEnd[0], 1);
                currentMinuteEndIndex = getPosition(hourMinuteArrayEnd[1], 2);

                // Moves the wheels to the row's times, so confirming without scrolling writes back
                // the same values.
                startHourWheelView.setCurrentItem(currentHourStartIndex);
                startMinuteWheelView.setCurrentItem(currentMinuteStartIndex);
                endHourWheelView.setCurrentItem(currentHourEndIndex);
                endMinuteWheelView.setCurrentItem(currentMinuteEndIndex);

                hourMinutePopup.showAtLocation(toggleBtn, Gravity.BOTTOM, 0, 0);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns false, so the long press is reported as not handled.
                return false;
            }
        });

        setTitle("工作时间");
        setRightViewGone();
        setRightText("确定");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm: in no-limit mode any rows are ignored. An empty list shows a toast and
                // the screen stays open.
                if (toggleBtn.isChecked()){
                    jobTime = "不限工作时间";
                }else {
                    if (BaseUtils.isEmpty(data)){
                        showToast("您还未选择工作时间");
                        return;
                    }else {
                        jobTime = "";
                        // Example: rows 08:00–12:00 and 13:30–18:00 build
                        // ",08:00-12:00,13:30-18:00", and replaceFirst then removes only the
                        // leading comma.
                        for (TimeSelectBean mSelectBean : data) {
                            jobTime = jobTime + ","+mSelectBean.getStartTimeStr()+"-"+mSelectBean.getEndTimeStr();
                        }
                        jobTime = jobTime.replaceFirst(",","");
                    }
                }
                Intent mIntent = new Intent();
                mIntent.putExtra("jobTime",jobTime);
                // The result code is RequestCodeUtils.TO_SELECT_TIME, so the caller must compare
                // resultCode against that value rather than RESULT_OK.
                setResult(RequestCodeUtils.TO_SELECT_TIME,mIntent);
                finish();
            }
        });

        toggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning no-limit on hides the editor and closes an open popup but keeps the
                // rows, so turning it off again shows them unchanged.
                if (isChecked){
                    standardTimeLayout.setVisibility(View.GONE);
                    noLimitTimeTip.setVisibility(View.VISIBLE);
                    if (hourMinutePopup != null && hourMinutePopup.isShowing()){
                        hourMinutePopup.dismiss();
                    }
                    addTimeLayout.setVisibility(View.GONE);
                }else {
                    standardTimeLayout.setVisibility(View.VISIBLE);
                    noLimitTimeTip.setVisibility(View.GONE);
                    addTimeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        addTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add mode; the placeholder is shown while the popup is open, and the dismiss
                // listener later sets it according to the list.
                currentTimeModifyIndx = -1;
                if (hourMinutePopup != null){
                    hourMinutePopup.showAtLocation(toggleBtn, Gravity.BOTTOM, 0, 0);
                }
                no_data.setVisibility(View.VISIBLE);
            }
        });
    }

    private PopupWindow hourMinutePopup;
    private WheelView startHourWheelView, startMinuteWheelView,
            endHourWheelView, endMinuteWheelView;
    private TimeWheelListAdapter hourStartAdapter, minuteStartAdapter,
            hourEndAdapter, minuteEndAdapter;
    private void initHourMinutePopup() {
        View popupView = getLayoutInflater().inflate(R.layout.popup_release_job_hour_minute, null);
        startHourWheelView = (WheelView) popupView.findViewById(R.id.startHourWheelView);
        startMinuteWheelView = (WheelView) popupView.findViewById(R.id.startMinuteWheelView);
        endHourWheelView = (WheelView) popupView.findViewById(R.id.endHourWheelView);
        endMinuteWheelView = (WheelView) popupView.findViewById(R.id.endMinuteWheelView);
        // Full-width popup; being focusable and outside-touchable with a background drawable lets
        // a touch outside it close it.
        hourMinutePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hourMinutePopup.setFocusable(true);
        hourMinutePopup.setOutsideTouchable(true);
        hourMinutePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        hourMinutePopup.setAnimationStyle(R.style.popupWindowAnimationToDown);

        // Each adapter is built with the wheel's current index so the selected label starts at the
        // large text size.
        hourStartAdapter = new TimeWheelListAdapter(this, HOURS, currentHourStartIndex, maxTextSize, minTextSize);
        startHourWheelView.setViewAdapter(hourStartAdapter);
        startHourWheelView.setCurrentItem(currentHourStartIndex);
        startHourWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setStartHourTextViewSize(wheel, hourStartAdapter);

            }
        });
        // Only the start-hour wheel also resizes when scrolling stops; the other three resize only
        // on change events.
        startHourWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                setStartHourTextViewSize(wheel, hourStartAdapter);
            }
        });

        minuteStartAdapter = new TimeWheelListAdapter(this, MINUTES, currentMinuteStartIndex, maxTextSize, minTextSize);
        startMinuteWheelView.setViewAdapter(minuteStartAdapter);
        startMinuteWheelView.setCurrentItem(currentMinuteStartIndex);
        startMinuteWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setStartMinuteTextViewSize(wheel, minuteStartAdapter);
            }
        });


        hourEndAdapter = new TimeWheelListAdapter(this, HOURS, currentHourEndIndex, maxTextSize, minTextSize);
        endHourWheelView.setViewAdapter(hourEndAdapter);
        endHourWheelView.setCurrentItem(currentHourEndIndex);
        endHourWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setEndHourTextViewSize(wheel, hourEndAdapter);
            }
        });

        minuteEndAdapter = new TimeWheelListAdapter(this, MINUTES, currentMinuteEndIndex, maxTextSize, minTextSize);
        endMinuteWheelView.setViewAdapter(minuteEndAdapter);
        endMinuteWheelView.setCurrentItem(currentMinuteEndIndex);
        endMinuteWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setEndMinuteTextViewSize(wheel, minuteEndAdapter);
            }
        });
        hourMinutePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getCompoundImage().setImageResource(R.drawable.arrow_down_white);
            }
        });
        popupView.findViewById(R.id.select_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTimeModifyIndx == -1){
                    // Add mode: labels come from the current indices, so the defaults 11 and 29
                    // give "11:29-11:29". Start and end are stored as picked, without any check on
                    // their order.
                    String startHour = (String) hourStartAdapter.getItemText(currentHourStartIndex);
                    String startMinute = (String) minuteStartAdapter.getItemText(currentMinuteStartIndex);
                    String endHour = (String) hourEndAdapter.getItemText(currentHourEndIndex);
                    String endMinute = (String) minuteEndAdapter.getItemText(currentMinuteEndIndex);
                    TimeSelectBean mBean = new TimeSelectBean();
                    mBean.setStartTimeStr(startHour +":"+startMinute);
                    mBean.setEndTimeStr(endHour +":"+endMinute);
                    data.add(mBean);
                    no_data.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    hourMinutePopup.dismiss();
                }else if (currentTimeModifyIndx >= 0){
                    // Edit mode changes the existing bean in place, so its position in the list
                    // does not change.
                    TimeSelectBean bean = adapter.getData().get(currentTimeModifyIndx);
                    String startHour = (String) hourStartAdapter.getItemText(currentHourStartIndex);
                    String startMinute = (String) minuteStartAdapter.getItemText(currentMinuteStartIndex);
                    String endHour = (String) hourEndAdapter.getItemText(currentHourEndIndex);
                    String endMinute = (String) minuteEndAdapter.getItemText(currentMinuteEndIndex);
                    bean.setStartTimeStr(startHour +":"+startMinute);
                    bean.setEndTimeStr(endHour +":"+endMinute);
                    no_data.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    hourMinutePopup.dismiss();
                }
            }
        });

        // Appends a range from the current wheels but keeps the popup open, so several ranges can
        // be added one after another. It ignores currentTimeModifyIndx, so even in edit mode it
        // appends rather than overwrites.
        popupView.findViewById(R.id.pop_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no_data.setVisibility(View.GONE);
                String startHour = (String) hourStartAdapter.getItemText(currentHourStartIndex);
                String startMinute = (String) minuteStartAdapter.getItemText(currentMinuteStartIndex);
                String endHour = (String) hourEndAdapter.getItemText(currentHourEndIndex);
                String endMinute = (String) minuteEndAdapter.getItemText(currentMinuteEndIndex);
                TimeSelectBean mBean = new TimeSelectBean();
                mBean.setStartTimeStr(startHour +":"+startMinute);
                mBean.setEndTimeStr(endHour +":"+endMinute);
                data.add(mBean);
                adapter.notifyDataSetChanged();
            }
        });
        // Runs on every dismiss (confirm, outside touch or toggle). It clears row highlights and,
        // when rows exist, sets the placeholder to INVISIBLE, which keeps its layout space;
        // otherwise it shows the placeholder.
        hourMinutePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!BaseUtils.isEmpty(adapter.getData())){
                    for (TimeSelectBean bean : adapter.getData()) {
                        bean.setShowIcon(false);
                    }
                    adapter.notifyDataSetChanged();
                    no_data.setVisibility(View.INVISIBLE);
                }else {
                    no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 设置滚动控件文字大小
     */
    public void setStartHourTextViewSize(WheelView wheel, TimeWheelListAdapter adapter) {
        // Stores the new start-hour index and rebuilds the adapter around it. The loop then
        // resizes the label views of the adapter passed in, which is the one that was in the field
        // before this rebuild.
        currentHourStartIndex = wheel.getCurrentItem();
        hourStartAdapter = new TimeWheelListAdapter(ReleaseJobTimeSelectActivity.this, HOURS, currentHourStartIndex, maxTextSize, minTextSize);
        startHourWheelView.setViewAdapter(hourStartAdapter);
        startHourWheelView.setCurrentItem(currentHourStartIndex);
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            // Tags must be numbers (Integer or numeric string); a non-numeric tag makes parseInt
            // throw. An untagged view is treated as index -1 and sized by its distance from the
            // current item like any other.
            int index = textView.getTag() == null ? -1 : Integer.parseInt(String.valueOf(textView.getTag()));
            if (index == wheel.getCurrentItem()) {
                textView.setTextSize(maxTextSize);
            } else if ((Math.abs(index - wheel.getCurrentItem()) <= 3)) {
                // The step is computed as (18-12)/3 = 2 with integer division before multiplying.
                // Distance 1 gives 16, 2 gives 14 and 3 gives 12; anything farther gets 12 from
                // the else branch.
                textView.setTextSize(maxTextSize - (maxTextSize - minTextSize) / 3 * Math.abs(index - wheel.getCurrentItem()));
            } else {
                textView.setTextSize(minTextSize);
            }
        }
    }

    public void setStartMinuteTextViewSize(WheelView wheel, TimeWheelListAdapter adapter) {
        // Same steps as the start-hour method, for the start-minute wheel and the MINUTES labels.
        currentMinuteStartIndex = wheel.getCurrentItem();
        minuteStartAdapter = new TimeWheelListAdapter(ReleaseJobTimeSelectActivity.this, MINUTES, currentMinuteStartIndex, maxTextSize, minTextSize);
        startMinuteWheelView.setViewAdapter(minuteStartAdapter);
        startMinuteWheelView.setCurrentItem(currentMinuteStartIndex);
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            int index = textView.getTag() == null ? -1 : Integer.parseInt(String.valueOf(textView.getTag()));
            if (index == wheel.getCurrentItem()) {
                textView.setTextSize(maxTextSize);
            } else if ((Math.abs(index - wheel.getCurrentItem()) <= 3)) {
                textView.setTextSize(maxTextSize - (maxTextSize - minTextSize) / 3 * Math.abs(index - wheel.getCurrentItem()));
            } else {
                textView.setTextSize(minTextSize);
            }
        }
    }
    public void setEndHourTextViewSize(WheelView wheel, TimeWheelListAdapter adapter) {
        // Same steps for the end-hour wheel; it updates currentHourEndIndex, which the popup
        // buttons read.
        currentHourEndIndex = wheel.getCurrentItem();
        hourEndAdapter = new TimeWheelListAdapter(ReleaseJobTimeSelectActivity.this, HOURS, currentHourEndIndex, maxTextSize, minTextSize);
        endHourWheelView.setViewAdapter(hourEndAdapter);
        endHourWheelView.setCurrentItem(currentHourEndIndex);
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            int index = textView.getTag() == null ? -1 : Integer.parseInt(String.valueOf(textView.getTag()));
            if (index == wheel.getCurrentItem()) {
                textView.setTextSize(maxTextSize);
            } else if ((Math.abs(index - wheel.getCurrentItem()) <= 3)) {
                textView.setTextSize(maxTextSize - (maxTextSize - minTextSize) / 3 * Math.abs(index - wheel.getCurrentItem()));
            } else {
                textView.setTextSize(minTextSize);
            }
        }
    }

    public void setEndMinuteTextViewSize(WheelView wheel, TimeWheelListAdapter adapter) {
        // Same steps for the end-minute wheel; it updates currentMinuteEndIndex, the last of the
        // four indices the popup buttons read.
        currentMinuteEndIndex = wheel.getCurrentItem();
        minuteEndAdapter = new TimeWheelListAdapter(ReleaseJobTimeSelectActivity.this, MINUTES, currentMinuteEndIndex, maxTextSize, minTextSize);
        endMinuteWheelView.setViewAdapter(minuteEndAdapter);
        endMinuteWheelView.setCurrentItem(currentMinuteEndIndex);
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            int index = textView.getTag() == null ? -1 : Integer.parseInt(String.valueOf(textView.getTag()));
            if (index == wheel.getCurrentItem()) {
                textView.setTextSize(maxTextSize);
            } else if ((Math.abs(index - wheel.getCurrentItem()) <= 3)) {
                textView.setTextSize(maxTextSize - (maxTextSize - minTextSize) / 3 * Math.abs(index - wheel.getCurrentItem()));
            } else {
                textView.setTextSize(minTextSize);
            }
        }
    }

    public void toDel(View v){
        try {
            // The view's tag must be the row position as an Integer. A missing or non-Integer tag
            // throws, and the empty catch swallows it, so nothing is removed.
            int position = (Integer) v.getTag();
            // Out-of-range positions are ignored. When the last row is removed, the placeholder
            // becomes visible again.
            if (!BaseUtils.isEmpty(data) && position < data.size()){
                data.remove(position);
                adapter.notifyDataSetChanged();
            }
            if (BaseUtils.isEmpty(data)){
                no_data.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){}
    }

    /**
     * Maps a label back to its wheel index: flag 1 searches HOURS, flag 2 searches MINUTES, and
     * any other flag returns -1. Example: ("08", 1) returns 8, while ("8", 1) returns -1 because
     * the labels are zero-padded.
     */
    private int getPosition(String time , int flag){
        int position = -1;
        //1.判断小时
        if (flag == 1){
            for (int i = 0; i < HOURS.size(); i++) {
                if (HOURS.get(i).equals(time)){
                    position = i;
                    break;
                }
            }
        }
        //判断分钟
        if (flag == 2){
            for (int i = 0; i < MINUTES.size(); i++) {
                if (MINUTES.get(i).equals(time)){
                    position = i;
                    break;
                }
            }
        }
        return position;
    }
}
