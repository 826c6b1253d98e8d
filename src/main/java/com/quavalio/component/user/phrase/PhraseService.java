package com.quavalio.component.user.phrase;

import com.quavalio.component.user.entity.RecentThirtyDaysBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import p.z.d_2;
import p.z.e_2;
import p.z.k_2;
import p.z.o_2;

public interface PhraseService {
    @o_2("imCenter/company/app/common/term/list")
    @e_2
    @k_2("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<List<PhraseBean>>>> fetchPhraseList(@d_2 Map<String, String> map);

    @o_2("imCenter/company/app/common/term/add")
    @e_2
    @k_2("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse<PhraseBean>>> addPhrase(@d_2 Map<String, String> map);

    @o_2("imCenter/company/app/common/term/delete")
    @e_2
    @k_2("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse>> deletePhrase(@d_2 Map<String, String> map);

    /**
     * Takes the full ordered list as a single JSON array string under commonTerms, as built by the
     * presenter's savePhrases.
     */
    @o_2("imCenter/company/app/common/term/save")
    @e_2
    @k_2("Multi-Domain-Name:HOST_URL")
    Observable<Response<BaseResponse>> savePhrase(@d_2 Map<String, String> map);

    @k_2("Multi-Domain-Name:HOST_URL")
    @o_2("imCenter/company/app/getRecentThirtyDaysJobApplyStatus")
    @e_2
    Observable<Response<BaseResponse<RecentThirtyDaysBean>>> getRecentThirtyDaysJobApplyStatus(@d_2 Map<String, String> map);
}
