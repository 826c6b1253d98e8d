/*
 * Handles the account session: exchanging a mobile token for a login, caching the returned
 * credentials and company data, routing to the home page, and tearing it all down on logout. login
 * posts the token and hands the result to loginSuccess. loginSuccess runs updateLoginInfo, which
 * writes tokens into BaseParamsConstants and UserCacheUtils, saves the entity as JSON and starts
 * IM login, and then the first-post check, which leads to gotoNextAfterLoginSuccess.
 * BaseParamsConstants.TOKEN is the shared session flag: isLogout reads it, and doLogout blanks it
 * while wiping storage and restoring a few preserved values. savePersonalCenterInfo and
 * saveUserInfo refresh cached profile fields.
 */
package com.quavalio.company.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.bean.CompanyEntity;
import com.quavalio.company.lib.bean.UserLoginEntity;
import com.quavalio.company.lib.bean.UserPersonalCenterEntity;
import com.quavalio.company.lib.config.ABTestManager;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.event.LoadAuthStatusEvent;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.obdatix.common.commonpage.PageActivity;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.quanovan.mobile.qpm.QPM;
import com.quanovan.mobile.qpm.bean.SDKBean;
import com.quanovan.mobile.qtstim.bean.IMLoginInfoResp;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

import io.reactivex.functions.Consumer;
import shared.sdk.module.im.callback.ImLoginCallback;
import shared.sdk.module.im.ImLoginManager;
import shared.sdk.module.im.callback.ImLogoutCallback;
import com.quavalio.company.lib.utils.PreferenceHolder;
import com.quavalio.company.lib.utils.RxBus;
import io.reactivex.disposables.Disposable;

/**
 * Desc 用户登录相关操作
 */
public class LoginUtils {

  public static final String TAG = "LoginUtils";

  /**
   * 授权登登录
   */

  public static void login(final PageActivity activity, String mobileToken) {
    // With no activity or an empty token the call is dropped silently, with no dialog and no
    // request.
    if (activity == null || TextUtils.isEmpty(mobileToken)) {
      return;
    }
    HashMap<String, String> param = new HashMap<>();
    param.put("mobileToken", mobileToken);
    // The loading dialog appears on subscribe and is hidden here only on error. On success it
    // stays up until the first-post check reaches onNoConsume in loginSuccess.
    DiscipleHttp.create(CommonApiService.class).authorizedLoginV2(param)
        .compose(new DefaultTransformer<BaseResponse<UserLoginEntity>>(activity))
        .doOnSubscribe(new Consumer<Disposable>() {
          @Override
          public void accept(Disposable subscriptionHandle) throws Exception {
            if (activity != null) {
              activity.showDialogLoading("加载中");
            }
          }
        })
        .map(BaseResponse::getData)
        .subscribe(new ToastObserver<UserLoginEntity>(activity) {
          @Override
          public void onError(Throwable e) {
            if (activity != null) {
              activity.hideDialogLoading();
            }
            // super.onError runs after the dialog is hidden, so ToastObserver still gets its own
            // error handling.
            super.onError(e);
          }

          @Override
          public void onNext(UserLoginEntity userLoginEntity) {
            loginSuccess(activity, userLoginEntity);
          }

          @Override
          public void onComplete() {

          }
        });
  }
/**
 * 登录成功进首页
 */
  public static void loginSuccess(final PageActivity activity, UserLoginEntity data) {
    // A null entity returns before anything is stored, so no LoginEvent is posted either.
    if (null == data) {
      return;
    }
    /**更新登录信息（填充保存用户登录信息）*/
    updateLoginInfo(activity, data, false);
    /**检查首次发布，之后进入首页*/
    UserUtil.checkFirstPostFromLaunch(activity, new UserUtil.CheckFirstPostCallBack() {
      @Override
      public void onStart(Disposable d) {

      }

      @Override
      public void onNoConsume() {
        if (activity != null) {
          activity.hideDialogLoading();
        }
        gotoNextAfterLoginSuccess(activity);
      }

      @Override
      public void onComplete() {

      }
    }, data);
    // Posted right after the check is started, without waiting for any of its callbacks.
    RxBus.getInstance().post(new LoginEvent(true));
  }

  /**
   * 保存个人中心信息（中间页信息）
   */
  public static void  savePersonalCenterInfo(Context context, UserPersonalCenterEntity data){
    // A null context or null data leaves every cached field as it was.
    if (null == context || null == data) {
      return;
    }
    // The whole entity is kept as JSON, alongside the separate cached fields written below.
    PreferenceHolder.INSTANCE.putString("KEY_USER_PERSONAL_CENTER_INFO", GsonUtil.GsonString(data));
    UserCacheUtils.getInstance(context).setAccountId(String.valueOf(data.accountId));
    UserCacheUtils.getInstance(context).setCompanyName(data.getName());
    UserCacheUtils.getInstance(context).setLogo(data.getLogo());
    UserCacheUtils.getInstance(context).setUserHeadImg(data.getHeadImg());
    UserCacheUtils.getInstance(context).setAreaId(String.valueOf(data.getAreaId()));
    UserCacheUtils.getInstance(context).setTownId(String.valueOf(data.getTownId()));
    UserCacheUtils.getInstance(context).setCompanyAddress(data.getAddress());
    UserCacheUtils.getInstance(context).setFinishIndustry(data.finishIndustry);
    // The published-job flag is true for any showType other than 1.
    PreferenceHolder.INSTANCE.putBoolean("KEY_USER_PUBLISHED_JOB", 1 != data.showType);
    UserCacheUtils.getInstance(context).setCompanyWhite(data.getCompanyWhite());

    if (!TextUtils.isEmpty(data.getChargerName())) {
      UserCacheUtils.getInstance(context).setChargeNmae(data.getChargerName());
    }
    // When both names are present, authenticateName wins because it is written second.
    if (!TextUtils.isEmpty(data.authenticateName)) {
      UserCacheUtils.getInstance(context).setChargeNmae(data.authenticateName);
    }
    if (null != data.orgStatus) {
      UserCacheUtils.getInstance(context).setAuthKey(data.orgStatus.getKey());
    }
    if (null != data.getAccountRole()) {
      UserCacheUtils.getInstance(context).setAccountRoleKey(data.getAccountRole().getKey());
    }
    //机构角色key
    UserCacheUtils.getInstance(context).setAccountOrgRoleKey(data.accountOrgRole + "");
    //最近联系人
    UserCacheUtils.getInstance(context).setLastContactAccount(data.latestPartJobContactName);
    UserCacheUtils.getInstance(context).setLastContactPhoneAccount(data.latestPartJobContactMobile);
    // Zhima authorization is needed only when the auth key is "3", the account has no Zhima credit
    // and the company type key is "1". The auth key is read back after orgStatus was written
    // above, so a fresh orgStatus value is the one tested.
    UserCacheUtils.getInstance(context).setNeedAuthZMXY("3".equals(UserCacheUtils.getInstance(context).getAuthKey())
        && !data.getZhiMaCredit() && data.getCompanyType() != null && "1"
        .equals(data.getCompanyType().getKey()));
    UserCacheUtils.getInstance(context).setTotalFreeRefresh(String.valueOf(data.totalFreeRefresh));
  }


  /**
   * 更新用户信息
   */
  public static void saveUserInfo(Context context, final UserPersonalCenterEntity data) {
    if (null == data) {
      return;
    }
    // The old auth key is read before savePersonalCenterInfo overwrites it; without this the
    // comparison below could never see a change.
    String authKey=UserCacheUtils.getInstance(context).getAuthKey();
    savePersonalCenterInfo(context,data);

    // LoadAuthStatusEvent is posted only when an old key existed and differs from the new
    // orgStatus key, so a first key ever stored does not trigger it. For example, "1" changing to
    // "3" posts the event, while an empty key becoming "3" does not.
    if (!TextUtils.isEmpty(authKey) && data.orgStatus != null && !authKey.equals(data.orgStatus.getKey())) {
      UserCacheUtils.getInstance(context).setAuthKey(data.orgStatus.getKey());
      //更新首页的资质状态
      RxBus.getInstance().post(new LoadAuthStatusEvent(false));
    }

    if (null != data.getCompanyType()) {
      PreferenceHolder.INSTANCE.putString("KET_COMPANY_TYPE", data.getCompanyType().getKey());
    }
    // The applyforms card follows showReport, while the members card is always switched on here;
    // doLogout switches both off.
    QUtils.mShowBuyApplyformsCard = data.showReport;
    QUtils.mShowBuyMemebersCard = true;

    //设置帐号审核状态
    if (null !=data.accountAuditStatus){
      UserCacheUtils.getInstance(context).setAccountAuthKey(data.accountAuditStatus.getKey());
    }

  }
  /**
   * 更新登录信息，始终返回true
   */
  public static boolean updateLoginInfo(Context context, UserLoginEntity data,
      boolean refreshAbtest) {

    //重置历史发送标记
    UserCacheUtils.getInstance(context).setHistorySend(false);

    // Old IM info is cleared before the new chat account and password are stored below. data must
    // not be null, since it is dereferenced without a check.
    UserCacheUtils.getInstance(context).clearIMInfo();

    // The token goes both to the in-memory field that isLogout checks and to the cache.
    BaseParamsConstants.TOKEN = data.getToken();
    UserCacheUtils.getInstance(context).setToken(BaseParamsConstants.TOKEN);

    BaseParamsConstants.JWT_TOKEN = data.getJwtToken();
    UserCacheUtils.getInstance(context).setJwtToken(BaseParamsConstants.JWT_TOKEN);

    // The push token is refreshed with false after the new tokens are set; doLogout calls the same
    // method with true.
    PushUtil.refreshPushToken(context, false);


    UserCacheUtils.getInstance(context).setUserMobile(data.getAccountMobile());
    UserCacheUtils.getInstance(context).setChatAccount(data.getHuanxinAccount());
    UserCacheUtils.getInstance(context).setChatPassword(data.getHuanxinPassword());

    // Company fields are updated only when the response carries a company; otherwise the earlier
    // values stay.
    CompanyEntity companyInfo = data.getCompany();
    if (null != companyInfo) {
      UserCacheUtils.getInstance(context)
          .setCompanyId(String.valueOf(companyInfo.getCompanyId()));
      UserCacheUtils.getInstance(context).setCompanyName(companyInfo.getName());
      UserCacheUtils.getInstance(context).setAreaId(companyInfo.getAreaId());
      UserCacheUtils.getInstance(context).setTownId(companyInfo.getTownId());
      UserCacheUtils.getInstance(context).setCompanyAddress(companyInfo.getAddress());
      UserCacheUtils.getInstance(context).setChargeNmae(companyInfo.getChargerName());
      if (companyInfo.getAuthenticated() != null) {
        UserCacheUtils.getInstance(context).setAuthKey(companyInfo.getAuthenticated().getKey());
      }
      if (companyInfo.getAccountRole() != null) {
        UserCacheUtils.getInstance(context)
            .setAccountRoleKey(companyInfo.getAccountRole().getKey());
      }
    }
    /**填充（保存用户登录信息）*/
    PreferenceHolder.INSTANCE.putString("KEY_USER_LOGIN_INFO", GsonUtil.GsonString(data));

    // IM login starts without waiting for a result. Success is ignored, and a failure's code and
    // message are sent to the QPM probe.
    ImLoginManager.login(new ImLoginCallback() {
      @Override
      public void onSuccess(IMLoginInfoResp imLoginInfoResp) {
      }
      @Override
      public void onError(int i, String s) {
        QPM.getSDKProbe()
            .probe(new SDKBean(String.valueOf(i), s, "IM", "IM_LOGIN_FAIL"));
      }
    });

    // loginSuccess passes false, so A/B config is requested again only by callers that pass true.
    if (refreshAbtest) {
      ABTestManager.requestAB();
    }
    return true;
  }




  /**
   * 退出登录
   */
  public static void doLogout(Context activity) {

    // The card flags are cleared and LoginEvent(false) is posted before any storage is wiped.
    QUtils.mShowBuyMemebersCard = false;
    QUtils.mShowBuyApplyformsCard = false;
    RxBus.getInstance().post(new LoginEvent(false));

    // IM logout is tried only once the IM manager is initialized, and a failure goes to the QPM
    // probe.
    if (ImLoginManager.isInited()) {
      ImLoginManager.logout(new ImLogoutCallback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(int i, String s) {
          QPM.getSDKProbe()
              .probe(new SDKBean(String.valueOf(i), s, "IM", "IM_LOGOUT_FAIL"));
        }
      });
    }

    // 清除 token
    PushUtil.refreshPushToken(activity, true);

    // Values that must survive logout are read here, before the clear below, and written back
    // afterwards.
    String jobDetailTips = UserCacheUtils.getInstance(activity).getJobDetailShown();

    // 保存最后一次登录用户手机，退出的时候不清除
    String lastUserMobile = UserCacheUtils.getInstance(activity).getLastUserMobile();
    String lastLoginAccount = UserCacheUtils.getInstance(activity).getLastLoginAccount();
    UserCacheUtils.getInstance(activity).getLastVersion();

    // 保留需在清空后恢复的SP内容
    String newTradeAlert = PreferenceHolder.INSTANCE.getString("KEY_USER_INVOICE_RATE_HELP");
    String resumeJobListHint = PreferenceHolder.INSTANCE.getString("KEY_RESUME_JOB_LIST_HINT_SHOW");
    // Blanking TOKEN is what makes isLogout return true from here on.
    BaseParamsConstants.TOKEN = "";
    BaseParamsConstants.JWT_TOKEN = "";

    /**退出登录清除信息*/
    //登录信息缓存
    PreferenceHolder.INSTANCE.remove("KEY_USER_LOGIN_INFO");
    //token缓存
    PreferenceHolder.INSTANCE.remove(BaseParamsConstants.KEY_TOKEN);
    PreferenceHolder.INSTANCE.remove("mobile");
    PreferenceHolder.INSTANCE.remove("TIMAccount");
    PreferenceHolder.INSTANCE.remove("TIMPassword");
    // Clears the whole default MMKV store, and the device id is written back from
    // BaseParamsConstants right after.
    MMKV.defaultMMKV().clear();
    PreferenceHolder.INSTANCE.putString(BaseParamsConstants.KEY_DEVICE_ID, BaseParamsConstants.DEVICE_ID);

    // Each preserved value is restored only if it was non-empty, so a key that was unset stays
    // absent.
    if (!TextUtils.isEmpty(jobDetailTips)) {
      PreferenceHolder.INSTANCE.putString("KEY_ACACHE_JOB_DETAIL_TIPS_SHOWN", jobDetailTips);
    }
    if (!TextUtils.isEmpty(resumeJobListHint)) {
      PreferenceHolder.INSTANCE.putString("KEY_RESUME_JOB_LIST_HINT_SHOW",
          resumeJobListHint);
    }
    if (!TextUtils.isEmpty(newTradeAlert)) {
      PreferenceHolder.INSTANCE.putString("KEY_USER_INVOICE_RATE_HELP",
          newTradeAlert);
    }
    // The last mobile and account are restored whether or not they are empty.
    UserCacheUtils.getInstance(activity).setLastUserMobile(lastUserMobile);
    UserCacheUtils.getInstance(activity).setLastLoginAccount(lastLoginAccount);

    PreferenceHolder.INSTANCE.putBoolean("KEY_MEMBER_EXPIRED_DIALGO_SHOWN_TRY", false); // 清除试用弹框
    PreferenceHolder.INSTANCE.putBoolean("KEY_MEMBER_EXPIRED_DIALGO_SHOWN_COMMON", false); // 清除普通会员弹窗
    PreferenceHolder.INSTANCE.putBoolean("KEY_MEMBER_EXPIRED_DIALGO_SHOWN_EXCLUSIVE", false); // 清除专属会员弹窗
    PreferenceHolder.INSTANCE.remove("KEY_USER_MEMBER");//清除用户会员信息
  }

  /**
   * 判断用户是否已退出登录状态.
   */
  public static boolean isLogout() {
    // Only the in-memory TOKEN is checked, so the result depends on whether that field has been
    // assigned in this process.
    return TextUtils.isEmpty(BaseParamsConstants.TOKEN);
  }

  public static boolean desc;

  public static String mobileNum;

  public static void clearIMInfo(Context context) {
    UserCacheUtils.getInstance(context).clearIMInfo();
  }


  /**
   * 登录成功后进入首页
   * */
  public static void gotoNextAfterLoginSuccess(final Activity activity) {

    /**登录成功后首页跳转*/
    QtsRouter.newInstance("/main/index")
        .withBoolean("isLaunch", true)
        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .navigation(activity, new NavCallback() {
          // The calling activity is finished once routing to the home page arrives. NEW_TASK with
          // CLEAR_TASK already clears the rest of the task.
          @Override
          public void onArrival(Postcard postcard) {
            if (activity != null) {
              activity.finish();
            }
          }
        });
  }


  /**
   * Sends the token to the authorized-mobile endpoint. The response data is discarded, and only
   * errors surface through ToastObserver.
   */
  public static void getMobile(Context activity, String resultMessage) {
    HashMap<String, String> param = new HashMap<>();
    param.put("mobileToken", resultMessage);
    DiscipleHttp.create(CommonApiService.class).getAuthorizedMobile(param)
        .compose(new DefaultTransformer<BaseResponse<Object>>(activity))
        .map(BaseResponse::getData)
        .subscribe(new ToastObserver<Object>(activity) {
          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }

          @Override
          public void onNext(Object obj) {

          }

          @Override
          public void onComplete() {

          }
        });

  }



}
