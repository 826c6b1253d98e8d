package com.obdatix.lib.component_quick_login.service;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.component_quick_login.entity.QuickLoginModuleEntry;

import java.util.List;

import unnamed.mh3;
import unnamed.oh3;
import unnamed.pg3;
import unnamed.pn1;
import unnamed.uh3;
import unnamed.yh3;

/**
 * Fetches module entries; each list element goes through QLModuleAdapter, so an entry may carry no
 * response.
 */
public interface QuickLoginService {
     @oh3()
     @yh3("plate/general/module/list")
     @uh3({"Multi-Domain-Name:HOST_URL"})
     pn1<pg3<BaseResponse<List<QuickLoginModuleEntry>>>> getModuleList(@mh3("param") String param, @mh3("authorizedKey") String authorizedKey);

}
