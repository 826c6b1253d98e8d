/*
 * Both calls create a service from the shared RxRetrofitClient and pass its observable to request.
 * request applies the shared schedulers and, when asked, brackets the call with loading show and
 * dismiss. It then casts each result to the caller's T and subscribes the callback, which gets
 * onSuccess and then onFinished.
 */
package com.quavalio.company.lib.retrofitmanager;

import android.content.Context;

import com.quavalio.company.lib.delegate.IViewDelegate;
import com.quavalio.company.lib.delegate.QBaseViewDlegate;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Legacy-path requests to a full URL: a form post and an image upload. With isShowLoading a
 * loading dialog is shown on the context until the request ends.
 */
public class HttpManager {

    public interface HttpService {
        @FormUrlEncoded
        @POST
        Observable<RESTResult> post(@Url String url, @FieldMap Map<String, String> params);

        @Multipart
        @POST
        Observable<RESTResult> upload(@Url String url, @Part MultipartBody.Part image);
    }

    /**
     * url is absolute and replaces the base URL, and params are sent form-encoded.
     */
    public static <T extends RESTResult> void RxPost(Context context, String url, Map<String, String> params, RxCallback<T> callback, boolean isShowLoading) {
        request(context, service().post(url, params), callback, isShowLoading);
    }

    public static <T extends RESTResult> void upLoadImage(Context context, String url, MultipartBody.Part part, RxCallback<T> callback, boolean isShowLoading) {
        request(context, service().upload(url, part), callback, isShowLoading);
    }

    /**
     * Builds a new service proxy on every call; only the Retrofit behind it is shared.
     */
    public static HttpService service() {
        return RxRetrofitClient.getInstance().getRetrofit().create(HttpService.class);
    }

    @SuppressWarnings("unchecked")
    public static <T extends RESTResult> void request(Context context, Observable<RESTResult> observable, RxCallback<T> callback, boolean isShowLoading) {
        Observable<RESTResult> call = observable.compose(Utils.<RESTResult>normalSchedulers());
        // Without a context no dialog is shown, even when isShowLoading is true.
        if (isShowLoading && context != null) {
            final IViewDelegate delegate = QBaseViewDlegate.create(context);
            // doFinally dismisses after success, error or disposal alike, so the dialog ends with
            // the request.
            call = call.doOnSubscribe(disposable -> delegate.showLoading())
                    .doFinally(delegate::dismissLoading);
        }
        // The body is parsed as plain RESTResult, so the cast holds only when T is RESTResult
        // itself; its data is then read with the toObject helpers.
        call.map(result -> (T) result).subscribe(callback);
    }
}
