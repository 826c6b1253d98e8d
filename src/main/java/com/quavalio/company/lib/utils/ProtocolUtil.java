/*
 * Reports which user agreements were accepted by posting a comma-joined list of agreement codes to
 * the policy log endpoint, and does nothing while logged out. A lazily created shared instance
 * also carries a flag marking that the login agreements were sent.
 */
package com.quavalio.company.lib.utils;

import com.quavalio.company.lib.api.CommonApiService;
import com.obdatix.disciplehttp.DiscipleHttp;

import java.util.HashMap;

import io.reactivex.schedulers.Schedulers;

/**
 * 用户协议相关
 */
public class ProtocolUtil {

  public boolean isUploadLoginLog = false;//标记是否调过用户登录协议日志

  public static ProtocolUtil protocolUtil;

  public static ProtocolUtil getInstance() {
    if (null == protocolUtil) {
      protocolUtil = new ProtocolUtil();
    }
    return protocolUtil;
  }

  /**
   * 上报用户协议日志
   * @param agreementUrls 协议code
   * @param type 日志类型
   */
  public void policyLog(String agreementUrls,int type) {
    // Any exception while building or sending the request is swallowed. The request runs on the io
    // scheduler, and its result is ignored.
    try {
      if (com.quavalio.company.lib.utils.LoginUtils.isLogout()){//判断用户是否退出登录
        return;
      }
      HashMap<String, Object> param = new HashMap<>();
      param.put("agreementUrls", agreementUrls);
      param.put("type", type);
      DiscipleHttp.create(CommonApiService.class).policyLog(param)
          .subscribeOn(Schedulers.io())
          .subscribe();

    } catch (Exception e) {
    }
  }

  public void policyLoginLog(){
      policyLoginLog(false);
  } 

  /**
   * 上报登录协议日志
   */
  public void policyLoginLog(boolean mIsCondition) {
    StringBuilder agreementUrls=new StringBuilder();
    agreementUrls.append("P0000011");
    agreementUrls.append(",");
    agreementUrls.append("P0000012");
    agreementUrls.append(",");
    agreementUrls.append("P0000060");
    agreementUrls.append(",");
    agreementUrls.append("P0000061");

    // With the flag set a fifth code is appended, so five codes are sent instead of four.
    if(mIsCondition){
      agreementUrls.append(",");
      agreementUrls.append("P0000065");
    }
    policyLog(agreementUrls.toString(),0);
    // The flag is set even when policyLog returned early because the user was logged out.
    isUploadLoginLog = true;
  }


}
