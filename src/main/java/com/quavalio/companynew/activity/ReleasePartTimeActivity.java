/*
 * Collects the fields of one part-time job posting and, once they pass local checks, passes them
 * in a Bundle to the next publishing step through ActivityUtil.toPublicTwo. setupUI registers a
 * location receiver, builds the layout and the city wheel popup, then loads init info on a worker
 * thread. On success that info fills the wage-unit and settlement spinners and the tip-word list,
 * and getlocaldata then loads the open cities (fetching them from the server first when the local
 * database has none) and applies the tip words as hints and preset text. The address, date, time,
 * logo and grid images come back through onActivityResult, which writes the shared fields that the
 * submit branch of onClick reads. onDestroy unregisters the receiver, deletes the image files it
 * knows of and recycles the bitmaps.
 */
package com.quavalio.companynew.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.TimeWheelListAdapter;
import com.quavalio.companynew.bean.AddressTownBean;
import com.quavalio.companynew.bean.GuideStudyBean;
import com.quavalio.companynew.bean.MapBean2;
import com.quavalio.companynew.bean.OpenCity;
import com.quavalio.companynew.bean.ReleaseTipWordBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.constant.RequestCodeUtils;
import com.quavalio.companynew.db.DBUtil;
import com.quavalio.companynew.mode2.PartJobInitInfoMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.model.RepeatReleasePartTimeImage;
import com.quavalio.component.user.adapter.MyGridView;
import com.quavalio.companynew.ui.view.wheel.OnWheelChangedListener;
import com.quavalio.companynew.ui.view.wheel.OnWheelScrollListener;
import com.quavalio.companynew.ui.view.wheel.WheelView;
import com.quavalio.companynew.utils.ActivityUtil;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.ContextUtil;
import com.quavalio.companynew.utils.FileUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.PhoneUtil;
import com.quavalio.companynew.utils.PhotoUtil;
import com.quavalio.companynew.utils.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//发布兼职
public class ReleasePartTimeActivity extends BaseActivity implements OnClickListener, OnFocusChangeListener {
    private String TAG = ReleasePartTimeActivity.class.getSimpleName();                            //TAG
    /**
     * Passed, together with minTextSize and currentCityIndex, to every TimeWheelListAdapter built
     * for the city wheel.
     */
    private int maxTextSize = 18;                                                                  //滚轮最大字号
    private int minTextSize = 12;                                                                  //滚轮最小字号
    private WheelView cityWheelView;
    private TimeWheelListAdapter cityAdapter;                                                    //城市滚轮adapter
    /**
     * One index serves both allcity and tempcitys, because getlocaldata adds names in allcity
     * order. It is moved by the wheel and by the location receiver, and read by the toggle, the
     * address picker and submit.
     */
    private int currentCityIndex = 0;                                                              //当前滚轮索引
    private PopupWindow cityPopup;                                                               //选择城市popup
    /**
     * Stays 0 until the address picker returns coordinates; both values are passed back to the
     * picker and forwarded in the submit bundle.
     */
    private double latitude = 0;                                                                   //纬度
    private double longitude = 0;                                                                  //经度
    /**
     * Set from the address picker result; when true, addressDetail is replaced by a fixed "no
     * address limit" label and the location icon is hidden.
     */
    private boolean isnoadr = false;                                                               //是否选择不限
    /**
     * After init info arrives, a prompt entry is inserted at index 0, so real settlement forms
     * start at index 1 and clearingForm_position indexes this list as shown in the spinner.
     */
    private List<String> allclearingForm = new ArrayList<String>();                                //所有结算方式
    /**
     * Every unit is stored as "元/" plus the server value, except the value "其它", which is stored
     * bare; the wage-unit spinner splits these strings on "/".
     */
    private List<String> allsalaryTimeUnit = new ArrayList<String>();                              //所有计算单位
    /**
     * Replaced as a whole by the server's word list; getsuitWord searches it by field name, and
     * the submit bundle carries it to the next step.
     */
    private List<ReleaseTipWordBean> allwords = new ArrayList<>();                                 //所有词条信息
    /**
     * Index into allsalaryTimeUnit set by the wage-unit spinner; submit reads the unit at this
     * index.
     */
    int wage_unit_position = 0;                                                                    //工资单位位置
    /**
     * Stays -1 until the settlement spinner reports a selection; submit rejects any value below 1,
     * which covers both "nothing chosen yet" and the prompt entry at index 0.
     */
    int clearingForm_position = -1;                                                                //结算方式
    private PopupWindow mPicPopupWindow;                                                           //拍照或选择照片popup
    /**
     * Rebuilt on each submit from the local (type 2) grid images and handed to ContextUtil;
     * onDestroy deletes the files listed here.
     */
    private List<String> imgpaths = new ArrayList<String>();                                       //选择图片路径
    private GridAdapter gridAdapter = new GridAdapter();                                           //九宫格adapter
    /**
     * Grid entries: type 1 is shown from a URL, type 2 from a local file, and anything else is the
     * add tile. Add and delete build a new list and assign it here, and GridAdapter reads this
     * field on every call, so notifyDataSetChanged picks up the new list.
     */
    private List<RepeatReleasePartTimeImage> allimgs = new ArrayList<RepeatReleasePartTimeImage>();   //所有图片
    /**
     * Set only after a logo picked in this form has been saved to a file; sent in the bundle
     * alongside logoUrl.
     */
    String logobitmappath = "";                                                                    //logo图片路径
    /**
     * Starts as the short-term constant and is replaced by the dateType returned from the date
     * picker; it is also passed back into the picker.
     */
    private String type = Constant.JOB_DATE_SHORT_TERM;                                            //工作期限选择
    private String jobTimeStandard;                                                                //工作日期
    private String jobTime;                                                                        //工作时间
    /**
     * Filled from DBUtil in getlocaldata; tempcitys holds the town names in the same order for the
     * wheel.
     */
    List<OpenCity> allcity = new ArrayList<OpenCity>();                                            //所有开通的城市
    List<String> tempcitys = new ArrayList<String>();                                              //所有开通的城市名
    /**
     * 0 means no city, and submit refuses it. It is set by the wheel, by the toggle being switched
     * off, or by the location receiver.
     */
    private int lastselectcityid = 0;                                                              //最后选择城市
    /**
     * Area id from the address picker result, 0 when the result has none.
     */
    private int lastselectcityareaid = 0;                                                          //最后选择区域
    /**
     * Server logo URL from init info; cleared when a local logo is saved, so the bundle then
     * carries the local path instead.
     */
    String logoUrl = "";                                                                            //logo的URL

    /**
     * time and chargerName are filled only when the second publishing step returns RESULT_OK, and
     * they are added to the bundle on the next submit.
     */
    private String time;//时间字符串
    private String chargerName;//负责人名字

    /**
     * Registered in setupUI and unregistered in onDestroy; it may set the default publish city
     * from the user's town.
     */
    private ReturnLocationAddr returnLocationAddr = new ReturnLocationAddr();
    /**
     * False while the "不限" toggle is checked; the wheel then still updates lastselectcityid but
     * leaves the releaseCity label alone. It is forwarded in the submit bundle.
     */
    private boolean townRequire = true;

    /**
     * Each tip field below is a container with its text view; onFocusChange and the date and time
     * clicks show one tip panel and hide the others.
     */
    LinearLayout titletips;
    TextView titletips_tv;
    LinearLayout wagetips;
    TextView wagetips_tv;

    LinearLayout tichengtips;
    TextView tichengtips_tv;
    LinearLayout fulitips;
    TextView fulitips_tv;

    LinearLayout clearformtips;
    TextView clearformtips_tv;
    LinearLayout work_placetips;
    TextView work_placetips_tv;

    LinearLayout streettips;
    TextView streettips_tv;
    LinearLayout work_timetips;
    TextView work_timetips_tv;

    LinearLayout recruit_numstips;
    TextView recruit_numstips_tv;
    LinearLayout work_contenttips;
    TextView work_contenttips_tv;

    /**
     * Absolute path of the camera output file, regenerated each time a picker popup opens; camera
     * results (request code 0) are read back from it, and onDestroy deletes it.
     */
    String templogobitmappath = "";                                                                 //暂存的logo图像

    @Override
    public void setupUI(Bundle arg0) {
        // Registered before the layout exists; the receiver writes to releaseCity and the wheel,
        // both of which are created later in this method.
        registerReceiver(returnLocationAddr, new IntentFilter(Constant.ReturnLocationAddr));
        initGuiStudy();
        // Defaults to 0 when the starter passed no extra; it is sent to getReleaseInitInfo and
        // forwarded in the submit bundle.
        classificationId = getIntent().getIntExtra("classificationId", 0);

        // The root view is kept in the field view and used as the anchor for every popup and for
        // hiding the keyboard.
        view = LayoutInflater.from(this).inflate(R.layout.releaseparttime, null);
        setContentView(view);
        setTitle("发布兼职");
        setRightGone();
        initView(view);
        // The city popup is built here while tempcitys is still empty; the city names are only
        // added later by getlocaldata, after init info succeeds.
        initCityPopup();
        // Starts the asynchronous load; the spinners, the tip words and the city list all depend
        // on its success branch.
        getpartJobinitinfo();
    }


    /**
     * Reads open cities from the local database. If there are none, it asks the server through
     * getOpenCity, which calls back into this method on success; otherwise it fills the wheel
     * names, starts location and applies the tip words.
     */
    private void getlocaldata() {


        allcity.removeAll(allcity);
        allcity = DBUtil.getOpenCity(ReleasePartTimeActivity.this);
        if (BaseUtils.isEmpty(allcity)) {
            getOpenCity();
        } else {
            // Names are appended in allcity order so one index addresses the same town in both
            // lists.
            for (OpenCity openCity : allcity) {
                tempcitys.add(openCity.getTownName());
            }
            ContextUtil.startLocateBasedOnTime();
            // Runs after init info has replaced allwords, so the hints come from the server's
            // words.
            setsmartwords();
        }


    }

    //设置默认值
    private void setsmartwords() {
        // For each word, fieldName is compared case-insensitively; the matching field takes
        // defaultWord as its hint and smartWord as its preset text. fieldName must be non-null
        // because it is the receiver of equalsIgnoreCase.
        for (int i = 0; i < allwords.size(); i++) {
            ReleaseTipWordBean word = allwords.get(i);
            String fieldName = word.getFieldName();
            String defaultWord = word.getDefaultWord();
            String smartWord = word.getSmartWord();

            if (fieldName.equalsIgnoreCase("bonus")) {
                //提成
                etv_ticheng.setHint(defaultWord);
                etv_ticheng.setText(smartWord);
            }
            if (fieldName.equalsIgnoreCase("welfare")) {
                //福利
                etv_fuli.setHint(defaultWord);
                etv_fuli.setText(smartWord);
            }


            if (fieldName.equalsIgnoreCase("areadId")) {
                //区域
            }

            if (fieldName.equalsIgnoreCase("jobDescription")) {
                //工作内容
                etv_work_content.setText(smartWord);
                etv_work_content.setHint(defaultWord);
            }

            if (fieldName.equalsIgnoreCase("jobCount")) {
                //招聘人数
                etv_recruit_nums.setText(smartWord);
                etv_recruit_nums.setHint(defaultWord);

            }
            if (fieldName.equalsIgnoreCase("jobTime")) {
                //工作时间
                tv_work_time.setText(smartWord);
                tv_work_time.setHint(defaultWord);
            }
            if (fieldName.equalsIgnoreCase("jobTimeStandard")) {
                //工作日期
                tv_work_date.setText(smartWord);
                tv_work_date.setHint(defaultWord);
            }
            if (fieldName.equalsIgnoreCase("addressBuilding")) {
                //详细地址
            }
            if (fieldName.equalsIgnoreCase("title")) {

                //职位
                etv_job_title.setText(smartWord);
                etv_job_title.setHint(defaultWord);
            }
            if (fieldName.equalsIgnoreCase("salaryUnit")) {
                //工资
                etv_wage.setHint(defaultWord);
                etv_wage.setText(smartWord);

            }

        }


    }

    //获取全部开通的城市信息
    private void getOpenCity() {
        // The server call runs on a plain thread and its result is handled on the UI thread. A
        // null or failed result only dismisses the dialog, leaving the city lists empty.
        showLoading2("正在开通城市");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseResult mBaseResult = HttpFactory.getInstance().getOpenCity(ReleasePartTimeActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (mBaseResult != null) {
                            if (mBaseResult.isSuccess()) {
                                // Rereads the database after success; if it is still empty,
                                // getlocaldata calls getOpenCity again.
                                getlocaldata();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void initView(View view) {
        spanner_hint_tv = (TextView) view.findViewById(R.id.spanner_hint_tv);
        releaseCity = (TextView) view.findViewById(R.id.releaseCity);
        titletips = (LinearLayout) view.findViewById(R.id.titletips);
        titletips_tv = (TextView) view.findViewById(R.id.titletips_tv);
        wagetips = (LinearLayout) view.findViewById(R.id.wagetips);
        wagetips_tv = (TextView) view.findViewById(R.id.wagetips_tv);

        tichengtips = (LinearLayout) view.findViewById(R.id.tichengtips);
        tichengtips_tv = (TextView) view.findViewById(R.id.tichengtips_tv);
        fulitips = (LinearLayout) view.findViewById(R.id.fulitips);
        fulitips_tv = (TextView) view.findViewById(R.id.fulitips_tv);


        clearformtips = (LinearLayout) view.findViewById(R.id.clearformtips);
        clearformtips_tv = (TextView) view.findViewById(R.id.clearformtips_tv);

        work_placetips = (LinearLayout) view.findViewById(R.id.work_placetips);
        work_placetips_tv = (TextView) view.findViewById(R.id.work_placetips_tv);
        streettips = (LinearLayout) view.findViewById(R.id.streettips);
        streettips_tv = (TextView) view.findViewById(R.id.streettips_tv);

        work_timetips = (LinearLayout) view.findViewById(R.id.work_timetips);
        work_timetips_tv = (TextView) view.findViewById(R.id.work_timetips_tv);
        recruit_numstips = (LinearLayout) view.findViewById(R.id.recruit_numstips);
        recruit_numstips_tv = (TextView) view.findViewById(R.id.recruit_numstips_tv);
        work_contenttips = (LinearLayout) view.findViewById(R.id.work_contenttips);
        work_contenttips_tv = (TextView) view.findViewById(R.id.work_contenttips_tv);
        releaseparttime2 = (Button) view.findViewById(R.id.releaseparttime2);
        niv_job_logo = (ImageView) view.findViewById(R.id.niv_job_logo);
        etv_job_title = (EditText) view.findViewById(R.id.etv_job_title);
        etv_wage = (EditText) view.findViewById(R.id.etv_wage);
        wage_unit = (Spinner) view.findViewById(R.id.wage_unit);
        // Both spinners stay unclickable until init info arrives and gives them adapters.
        wage_unit.setClickable(false);
        wageUnitLayout = (LinearLayout) view.findViewById(R.id.wageUnitLayout);
        unitPart1 = (TextView) view.findViewById(R.id.unitPart1);
        unitPart2 = (TextView) view.findViewById(R.id.unitPart2);
        pay_clearform = (Spinner) view.findViewById(R.id.pay_clearform);
        pay_clearform.setClickable(false);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_city_street = (EditText) view.findViewById(R.id.tv_city_street);
        iv_location = (ImageView) view.findViewById(R.id.iv_location);
        iv_location.setOnClickListener(this);
        tv_work_time = (TextView) view.findViewById(R.id.tv_work_time);
        tv_work_date = (TextView) view.findViewById(R.id.tv_work_date);
        etv_recruit_nums = (EditText) view.findViewById(R.id.etv_recruit_nums);
        rg_gender_request = (RadioGroup) view.findViewById(R.id.rg_gender_request);
        etv_work_content = (EditText) view.findViewById(R.id.etv_work_content);
        etv_ticheng = (EditText) view.findViewById(R.id.etv_ticheng);
        etv_fuli = (EditText) view.findViewById(R.id.etv_fuli);
        gv_releaseparttime_image = (MyGridView) view.findViewById(R.id.gv_releaseparttime_image);
        etv_job_title.setOnFocusChangeListener(this);
        etv_wage.setOnFocusChangeListener(this);
        tv_city_street.setOnFocusChangeListener(this);
        tv_work_time.setOnClickListener(this);
        tv_work_date.setOnClickListener(this);
        // Tapping the layout around the wage unit opens the spinner through performClick.
        wageUnitLayout.setOnClickListener(this);
        etv_recruit_nums.setOnFocusChangeListener(this);
        etv_work_content.setOnFocusChangeListener(this);
        etv_ticheng.setOnFocusChangeListener(this);
        etv_fuli.setOnFocusChangeListener(this);
        niv_job_logo.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        releaseparttime2.setOnClickListener(this);
        // Seeds the grid with only the add tile (type 3), so the first tap on the grid opens the
        // photo picker.
        RepeatReleasePartTimeImage image = new RepeatReleasePartTimeImage(3, "", false);
        allimgs.add(image);
        gv_releaseparttime_image.setAdapter(gridAdapter);
        //----------标题最多12个字符-------
        etv_job_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // temp keeps the latest text so afterTextChanged can measure and trim it.
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (temp.length() > 12) {
                    Toast.makeText(ReleasePartTimeActivity.this, "标题最多可输入12个字符", Toast.LENGTH_SHORT).show();
                    String str = temp.toString().substring(0, 12);
                    etv_job_title.setText(str);
                    etv_job_title.setSelection(str.length());
                }
            }
        });

    }


    /**
     * Without a network it only shows a toast and leaves the form empty. Otherwise it fetches init
     * info for classificationId on a worker thread, converts it to PartJobInitInfoMode there, and
     * handles the result on the UI thread.
     */
    private void getpartJobinitinfo() {
        if (!BaseUtils.isNetWork(getApplicationContext())) {
            showToast("网络异常，请检查网络后重试");
        } else {
            showLoading2("正在获取兼初始化信息");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final BaseResult result = HttpFactory.getInstance().getReleaseInitInfo(ReleasePartTimeActivity.this, classificationId);
                    final PartJobInitInfoMode mode = result.toObject(PartJobInitInfoMode.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // A successful result is handled as data. A failed result whose message
                            // mentions login opens the login screen and closes this one; any other
                            // failure shows its message and closes this one.
                            if (result.isSuccess()) {
                                // The server logo is shown until a local logo is picked.
                                logoUrl = mode.getPartJobLogo();
                                ImageLoader.getInstance().displayImage(logoUrl, niv_job_logo);
                                //结算方式
                                for (MapBean2 bean : mode.getClearingForms()) {
                                    allclearingForm.add(bean.getValue());
                                }
                                //计算单位
                                for (MapBean2 bean : mode.getSalaryTimeUnits()) {
                                    // For example, a unit value "小时" is stored as "元/小时", while
                                    // "其它" stays as is.
                                    if (bean.getValue().equalsIgnoreCase("其它")) {
                                        allsalaryTimeUnit.add(bean.getValue());
                                    } else {
                                        allsalaryTimeUnit.add("元/" + bean.getValue());
                                    }

                                }
                                //词条信息
                                allwords = mode.getWords();
                                Log.v(TAG, "allwords  " + allwords.size());

                                // The wage spinner gets an adapter and becomes clickable only when
                                // at least one unit came back.
                                if (!BaseUtils.isEmpty(allsalaryTimeUnit)) {

                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                            ReleasePartTimeActivity.this,
                                            R.layout.releaseparttimespinneritem, allsalaryTimeUnit);
                                    wage_unit.setClickable(true);
                                    wage_unit.setAdapter(adapter);
                                    wage_unit
                                            .setOnItemSelectedListener(new OnItemSelectedListener() {
                                                @Override
                                                public void onItemSelected(
                                                        AdapterView<?> parent,
                                                        View view, int position,
                                                        long id) {
                                                    // The label pair is rebuilt from the unit string.
                                                    // "元/小时" splits into two parts, giving "元  /  " and
                                                    // "小时"; "其它" has one part, so the prefix is fixed to
                                                    // "元  /  " and the part becomes the suffix. The
                                                    // labels change only when the settlement list is
                                                    // non-empty.
                                                    wage_unit_position = position;
                                                    if (BaseUtils.isEmpty(allclearingForm)) {
                                                        showToast("数据丢失");
                                                    } else {
                                                        String[] unitArray = allsalaryTimeUnit.get(position).split("/");
                                                        if (unitArray.length == 2) {
                                                            unitPart2.setVisibility(View.VISIBLE);
                                                            unitPart1.setText(unitArray[0] + "  /  ");
                                                            unitPart2.setText(unitArray[1]);
                                                        } else {
                                                            unitPart1.setText("元  /  ");
                                                            unitPart2.setText(unitArray[0]);
                                                            unitPart2.setVisibility(View.VISIBLE);
                                                        }
                                                    }

                                                }

                                                @Override
                                                public void onNothingSelected(
                                                        AdapterView<?> parent) {

                                                }

                                            });

                                }

                                if (!BaseUtils.isEmpty(allclearingForm)) {

                                    // The prompt is inserted before the adapter is built, so the
                                    // spinner starts on it at position 0.
                                    allclearingForm.add(0, "请选择结算方式");
                                    ArrayAdapter<String> adapter22 = new ArrayAdapter<String>(
                                            ReleasePartTimeActivity.this,
                                            R.layout.releaseparttimespinneritem,
                                            allclearingForm);
                                    pay_clearform.setClickable(true);
                                    pay_clearform
                                            .setOnItemSelectedListener(new OnItemSelectedListener() {
                                                @Override
                                                public void onItemSelected(
                                                        AdapterView<?> parent,
                                                        View view, int position,
                                                        long id) {
                                                    // The prompt row keeps a grey colour so it reads as
                                                    // a placeholder.
                                                    if (position == 0) {
                                                        ((TextView) view).setTextColor(getResources().getColor(R.color.gray9));
                                                    }
                                                    // Any selection callback, the prompt included, hides
                                                    // the separate hint text and records the position;
                                                    // submit then filters out position 0.
                                                    spanner_hint_tv.setVisibility(View.GONE);
                                                    view.setVisibility(View.VISIBLE);
                                                    clearingForm_position = position;
                                                }

                                                @Override
                                                public void onNothingSelected(
                                                        AdapterView<?> parent) {

                                                }

                                            });

                                    // The listener is attached before the adapter is set.
                                    pay_clearform.setAdapter(adapter22);

                                }

                                // Cities and tip words are only loaded after init info succeeded,
                                // because setsmartwords needs allwords.
                                getlocaldata();

                            } else if (!result.getErrMsg().contains("登录")) {
                                showToast(result.getErrMsg());
                                finish();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(ReleasePartTimeActivity.this, LoginActiviy.class);
                                startActivity(intent);
                                finish();
                            }

                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Shared by the logo picker and the grid picker; it dismisses whichever popup was created
     * last.
     */
    private void dissmisspopwindow() {
        if (mPicPopupWindow != null) {
            mPicPopupWindow.dismiss();
        }

    }

    //标题输入框的当前内容
    private CharSequence temp;

    @Override
    public void onClick(View v) {
        // Handles the city, logo, wage unit, date and time taps, and the submit button, which
        // validates the form and opens the next step.
        switch (v.getId()) {

            // Opens the address picker with the current coordinates, the isnoadr flag and a city
            // name. The name comes from the wheel index when cities are loaded, otherwise from
            // BaseUtils.getCityName.
            case R.id.tv_city: {
                //选择城市
                PhoneUtil.hideSystemKeyBoard(this, view);
                String cityName;
                if (BaseUtils.isEmpty(allcity)) {
                    cityName = BaseUtils.getCityName(getApplicationContext());
                } else {
                    cityName = allcity.get(currentCityIndex).getTownName();
                }
                ActivityUtil.toSelectAddress(this, latitude, longitude, isnoadr, cityName);
                break;
            }

            // 公司logo
            case R.id.niv_job_logo: {
                // Builds a full-screen chooser offering camera, gallery and cancel; tapping the
                // dimmed background also closes it.
                PhoneUtil.hideSystemKeyBoard(this, view);
                View view1 = getLayoutInflater().inflate(R.layout.choicepicpopwindow, null);
                mPicPopupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mPicPopupWindow.setFocusable(true);
                TextView choicepicpopwindow_camera = (TextView) view1.findViewById(R.id.choicepicpopwindow_camera);
                choicepicpopwindow_camera.setText("拍照");
                TextView choicepicpopwindow_photo = (TextView) view1.findViewById(R.id.choicepicpopwindow_photo);
                choicepicpopwindow_photo.setText("从相册中选择");
                TextView choicepicpopwindow_cancel = (TextView) view1.findViewById(R.id.choicepicpopwindow_cancel);
                view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dissmisspopwindow();
                    }
                });
                choicepicpopwindow_cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dissmisspopwindow();
                    }
                });

                // The output file and URI are set when the chooser opens, so the camera writes to
                // the same path that onActivityResult later reads as templogobitmappath.
                File file = PhotoUtil.getImageFile(this, "tempimg.png");
                templogobitmappath = file.getAbsolutePath();
                mOutPutFileUri = Uri.fromFile(file);

                choicepicpopwindow_camera.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dissmisspopwindow();
                        // top_or 2 sends the result to the logo branch of onActivityResult.
                        top_or = 2;
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra("return-data", true);
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                        // 去除人脸识别
                        intent.putExtra("noFaceDetection", true);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
                        // Request code 0 makes onActivityResult read the captured image from
                        // templogobitmappath.
                        startActivityForResult(intent, 0);
                    }
                });

                choicepicpopwindow_photo.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dissmisspopwindow();
                        top_or = 2;
                        Intent intent_logo = new Intent();
                        intent_logo.setType("image/*");
                        intent_logo.setAction(Intent.ACTION_GET_CONTENT);
                        intent_logo.putExtra("return-data", true);
                        intent_logo.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                        intent_logo.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
                        // Request code 1 makes onActivityResult resolve the picked image from the
                        // returned data through PhotoUtil.GetPhotoPath.
                        startActivityForResult(intent_logo, 1);

                    }
                });
                mPicPopupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
                mPicPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            }
            case R.id.wageUnitLayout:
                wage_unit.performClick();
                break;
            case R.id.tv_work_date: {
                //工作日期
                ReleaseTipWordBean wordDate = getsuitWord("jobTimeStandard");
                if (wordDate != null) {
                    titletips.setVisibility(View.GONE);
                    wagetips.setVisibility(View.GONE);
                    tichengtips.setVisibility(View.GONE);
                    fulitips.setVisibility(View.GONE);
                    clearformtips.setVisibility(View.GONE);
                    work_placetips.setVisibility(View.GONE);
                    streettips.setVisibility(View.GONE);
                    recruit_numstips.setVisibility(View.GONE);
                }
                // Passes the current type and date to the picker, whose result comes back under
                // RequestCodeUtils.TO_SELECT_DATE.
                ActivityUtil.toSelectDate(this, type, jobTimeStandard);
                break;
            }
            case R.id.tv_work_time: {
                //工作时间
                ReleaseTipWordBean wordtime = getsuitWord("jobTime");
                if (wordtime != null) {
                    titletips.setVisibility(View.GONE);
                    wagetips.setVisibility(View.GONE);
                    tichengtips.setVisibility(View.GONE);
                    fulitips.setVisibility(View.GONE);
                    clearformtips.setVisibility(View.GONE);
                    work_placetips.setVisibility(View.GONE);
                    streettips.setVisibility(View.GONE);
                    recruit_numstips.setVisibility(View.GONE);

                }
                ActivityUtil.toSelectTime(this, jobTime);
                break;
            }

            // Checks run in a fixed order, and the first failure shows a toast and returns.
            // Settlement form, title, wage format, city, address, date, time, head count range and
            // content must all pass before any bundle is built.
            case R.id.releaseparttime2: {

                final String title = etv_job_title.getText().toString().trim();
                String wage = etv_wage.getText().toString().trim();
                final String street = tv_city_street.getText().toString().trim();
                //工作时间
                String work_time = tv_work_time.getText().toString().trim();
                //工作日期
                String work_date = tv_work_date.getText().toString().trim();
                String number = etv_recruit_nums.getText().toString().trim();
                String work_content = etv_work_content.getText().toString().trim();
                String ticheng = etv_ticheng.getText().toString().trim();
                String fuli = etv_fuli.getText().toString().trim();
                if (clearingForm_position < 1) {
                    showToast("请选择结算方式");
                    return;
                }
                if (TextUtils.isEmpty(title)) {
                    showToast("请输入兼职标题");
                    etv_job_title.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(wage)) {
                    showToast("请输入工资");
                    etv_wage.requestFocus();
                    return;
                }
                // The wage must parse as a decimal or an integer according to PhoneUtil.
                if (!PhoneUtil.isdouble(wage) && !PhoneUtil.isint(wage)) {
                    showToast("请输入正确的整数或者小数");
                    etv_wage.requestFocus();
                    return;
                }
                double wagedouble;
                // "12.5" takes the decimal path and gives 12.5; "30" goes through the integer path
                // and becomes 30.0.
                if (PhoneUtil.isdouble(wage)) {
                    wagedouble = Double.parseDouble(wage);
                } else {
                    wagedouble = Integer.parseInt(wage) * 1.0f;
                }

                // The city id comes from the wheel, the toggle or the location receiver; 0 means
                // none was set.
                if (lastselectcityid == 0) {
                    showToast("请选择城市");
                    return;
                }
                // addressDetail is set only by the address picker result, so submitting requires a
                // visit to the picker.
                if (TextUtils.isEmpty(addressDetail)) {
                    showToast("请选择工作地点");
                    return;
                }
                if (TextUtils.isEmpty(work_date)) {
                    showToast("请选择工作日期");
                    return;
                }
                if (TextUtils.isEmpty(work_time)) {
                    showToast("请选择工作时间");
                    return;
                }
                if (TextUtils.isEmpty(number)) {
                    showToast("请输入招聘人数");
                    etv_recruit_nums.requestFocus();
                    return;
                }
                if (!PhoneUtil.isint(number)) {
                    showToast("请输入正确的数字");
                    etv_recruit_nums.requestFocus();
                    return;
                }
                int numberint = Integer.parseInt(number);
                // The head count must be 1 to 50 inclusive: "0" and "51" are both rejected, "50"
                // passes.
                if (numberint > 50 || numberint < 1) {
                    showToast("兼职人数必须为1-50人");
                    etv_recruit_nums.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(work_content)) {
                    showToast("请输入工作内容");
                    etv_work_content.requestFocus();
                    return;
                }
                final Bundle mbundle = new Bundle();
                //词条
                mbundle.putSerializable("allwords", (Serializable) allwords);
                // logo
                mbundle.putString("logoUrl", logoUrl);
                mbundle.putString("logobitmappath", logobitmappath);
                //城市
                mbundle.putInt("townId", lastselectcityid);
                // 区县id
                mbundle.putInt("areaId", lastselectcityareaid);

                // 标题
                mbundle.putString("title", title);
                // 工资
                mbundle.putDouble("wage", wagedouble);
                // 街道
                mbundle.putString("street", street);
                // 工作日期和时间
                mbundle.putString("jobTimeStandard", work_date);
                mbundle.putString("work_time", work_time);
                // 招聘人数
                mbundle.putInt("number", numberint);
                //工作内容
                mbundle.putString("work_content", work_content);
                // 提成
                mbundle.putString("ticheng", ticheng);
                // 福利
                mbundle.putString("fuli", fuli);
                //工作日期
                mbundle.putString("jobTimeStandard", work_date);
                mbundle.putString("type", type);
                mbundle.putDouble("latitude", latitude);
                mbundle.putDouble("longitude", longitude);
                mbundle.putString("addressDetail", addressDetail);
                mbundle.putString("addressBuilding", street);
                mbundle.putString("unitPart2", unitPart2.getText().toString());
                mbundle.putString("unitPart1", unitPart1.getText().toString());
                // Safe to index here because the earlier check guarantees clearingForm_position is
                // at least 1, so the prompt entry is never sent.
                mbundle.putString("clearingForm", allclearingForm.get(clearingForm_position));
                mbundle.putString("wage_unit", allsalaryTimeUnit.get(wage_unit_position));

                mbundle.putInt("classificationId", classificationId);
                mbundle.putBoolean("townRequire", townRequire);
                // workTownId stays 0 until the address picker returns one.
                mbundle.putLong("workTownId", workTownId);
                // Collects only local (type 2) image paths; URL images and the add tile are left
                // out.
                imgpaths.removeAll(imgpaths);
                for (int i = 0; i < allimgs.size(); i++) {
                    RepeatReleasePartTimeImage image = allimgs.get(i);
                    if (image.getType() == 2) {
                        imgpaths.add(image.getPath());
                    }
                }
                ContextUtil.setImgpaths(imgpaths);
                Log.v(TAG, " clearingForm_position    " + clearingForm_position);
                Log.v(TAG, " wage_unit_position\t\t  " + wage_unit_position);
                // Any checked id other than the two named buttons is sent as female, which
                // includes a group with nothing checked.
                int checkid = rg_gender_request.getCheckedRadioButtonId();
                if (checkid == R.id.rb_no_gender_request) {
                    //不限
                    mbundle.putString("sexRequire", "男女不限");
                } else if (checkid == R.id.rb_male_request) {
                    //男
                    mbundle.putString("sexRequire", "男");
                } else {
                    //女
                    mbundle.putString("sexRequire", "女");
                }

                //设置默认企业发布时间和企业联系人

                if (!BaseUtils.isEmpty(time)) {
                    mbundle.putString("time", time);
                }

                if (!BaseUtils.isEmpty(chargerName)) {
                    mbundle.putString("chargerName", chargerName);
                }
                // The second step's result is handled in onActivityResult under
                // RequestCodeUtils.PUBLIC_JOB_TWO.
                ActivityUtil.toPublicTwo(this, mbundle);

                break;
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Results from the second publishing step come first: any result other than RESULT_OK
        // closes this form, while RESULT_OK keeps it open and stores the returned time and charger
        // name.
        if (requestCode == RequestCodeUtils.PUBLIC_JOB_TWO) {

            if (resultCode != RESULT_OK) {
                this.finish();
            } else if (resultCode == RESULT_OK) {
                final Bundle mBundle = data.getExtras();
                if (mBundle != null) {
                    time = mBundle.getString("time");
                    chargerName = mBundle.getString("chargerName");
                }

            }

        } else if (resultCode == RESULT_OK && top_or == 2) {
            try {
                if (requestCode == 1) {
                    String path = PhotoUtil.GetPhotoPath(this, data);
                    // The logo is compressed with 300, 300 as arguments, while grid images below
                    // use 480, 480.
                    bitmap = PhotoUtil.CompresPhoto(path, 300, 300);
                } else {
                    bitmap = PhotoUtil.CompresPhoto(templogobitmappath, 300, 300);
                }
                niv_job_logo.setImageBitmap(bitmap);
                File file_logo = FileUtil.saveBitmap(this, bitmap, "logo.png");
                if (file_logo != null) {
                    logobitmappath = file_logo.getPath();
                    // Clearing logoUrl makes the next screen use the local logo file instead of
                    // the server URL.
                    logoUrl = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (resultCode == RESULT_OK && top_or == 1) {
            try {
                if (requestCode == 1) {
                    String path = PhotoUtil.GetPhotoPath(this, data);
                    logobitmap = PhotoUtil.CompresPhoto(path, 480, 480);
                } else {
                    logobitmap = PhotoUtil.CompresPhoto(templogobitmappath, 480, 480);
                }
                // Each grid image is saved under the current time in milliseconds, so every pick
                // gets its own file.
                File file = FileUtil.saveBitmap(this, logobitmap, (new Date()).getTime() + ".png");
                if (file != null) {
                    String logobitmappath = file.getPath();
                    RepeatReleasePartTimeImage image = new RepeatReleasePartTimeImage(2, logobitmappath, true);
                    List<RepeatReleasePartTimeImage> tempallimgs = new ArrayList<RepeatReleasePartTimeImage>();
                    // Copies every entry except the last, which is the add tile. The new image is
                    // appended, and a fresh add tile follows only while fewer than 8 entries
                    // exist. From [add] this gives [img, add]; from seven images plus add it gives
                    // eight images and no add tile, which fills the grid.
                    for (int i = 0; i < allimgs.size() - 1; i++) {
                        tempallimgs.add(allimgs.get(i));
                    }
                    tempallimgs.add(image);

                    if (tempallimgs.size() < 8) {
                        RepeatReleasePartTimeImage imageadd = new RepeatReleasePartTimeImage(3, "", false);
                        tempallimgs.add(imageadd);
                    }
                    allimgs = tempallimgs;
                }
                gridAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                Log.e("Exception", e.getMessage(), e);
            }

        } else if (resultCode == RequestCodeUtils.TO_SELECT_ADDRESS && requestCode == RequestCodeUtils.TO_SELECT_ADDRESS) {
            Bundle mBundle = data.getExtras();
            if (mBundle != null) {
                addressDetail = mBundle.getString("adrname");

                latitude = mBundle.getDouble("latitude", 0);
                longitude = mBundle.getDouble("longitude", 0);
                isnoadr = mBundle.getBoolean("isnoadr");
                lastselectcityareaid = mBundle.getInt("areaId", 0);
                tv_city_street.setText(mBundle.getString("adrDetail", ""));
                workTownId = mBundle.getLong("workTownId", 0L);
                iv_location.setVisibility(View.VISIBLE);
                if (isnoadr) {
                    addressDetail = "不限工作地址";
                    iv_location.setVisibility(View.GONE);
                }
                tv_city.setText(addressDetail);
            }

        } else if (requestCode == RequestCodeUtils.TO_SELECT_DATE && resultCode == RequestCodeUtils.TO_SELECT_DATE) {
            // The date picker returns both the date type and the date text; both replace the
            // current values and the text is shown on tv_work_date.
            String dateType = data.getStringExtra("dateType");
            String timeStandard = data.getStringExtra("jobTimeStandard");
            type = dateType;
            jobTimeStandard = timeStandard;
            tv_work_date.setText(jobTimeStandard);
        } else if (requestCode == RequestCodeUtils.TO_SELECT_TIME && resultCode == RequestCodeUtils.TO_SELECT_TIME && data != null) {
            String time = data.getStringExtra("jobTime");
            if (!BaseUtils.isEmpty(time)) {
                jobTime = time;
                tv_work_time.setText(jobTime);
            }
        }
        // The super call runs after every branch, including the one that called finish.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Uri mOutPutFileUri;
    EditText etv_job_title;
    EditText etv_wage;
    Spinner pay_clearform;
    TextView tv_work_time;
    EditText etv_recruit_nums;
    Bitmap bitmap;

    Bitmap logobitmap;
    private Button releaseparttime2;
    TextView unitPart1;
    TextView unitPart2;
    ImageView iv_location;

    TextView tv_work_date;
    private TextView releaseCity;
    private int classificationId;

    RadioGroup rg_gender_request;
    EditText etv_ticheng;
    EditText etv_fuli;
    ImageView niv_job_logo;
    Spinner wage_unit;
    EditText tv_city_street;
    TextView tv_city;
    /**
     * Root view of the layout, used as the anchor for popups and for hiding the keyboard.
     */
    View view;
    MyGridView gv_releaseparttime_image;
    LinearLayout wageUnitLayout;
    /**
     * Set by the picker buttons just before the camera or gallery starts, and read by
     * onActivityResult to pick the branch.
     */
    private int top_or; // 1图；2logo
    /**
     * Null until the address picker returns; submit requires it to be non-empty.
     */
    private String addressDetail;
    /**
     * Forwarded in the submit bundle; only the address picker result sets it.
     */
    private long workTownId;
    private TextView spanner_hint_tv;
    EditText etv_work_content;

    @Override
    protected void onDestroy() {
        // Matches the registration in setupUI.
        unregisterReceiver(returnLocationAddr);
        // imgpaths holds the local images gathered at the last submit, so only those files are
        // deleted here.
        for (int i = 0; i < imgpaths.size(); i++) {
            File file = new File(imgpaths.get(i));
            if (file.exists()) {
                file.delete();
            }
        }

        // Removes the camera output file used by both pickers.
        if (!TextUtils.isEmpty(templogobitmappath)) {
            File file = new File(templogobitmappath);
            if (file.exists()) {
                file.delete();
            }
        }
        // Recycles both compressed bitmaps; the logo bitmap is also still set on niv_job_logo.
        if (logobitmap != null) {
            logobitmap.recycle();
            logobitmap = null;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    /**
     * Removes double quotes, then joins the first two parts around "/": "\"元/天\"" becomes "元天".
     * Any parts after the second are dropped.
     */
    private String processStr(String Str) {
        String s = Str.replace("\"", "");
        if (s.contains("/")) {
            String[] allstr = s.split("/");
            s = allstr[0] + allstr[1];

        }

        return s;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Reacts only when a field gains focus. Each case looks up its tip word; when the word
        // exists, the field's tip is shown if non-empty and the other panels are hidden. When no
        // word matches, the panels stay as they were.
        if (hasFocus) {

            switch (v.getId()) {
                case R.id.etv_work_content:


                    ReleaseTipWordBean wordjobDescription = getsuitWord("jobDescription");
                    if (wordjobDescription != null) {
                        String defaultTipjobDescription = wordjobDescription.getDefaultTip();
                        if (!TextUtils.isEmpty(defaultTipjobDescription)) {
                            work_contenttips.setVisibility(View.VISIBLE);
                            work_contenttips_tv.setText(defaultTipjobDescription);
                        } else {

                            work_contenttips.setVisibility(View.GONE);

                        }
                        titletips.setVisibility(View.GONE);
                        wagetips.setVisibility(View.GONE);
                        tichengtips.setVisibility(View.GONE);
                        fulitips.setVisibility(View.GONE);
                        clearformtips.setVisibility(View.GONE);
                        work_placetips.setVisibility(View.GONE);
                        streettips.setVisibility(View.GONE);
                        work_timetips.setVisibility(View.GONE);
                        recruit_numstips.setVisibility(View.GONE);


                    }


                    break;
                case R.id.etv_job_title:


                    ReleaseTipWordBean word = getsuitWord("title");


                    if (word != null) {
                        String defaultTip = word.getDefaultTip();
                        if (!TextUtils.isEmpty(defaultTip)) {
                            titletips.setVisibility(View.VISIBLE);
                            titletips_tv.setText(defaultTip);
                        } else {
                            titletips.setVisibility(View.GONE);
                        }


                        wagetips.setVisibility(View.GONE);

                        tichengtips.setVisibility(View.GONE);
                        fulitips.setVisibility(View.GONE);
                        clearformtips.setVisibility(View.GONE);
                        work_placetips.setVisibility(View.GONE);
                        streettips.setVisibility(View.GONE);
                        work_timetips.setVisibility(View.GONE);
                        recruit_numstips.setVisibility(View.GONE);
                        work_contenttips.setVisibility(View.GONE);
                    }


                    break;
                case R.id.etv_wage:


                    ReleaseTipWordBean wordwage = getsuitWord("salaryUnit");
                    if (wordwage != null) {
                        String defaultTipwage = wordwage.getDefaultTip();
                        if (!TextUtils.isEmpty(defaultTipwage)) {

                            wagetips.setVisibility(View.VISIBLE);
                            wagetips_tv.setText(defaultTipwage);
                        }

                        tichengtips.setVisibility(View.GONE);
                        titletips.setVisibility(View.GONE);
                        // Recomputes the wage tip's visibility, so an empty tip also hides a panel
                        // left visible by an earlier focus.
                        wagetips.setVisibility(TextUtils.isEmpty(defaultTipwage) ? View.GONE : View.VISIBLE);
                        fulitips.setVisibility(View.GONE);
                        clearformtips.setVisibility(View.GONE);
                        work_placetips.setVisibility(View.GONE);
                        streettips.setVisibility(View.GONE);
                        work_timetips.setVisibility(View.GONE);
                        recruit_numstips.setVisibility(View.GONE);
                        work_contenttips.setVisibility(View.GONE);
                    }


                    break;
                case R.id.etv_ticheng:

                    ReleaseTipWordBean wordbonus = getsuitWord("bonus");
                    if (wordbonus != null) {
                        String defaultTipbonus = wordbonus.getDefaultTip();
                        if (!TextUtils.isEmpty(defaultTipbonus)) {

                            tichengtips.setVisibility(View.VISIBLE);
                            tichengtips_tv.setText(defaultTipbonus);
                        } else {
                            tichengtips.setVisibility(View.GONE);
                        }

                        titletips.setVisibility(View.GONE);
                        wagetips.setVisibility(View.GONE);

                        fulitips.setVisibility(View.GONE);
                        clearformtips.setVisibility(View.GONE);
                        work_placetips.setVisibility(View.GONE);
                        streettips.setVisibility(View.GONE);
                        work_timetips.setVisibility(View.GONE);
                        recruit_numstips.setVisibility(View.GONE);
                        work_contenttips.setVisibility(View.GONE);
                    }


                    break;
                case R.id.etv_fuli:


                    ReleaseTipWordBean wordwelfare = getsuitWord("welfare");
                    if (wordwelfare != null) {
                        String defaultTipwelfare = wordwelfare.getDefaultTip();
                        if (!TextUtils.isEmpty(defaultTipwelfare)) {
                            fulitips.setVisibility(View.VISIBLE);
                            fulitips_tv.setText(defaultTipwelfare);
                        } else {
                            fulitips.setVisibility(View.GONE);
                        }

                        titletips.setVisibility(View.GONE);
                        wagetips.setVisibility(View.GONE);

                        tichengtips.setVisibility(View.GONE);

                        clearformtips.setVisibility(View.GONE);
                        work_placetips.setVisibility(View.GONE);
                        streettips.setVisibility(View.GONE);
                        work_timetips.setVisibility(View.GONE);
                        recruit_numstips.setVisibility(View.GONE);
                        work_contenttips.setVisibility(View.GONE);
                    }


                    break;
                case R.id.tv_work_time:

                    ReleaseTipWordBean wordtime = getsuitWord("jobTime");


                    if (wordtime != null) {
                        String defaultTipjobDescription = wordtime.getDefaultTip();
                        if (!TextUtils.isEmpty(defaultTipjobDescription)) {
                            work_timetips.setVisibility(View.VISIBLE);
                            work_timetips_tv.setText(defaultTipjobDescription);
                        } else {
                            work_timetips.setVisibility(View.GONE);
                        }
                        titletips.setVisibility(View.GONE);
                        wagetips.setVisibility(View.GONE);
                        tichengtips.setVisibility(View.GONE);
                        fulitips.setVisibility(View.GONE);
                        clearformtips.setVisibility(View.GONE);
                        work_placetips.setVisibility(View.GONE);
                        streettips.setVisibility(View.GONE);
                        work_timetips.setVisibility(View.VISIBLE);
                        recruit_numstips.setVisibility(View.GONE);


                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Returns the first word whose fieldName matches case-insensitively, or null when none
     * matches. A word with a null fieldName simply does not match, because the argument is the
     * receiver of equalsIgnoreCase.
     */
    private ReleaseTipWordBean getsuitWord(String fieldName) {
        ReleaseTipWordBean returnword = null;
        for (int i = 0; i < allwords.size(); i++) {
            ReleaseTipWordBean word = allwords.get(i);

            if (fieldName.equalsIgnoreCase(word.getFieldName())) {
                returnword = word;
                break;

            }

        }

        return returnword;


    }


    private Button mBtnConfirm;

    /**
     * Shows the city wheel at the bottom of the root view; it does nothing if the popup was never
     * built.
     */
    public void to_selectcity(View v) {
        if (null != cityPopup) {
            cityPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Builds the city wheel popup. Both a change and the end of a scroll go through
     * setCityTextViewSize, which records the chosen town. The toggle switches between "no city
     * limit" and the wheel's town.
     */
    private void initCityPopup() {
        View popupView = getLayoutInflater().inflate(
                R.layout.popup_release_job_city, null);
        cityWheelView = (WheelView) popupView
                .findViewById(R.id.startHourWheelView);
        cityPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cityPopup.setFocusable(true);
        cityPopup.setOutsideTouchable(true);
        cityPopup.setBackgroundDrawable(new ColorDrawable(0));
        cityPopup
                .setAnimationStyle(R.style.popupWindowAnimationToDown);
        cityAdapter = new TimeWheelListAdapter(this, tempcitys, currentCityIndex, maxTextSize, minTextSize);
        cityWheelView.setViewAdapter(cityAdapter);
        cityWheelView.setCurrentItem(currentCityIndex);
        cityWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setCityTextViewSize(wheel, cityAdapter);
            }
        });
        cityWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                setCityTextViewSize(wheel, cityAdapter);
            }
        });


        ToggleButton toggleButton = (ToggleButton) popupView.findViewById(R.id.toggleBtn);
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A checked toggle means "不限", so townRequire becomes false. lastselectcityid is
                // not reset, so the submit city check still passes with the last town.
                townRequire = !b;
                if (b) {//不限


                    releaseCity.setText("发布到: 不限");

                } else {


                    // Unchecking restores the city from the wheel's current index; allcity must
                    // already be loaded for this lookup.
                    lastselectcityid = allcity.get(currentCityIndex).getTownId();
                    releaseCity.setText("发布到: " + allcity.get(currentCityIndex).getTownName());
                }
            }
        });
    }

    /**
     * Set once the user moves the wheel; after that, location broadcasts no longer change the
     * city.
     */
    private boolean hadSelected;

    /**
     * Rebuilds the wheel adapter with the new index, so the sizes from maxTextSize and minTextSize
     * follow the selection. It then records the town id and updates the label only while
     * townRequire is true.
     */
    public void setCityTextViewSize(WheelView wheel, TimeWheelListAdapter adapter) {
        currentCityIndex = wheel.getCurrentItem();
        cityAdapter = new TimeWheelListAdapter(this, tempcitys,
                currentCityIndex, maxTextSize, minTextSize);
        cityWheelView.setViewAdapter(cityAdapter);
        cityWheelView.setCurrentItem(currentCityIndex);
        hadSelected = true;
        lastselectcityid = allcity.get(currentCityIndex).getTownId();
        if (townRequire) {
            releaseCity.setText("发布到: " + allcity.get(currentCityIndex).getTownName());
        }

    }

    /**
     * Reads the activity's allimgs field on each call, so replacing that list and calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allimgs.size();
        }

        @Override
        public Object getItem(int position) {
            return allimgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder is made on every call, but a recycled view replaces it with the holder
            // stored in its tag.
            ViewHolder viewholder = new ViewHolder();
            final RepeatReleasePartTimeImage image = allimgs.get(position);
            int type = image.getType();
            if (convertView == null) {
                convertView = LayoutInflater.from(ReleasePartTimeActivity.this).inflate(R.layout.gridimg_item_releaseparttime, null);
                viewholder.gridimg_item_imageview = (ImageView) convertView.findViewById(R.id.gridimg_item_imageview);
                viewholder.gridimg_item_imageview_delete = (ImageView) convertView.findViewById(R.id.gridimg_item_imageview_delete);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }

            if (type == 1) {
                //网络图片
                ImageLoader.getInstance().displayImage(image.getPath(), viewholder.gridimg_item_imageview);
                viewholder.gridimg_item_imageview_delete.setVisibility(View.VISIBLE);
            } else if (type == 2) {
                //本地图片
                Bitmap localbit = FileUtil.getLoacalBitmap(image.getPath());
                viewholder.gridimg_item_imageview.setImageBitmap(localbit);
                viewholder.gridimg_item_imageview_delete.setVisibility(View.VISIBLE);
            } else {
                //默认图片
                viewholder.gridimg_item_imageview.setImageResource(R.drawable.addimg_releaseparttime);
                viewholder.gridimg_item_imageview_delete.setVisibility(View.GONE);
            }

            // Rebuilds the list without the tapped position and deletes the file when that entry
            // is a local image. If no add tile remains and fewer than 8 entries are left, one is
            // appended: deleting one of eight images gives seven images plus the add tile.
            viewholder.gridimg_item_imageview_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<RepeatReleasePartTimeImage> tempallimgs = new ArrayList<RepeatReleasePartTimeImage>();
                    for (int i = 0; i < allimgs.size(); i++) {
                        if (i != position) {
                            tempallimgs.add(allimgs.get(i));
                        } else {
                            if (allimgs.get(i).getType() == 2) {
                                File file = new File(allimgs.get(i).getPath());
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                    }
                    allimgs = tempallimgs;
                    boolean isadd = true;
                    for (int i = 0; i < allimgs.size(); i++) {
                        if (allimgs.get(i).getType() == 3) {
                            isadd = false;
                            break;
                        }
                    }
                    if (allimgs.size() < 8 && isadd) {
                        RepeatReleasePartTimeImage image = new RepeatReleasePartTimeImage(3, "", false);
                        allimgs.add(image);

                    }

                    gridAdapter.notifyDataSetChanged();
                }
            });

            // Only an add tile in the last position opens the picker. Other cells clear the
            // listener, because a recycled view may still carry the listener from an earlier add
            // tile.
            if (position == allimgs.size() - 1 && allimgs.get(position).getType() == 3) {


                viewholder.gridimg_item_imageview.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        PhoneUtil.hideSystemKeyBoard(ReleasePartTimeActivity.this, view);
                        View view1 = getLayoutInflater().inflate(R.layout.choicepicpopwindow, null);
                        mPicPopupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mPicPopupWindow.setFocusable(true);
                        TextView choicepicpopwindow_camera = (TextView) view1.findViewById(R.id.choicepicpopwindow_camera);
                        choicepicpopwindow_camera.setText("拍照");
                        TextView choicepicpopwindow_photo = (TextView) view1.findViewById(R.id.choicepicpopwindow_photo);
                        choicepicpopwindow_photo.setText("从相册中选择");
                        TextView choicepicpopwindow_cancel = (TextView) view1.findViewById(R.id.choicepicpopwindow_cancel);
                        view1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dissmisspopwindow();
                            }
                        });
                        choicepicpopwindow_cancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dissmisspopwindow();
                            }
                        });

                        // As with the logo, the temp file and URI are set when the chooser opens,
                        // so the camera result is read from the same path.
                        File file = PhotoUtil.getImageFile(ReleasePartTimeActivity.this, "tempimg.png");
                        templogobitmappath = file.getAbsolutePath();
                        mOutPutFileUri = Uri.fromFile(file);

                        choicepicpopwindow_camera.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dissmisspopwindow();
                                // top_or 1 sends the result to the grid-image branch of
                                // onActivityResult.
                                top_or = 1;
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra("return-data", true);
                                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                                // 去除人脸识别
                                intent.putExtra("noFaceDetection", true);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
                                startActivityForResult(intent, 0);
                            }
                        });
                        choicepicpopwindow_photo.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dissmisspopwindow();
                                top_or = 1;
                                Intent intent_logo = new Intent();
                                intent_logo.setType("image/*");
                                intent_logo.putExtra("return-data", true);
                                intent_logo.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                                intent_logo.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
                                intent_logo.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(intent_logo, 1);

                            }
                        });
                        mPicPopupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
                        mPicPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

                    }
                });


            } else {
                viewholder.gridimg_item_imageview.setOnClickListener(null);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView gridimg_item_imageview;
            ImageView gridimg_item_imageview_delete;
        }

    }

    /**
     * Until the user has used the wheel, each broadcast sets the publish city from UserUtil's town
     * id. The town name comes from the city database; when the lookup fails, a fixed name and id
     * are used. The wheel then moves to the matching open city, if one is listed.
     */
    class ReturnLocationAddr extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //返回当前定位的城市
            if (!hadSelected) {
                lastselectcityid = UserUtil.gettownId(ReleasePartTimeActivity.this);
                // A town id of 0 leaves the label alone; the search below then looks for an open
                // city with id 0.
                if (lastselectcityid != 0) {
                    AddressTownBean city = DBUtil.getCity(ReleasePartTimeActivity.this, lastselectcityid);
                    if (city != null) {
                        releaseCity.setText("发布到: " + city.getTownName());
                    } else {
                        releaseCity.setText("发布到: 杭州");
                        lastselectcityid = 87;
                    }

                }

                if (!BaseUtils.isEmpty(allcity)) {
                    for (int i = 0; i < allcity.size(); i++) {
                        if (allcity.get(i).getTownId() == lastselectcityid) {
                            currentCityIndex = i;
                            // cityPopup is built in setupUI, so this branch only runs if a
                            // broadcast arrives before that.
                            if (cityPopup == null) {
                                initCityPopup();
                            } else {
                                cityWheelView.setCurrentItem(currentCityIndex);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the guide once per "releasePart" key. The key is marked as opened before
     * GuiStudyActivity starts, so a second visit skips the guide.
     */
    private void initGuiStudy() {
        Log.e("first", "true");
        if (!BaseUtils.getGuideClassOpened(this, "releasePart")) {
            ArrayList<GuideStudyBean> guilist = new ArrayList<GuideStudyBean>();
            GuideStudyBean bean = new GuideStudyBean();
            // The box spans the middle third of the screen width in dp, widened by 12 on each
            // side. For a 360 dp screen: left 360 / 3 - 12 = 108, right 720 / 3 + 12 = 252.
            bean.setLeft(BaseUtils.px2dp(this, BaseUtils.getScreenWidth(this)) * 1 / 3 - 12);
            bean.setTop(163);
            bean.setRight(BaseUtils.px2dp(this, BaseUtils.getScreenWidth(this)) * 2 / 3 + 12);
            bean.setBottom(196);
            bean.setDrawtype(2);
            bean.setDirection("centerBlow");
            bean.setTxt("发布到可以选择“不限城市”");
            bean.setTxtLeft(0);
            bean.setTxtTop(193);
            bean.setTxtRight(0);
            bean.setTxtBottom(0);
            guilist.add(bean);
            BaseUtils.setGuideClassOpened(this, "releasePart");
            Bundle guistudy = new Bundle();
            guistudy.putSerializable("list", guilist);
            BaseUtils.startActivity(this, GuiStudyActivity.class, guistudy);
        }
    }

}
