/*
 * Registers thirty-six event keys, each mapped to the fully qualified name of its event class,
 * into a map the caller owns. Only strings are stored; nothing here reads or resolves the classes.
 */
package com.quanovan.complier.fnbus;

import androidx.annotation.Keep;

import com.obdatix.bus_annotation.IEventMap;

import java.util.Map;

@Keep
public class QEventMap$$lib_common implements IEventMap {

    @Override
    public void load(Map<String, String> eventMap) {
        // Returning early leaves nothing registered; a null map is not an error.
        if (eventMap == null) {
            return;
        }
        // Values are strings, not class literals, so renaming or moving an event class breaks
        // nothing at compile time and must be mirrored here by hand.
        eventMap.put("auth_up_load_image_event", "com.quavalio.company.lib.event.AuthUpLoadImageEvent");
        eventMap.put("set_exposure_time", "com.quavalio.company.lib.event.ExposureTimeEvent");
        eventMap.put("login_event", "com.quavalio.company.lib.event.LoginEvent");
        eventMap.put("update_mine_red_dot_notification", "com.quavalio.company.lib.event.UpdateRedDotEvent");
        // Keys mix snake_case, camelCase and upper case; a sender must use the exact spelling,
        // e.g. IMUnreadCountChanged, not im_unread_count_changed.
        eventMap.put("IMUnreadCountChanged","com.quavalio.company.lib.event.IMUnReadCountChangedEvent");
        eventMap.put("decrypt_resp_fail_msg", "com.quavalio.company.lib.event.DecryptRespFailEvent");
        eventMap.put("change_avatar", "com.quavalio.company.lib.event.ChangeAvatarEvent");
        eventMap.put("wechat_switch", "com.quavalio.company.lib.event.WeChatSwitchEvent");
        eventMap.put("publish_to_auth_event", "com.quavalio.company.lib.event.PublishToAuthEvent");
        eventMap.put("PublishJobUpdateJobLocationNotification", "com.quavalio.company.lib.event.PublishJobUpdateJobLocationNotification");
        // The class name need not echo the key: this key resolves to RechargeSuccessEvent.
        eventMap.put("update_point_count_notification", "com.quavalio.company.lib.event.RechargeSuccessEvent");
        eventMap.put("other_realauth_methods", "com.quavalio.company.lib.event.OtherRealAuth");
        eventMap.put("company_up_load_video_event", "com.quavalio.company.lib.event.CompanyUpLoadVideoEvent");
        eventMap.put("verified_success", "com.quavalio.company.lib.event.VerifiedSuccessEvent");
        eventMap.put("order_cancel_success_notification", "com.quavalio.company.lib.event.OrderCancelSuccessEvent");
        eventMap.put("set_point_id", "com.quavalio.company.lib.event.PointIdEvent");
        // Likewise, this get-style key resolves to SpeedRecordRefreshFEvent, not a red-dot class.
        eventMap.put("get_mine_red_dot_notification", "com.quavalio.company.lib.event.SpeedRecordRefreshFEvent");
        eventMap.put("personal_auth_complete_notification", "com.quavalio.company.lib.event.PersonalAuthCompleteEvent");
        eventMap.put("candidate_complaints_state_changed", "com.quavalio.company.lib.event.ComplaintStatusChangedEvent");
        eventMap.put("recommend_invite_changed", "com.quavalio.company.lib.event.H5RecommendResumeInviteEvent");
        eventMap.put("candidate_state_changed", "com.quavalio.company.lib.event.CandidateStatusChangedEvent");
        eventMap.put("resume_status_changed", "com.quavalio.company.lib.event.RefreshResumeListAndBatchEvent");
        eventMap.put("order_pay_success_notification", "com.quavalio.company.lib.event.OrderPaySuccessEvent");
        eventMap.put("refreshHomeTabStatus", "com.quavalio.company.lib.event.RefreshTabStatusEvent");
        eventMap.put("finish_edit_id_event", "com.quavalio.company.lib.event.FinishEditIdEvent");
        eventMap.put("company_up_load_image_event", "com.quavalio.company.lib.event.CompanyUpLoadImageEvent");
        eventMap.put("verified_close", "com.quavalio.company.lib.event.VerifiedCloseEvent");
        // Three red-dot keys (update, get, show) map to three different classes, so picking the
        // wrong one reaches a different event type.
        eventMap.put("show_mine_red_dot_notification", "com.quavalio.company.lib.event.RedDotEvent");
        eventMap.put("publish_job_finish_refresh_event", "com.quavalio.company.lib.event.PublishJobFinishRefreshEvent");
        eventMap.put("SWITCH_BY_JOB_STATE_EVENT", "com.quavalio.company.lib.event.SwitchByJobStateEvent");
        eventMap.put("enterprise_certification_close", "com.quavalio.company.lib.event.EnterpriseCertificationCloseEvent");
        eventMap.put("LoadRecruitListOver", "com.quavalio.company.lib.event.LoadRecruitListOver");
        // Two success keys exist: this one and enterprise_android_certification_success, which
        // resolve to different classes.
        eventMap.put("enterprise_certification_success", "com.quavalio.company.lib.event.EnterpriseCertificationSuccessNewEvent");
        eventMap.put("push_switch", "com.quavalio.company.lib.event.PushSwitchEvent");
        eventMap.put("zhi_ma_success", "com.quavalio.company.lib.event.ZhiMaSuccessEvent");
        // Within this method every key is distinct, so no entry here overwrites another; a later
        // loader sharing a key would replace it.
        eventMap.put("enterprise_android_certification_success", "com.quavalio.company.lib.event.EnterpriseCertificationSuccessEvent");
    }
}
