package com.quavalio.company.jobs.manager.http;

import com.quavalio.company.lib.retrofitmanager.RESTResult;

import e.b.z;

import o.z.c_2;
import o.z.e_2;
import o.z.k_2;
import o.z.o_2;

/**
 * 快速入职的接口支持
 */
public interface FastEntryApiService {

    /**
     * 获取快速入职信息
     */
    @o_2("jobCenter/companyApp/induction/init")
    @e_2
    @k_2("Domain-Name: HOST_URL")
    z<RESTResult> getFastEntryInitInfo(@c_2("mobile") String jobName);

    /**
     * 新增快速入职
     */
    @o_2("jobCenter/companyApp/induction/add")
    @e_2
    @k_2("Domain-Name: HOST_URL")
    z<RESTResult> addFastEntryOrder(@c_2("title") String jobName,@c_2("positionNum") int jobs,
                                    @c_2("positionDesc") String fastJobDesc,@c_2("mobile") String mobilePhone,
                                    @c_2("chargerName") String personName);

    /**
     * 快速入职订单列表
     */
    @o_2("jobCenter/companyApp/induction/list")
    @e_2
    @k_2("Domain-Name: HOST_URL")
    z<RESTResult> getFastEntryList(@c_2("pageNum") int pageNum, @c_2("pageSize") int pageSize);


    /**
     * The order id is sent as a String here but as a long in the two pay calls, all under the same
     * speedInductionId field.
     */
    @o_2("jobCenter/companyApp/induction/detail")
    @e_2
    @k_2("Domain-Name: HOST_URL")
    z<RESTResult> getFastEntryOrderDetail(@c_2("speedInductionId") String speedInductionId);

    /**
     * Takes the order id as a long; callers holding the String id from the detail call must
     * convert it first.
     */
    @o_2("jobCenter/companyApp/induction/pay/init")
    @e_2
    @k_2("Domain-Name: HOST_URL")
    z<RESTResult> getFastEntryPayInitInfo(@c_2("speedInductionId") long speedInductionId);

    /**
     * Uses the same speedInductionId as the pay init call.
     */
    @o_2("jobCenter/companyApp/induction/pay")
    @e_2
    @k_2("Domain-Name: HOST_URL")
    z<RESTResult> fastEntryPay(@c_2("speedInductionId") long speedInductionId);


}
