/*
 * Declares the actions a resume list row hands to its host: opening an item, contacting by phone
 * or SMS, discarding, passing, paying, evaluating, contract, chat and checkbox selection.
 */
package com.quavalio.company.resume.callback;

import android.view.View;

import com.quavalio.company.lib.bean.ResumeEntity;

import java.util.Set;

public interface ResumeListItemCallback {
    void onResumeItemClick(ResumeEntity entity,  int position);
    /**
     * 电话联系
     * @param mobile 手机号
     */
    void onCall(String mobile);

    /**
     * 短信联系
     * @param mobile 手机号
     */
    void onSms(String mobile);

    void onPhoneClick(String mobile);

    void onDiscardClick(long applyId, int position);

    /**
     * Receives the whole current selection set rather than the single entry that was toggled.
     */
    void onCheckBoxClick(Set<ResumeEntity> selectSet);

    void onGetMobileClick(long applyId);

    void onPassClick(long applyId);

    void onPayClick(ResumeEntity entity);

    void getVirtualPhone(long applyId);

    void onContractClick(int position);

    void onEvalClick(int position, ResumeEntity entity);

    void onChatClick(ResumeEntity entity, View view);

}
