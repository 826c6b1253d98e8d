/*
 * Callback through which resume list items report the current checkbox selection set and taps on a
 * contract.
 */
package com.quavalio.company.resume.callback;

import com.quavalio.company.lib.bean.ResumeListEntityV2;

import java.util.Set;

public interface ResumeListItemCallbackV2 {
    //批量查看简历
    void onCheckBoxClick(Set<ResumeListEntityV2.Result> resultSet);
    //查看合同
    void onContractClick(int applyId);
}
