/*
 * Supplies RxJava functions for the request pipeline. One turns a Retrofit response into its
 * checked body or an exception, one stores a result as JSON in shared preferences, and one reads
 * it back as a CacheEntity. Saved and read entries share the disciple_http_cache preferences file,
 * so getCacheFunction must be given the key used by saveCacheFunction and the matching Type.
 * createRequestWithParam renders a request as text for the blacklist handler.
 */
package com.obdatix.disciplehttp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obdatix.disciplehttp.entity.CacheEntity;
import com.obdatix.disciplehttp.exception.BadNetException;
import com.obdatix.disciplehttp.exception.BlackListException;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.exception.LoginException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.transformer.IErrorCheckTransformer;

import java.lang.reflect.Type;
import java.nio.charset.Charset;

import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Response;

/**
 * @Desc 结果检查与缓存读写的函数
 */
public class Util {

    private static final String CACHE_NAME = "disciple_http_cache";
    private static final Gson GSON = new Gson();

    /**
     * Checks in order: HTTP failure or empty body, login, blacklist, business error. The first that
     * matches runs its handler and throws; a body that passes them all is returned.
     */
    public static <T extends Response<R>, R extends BaseResponse> Function<T, R> newInstanceFunction(final IErrorCheckTransformer errorCheck) {
        return new Function<T, R>() {
            @Override
            public R apply(T response) {
                R body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // Any non-2xx status or missing body becomes a BadNetException with the HTTP
                    // code and an empty message. For example, a 500 reaches BaseObserver's
                    // onBadNetError rather than onServerError.
                    throw new BadNetException(response.code(), "");
                } else if (errorCheck.isLoginInvalid(body.getCode(), body.getMsg(), body.getSuccess())) {
                    // The handler runs before the throw, so its side effects happen even though
                    // BaseObserver only disposes on LoginException.
                    errorCheck.loginInvalid();
                    throw new LoginException(body.getCode(), body.getMsg());
                } else if (errorCheck.isBlackList(body.getCode(), body.getMsg(), body.getSuccess())) {
                    // The blacklist handler gets the code, the message and the request as
                    // "url?body" text.
                    errorCheck.blackListInvalid(body.getCode(), body.getMsg(), createRequestWithParam(response.raw().request()));
                    throw new BlackListException(body.getCode(), body.getMsg());
                } else if (errorCheck.isErrorResponse(body.getCode(), body.getMsg(), body.getSuccess())) {
                    BusinessException businessException = new BusinessException(body.getCode(), body.getMsg());
                    // The body's data travels with the exception so that error handlers can still
                    // read it.
                    businessException.setData(body.getData());
                    throw businessException;
                }
                return body;
            }
        };
    }

    /**
     * Stores the response under key as JSON and passes it on unchanged.
     */
    public static <R> Function<R, R> saveCacheFunction(final Context context, final String key) {
        return new Function<R, R>() {
            @Override
            public R apply(R r) {
                // A null result or context skips the write but still passes the value through.
                if (context != null && r != null) {
                    // apply updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    getCache(context).edit().putString(key, GSON.toJson(r)).apply();
                }
                return r;
            }
        };
    }

    /**
     * Reads the response stored under the key; a nil entity when there is none. Raw, because
     * callers chain it where the response type cannot be inferred.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Function getCacheFunction(final Context context, final Type type) {
        return new Function<String, CacheEntity>() {
            @Override
            public CacheEntity apply(String key) {
                if (context == null) {
                    // Returns a nil entity rather than null, so the stream still has a value to
                    // emit.
                    return new CacheEntity<>(null);
                }
                String json = getCache(context).getString(key, null);
                if (json == null) {
                    return new CacheEntity<>(null);
                }
                try {
                    return new CacheEntity<>(GSON.fromJson(json, type));
                } catch (Exception e) {
                    // JSON that no longer matches the type is treated as no cache rather than
                    // failing the stream.
                    return new CacheEntity<>(null);
                }
            }
        };
    }

    /**
     * "url?body", e.g. "U?a=1" for url U and form body a=1; a request without a body gives "U?".
     */
    public static String createRequestWithParam(Request request) {
        String result = "";
        try {
            if (request != null) {
                result += request.url().toString();
                result += "?";
                RequestBody body = request.body();
                if (body != null) {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = body.contentType();
                    // Uses the charset named in the content type when there is one, else UTF-8.
                    charset = contentType != null ? contentType.charset(charset) : charset;
                    result += buffer.readString(charset);
                }
            }
        } catch (Exception e) {
            // On failure the text built so far is returned, e.g. "U?" when the body could not be
            // written.
            e.printStackTrace();
        }
        return result;
    }

    private static SharedPreferences getCache(Context context) {
        return context.getApplicationContext().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }
}
