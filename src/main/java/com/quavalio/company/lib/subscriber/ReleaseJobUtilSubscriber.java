/*
 * Handles Flutter bridge messages bound to "utils" by reading the "method" key and running one
 * branch: open the customer service chat, return a snapshot of the cached account profile,
 * navigate or close the activity, show a verification dialog, perform a generic jump, or return a
 * remote config value. Most branches put their payload in a ResponseMessage with code 0, convert
 * it to a map with GsonUtils and pass it to bridgeResult.success. The "authenticateDialog" branch
 * sends no reply. Every branch acts on mActivity, which is captured once at construction.
 */
package com.quavalio.company.lib.subscriber;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.arouter.Interface.IUser;
import com.quavalio.company.lib.config.ConfigManager;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import com.quavalio.company.lib.base.ViewManager;
import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;
import flutter.bridge.gson.GsonUtils;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

@BridgeBinding(targetName = "utils")
public class ReleaseJobUtilSubscriber implements MessageHandler<Map<String, Object>> {
    /**
     * Fixed when the handler is built, so if the foreground activity changes later this handler
     * still acts on the one it captured.
     */
    public Activity mActivity;

    public ReleaseJobUtilSubscriber(Activity activity) {
        mActivity = activity;
    }

    /**
     * The bridge registry builds handlers through a no-argument constructor; this one takes the
     * activity in front.
     */
    public ReleaseJobUtilSubscriber() {
        // If ViewManager has no current activity at this moment, mActivity stays null and onCall
        // ignores every later message.
        this(ViewManager.getInstance().currentActivity());
    }

    @Override
    public void onCall(Map<String, Object> stringObjectMap, BridgeResult bridgeResult) {
        // Returns without touching bridgeResult, so the Flutter side gets no reply for a missing
        // activity, a null map or an absent "method".
        if (mActivity == null || stringObjectMap == null || !stringObjectMap.containsKey("method")) {
            return;
        }
        // The cast assumes "method" holds a String, and any other type throws ClassCastException;
        // a name that matches no branch falls through and sends no reply.
        String methodName = (String) stringObjectMap.get("method");
        if ("consultCustomerService".equals(methodName)) {
            // The chat is opened before the reply, and the reply carries only code 0 and no data.
            QUtils.contactToQiYuOnline(mActivity);
            ResponseMessage<Object> responseMessage = new ResponseMessage<>();
            responseMessage.setCode(0);
            bridgeResult.success(GsonUtils.Gson2Map(responseMessage));
        } else if ("accounInfo".equals(methodName)) {
            // Builds a flat map from UserCacheUtils getters and the static tokens in
            // BaseParamsConstants; several keys are always sent as empty strings.
            UserCacheUtils utils = UserCacheUtils.getInstance(mActivity);
            Map<String, Object> data = new HashMap<>();
            data.put("accountMobile", utils.getUserMobile());
            data.put("token", BaseParamsConstants.TOKEN);
            // The JWT token becomes "" whenever QUtils.isEmpty reports it empty, unlike the plain
            // token above, which is passed as it is.
            data.put("jwtToken", QUtils.isEmpty(BaseParamsConstants.JWT_TOKEN) ? "" : BaseParamsConstants.JWT_TOKEN);
            data.put("chargerName", utils.getChargeName());
            data.put("companyId", utils.getCompanyId());
            data.put("logo", utils.getLogo());
            data.put("name", utils.getCompanyName());
            data.put("townId", utils.getTownId());
            data.put("email", utils.getEmail());
            data.put("huanxinAccount", utils.getChatAccount());
            data.put("huanxinPassword", utils.getChatPassword());
            data.put("address", utils.getCompanyAddress());
            //账号实名认证名字
            data.put("authenticateName", "");
            //账号的审核结果
            data.put("accountAuditFailReason", "");
            data.put("position", "");
            data.put("bindOrgStatus", utils.getBondStatusKey());
            data.put("realPublishPartJob", "");
            data.put("accountOrgRole", utils.getAccountOrgRoleKey());
            //最后一次通讯录调用添加的商家联系人姓名
            data.put("latestPartJobContactName", utils.getLastContactAccount());
            //最后一次通讯录调用添加的商家联系人手机号
            data.put("latestPartJobContactMobile", utils.getLastContactPhoneAccount());
            data.put("companyWhite", utils.getCompanyWhite());
            // From here each field is wrapped in a one-entry map whose key repeats the outer key,
            // e.g. data.accountType = {accountType: <role key>}; accountType and accountRole both
            // carry getAccountRoleKey().
            Map<String, Object> account = new HashMap<>();
            account.put("accountType", utils.getAccountRoleKey());
            data.put("accountType", account);
            Map<String, Object> companyType = new HashMap<>();
            companyType.put("companyType", utils.getCompanyTypeKey());
            data.put("companyType", companyType);
            Map<String, Object> authenticated = new HashMap<>();
            authenticated.put("authenticated", "");
            data.put("authenticated", authenticated);
            Map<String, Object> accountRole = new HashMap<>();
            accountRole.put("accountRole", utils.getAccountRoleKey());
            data.put("accountRole", accountRole);
            Map<String, Object> companyBondStatus = new HashMap<>();
            companyBondStatus.put("companyBondStatus", utils.getBondStatusKey());
            data.put("companyBondStatus", companyBondStatus);
            Map<String, Object> organization = new HashMap<>();
            organization.put("organization", "");
            data.put("organization", organization);
            Map<String, Object> accountAuditStatusKey = new HashMap<>();
            accountAuditStatusKey.put("accountAuditStatus", utils.getAccountAuthKey());
            data.put("accountAuditStatus", accountAuditStatusKey);

            ResponseMessage<Map<String, Object>> responseMessage = new ResponseMessage<>();
            responseMessage.setCode(0);
            responseMessage.setData(data);
            bridgeResult.success(GsonUtils.Gson2Map(responseMessage));
        } else if ("navigation".equals(methodName)) {
            if (!stringObjectMap.containsKey("data")) {
                return;
            }
            // This cast is unchecked: a "data" value that is not a map throws ClassCastException,
            // and a null one fails at containsKey.
            Map<String, Object> data = (Map<String, Object>) stringObjectMap.get("data");
            if (!data.containsKey("type")) {
                return;
            }
            ResponseMessage<Object> responseMessage = new ResponseMessage<>();
            responseMessage.setCode(0);
            // The success reply goes out before the navigation or finish below runs, so Flutter
            // gets code 0 whatever happens next.
            bridgeResult.success(GsonUtils.Gson2Map(responseMessage));
            if (data.containsKey("animated") && data.get("animated") != null) {
                try {
                    boolean animated = (boolean) data.get("animated");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // "type" is compared through toString, so both the integer 1 and the string "1" open
            // the /user/main/realIndex route; any other value finishes mActivity.
            if ("1".equals(data.get("type").toString())) {
                ARouter.getInstance().build("/user/main/realIndex").navigation();
            } else {
                mActivity.finish();
            }


        } else if ("authenticateDialog".equals(methodName)) {
            // There is no containsKey check here, so a missing "data" makes the next lines throw
            // NullPointerException.
            Map<String, Object> data = (Map<String, Object>) stringObjectMap.get("data");
            IUser iUser = (IUser) ARouter.getInstance().build("/user/userProvider").navigation();
            // "passedReason" must be present, because calling toString on a missing value throws;
            // an empty reason is passed on as "".
            iUser.showVerifyBonusDialog(mActivity, !TextUtils.isEmpty(data.get("passedReason").toString()) ? data.get("passedReason").toString() : "");
        } else if ("universalJump".equals(methodName)) {
            Map<String, Object> data = (Map<String, Object>) stringObjectMap.get("data");
            BaseJumpEntity baseJumpEntity = new BaseJumpEntity();
            // String.valueOf turns a missing key into the text "null" rather than null, for both
            // jumpKey and param.
            baseJumpEntity.jumpKey = String.valueOf(data.get("jumpKey"));
            baseJumpEntity.param = String.valueOf(data.get("params"));
            JumpUtil.jump(mActivity, baseJumpEntity);
            ResponseMessage<Object> responseMessage = new ResponseMessage<>();
            responseMessage.setCode(0);
            bridgeResult.success(GsonUtils.Gson2Map(responseMessage));
        } else if ("routeInConfig".equals(methodName)) {
             // Reads "flutter_switch" from the "com.obdatix.mobile.android" config group, with "" as
             // the default, and returns it to Flutter as a map.
             String value = ConfigManager.getValue("com.obdatix.mobile.android", "flutter_switch", "");
             ResponseMessage<Object> message = new ResponseMessage<>();
             message.setCode(0);
             message.setData(GsonUtils.Gson2MutiMap(value));
             bridgeResult.success(GsonUtils.Gson2Map(message));
        }
    }

    private void accounInfo(MethodChannel.Result result) {}

    private void consultCustomerService() {}
}
