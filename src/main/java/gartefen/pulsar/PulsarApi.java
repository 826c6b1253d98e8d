/*
 * Retrofit declarations for four form-encoded POSTs that each send a single spm field and differ
 * only in path: a base pulsar path with optional business and day segments.
 */
package gartefen.pulsar;

import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PulsarApi {

    String PULSAR_PATH = "pulsar/pulsar";
    String PULSAR_DAY_PATH = "pulsar/pulsar/day";
    String PULSAR_BUSINESS_PATH = "pulsar/pulsar/business";
    String PULSAR_BUSINESS_DAY_PATH = "pulsar/pulsar/business/day";

    /**
     * Every method carries the same Multi-Domain-Name header value, so host selection is identical
     * for all four and only the path tells them apart.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:GARTEFEN_HOST_URL")
    @POST(PULSAR_PATH)
    Observable<Response<BaseResponse>> postEventEveryTime(@Field("spm") String spm);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:GARTEFEN_HOST_URL")
    @POST(PULSAR_DAY_PATH)
    Observable<Response<BaseResponse>> postEventEveryDay(@Field("spm") String spm);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:GARTEFEN_HOST_URL")
    @POST(PULSAR_BUSINESS_PATH)
    Observable<Response<BaseResponse>> postEventEveryTimeBusiness(@Field("spm") String spm);

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:GARTEFEN_HOST_URL")
    @POST(PULSAR_BUSINESS_DAY_PATH)
    Observable<Response<BaseResponse>> postEventEveryDayBusiness(@Field("spm") String spm);
}
