/*
 * Bottom-anchored dialog that edits four job requirements (age range, sex, education and height
 * range) through scroll wheels grouped under four tabs. The constructor sizes the window, stores
 * the initial values, then builds every wheel and the tab map; a delayed click then opens the age
 * tab. Each wheel selection rewrites its tab's TextView label, and the shared position fields let
 * the paired range wheels keep the upper bound above the lower. Confirm hands the four label
 * texts, not wheel positions, to the ResultListener and closes the dialog; cancel closes without
 * calling it.
 */
package com.quavalio.company.jobs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.bean.ReleaseJobTemplateEntity;
import com.quavalio.company.lib.utils.LayoutUtil;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.common.util.QTListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * description: 合并基本筛选的dialog
 */
public class MergeBasicInfoDialog extends Dialog implements View.OnClickListener {
    public FrameLayout flWheelLayout;
    public LinearLayout llAge, llSex, llEdu,llHeight;

    /**
     * Maps each tab row to the panel it reveals; the tab click handler walks every entry to show
     * one panel and hide the rest.
     */
    public Map<LinearLayout, View> mTabLayouts = new HashMap<>();
    public TextView tvAge, tvSex, tvEdu,tvHeight;

    public LinearLayout ageLayout;
    public LinearLayout heightLayout;

    public FrameLayout sexLayout;
    public FrameLayout educationLayout;

    public WheelView.WheelViewStyle mWheelViewStyle = new WheelView.WheelViewStyle();


    public WheelView ageLow, ageHeight, sexWheel, eduWheel,heightLow,heightHigh;
    public TextView confirm, cancel;
    public Context mContext;
    /**
     * Corner radius in pixels for the selected age or height tab, converted from 16dp in the
     * constructor.
     */
    public int topRadius;

    /**
     * Age wheel indices, first parsed from the initial age text and then updated by the listeners;
     * index 0 is the "不限" entry, so 0 also means no bound on that side.
     */
    public int ageLeftPosition = 0, ageRightPosition = 0;
    /**
     * Height wheel indices, kept the same way as the age indices, with index 0 meaning "不限".
     */
    public int leftHeightSelection = 0, rightHeightSelection = 0;
    /**
     * Initial values from the caller, shown in the tab labels; height is stored without its "cm"
     * suffix.
     */
    public String age, sex, edu,height;
    public ReleaseJobTemplateEntity mTemplateEntity;
    public ResultListener mResultListener;

    /**
     * Receives the four label texts when confirm is tapped.
     */
    public interface ResultListener {
        void onResult(String age, String sex, String edu, String height);
    }

    public void setResultListener(ResultListener listener) {
        this.mResultListener = listener;
    }

    /**
     * The context is later cast to Activity in initView, so it must be an Activity. The window is
     * made full width, wrap-content high and bottom-aligned, with the bottom animation, before any
     * content is built.
     */
    public MergeBasicInfoDialog(@NonNull Context context, ReleaseJobTemplateEntity templateEntity, String age, String sex, String edu, String height) {
        super(context, R.style.user_style_translucentDialog);
        topRadius = ScreenUtils.dp2px(context, 16.0f);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window localWindow = getWindow();
        if (localWindow != null) {
            localWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
            if (localLayoutParams != null) {
                localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                localLayoutParams.gravity = Gravity.BOTTOM;
            }
            localWindow.setWindowAnimations(R.style.stype_bottom_dialog_animation);
        }
        mContext = context;
        mTemplateEntity = templateEntity;
        this.age = age;
        this.sex = sex;
        this.edu = edu;
        // A null height stays null; otherwise text such as "160cm~170cm" becomes "160~170", which
        // initHeightWheel then parses.
        if (height != null) {
            this.height =  height.replace("cm","");
        }

        initView();
        // Outside taps do not close the dialog; the cancel and confirm buttons do.
        setCanceledOnTouchOutside(false);

    }

    /**
     * Looks up every view in the inflated layout and wires confirm and cancel to this dialog's
     * onClick; all later setup reads these fields, so it must run first.
     */
    private void findViewId(View view) {
        flWheelLayout = view.findViewById(com.quavalio.company.jobs.R.id.flWheelLayout);

        llAge = view.findViewById(com.quavalio.company.jobs.R.id.llAge);
        llSex = view.findViewById(com.quavalio.company.jobs.R.id.llSex);
        llEdu = view.findViewById(com.quavalio.company.jobs.R.id.llEdu);
        llHeight = view.findViewById(com.quavalio.company.jobs.R.id.llHeight);

        tvAge = view.findViewById(com.quavalio.company.jobs.R.id.tvAge);
        tvSex = view.findViewById(com.quavalio.company.jobs.R.id.tvSex);
        tvEdu = view.findViewById(com.quavalio.company.jobs.R.id.tvEdu);
        tvHeight = view.findViewById(com.quavalio.company.jobs.R.id.tvHeight);

        ageLayout = view.findViewById(com.quavalio.company.jobs.R.id.ageLayout);
        heightLayout = view.findViewById(com.quavalio.company.jobs.R.id.heightLayout);

        ageLow = view.findViewById(com.quavalio.company.jobs.R.id.ageLow);
        ageHeight = view.findViewById(com.quavalio.company.jobs.R.id.ageHeight);
        sexLayout = view.findViewById(com.quavalio.company.jobs.R.id.sexLayout);
        educationLayout = view.findViewById(com.quavalio.company.jobs.R.id.educationLayout);
        sexWheel = view.findViewById(com.quavalio.company.jobs.R.id.sexWheel);
        eduWheel = view.findViewById(com.quavalio.company.jobs.R.id.eduWheel);
        heightLow = view.findViewById(com.quavalio.company.jobs.R.id.heightLow);
        heightHigh = view.findViewById(com.quavalio.company.jobs.R.id.heightHigh);

        confirm = view.findViewById(com.quavalio.company.jobs.R.id.confirm);
        cancel = view.findViewById(com.quavalio.company.jobs.R.id.cancel);

        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    private void initAgeWheel() {
        tvAge.setText(age);
        final List<String> ageLeftList = new ArrayList();
        final List<String> ageRightList = new ArrayList();
        // Without template age data it shows a toast and dismisses, but still puts "不限" in each
        // list so the wheels below get one entry.
        if (mTemplateEntity == null || mTemplateEntity.ageRange == null) {
            ToastUtils.showShortToast("数据异常");
            ageLeftList.add("不限");
            ageRightList.add("不限");
            dismiss();
        } else {
            ageLeftList.add("不限");
            ageRightList.add("不限");
            // Both lists hold "不限" at index 0, then ages 16 to 99 at indices 1 to 84, so age n
            // sits at index n - 15.
            for (int i = 16; i <= 99; i++) {
                ageLeftList.add(i + "");
                ageRightList.add(i + "");
            }
        }
        String[] ageArr = null;
        // Parses text such as "20岁~30岁" into indices 5 and 15. A lower bound of 0 or an upper
        // bound of 100 leaves the index at 0 (不限), and an age that is not in the list makes
        // indexOf return -1.
        if (age != null) {
            ageArr = age.split("~");
        }
        if (ageArr != null && ageArr.length > 1) {
            if (!ageArr[0].replace("岁", "").equals("0")) {
                ageLeftPosition = ageLeftList.indexOf(ageArr[0].replace("岁", ""));
            }
            if (!ageArr[1].replace("岁", "").equals("100")) {
                // The upper index is looked up in the left list, which holds the same entries as
                // the right one.
                ageRightPosition = ageLeftList.indexOf(ageArr[1].replace("岁", ""));
            }
        }

        ageLow.setAdapter(new ArrayWheelAdapter(mContext));
        initWheelConfig(ageLow);
        ageLow.setWheelData(ageLeftList);
        ageLow.setSelection(ageLeftPosition);
        ageLow.setWheelSize(5);
        ageLow.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // The label reads "不限" only when both wheels are on "不限"; otherwise it joins the
                // two items, e.g. lower 20 with upper 不限 gives "20~不限".
                String leftStr = position == 0 && ageHeight.getSelectionItem().equals("不限") ? "不限" : o + "~" + ageHeight.getSelectionItem();
                // The label changes only while this wheel is visible.
                if (ageLow.getVisibility() == View.VISIBLE) {
                    tvAge.setText(leftStr);
                }
                ageLeftPosition = position;
                // Keeps the upper bound above the lower: moving the lower wheel to index 15 (age
                // 30) while the upper is at index 10 (age 25) moves the upper to 16 (age 31). An
                // upper wheel on 不限, or a lower wheel already at the last age, is left alone.
                if (position >= ageRightPosition && position + 1 < ageRightList.size() && ageRightPosition != 0) {
                    ageHeight.setSelection(position + 1);
                }
            }
        });
        ageHeight.setAdapter(new ArrayWheelAdapter(mContext));
        initWheelConfig(ageHeight);
        ageHeight.setWheelData(ageRightList);
        ageHeight.setSelection(ageRightPosition);
        ageHeight.setWheelSize(5);
        ageHeight.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                String rightStr = position == 0 && ageLow.getSelectionItem().equals("不限") ? "不限" : ageLow.getSelectionItem() + "~" + o;
                if (ageHeight.getVisibility() == View.VISIBLE) {
                    tvAge.setText(rightStr);
                }
                ageRightPosition = position;
                // Mirror rule: moving the upper wheel to index 5 (age 20) while the lower is at
                // index 8 moves the lower to 4 (age 19); nothing moves when either wheel is on 不限.
                if (ageLeftPosition >= position && position - 1 < ageLeftList.size() && ageLeftPosition != 0 && position != 0) {
                    ageLow.setSelection(position - 1);
                }

            }
        });
    }

    private void initEduWheel() {
        // Missing diploma options show a toast, dismiss the dialog and skip building this wheel.
        if (mTemplateEntity == null || mTemplateEntity.diploma == null || mTemplateEntity.diploma.value == null) {
            ToastUtils.showShortToast("数据异常");
            dismiss();
            return;
        }
        tvEdu.setText(edu);
        List<ReleaseJobTemplateEntity.TemplateValue> mEduList = mTemplateEntity.diploma.value;
        final List<String> tempEduList = new ArrayList();
        for (int i = 0; i < mEduList.size(); i++) {
            tempEduList.add(mEduList.get(i).key);
        }
        // The wheel lists the option keys; the initial edu text is matched against them, and
        // indexOf gives -1 when it is not among them.
        int selectPosition = tempEduList.indexOf(edu);
        eduWheel.setAdapter(new ArrayWheelAdapter(mContext));
        initWheelConfig(eduWheel);
        eduWheel.setWheelData(tempEduList);
        // Three visible rows, against five for the range wheels.
        eduWheel.setWheelSize(3);
        eduWheel.setSelection(selectPosition);
        eduWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                if (eduWheel.getVisibility() == View.VISIBLE) {
                    tvEdu.setText((String) o);
                }
            }
        });
    }

    private void initHeightWheel() {
        // Needs a non-empty list of height options in the template; otherwise it shows a toast,
        // dismisses and returns.
        if (mTemplateEntity == null || mTemplateEntity.heightRequire == null || QTListUtils.isEmpty(mTemplateEntity.heightRequire.value)) {
            ToastUtils.showShortToast("数据异常");
            dismiss();
            return;
        }
        tvHeight.setText(height);

        final List<String> heightLeft = new ArrayList();
        final List<String> heightRight = new ArrayList();
        heightLeft.add("不限");
        heightRight.add("不限");
        // Both lists run "不限", then 150cm to 199cm (51 entries). The lower list then drops 199cm,
        // so the lower bound tops out at 198cm while index n still means the same height in both
        // lists.
        for (int i = 150; i <= 199; i++) {
            heightLeft.add(i + "cm");
            heightRight.add(i + "cm");
        }
        heightLeft.remove(heightLeft.size() -1);
        String[] heightArr = null;
        if (height != null) {
            heightArr = height.split("~");
        }
        // Accepts bounds with or without "cm": "160~170" gives indices 11 and 21. A lower bound of
        // 0 or an upper bound of 300 keeps index 0 (不限).
        if (heightArr != null && heightArr.length > 1) {
            if (!heightArr[0].replace("cm", "").equals("0")) {
                if (heightArr[0].endsWith("cm")) {
                    leftHeightSelection = heightLeft.indexOf(heightArr[0]);
                } else {
                    leftHeightSelection = heightLeft.indexOf(heightArr[0] + "cm");
                }
            }
            if (!heightArr[1].replace("cm", "").equals("300")) {
                if (heightArr[1].endsWith("cm")) {
                    rightHeightSelection = heightRight.indexOf(heightArr[1]);
                } else {
                    rightHeightSelection = heightRight.indexOf(heightArr[1] + "cm");
                }
            }
        }

        heightLow.setAdapter(new ArrayWheelAdapter(mContext));
        initWheelConfig(heightLow);
        heightLow.setWheelData(heightLeft);
        heightLow.setWheelSize(5);
        heightLow.setSelection(leftHeightSelection);
        heightLow.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // The label drops the cm suffix, e.g. "160~170", which is the same form the
                // constructor stores.
                String leftStr = position == 0 && heightHigh.getSelectionItem().equals("不限") ? "不限" : o.toString().replace("cm", "") + "~" + heightHigh.getSelectionItem().toString().replace("cm", "");
                if (heightLow.getVisibility() == View.VISIBLE) {
                    tvHeight.setText(leftStr);
                }
                    leftHeightSelection = position;
                // Same push-up rule as for age: when the wheels cross, the upper wheel moves to
                // one index above the lower, within the 51-entry upper list.
                if (position >= rightHeightSelection && position + 1 < heightRight.size() && rightHeightSelection != 0) {
                    heightHigh.setSelection(position + 1);
                }
            }
        });
        heightHigh.setAdapter(new ArrayWheelAdapter(mContext));
        initWheelConfig(heightHigh);
        heightHigh.setWheelData(heightRight);
        heightHigh.setSelection(rightHeightSelection);
        heightHigh.setWheelSize(5);
        heightHigh.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                String rightStr = position == 0 && heightLow.getSelectionItem().equals("不限") ? "不限" : heightLow.getSelectionItem().toString().replace("cm", "") + "~" + o.toString().replace("cm", "");
                if (heightHigh.getVisibility() == View.VISIBLE) {
                    tvHeight.setText(rightStr);
                }
                rightHeightSelection = position;
                // Pulls the lower wheel to one index below the upper when they cross; this is
                // skipped when either side is 不限.
                if (leftHeightSelection >= rightHeightSelection && rightHeightSelection - 1 < heightLeft.size() && leftHeightSelection != 0 && rightHeightSelection != 0) {
                    heightLow.setSelection(rightHeightSelection - 1);
                }

            }
        });
    }

    private void initSexWheel() {
        // Same guard and build as the education wheel, using the sexRequire option keys.
        if (mTemplateEntity == null || mTemplateEntity.sexRequire == null || mTemplateEntity.sexRequire.value == null) {
            ToastUtils.showShortToast("数据异常");
            dismiss();
            return;
        }
        tvSex.setText(sex);
        final List<String> tempSexList = new ArrayList();
        List<ReleaseJobTemplateEntity.TemplateValue> mSexList = mTemplateEntity.sexRequire.value;
        for (int i = 0; i < mSexList.size(); i++) {
            tempSexList.add(mSexList.get(i).key);
        }
        int selectPosition = tempSexList.indexOf(sex);
        sexWheel.setAdapter(new ArrayWheelAdapter(mContext));
        initWheelConfig(sexWheel);
        sexWheel.setWheelData(tempSexList);
        sexWheel.setWheelSize(3);
        sexWheel.setSelection(selectPosition);
        sexWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                if (sexWheel.getVisibility() == View.VISIBLE) {
                    tvSex.setText((String) o);
                }
            }
        });
    }

    /**
     * Pairs each tab with its panel and attaches the shared click handler to all four tabs.
     */
    private void initTabController() {
        mTabLayouts.clear();
        mTabLayouts.put(llAge, ageLayout);
        mTabLayouts.put(llSex, sexLayout);
        mTabLayouts.put(llEdu, educationLayout);
        mTabLayouts.put(llHeight, heightLayout);

        setTabClickListener(llAge);
        setTabClickListener(llSex);
        setTabClickListener(llEdu);
        setTabClickListener(llHeight);
        // After 160 ms a click on the age tab runs the handler, so the age panel opens by default
        // and the other panels are hidden.
        heightHigh.postDelayed(new Runnable() {
            @Override
            public void run() {
                llAge.performClick();
            }
        }, 160);
    }

    private void initView() {
        // Inflated without a parent and set as the content view before findViewId reads from it.
        View view = LayoutInflater.from(mContext).inflate(com.quavalio.company.jobs.R.layout.jobs_merge_basic_info_dialog, null);
        setContentView(view);
        findViewId(view);

        // The wheel area's parent must use LinearLayout params. It is sized to the full screen
        // width (through the Activity cast) and 265dp high.
        LinearLayout.LayoutParams bangdanParams = (LinearLayout.LayoutParams) flWheelLayout.getLayoutParams();
        bangdanParams.width = ScreenUtils.getScreenWidth((Activity) mContext);
        bangdanParams.height = ScreenUtils.dp2px(mContext, 265);
        flWheelLayout.setLayoutParams(bangdanParams);

        // Shared style applied to every wheel through initWheelConfig, so it must be filled before
        // the wheels are built.
        mWheelViewStyle.selectedTextSize = 20;
        mWheelViewStyle.textSize = 14;
        mWheelViewStyle.selectedTextColor = Color.parseColor("#101d37");
        mWheelViewStyle.textColor = Color.parseColor("#838d99");
        // The tab controller runs last, so its delayed click shows the age panel after all wheels
        // are filled.
        initAgeWheel();
        initSexWheel();
        initEduWheel();
        initHeightWheel();
        initTabController();
    }

    /**
     * Turns off wrap-around scrolling so each list has a fixed first and last entry, and applies
     * the shared style.
     */
    private void initWheelConfig(WheelView localWheelView) {
        localWheelView.setLoop(false);
        localWheelView.setStyle(mWheelViewStyle);
    }

    /**
     * On click, the chosen tab gets a white background and its panel becomes visible; every other
     * tab turns transparent and its panel is set to GONE. The age and height tabs get a drawable
     * built with topRadius in the first or second radius argument; other tabs get a plain white
     * colour.
     */
    private void setTabClickListener(final LinearLayout snapLayout) {
        snapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);

                Set<LinearLayout> tabIds = mTabLayouts.keySet();
                for (LinearLayout tabId : tabIds) {
                    if (tabId == snapLayout) {
                        if (tabId.getId() == com.quavalio.company.jobs.R.id.llAge) {
                            tabId.setBackground(LayoutUtil.setBackGroundCustomer(topRadius, 0, 0, 0, Color.WHITE));
                        } else if (tabId.getId() == com.quavalio.company.jobs.R.id.llHeight) {
                            tabId.setBackground(LayoutUtil.setBackGroundCustomer(0, topRadius, 0, 0, Color.WHITE));
                        } else {
                            tabId.setBackgroundResource(com.quavalio.company.jobs.R.color.white);
                        }
                        mTabLayouts.get(tabId).setVisibility(View.VISIBLE);
                    } else {
                        tabId.setBackgroundResource(com.quavalio.company.jobs.R.color.transparent);
                        mTabLayouts.get(tabId).setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ClickTracker.onClick(view);

        if (view.getId() == com.quavalio.company.jobs.R.id.cancel) {
            dismiss();
        } else if (view.getId() == com.quavalio.company.jobs.R.id.confirm) {
            if (mResultListener != null) {
                mResultListener.onResult(tvAge.getText().toString(), tvSex.getText().toString(), tvEdu.getText().toString(), tvHeight.getText().toString());
            }
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
