/*
 * Produces an HMAC-SHA256 signature over a canonical text of an HTTP request. sign keys the MAC
 * with the app secret and signs the string from buildStringToSign. That string joins, separated by
 * newlines, the uppercased method, four fixed headers, the custom header lines from buildHeaders
 * and the sorted path-and-parameter text from buildResource. isHeaderToSign decides which headers
 * buildHeaders keeps, and the nested interfaces hold the header names and separators these steps
 * share.
 */
package com.quavalio.company.lib.http.interceptor;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.quavalio.company.lib.log.QLogUtils;
import com.quavalio.company.lib.utils.QTStringUtils;

import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * API网关请求签名工具
 *
 */
public class SignatureUtil {
    public interface SystemHeader {
        public static final String X_CA_TIMESTAMP = "x-ca-timestamp";
        public static final String X_CA_NONCE = "x-ca-nonce";
        public static final String X_CA_APPKEY = "x-ca-appkey";
        public static final String X_CA_VERSION = "x-ca-version";
        public static final String X_CA_SIGNATURE = "x-ca-signature";
        public static final String X_CA_SIGNATURE_HEADERS = "x-ca-signature-headers";
        public static final String CONTENT_MD5 = "content-md5";
        public static final String X_CA_DEVICEID = "x-ca-deviceid";
    }

    public interface HttpHeader {
        /**
         * 请求header Accept
         */
        public static final String HTTP_HEADER_ACCEPT = "accept";
        /**
         * 请求header UA
         */
        public static final String HTTP_HEADER_USER_AGENT = "user-agent";
        /**
         * 请求header body MD5
         */
        public static final String HTTP_HEADER_CONTENT_MD5 = "content-md5";
        /**
         * 请求header Content-Type
         */
        public static final String HTTP_HEADER_CONTENT_TYPE = "content-type";
        /**
         * 请求header Date
         */
        public static final String HTTP_HEADER_DATE = "date";
    }

    public interface BaseConstants {
        public static final String SPE1 = ",";
        public static final String SPE2 = ":";
        public static final String SPE3 = "&";
        public static final String SPE4 = "=";
        public static final String SPE5 = "?";
        public static final String LF = "\n";
        public static final String ENCODING = "UTF-8";
        public static final int DEFAULT_TIMEOUT = 1000;
        /**
         * HMAC算法名称
         */
        public static final String HMAC_SHA256 = "HmacSHA256";
    }

    /**
     * Returns one "name:value\n" line for each header present in both headers and
     * signatureHeaders, in case-insensitive name order. The five fixed headers are removed from
     * signatureHeaders first because buildStringToSign places them itself. The list passed in is
     * modified and sorted in place, so the caller sees those removals. A null signatureHeaders or
     * headers yields an empty string.
     */
    public static String buildHeaders(Map<String, String> headers, List<String> signatureHeaders) {
        StringBuilder ret = new StringBuilder();
        if (signatureHeaders != null) {
            signatureHeaders.remove(SystemHeader.X_CA_SIGNATURE);
            signatureHeaders.remove(HttpHeader.HTTP_HEADER_ACCEPT);
            signatureHeaders.remove(HttpHeader.HTTP_HEADER_CONTENT_MD5);
            signatureHeaders.remove(HttpHeader.HTTP_HEADER_CONTENT_TYPE);
            signatureHeaders.remove(HttpHeader.HTTP_HEADER_DATE);
            Collections.sort(signatureHeaders); // 排序后待签名的 header
            if (headers != null) {
                // Case-insensitive ordering puts x-ca-nonce before X-Ca-Timestamp whatever their
                // case, and keys differing only in case collapse into one entry.
                Map<String, String> sortMap = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                sortMap.putAll(headers);
                for (Entry<String, String> header : sortMap.entrySet()) {
                    if (isHeaderToSign(header.getKey(), signatureHeaders)) {
                        ret.append(header.getKey());
                        ret.append(BaseConstants.SPE2);
                        // A blank value still yields the line, with nothing between the colon and
                        // the newline.
                        if (!QTStringUtils.isBlank(header.getValue())) {
                            ret.append(header.getValue());
                        }
                        ret.append(BaseConstants.LF);

                    }
                }
            }
        }
        return ret.toString();
    }


    /**
     * Returns the path, followed, when any parameter remains, by "?" and key=value pairs joined by
     * "&" in key order. A key whose value is blank is written without "=". Example: url "/a",
     * querys {b=2}, bodyparams {a=1} gives "/a?a=1&b=2".
     */
    public static String buildResource(String url, Map<String, String> querys, Map<String, String> bodyparams) {
        StringBuilder ret = new StringBuilder();
        //path
        if (!QTStringUtils.isBlank(url)) {
            ret.append(url);
        }
        //合并查询参数与表单参数并按key排序
        Map<String, String> sortQuerys = new TreeMap();
        if (querys != null) {
            for (Entry<String, String> query : querys.entrySet()) {
                if (!QTStringUtils.isBlank(query.getKey())) {
                    sortQuerys.put(query.getKey(), query.getValue());
                }
            }
        }
        // Body parameters go in after query parameters, so when both share a key the body value
        // wins.
        if (bodyparams != null) {
            for (Entry<String, String> query : bodyparams.entrySet()) {
                if (!QTStringUtils.isBlank(query.getKey())) {
                    sortQuerys.put(query.getKey(), query.getValue());
                }
            }
        }
        StringBuilder query = new StringBuilder();
        for (Entry<String, String> entry : sortQuerys.entrySet()) {
            if (!QTStringUtils.isBlank(entry.getKey())) {
                if (query.length() > 0) {
                    query.append(BaseConstants.SPE3);
                }
                query.append(entry.getKey());
                if (!QTStringUtils.isBlank(entry.getValue())) {
                    query.append(BaseConstants.SPE4).append(entry.getValue());
                }
            }
        }
        if (query.length() > 0) {
            ret.append(BaseConstants.SPE5).append(query);
        }
        return ret.toString();
    }


    /**
     * The layout is the METHOD line, then the accept, content-md5, content-type and date values
     * each on their own line (an empty line when missing), then the custom header lines, and
     * finally the resource. With headers null, only the method line and one empty line precede the
     * header and resource parts.
     */
    public static String buildStringToSign(String method, String url,
                                           Map<String, String> headers,
                                           Map<String, String> querys,
                                           Map<String, String> bodyparams,
                                           List<String> headersList) {
        StringBuilder bulider = new StringBuilder();
        // method must be non-null; a null method throws here, and sign wraps that in a
        // RuntimeException.
        bulider.append(method.toUpperCase()).append(BaseConstants.LF);

        if (headers != null) {
            // Lookups use the exact lowercase names, so a value stored under "Accept" is not found
            // here.
            if (headers.get(HttpHeader.HTTP_HEADER_ACCEPT) != null) {
                bulider.append(headers.get(HttpHeader.HTTP_HEADER_ACCEPT));
            }
            bulider.append(BaseConstants.LF);

            if (headers.get(HttpHeader.HTTP_HEADER_CONTENT_MD5) != null) {
                bulider.append(headers.get(HttpHeader.HTTP_HEADER_CONTENT_MD5));
            }
            bulider.append(BaseConstants.LF);
            if (headers.get(HttpHeader.HTTP_HEADER_CONTENT_TYPE) != null) {
                bulider.append(headers.get(HttpHeader.HTTP_HEADER_CONTENT_TYPE));
            }
            bulider.append(BaseConstants.LF);
            if (headers.get(HttpHeader.HTTP_HEADER_DATE) != null) {
                bulider.append(headers.get(HttpHeader.HTTP_HEADER_DATE));
            }
        }
        bulider.append(BaseConstants.LF);
        bulider.append(buildHeaders(headers, headersList));
        bulider.append(buildResource(url, querys, bodyparams));
        QLogUtils.d("SignatureUtil", "buildStringToSign :" + bulider.toString() + "\n");
        return bulider.toString();
    }

    /**
     * True only for a non-blank name that equals some listed header ignoring case; a null list
     * matches nothing.
     */
    public static boolean isHeaderToSign(String headerName, List<String> signatureHeaders) {
        if (QTStringUtils.isBlank(headerName)) {
            return false;
        }

        if (signatureHeaders != null) {
            for (String signHeader : signatureHeaders) {
                if (headerName.equalsIgnoreCase(signHeader)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the Base64 text of HMAC-SHA256 computed with appSecret as UTF-8 over the string to
     * sign as UTF-8. Any failure, such as a missing algorithm or a null argument that gets
     * dereferenced, is rethrown as an unchecked RuntimeException.
     */
    public static String sign(String appSecret, String method, String url,
                              Map<String, String> headers,
                              Map<String, String> querys,
                              Map<String, String> bodyparams,
                              List<String> headersList) {
        try {
            // Logs the method, the URL and the JSON of every input before signing.
            QLogUtils.ui(method + "\n" + url + "\n" + JSON.toJSONString(headers) + "\n" + JSON.toJSONString(querys) + "\n" + JSON.toJSONString(bodyparams) + "\n" + JSON.toJSONString(headersList));
            Mac hmacSha256 = Mac.getInstance(BaseConstants.HMAC_SHA256);
            byte[] secretyBytes = appSecret.getBytes(BaseConstants.ENCODING);
            hmacSha256.init(new SecretKeySpec(secretyBytes, 0, secretyBytes.length, BaseConstants.HMAC_SHA256));

            // java.util.Base64 exists only from API 26 (O); older devices use the project's own
            // Base64 class.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                byte[] md5 = Base64.getEncoder().encode(hmacSha256.doFinal(buildStringToSign(method, url, headers, querys, bodyparams, headersList).getBytes(BaseConstants.ENCODING)));
                return new String(md5, BaseConstants.ENCODING);
            } else {
                byte[] md5 = com.quavalio.company.lib.utils.Base64.getEncoder().encode(hmacSha256.doFinal(buildStringToSign(method, url, headers, querys, bodyparams, headersList).getBytes(BaseConstants.ENCODING)));
                // Here the bytes are decoded with the platform default charset rather than UTF-8.
                return new String(md5);
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
