/*
 * Retrofit endpoints that post a CrashRequest body to two group-robot webhooks, one for fatal
 * crashes and one for reported errors, each with its token in the query string.
 */
package gartefen.crash;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.quanovan.gartefen.crash.CrashRequest;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CrashApi {

    @POST("robot/send?access_token=CRASH_ROBOT_ACCESS_TOKEN")
    Observable<Response<BaseResponse>> postCrashToDingTalk(@Body CrashRequest postEntity);

    @POST("robot/send?access_token=GARTEFEN_ERROR_ROBOT_ACCESS_TOKEN")
    Observable<Response<BaseResponse>> postGarteFenErrorToDingTalk(@Body CrashRequest postEntity);
}
