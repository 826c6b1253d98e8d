package com.quavalio.company.resume.service;

import com.quavalio.company.lib.bean.BaseList;
import com.quavalio.company.lib.bean.CandidateResumeEntity;
import com.quavalio.company.lib.bean.ResumeAcceptTipsEntity;
import com.quavalio.company.resume.entity.EntryFormInfoEntity;
import com.quavalio.company.resume.entity.ResumeJobActionEntity;
import com.quavalio.company.resume.entity.ResumeRecommendList;
import com.quavalio.company.resume.entity.UserIsApplyEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.List;
import java.util.Map;

import unnamed.nh3;
import unnamed.oh3;
import unnamed.pg3;
import unnamed.pn1;
import unnamed.uh3;
import unnamed.yh3;

/**
 * Every method takes its parameters as a single map and returns a BaseResponse wrapped in pg3 and
 * pn1.
 */
public interface CandidateService {
    /**
     * This is the only method whose map takes Object values, so non-string parameters can be sent.
     * It also carries "Domain-Name: HOST_URL" rather than the Multi-Domain-Name value the others
     * use.
     */
    @oh3
    @uh3("Domain-Name: HOST_URL")
    @yh3("jobApplyCenter/applyCompanyApp/v2/applyList")
    pn1<pg3<BaseResponse<BaseList<CandidateResumeEntity>>>> candidateList(@nh3 Map<String, Object> param);


    @oh3
    @uh3("Multi-Domain-Name:HOST_URL")
    @yh3("jobApplyCenter/applyCompanyApp/v2/screened")
    pn1<pg3<BaseResponse<String>>> screened(@nh3 Map<String, String> param);


    /**
     * Sends the contact as it stands; updateWechatAndSend below changes it before sending.
     */
    @oh3
    @uh3("Multi-Domain-Name:HOST_URL")
    @yh3("/imCenter/company/app/sendWechatToStudent")
    pn1<pg3<BaseResponse<String>>> sendWechatToStudent(@nh3 Map<String, String> param);

    /**
     * 更改并发送微信
     */
    @oh3
    @uh3("Multi-Domain-Name:HOST_URL")
    @yh3("/imCenter/company/app/updateWechatAndSend")
    pn1<pg3<BaseResponse<String>>> updateWechatAndSend(@nh3 Map<String, String> param);

    /**
     * Returns ResumeRecommendList directly rather than a BaseList like candidateList.
     */
    @oh3
    @uh3("Multi-Domain-Name:HOST_URL")
    @yh3("companyCenter/recommend/candidate/list")
    pn1<pg3<BaseResponse<ResumeRecommendList>>> getRecommendCandidates(@nh3 Map<String, String> param);

    @oh3
    @uh3("Multi-Domain-Name:HOST_URL")
    @yh3("companyCenter/recommend/redirection")
    pn1<pg3<BaseResponse<ResumeJobActionEntity>>> candidateActionInfo(@nh3 Map<String, String> param);


    /**
     * The body is a boxed Boolean, so callers must handle null apart from true and false.
     */
    @oh3
    @uh3("Multi-Domain-Name:HOST_URL")
    @yh3("companyCenter/business/candidate/query/whiteJob")
    pn1<pg3<BaseResponse<Boolean>>> queryWhiteJob(@nh3 Map<String, String> param);


    /**
     * 录用入职弹框信息
     */
    @oh3
    @yh3("memberCenter/membership/candidate/show")
    @uh3("Multi-Domain-Name:HOST_URL")
    pn1<pg3<BaseResponse<EntryFormInfoEntity>>> entryFormInfo(@nh3 Map<String, String> param);


    /**
     * 查询待接受人数提示数据
     */
    @oh3
    @yh3("jobApplyCenter/applyCompanyApp/v2/toAccept/tips")
    @uh3("Multi-Domain-Name:HOST_URL")
    pn1<pg3<BaseResponse<ResumeAcceptTipsEntity>>> getToAcceptTips(@nh3 Map<String, String> param);

    /**
     * 获取微信联系方式
     */
    @oh3
    @yh3("prometheus/company/getWxContactNo")
    @uh3("Multi-Domain-Name:HOST_URL")
    pn1<pg3<BaseResponse<String>>> getWxContactNo(@nh3 Map<String, String> param);

    /**
     * 校验是否已报名
     */
    @oh3
    @yh3("imCenter/company/app/checkIsApply")
    @uh3("Multi-Domain-Name:HOST_URL")
    pn1<pg3<BaseResponse<List<UserIsApplyEntity>>>> checkIsApply(@nh3 Map<String, String> param);


    /**
     * 批量筛选
     */
    @oh3
    @uh3("Multi-Domain-Name:HOST_URL")
    @yh3("jobApplyCenter/applyCompanyApp/v2/batchScreened")
    pn1<pg3<BaseResponse<String>>> batchScreened(@nh3 Map<String, String> param);

}
