/*
 * Serves the "release_job" bridge channel. onCall reads the "method" string from the incoming
 * argument map and runs the matching branch, which either opens a picker, dialog or popup on the
 * foreground Activity, or gathers data such as cached account fields or the device's city. Each
 * branch that replies wraps its payload in a ResponseMessage with code 0, converts it to a map
 * with GsonUtils and passes it to BridgeResult.success, often later from a UI or location callback
 * rather than during onCall. mActivity is refreshed on every call and is the shared context for
 * the dialogs, popups and location client, so the helpers depend on onCall having set it. Several
 * branches return silently when the "data" key is absent, and several show a retry toast when its
 * value is null.
 */
package com.quavalio.company.lib.subscriber;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.arouter.Interface.IJob;
import com.quavalio.company.lib.bean.PublishJobRequestBean;
import com.quavalio.company.lib.bean.ReleaseJobTemplateEntity;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.location.RouteTrackUtil;
import com.quavalio.company.lib.log.QLogUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.dialog.ApiWarnDialog;
import com.quavalio.company.lib.widget.dialog.DoubleWheelDialog;
import com.quavalio.company.lib.widget.popupwindow.SelectedDatePopupWindowNew;
import com.quavalio.company.lib.widget.popupwindow.SelectedDateStopPopupWindow;
import com.quavalio.company.lib.widget.popupwindow.SelectedWorkSpacePopupWindow;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.mobile.qtsui.dialog.QtsSingleWheelDialog;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import com.quavalio.company.lib.base.ViewManager;

import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;

import flutter.bridge.gson.GsonUtils;

import io.reactivex.annotations.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The BridgeBinding target name is the bridge target this handler is bound to; arguments arrive as
 * a string-keyed map whose "method" entry selects the action.
 */
@BridgeBinding(targetName = "release_job")
public class ReleaseJobSubscriber implements MessageHandler<Map<String, Object>> {
    /**
     * Foreground Activity captured at the start of each onCall; dialogs, popups and the location
     * client are built from it, so it changes whenever a later call finds a different activity on
     * top.
     */
    public Activity mActivity;
    /**
     * The "startLocation" action passes this popup's location listener to RouteTrackUtil, and does
     * nothing while this field is null.
     */
    public SelectedWorkSpacePopupWindow mSelectedWorkspacePopupWindow;
    public SelectedDatePopupWindowNew mSelectedDatePopupWindowNew;
    /**
     * Holds the last wheel dialog built by showPickerDialog; each "showPicker" call replaces it.
     */
    public Dialog pickerDialog;//单选的对话框
    /**
     * Assigned a new SelectedDateStopPopupWindow on every "selectShortPeriod" call, seeded with
     * the deadline from the request.
     */
    public SelectedDateStopPopupWindow mSelectedDateStopPopupWindow;//截止日期
    public DoubleWheelDialog heightDialog;//身高
    public DoubleWheelDialog jobTimeDialog;//工作时长
    /**
     * Separator between the lower and upper bound of a range. It is used both to parse the default
     * that is passed in ("160~170" gives left 160 and right 170) and to build the reply.
     */
    public String mCharSplit="~";
    public int leftTimeSelection = 0;
    public int rightTimeSelection = 0;
    public int leftHeightSelection = 0;
    public int rightHeightSelection = 0;

    @Override
    public void onCall(Map<String, Object> arguments, BridgeResult callBackFunction) {
        // With no current activity there is no window to attach UI to, so the call ends without
        // invoking callBackFunction.
        mActivity = ViewManager.getInstance().currentActivity();
        if(mActivity==null){
           return;
        }
        // A call without a "method" entry, or with an unrecognised one, falls through every branch
        // and gets no reply.
        if(arguments!=null&&arguments.containsKey("method")){
            String tag = (String) arguments.get("method");

            // Expects data.titles as a list of labels and an optional data.selectIndex; the reply
            // is the index of the label the user confirmed.
            if("showPicker".equals(tag)){
                if(!arguments.containsKey("data")){
                    return;
                }
                Map<String, Object> map = (Map<String, Object>) arguments.get("data");
                List<String> titles = new ArrayList<>();
                if(map.containsKey("titles")) {
                    titles = (List<String>) map.get("titles");
                }
                int selectIndex = 0;
                if(map.containsKey("selectIndex")&&map.get("selectIndex")!=null) {
                    try {
                        // toString then parseInt accepts both the string "2" and the integer 2,
                        // but a double such as 2.0 becomes "2.0" and fails to parse, leaving the
                        // default 0.
                        selectIndex = Integer.parseInt(map.get("selectIndex").toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if(titles!=null&&titles.size()>0) {
                    // Copies into effectively final locals so the anonymous Function1 can capture
                    // them.
                    int finalSelectIndex = selectIndex;
                    List<String> finalTitles = titles;
                    showPickerDialog(titles, finalSelectIndex, new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String s) {
                            // Maps the confirmed label back to its position. With duplicate labels
                            // indexOf returns the first match, e.g. choosing the third entry of
                            // ["A","B","A"] gives 0, and a label not in the list gives -1.
                            int select = finalTitles.indexOf(s);
                            QLogUtils.ui("---->select="+select);
                            ResponseMessage<Integer> responseMessage = new ResponseMessage<>();
                            responseMessage.setCode(0);
                            responseMessage.setData(select);
                            if(callBackFunction!=null) {
                                try {
                                    callBackFunction.success(GsonUtils.Gson2Map(responseMessage));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return null;
                        }
                    });
                }else{
                    // An empty or missing titles list shows a retry toast and sends no reply.
                    ToastUtils.showLongToast("数据异常，请返回关闭页面重试");
                }
            }else if("selectWelfare".equals(tag)){
                if(!arguments.containsKey("data")){
                    return;
                }
                Map<String, Object> map = (Map<String, Object>) arguments.get("data");
                String templateJson = null;
                if(map.containsKey("template")&&map.get("template")!=null
                        &&!TextUtils.isEmpty(map.get("template").toString())) {
                    // The template value is serialised with Gson so that fastjson can parse it
                    // back below as a mutable JSONObject.
                    templateJson = GsonUtils.GsonString(map.get("template"));
                }
                if(map.containsKey("welfare")&&map.get("welfare")!=null&&!TextUtils.isEmpty(map.get("welfare").toString())){
                    //将福利列表传入模板
                    try {
                        JSONObject pubJobJson = null;
                        // Without a template, a fresh JSONObject still carries welfareList.
                        if(templateJson==null){
                            pubJobJson = new JSONObject();
                        }else {
                            pubJobJson = JSON.parseObject(templateJson);
                        }
                        // "a,b,c" becomes welfareList ["a","b","c"], and a string with no comma
                        // gives a one-element list.
                        String[]  strs = map.get("welfare").toString().split(",");
                        if(strs!=null){
                            List<String> list = Arrays.asList(strs);
                            pubJobJson.put("welfareList",list);
                        }
                        templateJson = JSON.toJSONString(pubJobJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Resolves the IJob provider registered at this path, which receives the activity,
                // the merged template and callBackFunction.
                IJob iJob = (IJob) ARouter.getInstance().build("/jobs/jobsProvider").navigation();
                iJob.showWelfareSelectPopupWindow(mActivity, templateJson, callBackFunction);
            }else if("selectShortPeriod".equals(tag)){
                if(!arguments.containsKey("data")){
                    return;
                }
                // The data is round-tripped through Gson into PublishJobRequestBean, and only its
                // deadline is passed on.
                Object object = arguments.get("data");
                if(object!=null){
                    String mapString = GsonUtils.GsonString(object);
                    PublishJobRequestBean commitPublishJobSuccessBean = GsonUtils
                            .GsonToBean(mapString, PublishJobRequestBean.class);
                    showShortDeadline(commitPublishJobSuccessBean.getDeadline(),callBackFunction);
                }else{
                    ToastUtils.showLongToast("数据异常，请返回关闭页面重试");
                }
            }else if("selectAddress".equals(tag)){
                if(!arguments.containsKey("data")){
                    return;
                }
                // The whole request model is decoded the same way and passed, together with
                // callBackFunction, to showWorkspace.
                Object object = arguments.get("data");
                if(object!=null) {
                    String mapString = GsonUtils.GsonString(object);
                    PublishJobRequestBean commitPublishJobSuccessBean = GsonUtils
                            .GsonToBean(mapString, PublishJobRequestBean.class);
                    showWorkspace(commitPublishJobSuccessBean,callBackFunction);
                }else{
                    ToastUtils.showLongToast("数据异常，请返回关闭页面重试");
                }
            }else if("startLocation".equals(tag)){
                // Only restarts location for a workspace popup already stored in the field;
                // without one, the call is ignored and gets no reply.
                if(mSelectedWorkspacePopupWindow!=null) {
                    RouteTrackUtil.getInstance().startLocation(mSelectedWorkspacePopupWindow.getLocationListener());
                }
            }else if("selectDate".equals(tag)){
                if(!arguments.containsKey("data")){
                    return;
                }
                // The data holds "model", the request bean, and "cycleType", the template's
                // multi-choice entry, whose choices are preselected from the bean before
                // showJobDate runs.
                Object object = arguments.get("data");
                PublishJobRequestBean pubJobBean = null;
                String pubJobEndDate = "";
                ReleaseJobTemplateEntity.ChildrenMultiEntity cycleType=null;
                if(object!=null) {
                    Map<String, Object> params = (Map<String, Object>) object;
                    if(params.containsKey("model")) {
                        pubJobBean = GsonUtils
                                .GsonToBean(GsonUtils.GsonString(params.get("model")), PublishJobRequestBean.class);
                    }
                    // Starts with an empty entry so that a missing "cycleType" key still yields a
                    // non-null object; a present key replaces it with the decoded value.
                    cycleType = new ReleaseJobTemplateEntity.ChildrenMultiEntity();
                    if(params.containsKey("cycleType")){
                        cycleType = GsonUtils
                                .GsonToBean(GsonUtils.GsonString(params.get("cycleType")), ReleaseJobTemplateEntity.ChildrenMultiEntity.class);
                    }
                    if(pubJobBean!=null&&cycleType!=null) {
                        // The model's job date is passed on as the end date; without a model it
                        // stays an empty string.
                        pubJobEndDate = pubJobBean.getJobDate();

                        List<ReleaseJobTemplateEntity.TemplateValue> listCycle = cycleType.choice;
                        if (listCycle != null) {
                            for (ReleaseJobTemplateEntity.TemplateValue templateValue : listCycle) {
                                // A cycleType of 1 selects every choice except "unRequirement",
                                // and any other value selects only "unRequirement". E.g. choices
                                // [unRequirement, weekly] give [false, true] for 1 and [true,
                                // false] otherwise.
                                if (pubJobBean.getCycleType() == 1) {
                                    templateValue.selected = !(templateValue.value.equals("unRequirement"));
                                } else {
                                    templateValue.selected = templateValue.value.equals("unRequirement");
                                }
                            }
                        }
                    }
                    showJobDate(cycleType,pubJobEndDate,callBackFunction);
                }else{
                    ToastUtils.showLongToast("数据异常，请返回关闭页面重试");
                }
            }else if("getCurrentCityMsg".equals(tag)){
                // Starts a one-shot location fix; the reply with the city and its code is sent
                // from the location callback.
                startLocation(callBackFunction);
            }else if("selectHeight".equals(tag)){
                // The data is an optional "min~max" string; without the separator, both sides
                // default to the no-limit label.
                Object object = arguments.get("data");
                String leftDef = "不限";
                String rightDef="不限";
                if(object!=null&&object.toString().contains(mCharSplit)){
                    // "160~" splits to just ["160"] because Java's split drops trailing empty
                    // strings, so the right side keeps the default.
                    String []  defArr = object.toString().split(mCharSplit);
                    if(defArr!=null&&defArr.length>0) {
                        leftDef = defArr[0];
                    }
                    if(defArr!=null&&defArr.length>1) {
                        rightDef = defArr[1];
                    }
                }
                showHeightChoice(leftDef,rightDef,new DoubleWheelDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(String left, String right) {
                        Map<String,Object> map = new HashMap<>();
                        // needHeight is false only when both sides are the no-limit label. One
                        // bounded side, such as left 160 with right unbounded, yields height
                        // "160~不限" and needHeight true.
                        if("不限".equals(left)&&"不限".equals(right)) {
                            map.put("height","不限");
                            map.put("needHeight",false);
                        } else {
                            String str = left+mCharSplit+right;
                            map.put("height",str);
                            map.put("needHeight",true);
                        }
                        QLogUtils.ui("---->heigth="+map.get("height").toString());
                        ResponseMessage<Map<String,Object>> responseMessage = new ResponseMessage<>();
                        responseMessage.setCode(0);
                        responseMessage.setData(map);
                        try {
                            callBackFunction.success(GsonUtils.Gson2Map(responseMessage));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }else if("selectTime".equals(tag)){
                Object object = arguments.get("data");
                String leftDef = "不限";
                String rightDef="不限";
                if(object!=null&&object.toString().contains(mCharSplit)){
                    String []  defArr = object.toString().split(mCharSplit);
                    if(defArr!=null&&defArr.length>0) {
                        leftDef = defArr[0];
                    }
                    if(defArr!=null&&defArr.length>1) {
                        rightDef = defArr[1];
                    }
                }
                showJobTimeChoice(leftDef,rightDef,new DoubleWheelDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(String left, String right) {
                        // Unlike height, the reply here is a bare string: the no-limit label when
                        // both sides are unbounded, otherwise "left~right", e.g. "4~8".
                        String result = "不限";
                        if(!"不限".equals(left)||!"不限".equals(right)) {
                            result = left+mCharSplit+right;
                        }
                        QLogUtils.ui("---->jobTime="+result);
                        ResponseMessage<String> responseMessage = new ResponseMessage<>();
                        responseMessage.setCode(0);
                        responseMessage.setData(result);
                        try {
                            callBackFunction.success(GsonUtils.Gson2Map(responseMessage));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }else if("getAccountInfo".equals(tag)){
               // Builds the account snapshot from UserCacheUtils plus the static tokens in
               // BaseParamsConstants; several keys are always sent as empty strings.
               UserCacheUtils userCacheUtils = UserCacheUtils.getInstance(mActivity);
               Map<String, Object> map = new HashMap<>();
               map.put("accountMobile",userCacheUtils.getUserMobile());
               map.put("token",BaseParamsConstants.TOKEN);
               // jwtToken is normalised to "" when QUtils reports it empty.
               map.put("jwtToken",QUtils.isEmpty(BaseParamsConstants.JWT_TOKEN)?"":BaseParamsConstants.JWT_TOKEN);
               map.put("chargerName",userCacheUtils.getChargeName());
               map.put("companyId",userCacheUtils.getCompanyId());
               map.put("logo",userCacheUtils.getLogo());
               map.put("name",userCacheUtils.getCompanyName());
               map.put("townId",userCacheUtils.getTownId());
               map.put("email",userCacheUtils.getEmail());
               map.put("huanxinAccount",userCacheUtils.getChatAccount());
               map.put("huanxinPassword",userCacheUtils.getChatPassword());
               map.put("address",userCacheUtils.getCompanyAddress());
               map.put("authenticateName","");
               map.put("accountAuditFailReason","");
               map.put("position","");
               map.put("bindOrgStatus",userCacheUtils.getBondStatusKey());
               map.put("realPublishPartJob","");
               map.put("accountOrgRole",userCacheUtils.getAccountOrgRoleKey());
               map.put("latestPartJobContactName",userCacheUtils.getLastContactAccount());
               map.put("latestPartJobContactMobile",userCacheUtils.getLastContactPhoneAccount());
               map.put("companyWhite",userCacheUtils.getCompanyWhite());

               // Enum-like fields are nested one level as {key: value} maps, e.g. accountType
               // becomes {"accountType": roleKey}; accountType and accountRole both carry
               // getAccountRoleKey().
               Map<String, Object> map1 = new HashMap<>();
               map1.put("accountType",userCacheUtils.getAccountRoleKey());
               map.put("accountType",map1);

               Map<String, Object> map8 = new HashMap<>();
               map8.put("companyType",userCacheUtils.getCompanyTypeKey());
               map.put("companyType",map8);

               Map<String, Object> map2 = new HashMap<>();
               map2.put("authenticated","");
               map.put("authenticated",map2);

               Map<String, Object> map3 = new HashMap<>();
               map3.put("accountRole",userCacheUtils.getAccountRoleKey());
               map.put("accountRole",map3);

               Map<String, Object> map4 = new HashMap<>();
               map4.put("companyBondStatus",userCacheUtils.getBondStatusKey());
               map.put("companyBondStatus",map4);

               Map<String, Object> map5 = new HashMap<>();
               map5.put("organization","");
               map.put("organization",map5);

               Map<String, Object> map6 = new HashMap<>();
               map6.put("accountAuditStatus",userCacheUtils.getAccountAuthKey());
               map.put("accountAuditStatus",map6);

               ResponseMessage<Map<String, Object>> responseMessage = new ResponseMessage<>();
               responseMessage.setCode(0);
               responseMessage.setData(map);
               try {
                   callBackFunction.success(GsonUtils.Gson2Map(responseMessage));
               } catch (Exception e) {
                   e.printStackTrace();
               }
            }else if("showImageCodeDialog".equals(tag)){
                if(!arguments.containsKey("data")){
                    return;
                }
                // The data is the account mobile number, used by both the image-code dialog and
                // the SMS request.
                Object object = arguments.get("data");
                if(object!=null) {
                    showImageCode(object.toString(),callBackFunction);
                }else{
                    ToastUtils.showLongToast("数据异常，请返回关闭页面重试");
                }
            }
        }
    }

    /**
     * Shows an ApiWarnDialog for the given mobile. Once the user enters the image code, it
     * requests an SMS code with type "2" and that code, and on a response in onNext it closes the
     * dialog and replies with code 0 and no data. A request that never reaches onNext gets no
     * reply from here.
     */
    private void showImageCode(String accountMobile, BridgeResult callBackFunction){
        ApiWarnDialog mApiWarnDialog = new ApiWarnDialog(mActivity);
        mApiWarnDialog.setCodeCallBack(new ApiWarnDialog.CodeCallBack() {
        @Override
        public void onCodeCallBack(String verifyCode) {
            // The request passes through a DefaultTransformer built with the activity before it is
            // subscribed.
            DiscipleHttp.create(CommonApiService.class).sendSmsCode(accountMobile, "2",verifyCode)
           .compose(new DefaultTransformer<>(mActivity))
           .subscribe(new ToastObserver<BaseResponse>(mActivity) {
               @Override
               public void onComplete() {
               }

               @Override
               public void onNext(@NonNull BaseResponse baseResponse) {
                if (mApiWarnDialog != null) {
                   mApiWarnDialog.dismiss();
               }
               ResponseMessage<String> responseRes = new ResponseMessage<>();
               responseRes.setCode(0);
               mApiWarnDialog.dismiss();

                   try {
                       callBackFunction.success(GsonUtils.Gson2Map(responseRes));
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
           }
            });
        }
        });
        // The dialog is shown first, then given the type "2" and refreshed with the mobile number.
        mApiWarnDialog.show();
        mApiWarnDialog.setType("2");
        mApiWarnDialog.refresh(accountMobile);
    }

    private void showJobDate(ReleaseJobTemplateEntity.ChildrenMultiEntity cycleType, String pubJobEndDate, BridgeResult callBackFunction){

    }

    private void showShortDeadline(String deadline,BridgeResult callBackFunction){
        // Built with the flag true and the request's deadline, replacing any previous instance in
        // the field.
        mSelectedDateStopPopupWindow = new SelectedDateStopPopupWindow(mActivity, true,deadline);
    }

    private void showHeightChoice(String left,String right, DoubleWheelDialog.OnConfirmClickListener onConfirmClickListener){
    }

    private void showJobTimeChoice(String left,String right, DoubleWheelDialog.OnConfirmClickListener onConfirmClickListener){
    }

    private void showWorkspace(PublishJobRequestBean publishJobRequestBean, BridgeResult callBackFunction){
    }


    /**
     * Creates a new LocationClient on each call and registers a listener that stops the client
     * after the first fix and stores the coordinates in BaseParamsConstants. For a city name
     * containing "市", the listener replies with the name minus its last character and that name's
     * code.
     */
    private void startLocation(BridgeResult callBackFunction){
        if(mActivity==null){
            return;
        }
        //初始化搜索
        if(mSuggestionSearch==null){
            // Created only once and then kept in mSuggestionSearch across calls.
            mSuggestionSearch = SuggestionSearch.newInstance();
        }
        //地图定位
        LocationClient locationClient = getLocationClient();
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Stopping on the first callback makes the listener report a single fix per call.
                if(locationClient!=null){
                    if(locationClient.isStarted()) {
                        locationClient.stop();
                    }
                }
                String location = String.valueOf(bdLocation.getLongitude());
                String latitude = String.valueOf(bdLocation.getLatitude());
                // The coordinates are written to the shared static fields even when no reply is
                // sent.
                BaseParamsConstants.LONGITUDE = location;
                BaseParamsConstants.LATITUDE = latitude;
                String city = bdLocation.getCity();
                // An empty city, or one without "市", updates the coordinates but sends no reply.
                // "杭州市" is trimmed to "杭州" before the code lookup.
                if(!TextUtils.isEmpty(city)&&city.contains("市")){
                    city = city.substring(0,city.length()-1);
                    // The trimmed name is mapped to the townId sent back in the reply.
                    int code = QUtils.searchCityCode(city);
                    if(callBackFunction!=null){
                        Map<String, Object> map = new HashMap<>();
                        map.put("city",city);
                        map.put("townId",code);
                        ResponseMessage<Map<String, Object>> responseMessage = new ResponseMessage<>();
                        responseMessage.setCode(0);
                        responseMessage.setData(map);
                        try {
                            callBackFunction.success(GsonUtils.Gson2Map(responseMessage));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });

        // The listener is registered before start, so the first fix is delivered to it.
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    /**
     * Builds a client on the application context and requests address, location-description and
     * nearby-POI data; the listener reads the city from the address data.
     */
    private LocationClient getLocationClient() {
        // 初始化定位
        LocationClient mLocationClient = new LocationClient(mActivity.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);// 设置是否需要地址信息
        option.setIsNeedLocationDescribe(true);// 可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true);// 可选，设置是否需要周边poi信息
        mLocationClient.setLocOption(option);
        return mLocationClient;
    }

    /**
     * Anchors the popup at the bottom of the activity's decor view; if the activity, decor view or
     * popup is null, nothing is shown.
     */
    private void showPopupwindow(PopupWindow mPopupWindow){
        if(mActivity!=null) {
            View rootView = mActivity.getWindow().getDecorView();
            if (rootView != null) {
                if (mPopupWindow != null) {
                    mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
            }
        }
    }

    /**
     * 展示单选的对话框
     */
    private void showPickerDialog(List<String> titles,int selected,Function1<? super String, Unit> function1){
        // Wheel data is titles, the initial position is selected, and function1 is the confirm
        // listener that receives the chosen label.
        pickerDialog = QtsSingleWheelDialog.Companion.with(mActivity)
                .withData(titles)
                .withSelection(selected)
                .withConfirmListener(function1)
                .build();
        if(pickerDialog!=null){
            pickerDialog.show();
        }
    }

    /**
     * Rejects null, and any point whose latitude or longitude prints exactly as errorLocation when
     * converted with String.valueOf.
     */
    public static boolean isRightLocationLatAndLon(LatLng latLng) {
        if (latLng == null) {
            return false;
        }
        return !errorLocation.equals(String.valueOf(latLng.latitude)) && !errorLocation.equals(String.valueOf(latLng.longitude))
                && !QUtils.isEmpty(String.valueOf(latLng.latitude)) && !QUtils.isEmpty(String.valueOf(latLng.longitude));
    }

    /**
     * Compared against String.valueOf of each coordinate, so it must match Java's double
     * formatting character for character.
     */
    public static final String errorLocation = "4.9E-324";
    /**
     * Created lazily by startLocation and reused by later calls.
     */
    public SuggestionSearch mSuggestionSearch;
}
