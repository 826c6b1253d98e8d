package com.quavalio.company.company.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 切换企业的实体
 */
@Keep
public class ChangeCompanyEntity {

    /**
     * "changeCompanyStatus": true,  --更换企业状态（true：更换成功 false：更换失败）
     * 	"changeCompanyMsg": "success", --更换失败的提示语
     * 	"changeCompanyMsgList": ["xxx","xx"]
     */


    //	更换企业状态（true：更换成功 false：更换失败）
    public boolean changeCompanyStatus;

    // 	更换失败的提示语
    public String changeCompanyMsg;

    //	["xxx","xxx"]
    public List<String> changeCompanyMsgList;
}
