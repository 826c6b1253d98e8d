/*
 * Wraps the employer app's server API as one method per endpoint, each returning a BaseResult
 * built from the server's reply. Most methods put the request fields into a name/value list and
 * pass it, with an endpoint path, to httRequestJson or httRequestString. Those two append appKey,
 * version, token and deviceId, post to URL plus the path through the inherited httpPost, and hand
 * the reply text to parseBaseResult. File uploads build a MultipartEntity instead; some go through
 * httpRequestEntityJson, and others open their own client via initHttp, parse only HTTP 200
 * replies and return null otherwise. parseBaseResult turns replies that are not JSON objects into
 * a failed result and reacts to error codes 4009 and 4004 with screen and session side effects. A
 * few methods also store results through DBUtil or UserUtil and announce them by broadcast.
 */
package com.quavalio.companynew.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quavalio.companynew.activity.SystemHintActivity;
import com.quavalio.companynew.activity.WelcomeActivity;
import com.quavalio.companynew.bean.AddressAreaBean;
import com.quavalio.companynew.bean.MsgNumBean;
import com.quavalio.companynew.bean.OpenCity;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.db.DBUtil;
import com.quavalio.companynew.model.BaseResult;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Declares no mutable fields of its own besides the constant appKey, so the session data a request
 * needs is read from UserUtil and BaseUtils at call time. Transport comes from HttpHelper: the
 * list-based and entity-based httpPost overloads and initHttp, which the upload methods use to
 * build a private client that they shut down again in finally. The upload methods run
 * httpclient.execute on the calling thread and return only after the reply has been read or the
 * call has failed.
 */
public class QtsHttpRequest extends HttpHelper {
    /**
     * The base address of every request: the setting quavalio.companynew.url when given.
     */
    public static final String URL = System.getProperty("quavalio.companynew.url", "https://jobs-api.example/");
    /**
     * Sent as the appKey field on every request this class addresses to URL, whether form fields
     * or multipart, next to version and token.
     */
    final String appKey = "YOUR_APP_KEY";

    /**
     * Classifies a reply only by its first and last characters and parses nothing. "{...}" passes,
     * while "[1,2]", an empty or null string, or text with a leading space or trailing newline all
     * count as not JSON, and parseBaseResult then replaces them with a fixed failure result.
     */
    private boolean isJsonStr(String result) {
        boolean isJson = true;
        // TextUtils.isEmpty is true for both null and "", so a missing reply from httpPost also
        // ends up here as not JSON.
        if (TextUtils.isEmpty(result)) {
            isJson = false;
        } else if (result.startsWith("{") && result.endsWith("}")) {
        } else {
            isJson = false;
        }
        return isJson;
    }

    /**
     * Converts raw reply text into the BaseResult that every endpoint method returns, and runs the
     * app-wide reactions to two server error codes. The context is used to start a screen, read
     * its class name, reset stored user data and send broadcasts, so it must be a live Context.
     * Any reply that fails isJsonStr gets a fresh BaseResult with success false, so a missing or
     * malformed reply never reaches the fastjson parser.
     */
    private BaseResult parseBaseResult(String result, Context context) {
        BaseResult mBaseResult;
        if (isJsonStr(result)) {
            mBaseResult = JSON.parseObject(result, BaseResult.class);
            // For error code 4009 the result is forced to failure whatever the server's success
            // flag said, and the server's errMsg is handed to SystemHintActivity for display.
            if (mBaseResult.getErrCode() == 4009) {
                mBaseResult.setSuccess(false);
                Intent intent = new Intent();
                intent.setClass(context, SystemHintActivity.class);
                intent.putExtra("errMsg", mBaseResult.getErrMsg());
                // Starts the screen from whatever Context the caller passed, so the calling code
                // decides which task the hint screen opens in.
                context.startActivity(intent);
            } else if (mBaseResult.getErrCode() == 4004) {
                // Logs the class of the calling context, which shows which screen received code
                // 4004 when the reset below happens.
                Log.e("4004 Error Information:", "4004 occurs in the activity: " + context.getClass().getCanonicalName());
                // While the welcome screen is the caller, code 4004 only gets logged: nothing is
                // reset, and the success flag keeps the value the server sent.
                if (!(context instanceof WelcomeActivity)) {
                    // Clears the signed-in state and zeroes each counter that getCountTreatJob
                    // stores, plus the message centre count, so badges show nothing until a new
                    // login refreshes them.
                    UserUtil.setLoginStatus(context, false);
                    UserUtil.setapplyingcount(context, 0);
                    UserUtil.settoApplycount(context, 0);
                    UserUtil.setwokringcount(context, 0);
                    UserUtil.setToPayCount(context, 0);
                    UserUtil.setmessageCenterCount(context, 0);
                    UserUtil.setEmail(context, "");
                    // Logs out of the chat side through BaseUtils after the local user data has
                    // been cleared, before the broadcasts below.
                    BaseUtils.logoutHuanxin(context);
                    Intent intent = new Intent();
                    // The "LOGIN_4004" action lets any registered receiver react to the forced
                    // logout; the action string must match the one those receivers register for.
                    intent.setAction("LOGIN_4004");
                    context.sendBroadcast(intent);
                    BroadcastUtils.refrashHomeMessage(context);
                    // Set last in the branch, so callers checking isSuccess or using checkResult
                    // treat the reply as failed after the side effects have run.
                    mBaseResult.setSuccess(false);
                }
            }
        } else {
            // Synthetic failure result for replies that are not JSON objects, which keeps callers'
            // isSuccess checks working without a null check on this path.
            mBaseResult = new BaseResult();
            mBaseResult.setSuccess(false);
            // Data is set to an empty JSON object string so code that reads the data of a failed
            // result gets an empty object rather than nothing.
            mBaseResult.setData("{}");
            mBaseResult.setErrMsg("与服务器失去连接，请稍后再试");
        }
        return mBaseResult;
    }

    /**
     * Shared path for most form-field endpoints: prefixes the path with URL, adds the four common
     * fields, posts through HttpHelper.httpPost and parses the reply. For example, path
     * "account/login" with mobile and password ends up as six fields posted to URL +
     * "account/login". The parsed reply, including any 4004 or 4009 side effects, is what the
     * endpoint method returns.
     */
    private BaseResult httRequestJson(Context mActivity, String url, List<NameValuePair> parmas) {
        String params = URL + url;
        List<NameValuePair> list;
        // A null list means the endpoint takes no fields of its own; a new list still receives the
        // common fields below.
        if (parmas == null) {
            list = new ArrayList<>();
        } else {
            list = parmas;
        }

        // These fields are appended to the caller's own list, so a list reused for a second call
        // would carry two copies of each common field.
        list.add(new BasicNameValuePair("appKey", appKey));
        list.add(new BasicNameValuePair("version", UserUtil.getVersionName(mActivity)));
        list.add(new BasicNameValuePair("token", UserUtil.getToken(mActivity)));
        list.add(new BasicNameValuePair("deviceId", BaseUtils.getIMEI(mActivity)));
        // The post target is the full address held in the variable named params, and the fields
        // travel in list.
        String result = super.httpPost(params, list);
        return parseBaseResult(result, mActivity);
    }

    /**
     * Entity counterpart of httRequestJson for multipart bodies: the caller adds its file and text
     * parts first, this method appends the common fields as text parts, then posts through the
     * entity overload of httpPost and parses the reply. changeCompanyBg and partJobpublish2 reach
     * the server this way.
     */
    private BaseResult httpRequestEntityJson(Context mContext, String url, MultipartEntity reqEntity) {
        String params = URL + url;
        try {
            // Three of the four common parts are encoded as UTF-8, matching the text parts the
            // callers add.
            reqEntity.addPart("appKey", new StringBody(appKey, Charset.forName("UTF-8")));
            reqEntity.addPart("version", new StringBody(UserUtil.getVersionName(mContext), Charset.forName("UTF-8")));
            reqEntity.addPart("token", new StringBody(UserUtil.getToken(mContext), Charset.forName("UTF-8")));
            // The deviceId part is the only common part built without an explicit charset, so its
            // encoding is whatever StringBody uses by default.
            reqEntity.addPart("deviceId", new StringBody(BaseUtils.getIMEI(mContext)));
        } catch (UnsupportedEncodingException e1) {
            // An encoding failure is only printed; the request still goes out, carrying whatever
            // common parts were added before the failure.
            e1.printStackTrace();
        }
        // Posts the multipart body to URL plus the given path.
        String result = super.httpPost(params, reqEntity);
        return parseBaseResult(result, mContext);
    }

    /**
     * Builds and sends exactly the same request as httRequestJson, with the same common fields,
     * the same httpPost call and the same parsing. Choosing between the two therefore changes
     * nothing about what reaches the server, and the same warning about appending to the caller's
     * list applies.
     */
    private BaseResult httRequestString(Context mActivity, String url, List<NameValuePair> parmas) {
        String params = URL + url;
        List<NameValuePair> list;
        if (parmas == null) {
            list = new ArrayList<>();
        } else {
            list = parmas;
        }
        list.add(new BasicNameValuePair("appKey", appKey));
        list.add(new BasicNameValuePair("version", UserUtil.getVersionName(mActivity)));
        list.add(new BasicNameValuePair("token", UserUtil
                .getToken(mActivity)));
        list.add(new BasicNameValuePair("deviceId", BaseUtils.getIMEI(mActivity)));
        String result = super.httpPost(params, list);
        return parseBaseResult(result, mActivity);
    }

    /**
     * Downloads the list of opened towns and mirrors it into the local database, replacing earlier
     * rows, then returns the parsed result. The town rows and the area rows nested in each town
     * are written to two separate tables. On a failed or missing result nothing is stored and a
     * short toast is shown instead; the result is returned in both cases so callers can inspect
     * it.
     */
    public BaseResult getOpenCity(final Activity mActivity) {
        BaseResult mBaseResult = httRequestJson(mActivity, "baseData/town/opened", null);
        // The null check is defensive; httRequestJson returns whatever parseBaseResult produced,
        // including its synthetic failure result.
        if (mBaseResult != null && mBaseResult.isSuccess()) {
            List<OpenCity> mBeans = mBaseResult.toArray(OpenCity.class);
            // An empty town list leaves both tables as they were, so an empty reply never wipes
            // cached towns.
            if (!BaseUtils.isEmpty(mBeans)) {
                // The whole table is cleared before inserting, so after this loop it holds exactly
                // the towns of this reply and no rows from earlier calls.
                DBUtil.deleteOpenCity(mActivity);
                List<AddressAreaBean> mAreas = new ArrayList<AddressAreaBean>();
                for (int i = 0; i < mBeans.size(); i++) {

                    DBUtil.insertOpenCity(mActivity, mBeans.get(i));

                    // Area lists are gathered across all towns first, so the area table can be
                    // replaced in one step after all towns are stored.
                    if (!BaseUtils.isEmpty(mBeans.get(i).getAreaVOs())) {
                        mAreas.addAll(mBeans.get(i).getAreaVOs());
                    }
                }
                // When no town carries areas, the old area table is kept rather than cleared, so
                // it may still list areas from an earlier reply.
                if (!BaseUtils.isEmpty(mAreas)) {
                    // Same replace-all rule as the town table: clear once, then insert each
                    // collected area.
                    DBUtil.deleteOpenCityArea(mActivity);
                    for (int i = 0; i < mAreas.size(); i++) {
                        DBUtil.insertOpenCityArea(mActivity, mAreas.get(i));
                    }
                }
            }
        } else {
            // The toast is posted to the UI thread, which lets this method be called from a worker
            // thread while still showing the message.
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(mActivity, "网络异常", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Returned even on failure, so a caller can still read the error message from the result.
        return mBaseResult;
    }

    /**
     * Fetches every town rather than only the opened ones; unlike getOpenCity nothing is stored
     * locally.
     */
    public BaseResult getAllCity(Activity mActivity) {
        BaseResult mBaseResult = httRequestJson(mActivity, "baseData/town/list", null);
        return mBaseResult;
    }

    /**
     * Requests a verification code for a new account; the code itself is checked later by
     * verifyRegister and register.
     */
    public BaseResult getRegisterCode(Activity mActivity, String mobile) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("mobile", mobile));
        BaseResult mBaseResult = httRequestString(mActivity, "account/register/verifyCode", parmas);
        return mBaseResult;
    }

    /**
     * Same request as getRegisterCode but on the voice endpoint, so only the mobile number is
     * sent.
     */
    public BaseResult getVoiceRegisterCode(Activity mActivity, String mobile) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("mobile", mobile));
        BaseResult mBaseResult = httRequestString(mActivity, "account/register/verifyCode/voice", parmas);
        return mBaseResult;
    }

    /**
     * Checks a received code before the password step; both the mobile number and the code are
     * sent.
     */
    public BaseResult verifyRegister(Activity mActivity, String mobile, String verifyCode) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("mobile", mobile));
        parmas.add(new BasicNameValuePair("verifyCode", verifyCode));
        BaseResult mBaseResult = httRequestString(mActivity, "account/register/verifyCode/verify", parmas);
        return mBaseResult;
    }

    /**
     * The endpoint path ends in a fixed number that the server expects as part of the path. The
     * field order here is mobile, verifyCode, password, confirmPassword.
     */
    public BaseResult register(Activity mActivity, String mobile, String password, String confirmPassword, String verifyCode) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("mobile", mobile));
        parmas.add(new BasicNameValuePair("verifyCode", verifyCode));
        parmas.add(new BasicNameValuePair("password", password));
        parmas.add(new BasicNameValuePair("confirmPassword", confirmPassword));
        BaseResult mBaseResult = httRequestString(mActivity, "account/register/230", parmas);
        return mBaseResult;

    }

    /**
     * The reply result is returned unchanged; storing the token or login status is left to the
     * caller, because nothing here writes to UserUtil.
     */
    public BaseResult login(Activity mActivity, String mobile, String password) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("mobile", mobile));
        parmas.add(new BasicNameValuePair("password", password));
        BaseResult mBaseResult = httRequestJson(mActivity, "account/login", parmas);
        return mBaseResult;
    }

    /**
     * Sends no fields of its own, so the server identifies the session only through the common
     * token field.
     */
    public BaseResult loginOut(Activity mActivity) {
        BaseResult mBaseResult = httRequestString(mActivity, "account/logout", null);
        return mBaseResult;
    }

    /**
     * Lets the password change screen check the old password before changeOldPassword sends the
     * new one.
     */
    public BaseResult verifyOldPassword(Activity mActivity, String oldPassword) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("oldPassword", oldPassword));
        BaseResult mBaseResult = httRequestString(mActivity, "account/password/verify", parmas);
        return mBaseResult;

    }

    /**
     * Sends the old password again together with the new one and its confirmation, so the server
     * can check both in one call.
     */
    public BaseResult changeOldPassword(Activity mActivity, String oldPassword, String password, String confirmPassword) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("password", password));
        parmas.add(new BasicNameValuePair("oldPassword", oldPassword));
        parmas.add(new BasicNameValuePair("confirmPassword", confirmPassword));
        BaseResult mBaseResult = httRequestJson(mActivity, "account/updatePassword", parmas);
        return mBaseResult;
    }

    /**
     * Requests the code that verifyChange needs for resetting a forgotten password.
     */
    public BaseResult getChangeWordCode(Activity mActivity, String mobile) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("mobile", mobile));
        BaseResult mBaseResult = httRequestString(mActivity, "account/forgetPassword/verifyCode", parmas);
        return mBaseResult;
    }

    /**
     * Completes a forgotten-password reset; the server receives the new password twice and the
     * code from getChangeWordCode.
     */
    public BaseResult verifyChange(Activity mActivity, String mobile, String password, String confirmPassword, String verifyCode) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("mobile", mobile));
        parmas.add(new BasicNameValuePair("password", password));
        parmas.add(new BasicNameValuePair("confirmPassword", confirmPassword));
        parmas.add(new BasicNameValuePair("verifyCode", verifyCode));
        BaseResult mBaseResult = httRequestJson(mActivity, "account/forgetPassword", parmas);
        return mBaseResult;

    }

    /**
     * Registers the push client id from the caller with the signed-in account.
     */
    public BaseResult setGTClientId(Activity mActivity, String pushId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("pushId", pushId));
        BaseResult mBaseResult = httRequestString(mActivity, "account/add/pushId", parmas);
        return mBaseResult;
    }

    /**
     * Fetches the industry list used when registering a company; there are no fields besides the
     * common ones.
     */
    public BaseResult getCompanyIndustry(Activity mActivity) {
        BaseResult mBaseResult = httRequestJson(mActivity, "company/list/industry", null);
        return mBaseResult;
    }

    /**
     * companyId is only sent when not empty, so a new company is checked by name alone, while an
     * existing one can be excluded by its id.
     */
    public BaseResult verifyCompanyName(Activity mActivity, String name, String companyId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        BaseResult mBaseResult;
        parmas.add(new BasicNameValuePair("name", name));
        // BaseUtils.isEmpty decides here; both null and empty ids leave the field out.
        if (!BaseUtils.isEmpty(companyId)) {
            parmas.add(new BasicNameValuePair("companyId", companyId));
        }
        mBaseResult = httRequestString(mActivity, "company/validate/exist", parmas);
        return mBaseResult;
    }

    /**
     * Submits a new company with three files, logo, business licence and identity card, plus the
     * text fields, through a private client. The path arguments must not be null, since each is
     * wrapped in a File before any check, and all three files are always attached. The reply is
     * parsed only for HTTP 200; any other status, an I/O failure or a parse failure leaves the
     * returned value null.
     */
    public BaseResult postVerifyCompany(Activity mActivity, String name, String townId, String areaId, String address, String chargerName,
                                        String introduction, String position, String mobile, String industry, String logopath, String bussinessLicencepath, String identityCardpath) {
        BaseResult mBaseResult = null;
        // The FileBody objects are built before the client is created and outside the try, so a
        // failure here never reaches the finally that shuts the client down.
        FileBody logo = new FileBody(new File(logopath));
        FileBody bussinessLicence = new FileBody(new File(bussinessLicencepath));
        FileBody identityCard = new FileBody(new File(identityCardpath));

        // initHttp comes from HttpHelper; each call gets its own client, which the finally block
        // shuts down.
        HttpClient httpclient = initHttp();
        try {
            HttpPost httppost = new HttpPost(URL + "company/add");
            MultipartEntity reqEntity = new MultipartEntity();
            reqEntity.addPart("logo", logo);
            reqEntity.addPart("bussinessLicence", bussinessLicence);
            reqEntity.addPart("identityCard", identityCard);
            // companyId is read from UserUtil and turned into text by concatenation, so the stored
            // number is sent as its decimal string.
            reqEntity.addPart("companyId", new StringBody(UserUtil.getCompanyId(mActivity) + "", Charset.forName("UTF-8")));
            reqEntity.addPart("appKey", new StringBody(appKey, Charset.forName("UTF-8")));
            reqEntity.addPart("version", new StringBody(UserUtil.getVersionName(mActivity), Charset.forName("UTF-8")));
            // This upload sends an empty deviceId instead of the value from BaseUtils.getIMEI that
            // the form-field requests use.
            reqEntity.addPart("deviceId", new StringBody("", Charset.forName("UTF-8")));
            reqEntity.addPart("token", new StringBody(UserUtil.getToken(mActivity), Charset.forName("UTF-8")));
            reqEntity.addPart("name", new StringBody(name, Charset.forName("UTF-8")));
            reqEntity.addPart("townId", new StringBody(townId + "", Charset.forName("UTF-8")));
            reqEntity.addPart("areaId", new StringBody(areaId + "", Charset.forName("UTF-8")));
            reqEntity.addPart("address", new StringBody(address, Charset.forName("UTF-8")));
            reqEntity.addPart("chargerName", new StringBody(chargerName, Charset.forName("UTF-8")));
            reqEntity.addPart("introduction", new StringBody(introduction, Charset.forName("UTF-8")));
            reqEntity.addPart("position", new StringBody(position, Charset.forName("UTF-8")));
            reqEntity.addPart("mobile", new StringBody(mobile, Charset.forName("UTF-8")));
            reqEntity.addPart("industry", new StringBody(industry, Charset.forName("UTF-8")));
            httppost.setEntity(reqEntity);
            // execute blocks until the server answers or the connection fails, and failures land
            // in the IOException handler below.
            HttpResponse response = httpclient.execute(httppost);
            int statusCode = response.getStatusLine().getStatusCode();

            // Only HTTP 200 replies are parsed; for any other status mBaseResult stays null, which
            // checkResult reports as a lost connection.
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity resEntity = response.getEntity();
                String returnresult = EntityUtils.toString(resEntity, "UTF-8");
                // Passing the reply through parseBaseResult gives uploads the same 4004 and 4009
                // handling as the form-field requests.
                mBaseResult = parseBaseResult(returnresult, mActivity);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Shutting down the connection manager frees this call's connections; errors from
                // the shutdown itself are ignored so they cannot replace the result.
                httpclient.getConnectionManager().shutdown();
            } catch (Exception ignore) {
            }
            // returning here also drops any other failure of the upload
            return mBaseResult;
        }
    }

    /**
     * Fetches the audit details of the signed-in company; the company is identified only through
     * the common token.
     */
    public BaseResult getVerifyInfo(Activity mActivity) {
        BaseResult mBaseResult = httRequestJson(mActivity, "company/audit/info", null);
        return mBaseResult;
    }

    /**
     * Resubmits company details for a given companyId. Unlike postVerifyCompany, each file is
     * attached only when its path is not empty, so a resubmission can leave files out. The paths
     * still must not be null, because the File objects are created before the emptiness checks.
     * The reply handling and the null return on non-200 or failure match postVerifyCompany.
     */
    public BaseResult postSecondCompany(Activity mActivity, String name, String townId, String areaId, String address, String chargerName,
                                        String introduction, String position, String mobile, String industry, String logopath, String bussinessLicencepath, String identityCardpath, String companyId) {
        BaseResult mBaseResult = null;
        // An empty path only produces a File that is never attached, thanks to the checks below.
        FileBody logo = new FileBody(new File(logopath));
        FileBody bussinessLicence = new FileBody(new File(bussinessLicencepath));
        FileBody identityCard = new FileBody(new File(identityCardpath));

        HttpClient httpclient = initHttp();
        try {
            HttpPost httppost = new HttpPost(URL + "company/add/second");
            MultipartEntity reqEntity = new MultipartEntity();
            // TextUtils.isEmpty treats "" as absent, so passing "" for logopath keeps the logo
            // part out of the request.
            if (!TextUtils.isEmpty(logopath)) {
                reqEntity.addPart("logo", logo);
            }
            if (!TextUtils.isEmpty(bussinessLicencepath)) {
                reqEntity.addPart("bussinessLicence", bussinessLicence);
            }
            if (!TextUtils.isEmpty(identityCardpath)) {
                reqEntity.addPart("identityCard", identityCard);
            }
            reqEntity.addPart("appKey", new StringBody(appKey, Charset.forName("UTF-8")));
            reqEntity.addPart("version", new StringBody(UserUtil.getVersionName(mActivity), Charset.forName("UTF-8")));
            reqEntity.addPart("deviceId", new StringBody("", Charset.forName("UTF-8")));
            reqEntity.addPart("token", new StringBody(UserUtil.getToken(mActivity), Charset.forName("UTF-8")));
            reqEntity.addPart("name", new StringBody(name, Charset.forName("UTF-8")));
            reqEntity.addPart("townId", new StringBody(townId + "", Charset.forName("UTF-8")));
            reqEntity.addPart("areaId", new StringBody(areaId + "", Charset.forName("UTF-8")));
            reqEntity.addPart("address", new StringBody(address, Charset.forName("UTF-8")));
            reqEntity.addPart("chargerName", new StringBody(chargerName, Charset.forName("UTF-8")));
            reqEntity.addPart("introduction", new StringBody(introduction, Charset.forName("UTF-8")));
            reqEntity.addPart("position", new StringBody(position, Charset.forName("UTF-8")));
            reqEntity.addPart("mobile", new StringBody(mobile, Charset.forName("UTF-8")));
            reqEntity.addPart("industry", new StringBody(industry, Charset.forName("UTF-8")));
            // companyId comes from the caller here, whereas postVerifyCompany reads it from
            // UserUtil.
            reqEntity.addPart("companyId", new StringBody(companyId, Charset.forName("UTF-8")));
            httppost.setEntity(reqEntity);

            HttpResponse response = httpclient.execute(httppost);
            int statusCode = response.getStatusLine().getStatusCode();

            // Same 200-only parsing as postVerifyCompany; every other outcome returns null.
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity resEntity = response.getEntity();
                String returnresult = EntityUtils.toString(resEntity, "UTF-8");
                mBaseResult = parseBaseResult(returnresult, mActivity);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                httpclient.getConnectionManager().shutdown();
            } catch (Exception ignore) {
            }
            // returning here also drops any other failure of the upload
            return mBaseResult;
        }
    }

    /**
     * Requests a code for moving the account to a new mobile number; both the old and the new
     * number are sent.
     */
    public BaseResult getChangeMobileVerifyCode(Activity mActivity, String oldMobile, String mobile) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("oldMobile", oldMobile));
        parmas.add(new BasicNameValuePair("mobile", mobile));
        BaseResult mBaseResult = httRequestString(mActivity, "account/change/verifyCode", parmas);
        return mBaseResult;
    }

    /**
     * Completes the number change with the code from getChangeMobileVerifyCode; the contact name
     * and position are sent in the same request.
     */
    public BaseResult setChangeMobile(Activity mActivity, String oldMobile, String mobile, String verifyCode, String chargerName, String position) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("oldMobile", oldMobile));
        parmas.add(new BasicNameValuePair("mobile", mobile));
        parmas.add(new BasicNameValuePair("verifyCode", verifyCode));
        parmas.add(new BasicNameValuePair("chargerName", chargerName));
        parmas.add(new BasicNameValuePair("position", position));
        BaseResult mBaseResult = httRequestJson(mActivity, "account/change", parmas);
        return mBaseResult;
    }

    /**
     * Refreshes the stored audit state of the company and returns nothing; callers learn the
     * outcome from the Constant.LoadAudit broadcast and from UserUtil. A failed or missing result
     * changes nothing and sends no broadcast.
     */
    public void getCompanyAuditInfo(Context mActivity) {
        BaseResult mBaseResult;
        String authenticated;
        mBaseResult = httRequestJson(mActivity, "company/authenticate/info", null);
        // Both the storing below and the broadcast only happen on success, so listeners see
        // LoadAudit only after a successful reply.
        if (mBaseResult != null && mBaseResult.isSuccess()) {
            // Reads the data of the reply as a JSON object; the "authenticated" key may be
            // missing, in which case nothing is stored.
            authenticated = mBaseResult.getAsJsonObject().getString("authenticated");
            // A missing or empty status leaves the stored status, company id and remark untouched.
            if (!BaseUtils.isEmpty(authenticated)) {
                UserUtil.setAuthenticated(mActivity, authenticated);
                // getIntValue gives 0 when companyId is absent, so a reply without it stores 0 as
                // the company id.
                UserUtil.setCompanyId(mActivity, mBaseResult.getAsJsonObject().getIntValue("companyId"));
                // The remark is only stored for a failed audit, compared without case; on other
                // states the stored remark keeps its earlier value.
                if (authenticated.equalsIgnoreCase(Constant.AUDIT_FAIL)) {
                    if (mBaseResult.getAsJsonObject().containsKey("remark")) {
                        String remark = mBaseResult.getAsJsonObject().getString("remark");
                        UserUtil.setremark(mActivity, remark);
                    }
                }
            }
            // Sent on every successful reply, even when nothing was stored because the status was
            // empty.
            Intent intent = new Intent();
            intent.setAction(Constant.LoadAudit);
            mActivity.sendBroadcast(intent);
        }
    }

    /**
     * Sends feedback text with any number of images through a private client. imageFile must not
     * be null, though it may be empty, in which case only text parts go out. Unlike the other
     * uploads, no deviceId part is sent. As with the other private-client uploads, the result is
     * null unless the server answers with HTTP 200 and a readable body.
     */
    public BaseResult CompanyFeedback(Activity mActivity, String content, String contactMobile,
                                      List<String> imageFile) {
        BaseResult mBaseResult = null;
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();

        String url = URL + "company/feedback/add";
        String imei = BaseUtils.getIMEI(mActivity);
        String token = UserUtil.getToken(mActivity);

        HttpClient httpclient = initHttp();
        try {
            HttpPost httppost = new HttpPost(url);
            MultipartEntity reqEntity = new MultipartEntity();
            // Each path becomes its own part, all under the same name "imageFile", so the server
            // receives a repeated field with one file per image.
            for (int i = 0; i < imageFile.size(); i++) {
                FileBody logo = new FileBody(new File(imageFile.get(i)));
                reqEntity.addPart("imageFile", logo);
            }
            reqEntity.addPart("appKey", new StringBody(appKey, Charset.forName("UTF-8")));
            reqEntity.addPart("version", new StringBody(UserUtil.getVersionName(mActivity), Charset.forName("UTF-8")));
            reqEntity.addPart("token", new StringBody(token, Charset.forName("UTF-8")));
            reqEntity.addPart("content", new StringBody(content, Charset.forName("UTF-8")));
            // Concatenating with "" turns a null contactMobile into the text "null" rather than
            // failing.
            reqEntity.addPart("contactMobile", new StringBody(contactMobile + "", Charset.forName("UTF-8")));
            httppost.setEntity(reqEntity);
            HttpResponse response = httpclient.execute(httppost);
            int statusCode = response.getStatusLine().getStatusCode();

            // Non-200 replies skip parsing, so the null set at the top is returned.
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity resEntity = response.getEntity();
                String returnresult = EntityUtils.toString(resEntity, "UTF-8");
                mBaseResult = parseBaseResult(returnresult, mActivity);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                httpclient.getConnectionManager().shutdown();
            } catch (Exception ignore) {
            }
        }
        // Returned after the finally block has shut the client down, whether or not the request
        // succeeded.
        return mBaseResult;
    }

    /**
     * Fetches the profile of the company with the given id; the id is passed through as text.
     */
    public BaseResult getCompanyInfo(Activity mActivity, String companyId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("companyId", companyId));
        BaseResult mBaseResult = httRequestJson(mActivity, "company/info", parmas);
        return mBaseResult;
    }

    /**
     * Uploads one background image file; httpRequestEntityJson adds the common fields and parses
     * the reply.
     */
    public BaseResult changeCompanyBg(Context mContext, File backgroundImage) {
        MultipartEntity reqEntity = new MultipartEntity();
        FileBody mFileBody = new FileBody(backgroundImage);
        reqEntity.addPart("backgroundImage", mFileBody);
        // The entity already holds the file part, so the common text parts are appended after it.
        return httpRequestEntityJson(mContext, "company/update/backgroundImage", reqEntity);
    }

    /**
     * Uploads one company photo through a private client and returns the parsed reply, or null
     * when the status is not 200 or the upload fails. Only appKey, version and token accompany the
     * file; deviceId is not sent.
     */
    public BaseResult setCompanyPhoto(Activity mActivity, String imageFilePath) {
        BaseResult mBaseResult = null;
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();

        String url = URL + "company/image/add";
        String imei = BaseUtils.getIMEI(mActivity);
        String token = UserUtil.getToken(mActivity);
        // Prints the target address to standard output, which on Android goes to the log.
        System.out.println(url);
        HttpClient httpclient = initHttp();
        try {
            HttpPost httppost = new HttpPost(url);
            MultipartEntity reqEntity = new MultipartEntity();
            FileBody logo = new FileBody(new File(imageFilePath));
            // The photo is sent under "imageFile", the same part name CompanyFeedback uses for its
            // images.
            reqEntity.addPart("imageFile", logo);
            reqEntity.addPart("appKey", new StringBody(appKey, Charset.forName("UTF-8")));
            reqEntity.addPart("version", new StringBody(UserUtil.getVersionName(mActivity), Charset.forName("UTF-8")));
            reqEntity.addPart("token", new StringBody(token, Charset.forName("UTF-8")));
            httppost.setEntity(reqEntity);
            HttpResponse response = httpclient.execute(httppost);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity resEntity = response.getEntity();
                String returnresult = EntityUtils.toString(resEntity, "UTF-8");
                mBaseResult = parseBaseResult(returnresult, mActivity);
                // The raw reply text is printed as well, after it has been parsed.
                System.out.println(returnresult);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                httpclient.getConnectionManager().shutdown();
            } catch (Exception ignore) {
            }
        }
        return mBaseResult;
    }

    /**
     * companyImageIds is sent as one field; the caller builds the string of ids in the form the
     * server accepts.
     */
    public BaseResult delPhoto(Activity mActivity, String companyImageIds) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("companyImageIds", companyImageIds));
        BaseResult mBaseResult = httRequestString(mActivity, "company/image/delete", parmas);
        return mBaseResult;
    }

    /**
     * Replaces the company logo through a private client, sending the file under "logo" together
     * with appKey, version and token. The return value follows the same rule as the other
     * private-client uploads: the parsed reply for HTTP 200, otherwise null.
     */
    public BaseResult resetCompanyLogo(Activity mActivity, String logoPath) {
        BaseResult mBaseResult = null;
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();

        String url = URL + "company/update/logo";
        String imei = BaseUtils.getIMEI(mActivity);
        String token = UserUtil.getToken(mActivity);
        System.out.println(url);
        HttpClient httpclient = initHttp();
        try {
            HttpPost httppost = new HttpPost(url);
            MultipartEntity reqEntity = new MultipartEntity();
            FileBody logo = new FileBody(new File(logoPath));
            // The part name "logo" matches the one used in postVerifyCompany and
            // postSecondCompany.
            reqEntity.addPart("logo", logo);
            reqEntity.addPart("appKey", new StringBody(appKey, Charset.forName("UTF-8")));
            reqEntity.addPart("version", new StringBody(UserUtil.getVersionName(mActivity), Charset.forName("UTF-8")));
            reqEntity.addPart("token", new StringBody(token, Charset.forName("UTF-8")));
            httppost.setEntity(reqEntity);
            HttpResponse response = httpclient.execute(httppost);
            int statusCode = response.getStatusLine().getStatusCode();

            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity resEntity = response.getEntity();
                String returnresult = EntityUtils.toString(resEntity, "UTF-8");
                System.out.println(returnresult);
                mBaseResult = parseBaseResult(returnresult, mActivity);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                httpclient.getConnectionManager().shutdown();
            } catch (Exception ignore) {
            }
        }
        return mBaseResult;
    }

    /**
     * Updates only the introduction text; other company details are changed by their own methods.
     */
    public BaseResult resetCompanyIntroduction(Activity mActivity, String introduction) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("introduction", introduction));
        BaseResult mBaseResult = httRequestString(mActivity, "company/update/introduction", parmas);
        return mBaseResult;
    }

    /**
     * Fetches the poster slider list without any fields of its own; getSliderImgs uses the same
     * endpoint family with a numbered path.
     */
    public BaseResult getBanners(Activity mActivity) {
        BaseResult mBaseResult = httRequestJson(mActivity, "posterSlider/list", null);
        return mBaseResult;
    }

    /**
     * Asks for the last message and the unread messages of the current town.
     */
    public BaseResult getUnReadMessages(Context mActivity) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // The town comes from BaseUtils.getCityId here, whereas getMsgList and getSystemMessages
        // read UserUtil.gettownId, so the two sources must agree for the counts to match.
        parmas.add(new BasicNameValuePair("townId", BaseUtils.getCityId(mActivity) + ""));
        BaseResult mBaseResult = httRequestJson(mActivity, "messageCenter/lastMessageAndUnreadMessages", parmas);
        return mBaseResult;
    }

    /**
     * Fetches the top-level job classifications; getSecondTagById then takes one of their ids.
     */
    public BaseResult getFirstTag(Activity mActivity) {
        BaseResult mBaseResult = httRequestJson(mActivity, "partJob/classification/list", null);
        return mBaseResult;
    }

    /**
     * Fetches the sub-classifications below one classification id.
     */
    public BaseResult getSecondTagById(Activity mActivity, String classificationId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("classificationId", classificationId));
        BaseResult mBaseResult = httRequestJson(mActivity, "partJob/classification/list/id", parmas);
        return mBaseResult;
    }

    /**
     * Uses the same endpoint as getResendPartJobinfo, taking the id as a String instead of a long.
     */
    public BaseResult getResetJoBaseResultInfo(Activity mActivity, String partJobId) { // 重发时获取信息
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobId", partJobId));
        BaseResult mBaseResult = httRequestJson(mActivity, "partJob/resend/info", parmas);
        return mBaseResult;
    }

    /**
     * Suspends one posted job, identified only by partJobId; cancelSuspendPartJob reverses it.
     */
    public BaseResult suspendPartJob(Activity mActivity, String partJobId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobId", partJobId));
        BaseResult mBaseResult = httRequestString(mActivity, "partJob/suspend", parmas);
        return mBaseResult;
    }

    /**
     * Counterpart of suspendPartJob on the cancelSuspend endpoint, with the same single field.
     */
    public BaseResult cancelSuspendPartJob(Activity mActivity, String partJobId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobId", partJobId));
        BaseResult mBaseResult = httRequestString(mActivity, "partJob/cancelSuspend", parmas);
        return mBaseResult;
    }

    /**
     * Sends only the job id; the server decides what finishing changes.
     */
    public BaseResult finishPartJob(Activity mActivity, String partJobId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobId", partJobId));
        BaseResult mBaseResult = httRequestString(mActivity, "partJob/finish", parmas);
        return mBaseResult;
    }

    /**
     * Calls the refreshRank endpoint for one job with no other fields.
     */
    public BaseResult refreshPartJob(Activity mActivity, String partJobId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobId", partJobId));
        BaseResult mBaseResult = httRequestString(mActivity, "partJob/refreshRank", parmas);
        return mBaseResult;
    }

    /**
     * Page number, page size and status filter are turned into text by concatenation, so status 2,
     * for example, is sent as "2".
     */
    public BaseResult getPartJobList(Activity mActivity, int pageNum, int pageSize, int status) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("pageNum", pageNum + ""));
        parmas.add(new BasicNameValuePair("pageSize", pageSize + ""));
        parmas.add(new BasicNameValuePair("status", status + ""));
        BaseResult mBaseResult = httRequestJson(mActivity, "partJob/list/preview", parmas);
        return mBaseResult;
    }

    /**
     * Fetches full details of one job by id.
     */
    public BaseResult getJobDetail(Activity mActivity, String partJobId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobId", partJobId));
        BaseResult mBaseResult = httRequestJson(mActivity, "partJob/detail", parmas);
        return mBaseResult;
    }

    /**
     * Shortcut for the first page of getJobList, passed as page number 0.
     */
    public BaseResult companyJobList(Context mContext, String companyId, String companyAccountId) {
        return getJobList(mContext, companyId, companyAccountId, 0);
    }

    /**
     * Lists a company's jobs, 20 per page. companyAccountId narrows the list only when it is set
     * to a real id, and companyId is always sent.
     */
    public BaseResult getJobList(Context mActivity, String companyId,
                                 String companyAccountId, int pageNum) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("companyId", companyId + ""));
        // A null, "0" or empty account id is left out, so companyJobList(ctx, "12", "0") requests
        // all jobs of company 12, while "35" adds companyAccountId=35.
        if (null != companyAccountId && !companyAccountId.equalsIgnoreCase("0") && !companyAccountId.equalsIgnoreCase("")) {
            parmas.add(new BasicNameValuePair("companyAccountId", companyAccountId));
        }
        // The page size is fixed at 20 here and is not a parameter.
        parmas.add(new BasicNameValuePair("pageSize", "20"));
        parmas.add(new BasicNameValuePair("pageNum", pageNum + ""));
        BaseResult mBaseResult = httRequestString(mActivity, "partJob/company/list", parmas);
        return mBaseResult;
    }

    /**
     * Refreshes the four application counters in UserUtil from the server and announces them with
     * Constant.UpdateTakeMessageCount. Nothing is stored and nothing is broadcast when the request
     * fails.
     */
    public void getCountTreatJob(Context mActivity) {

        BaseResult mBaseResult = httRequestJson(mActivity, "partJobApply/count/byStatus", null);
        if (mBaseResult != null && mBaseResult.isSuccess()) {
            // The whole data object maps onto MsgNumBean; each of its getters feeds one stored
            // counter.
            MsgNumBean mBean = mBaseResult.toObject(MsgNumBean.class);
            // The names do not line up one to one: the applying count takes getToUserApply, the
            // to-apply count getToApply, the working count getToWork and the to-pay count
            // getToSettle.
            UserUtil.setapplyingcount(mActivity, mBean.getToUserApply());
            UserUtil.settoApplycount(mActivity, mBean.getToApply());
            UserUtil.setwokringcount(mActivity, mBean.getToWork());
            UserUtil.setToPayCount(mActivity, mBean.getToSettle());
            // Sent only after all four counters are stored, so receivers read values that are
            // already current.
            Intent intent = new Intent();
            intent.setAction(Constant.UpdateTakeMessageCount);
            mActivity.sendBroadcast(intent);
        }
    }

    /**
     * Always requests the first page, numbered "0", of 20 entries; it takes no page number
     * parameter.
     */
    public BaseResult getToPassList(Activity mActivity) { // 接单列表
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("pageSize", "20"));
        // Sent as the literal "0", the same value companyJobList passes as its first page number.
        parmas.add(new BasicNameValuePair("pageNum", "0"));
        BaseResult mBaseResult = httRequestJson(mActivity, "partJobApply/applying/list", parmas);
        return mBaseResult;
    }

    /**
     * The list methods from here on all use a fixed page size of 20 and differ only in endpoint
     * and in whether a job id is sent.
     */
    public BaseResult getToWorkList(Activity mActivity, int pageNum) {// 待工作
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("pageSize", "20"));
        parmas.add(new BasicNameValuePair("pageNum", pageNum + ""));
        BaseResult mBaseResult = httRequestJson(mActivity, "partJobApply/pass/list", parmas);
        return mBaseResult;

    }

    /**
     * Same paging fields as getToWorkList, on the worked list endpoint.
     */
    public BaseResult getToPayList(Activity mActivity, int pageNum) {// 待结算
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("pageSize", "20"));
        parmas.add(new BasicNameValuePair("pageNum", pageNum + ""));
        BaseResult mBaseResult = httRequestJson(mActivity, "partJobApply/worked/list", parmas);
        return mBaseResult;
    }

    /**
     * Same paging fields as getToWorkList, on the evaluation list endpoint.
     */
    public BaseResult getToEvalutionList(Activity mActivity, int pageNum) {// 待评价
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("pageSize", "20"));
        parmas.add(new BasicNameValuePair("pageNum", pageNum + ""));
        BaseResult mBaseResult = httRequestJson(mActivity, "partJobApply/evaluation/list", parmas);
        return mBaseResult;
    }

    /**
     * Same paging fields as getToWorkList, on the user apply endpoint.
     */
    public BaseResult getToApplyList(Activity mActivity, int pageNum) { // 关注中
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("pageSize", "20"));
        parmas.add(new BasicNameValuePair("pageNum", pageNum + ""));
        BaseResult mBaseResult = httRequestJson(mActivity, "partJobApply/user/apply", parmas);
        return mBaseResult;
    }

    /**
     * The ById variants below narrow each list to one job by adding partJobId next to the paging
     * fields.
     */
    public BaseResult getToPassListById(Activity mActivity, int pageNum, String partJobId) {// 接单列表
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("pageSize", "20"));
        parmas.add(new BasicNameValuePair("pageNum", pageNum + ""));
        parmas.add(new BasicNameValuePair("partJobId", partJobId));
        BaseResult mBaseResult = httRequestJson(mActivity, "partJobApply/partJob/applying/list", parmas);
        return mBaseResult;
    }

    public BaseResult getToWorkListById(Activity mActivity, int pageNum, String partJobId) {// 待工作
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("pageSize", "20"));
        parmas.add(new BasicNameValuePair("pageNum", pageNum + ""));
        parmas.add(new BasicNameValuePair("partJobId", partJobId));
        BaseResult mBaseResult = httRequestJson(mActivity, "partJobApply/partJob/pass/list", parmas);
        return mBaseResult;
    }

    public BaseResult getToPayListById(Activity mActivity, int pageNum, String partJobId) {// 待结算
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("pageSize", "20"));
        parmas.add(new BasicNameValuePair("pageNum", pageNum + ""));
        parmas.add(new BasicNameValuePair("partJobId", partJobId));
        BaseResult mBaseResult = httRequestJson(mActivity, "partJobApply/partJob/worked/list", parmas);
        return mBaseResult;
    }

    /**
     * Field order differs from the methods above, with partJobId before pageNum, which does not
     * change the form fields the server receives.
     */
    public BaseResult getOverListById(Activity mActivity, int pageNum, String partJobId) {// 完成列表
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("pageSize", "20"));
        parmas.add(new BasicNameValuePair("partJobId", partJobId));
        parmas.add(new BasicNameValuePair("pageNum", pageNum + ""));
        BaseResult mBaseResult = httRequestJson(mActivity, "partJobApply/partJob/complete/list", parmas);
        return mBaseResult;
    }

    public BaseResult getUnpassListById(Activity mActivity, int pageNum, String partJobId) {// 拒绝列表
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("pageSize", "20"));
        parmas.add(new BasicNameValuePair("partJobId", partJobId));
        parmas.add(new BasicNameValuePair("pageNum", pageNum + ""));
        BaseResult mBaseResult = httRequestJson(mActivity, "partJobApply/partJob/fail/list", parmas);
        return mBaseResult;
    }

    /**
     * Reads from the partJobApplyNew detail endpoint rather than the partJobApply group used by
     * most list calls.
     */
    public BaseResult getApplyDeatil(Context mActivity, String partJobApplyId) {// 职务申请详情
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobApplyId", partJobApplyId));
        BaseResult mBaseResult = httRequestJson(mActivity, "partJobApplyNew/detail", parmas);
        return mBaseResult;
    }

    /**
     * Attaches a remark to one application on the company side.
     */
    public BaseResult setRemark(Activity mActivity, String partJobApplyId, String companyRemark) {// 添加备注
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobApplyId", partJobApplyId));
        parmas.add(new BasicNameValuePair("companyRemark", companyRemark));
        BaseResult mBaseResult = httRequestString(mActivity, "partJobApply/add/remark", parmas);
        return mBaseResult;

    }

    /**
     * Calls the get/mobile endpoint for one application.
     */
    public BaseResult clickChactStudent(Activity mActivity, String partJobApplyId) {// 查看学生
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobApplyId", partJobApplyId));
        BaseResult mBaseResult = httRequestString(mActivity, "partJobApply/get/mobile", parmas);
        return mBaseResult;
    }

    /**
     * Accepts one application; the remark and the notify flag travel with it.
     */
    public BaseResult passApplyJob(Activity mActivity, String partJobApplyId, String remark, boolean notified) {// 通过接单
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobApplyId", partJobApplyId));
        parmas.add(new BasicNameValuePair("remark", remark));
        // The boolean becomes the text "true" or "false" through concatenation.
        parmas.add(new BasicNameValuePair("notified", notified + ""));
        BaseResult mBaseResult = httRequestString(mActivity, "partJobApply/pass", parmas);
        return mBaseResult;
    }

    /**
     * Rejects one application with a reason and a free-text description.
     */
    public BaseResult unPassApplyJob(Activity mActivity, String partJobApplyId, String reason, String reasonDesc) {// 拒绝接单
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobApplyId", partJobApplyId));
        parmas.add(new BasicNameValuePair("reason", reason));
        parmas.add(new BasicNameValuePair("reasonDesc", reasonDesc));
        BaseResult mBaseResult = httRequestString(mActivity, "partJobApply/unPass", parmas);
        return mBaseResult;
    }

    /**
     * Sends only the application id to confirmCancel; refuseCancel in RefuseConfirmCancel is its
     * opposite.
     */
    public BaseResult sureConfirmCancel(Activity mActivity, String partJobApplyId) {// 同意学生取消操作
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobApplyId", partJobApplyId));
        BaseResult mBaseResult = httRequestString(mActivity, "partJobApply/confirmCancel", parmas);
        return mBaseResult;
    }

    /**
     * Counterpart of sureConfirmCancel with the same single field.
     */
    public BaseResult RefuseConfirmCancel(Activity mActivity, String partJobApplyId) {// 恢复学生的工作流程
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobApplyId", partJobApplyId));
        BaseResult mBaseResult = httRequestString(mActivity, "partJobApply/refuseCancel", parmas);
        return mBaseResult;
    }

    /**
     * Sends only the application id to the defaulted endpoint.
     */
    public BaseResult defaultedJob(Activity mActivity, String partJobApplyId) {// 违约操作
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobApplyId", partJobApplyId));
        BaseResult mBaseResult = httRequestString(mActivity, "partJobApply/defaulted", parmas);
        return mBaseResult;
    }

    /**
     * Sends only the application id to confirm/work; unSureJob is its refusing counterpart.
     */
    public BaseResult sureJob(Activity mActivity, String partJobApplyId) {// 确认工作完成
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobApplyId", partJobApplyId));
        BaseResult mBaseResult = httRequestString(mActivity, "partJobApply/confirm/work", parmas);
        return mBaseResult;
    }

    /**
     * Same single field as sureJob, sent to refuse/confirm.
     */
    public BaseResult unSureJob(Activity mActivity, String partJobApplyId) {// 不同意学生完工
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobApplyId", partJobApplyId));
        BaseResult mBaseResult = httRequestString(mActivity, "partJobApply/refuse/confirm", parmas);
        return mBaseResult;
    }

    /**
     * Pages through one user's application history, 20 entries per page.
     */
    public BaseResult getUserApplyList(Activity mActivity, String userId, int pageNum) {// 获取学生的历史接单记录
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("userId", userId));
        parmas.add(new BasicNameValuePair("pageNum", pageNum + ""));
        parmas.add(new BasicNameValuePair("pageSize", "20"));
        BaseResult mBaseResult = httRequestJson(mActivity, "user/apply/list", parmas);
        return mBaseResult;
    }

    /**
     * Adds one evaluation; updatePartJobEvaluation changes it later by evaluation id.
     */
    public BaseResult evalutionJob(Activity mActivity, String partJobApplyId,
                                   float starCount, String evaluation, String evaluationDesc) {// 评价学生
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobApplyId", partJobApplyId));
        // A float star count is sent in Java's text form, so 4.5f becomes "4.5" and 5f becomes
        // "5.0".
        parmas.add(new BasicNameValuePair("starCount", starCount + ""));
        parmas.add(new BasicNameValuePair("evaluation", evaluation));
        parmas.add(new BasicNameValuePair("evaluationDesc", evaluationDesc));
        BaseResult mBaseResult = httRequestString(mActivity, "partJobEvaluation/add", parmas);
        return mBaseResult;
    }

    /**
     * Lists evaluations for one company, 20 per page.
     */
    public BaseResult companyEvalutionList(Activity mActivity, String companyId,
                                           int pageNum) {// 公司评价列表
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("companyId", companyId));
        parmas.add(new BasicNameValuePair("pageNum", pageNum + ""));
        parmas.add(new BasicNameValuePair("pageSize", "20"));
        BaseResult mBaseResult = httRequestJson(mActivity, "partJobEvaluation/user/list", parmas);
        return mBaseResult;
    }

    /**
     * Pages through all messages of the stored town, 20 per page.
     */
    public BaseResult getMsgList(Activity mActivity, int pageNum) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("pageNum", pageNum + ""));
        parmas.add(new BasicNameValuePair("pageSize", "20"));
        // The town id is read from UserUtil when the request is built, so it follows whatever town
        // is stored at that moment.
        parmas.add(new BasicNameValuePair("townId", UserUtil.gettownId(mActivity) + ""));
        BaseResult mBaseResult = httRequestJson(mActivity, "messageCenter/list/all", parmas);
        return mBaseResult;
    }

    /**
     * pushMessageIds is sent as a single field built by the caller.
     */
    public BaseResult delMsg(Activity mActivity, String pushMessageIds) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("pushMessageIds", pushMessageIds));
        BaseResult mBaseResult = httRequestString(mActivity, "messageCenter/delete", parmas);
        return mBaseResult;
    }

    /**
     * Lists system messages of the stored town, returning the parsed reply directly.
     */
    public BaseResult getSystemMessages(final Activity activity, int pageNum) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("pageNum", String.valueOf(pageNum)));
        // This list uses a page size of 10, not the 20 of the other message and job lists.
        parmas.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
        parmas.add(new BasicNameValuePair("townId", UserUtil.gettownId(activity) + ""));
        return httRequestString(activity, "messageCenter/list/system", parmas);
    }

    /**
     * Turns a BaseResult into a yes/no answer and tells the user why when it is no. A null result
     * gets a fixed connection message, a failed result gets the server's errMsg, and only a result
     * with success set returns true. Toasts are shown directly, so this must be called on the main
     * thread.
     */
    public boolean checkResult(final Activity mActivity, final BaseResult mBaseResult) {
        boolean result = false;
        // Null reaches here from the private-client uploads whenever the status was not 200 or the
        // request failed.
        if (null == mBaseResult) {
            Toast.makeText(mActivity, "与服务器失去连接，请稍后重试", Toast.LENGTH_SHORT).show();
        } else if (!mBaseResult.isSuccess()) {
            Toast.makeText(mActivity, mBaseResult.getErrMsg(), Toast.LENGTH_SHORT).show();
            // Code 4004 also calls setTokenErro, after the generic 4004 handling in
            // parseBaseResult has already run for this reply.
            if (mBaseResult.getErrCode() == 4004) {
                setTokenErro(mActivity);
            }
            // Failure returns false, as does the null case above through the initial value.
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Has an empty body here; subclasses can override it to react to code 4004 in checkResult.
     */
    public void setTokenErro(Activity mActivity) {
    }

    /**
     * Sends an empty field list, so the request carries only the four common fields; the numbered
     * path is part of the endpoint.
     */
    public BaseResult getSliderImgs(Activity mActivity) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        BaseResult mBaseResult = httRequestJson(mActivity, "posterSlider/list/231", parmas);
        return mBaseResult;
    }

    /**
     * Fetches the initial values for publishing a job of the given classification.
     */
    public BaseResult getReleaseInitInfo(Activity mActivity, long classificationId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // String.valueOf of the long gives its plain decimal text.
        parmas.add(new BasicNameValuePair("classificationId", String.valueOf(classificationId)));
        BaseResult mBaseResult = httRequestJson(mActivity, "partJob/init/info", parmas);
        return mBaseResult;
    }

    /**
     * @param logo                图片文件
     * @param logoUrl             图片路径
     * @param classificationId    工作类别id
     * @param title               标题名称
     * @param salaryUnit          工资单位
     * @param salaryTimeUnit      工资计量单位
     * @param clearingForm        跟工资计量单位绑定
     * @param townId              城镇id
     * @param addressDetail       地址详细
     * @param jobTime             工作时间
     * @param JobCount            招聘总人数
     * @param sexRequire          性别要求
     * @param jobDescription      岗位要求
     * @param needInterview       是否需要面试
     * @param interviewTime       面试时间
     * @param interviewAddress    面试地点
     * @param heightRequire       身高要求
     * @param healthRequire       健康要求
     * @param entryDeadline       上班时间
     * @param contacter           联系人
     * @param contactMobile       联系人手机号
     * @param smsNotification     短信通知学生
     * @param bonus               奖金
     * @param welfare             其他福利
     * @param type                长期/短期
     * @param jobTimeStandard     工作时间标准
     * @param latitude            纬度
     * @param longitude           经度
     * @param addressBuilding     地址名称
     * @param areaId              区域id
     * @param needSex             是否有性别要求
     * @param needHeight          是否有身高要求
     * @param needHealth          是否有身体要求
     * @param workTownId          跨城市工作 城市id
     * @param townRequire         是否跨城市招人
     */
    public BaseResult partJobpublish2(Context context, String logoUrl, String jobPhotoUrl, long classificationId, String title, double salaryUnit,
                                      String salaryTimeUnit, String clearingForm, int townId, String addressBuilding, String jobTime, int JobCount,
                                      String sexRequire, String jobDescription, boolean needInterview, String interviewTime, String interviewAddress,
                                      String heightRequire, String healthRequire, String entryDeadline, String contacter, String contactMobile,
                                      boolean smsNotification, String bonus, String welfare, String type, String jobTimeStandard, String latitude, String longitude,
                                      String addressDetail, String areaId, String logo, boolean needSex, boolean needHeight, boolean needHealth, long workTownId,
                                      boolean townRequire, List<String> jobPhoto) {
        // Builds the full multipart body for publishing a job and sends it through
        // httpRequestEntityJson, which appends the common fields. jobPhoto must not be null,
        // though it may be empty. Text values joined with "" are sent as "null" when they are
        // null; the others go to StringBody as they are.
        String url = "partJob/publish";
        MultipartEntity reqEntity = new MultipartEntity();
        try {
            // Each local photo becomes its own part, all named "jobPhoto", so several files arrive
            // as a repeated field.
            for (int i = 0; i < jobPhoto.size(); i++) {
                FileBody jobPhotofile = new FileBody(new File(jobPhoto.get(i)));
                reqEntity.addPart("jobPhoto", jobPhotofile);
            }

            // jobPhotoUrl is always sent, alongside any new files, so the server receives both the
            // existing address and the uploads.
            reqEntity.addPart("jobPhotoUrl", new StringBody(jobPhotoUrl, Charset.forName("UTF-8")));
            // A local logo file is attached only when its path is not empty; logoUrl below is sent
            // either way.
            if (!TextUtils.isEmpty(logo)) {
                FileBody logofile = new FileBody(new File(logo));
                reqEntity.addPart("logo", logofile);
            }
            // logoUrl is sent even when a new logo file was attached above.
            reqEntity.addPart("logoUrl", new StringBody(logoUrl, Charset.forName("UTF-8")));
            reqEntity.addPart("classificationId", new StringBody(classificationId + "", Charset.forName("UTF-8")));
            reqEntity.addPart("title", new StringBody(title, Charset.forName("UTF-8")));
            // The double is sent in Java's text form, so a salary of 50 becomes "50.0".
            reqEntity.addPart("salaryUnit", new StringBody(salaryUnit + "", Charset.forName("UTF-8")));
            reqEntity.addPart("salaryTimeUnit", new StringBody(salaryTimeUnit, Charset.forName("UTF-8")));
            reqEntity.addPart("clearingForm", new StringBody(clearingForm, Charset.forName("UTF-8")));
            reqEntity.addPart("townId", new StringBody(townId + "", Charset.forName("UTF-8")));
            reqEntity.addPart("addressDetail", new StringBody(addressDetail + "", Charset.forName("UTF-8")));
            reqEntity.addPart("jobTime", new StringBody(jobTime, Charset.forName("UTF-8")));
            // The part name keeps its capital J, and the server reads it under exactly that name.
            reqEntity.addPart("JobCount", new StringBody(JobCount + "", Charset.forName("UTF-8")));
            reqEntity.addPart("sexRequire", new StringBody(sexRequire, Charset.forName("UTF-8")));
            reqEntity.addPart("jobDescription", new StringBody(jobDescription, Charset.forName("UTF-8")));
            reqEntity.addPart("needInterview", new StringBody(needInterview + "", Charset.forName("UTF-8")));
            reqEntity.addPart("interviewTime", new StringBody(interviewTime, Charset.forName("UTF-8")));
            reqEntity.addPart("interviewAddress", new StringBody(interviewAddress, Charset.forName("UTF-8")));
            reqEntity.addPart("heightRequire", new StringBody(heightRequire, Charset.forName("UTF-8")));
            reqEntity.addPart("healthRequire", new StringBody(healthRequire, Charset.forName("UTF-8")));
            reqEntity.addPart("entryDeadline", new StringBody(entryDeadline, Charset.forName("UTF-8")));
            reqEntity.addPart("contacter", new StringBody(contacter, Charset.forName("UTF-8")));
            reqEntity.addPart("contactMobile", new StringBody(contactMobile, Charset.forName("UTF-8")));
            reqEntity.addPart("smsNotification", new StringBody(smsNotification + "", Charset.forName("UTF-8")));
            reqEntity.addPart("bonus", new StringBody(bonus, Charset.forName("UTF-8")));
            reqEntity.addPart("welfare", new StringBody(welfare, Charset.forName("UTF-8")));
            reqEntity.addPart("type", new StringBody(type + "", Charset.forName("UTF-8")));
            reqEntity.addPart("jobTimeStandard", new StringBody(jobTimeStandard + "", Charset.forName("UTF-8")));
            reqEntity.addPart("latitude", new StringBody(latitude + "", Charset.forName("UTF-8")));
            reqEntity.addPart("longitude", new StringBody(longitude + "", Charset.forName("UTF-8")));
            reqEntity.addPart("addressBuilding", new StringBody(addressBuilding + "", Charset.forName("UTF-8")));
            reqEntity.addPart("areaId", new StringBody(areaId, Charset.forName("UTF-8")));
            reqEntity.addPart("needSex", new StringBody(needSex + "", Charset.forName("UTF-8")));
            reqEntity.addPart("needHeight", new StringBody(needHeight + "", Charset.forName("UTF-8")));
            reqEntity.addPart("needHealth", new StringBody(needHealth + "", Charset.forName("UTF-8")));
            reqEntity.addPart("townRequire", new StringBody(townRequire + "", Charset.forName("UTF-8")));
            reqEntity.addPart("workTownId", new StringBody(workTownId + "", Charset.forName("UTF-8")));
            // Prints most of the submitted values as one query-style line to standard output; the
            // photos, logo, areaId and need flags are not in it.
            System.out.println("logoUrl=" + logoUrl + "&classificationId=" + classificationId + "&title="
                    + title + "&salaryUnit=" + salaryUnit + "&salaryTimeUnit=" + salaryTimeUnit
                    + "&clearingForm=" + clearingForm + "&townId=" + townId + "&addressDetail="
                    + addressDetail + "&jobTime=" + jobTime + "&JobCount=" + JobCount + "&sexRequire="
                    + sexRequire + "&jobDescription=" + jobDescription + "&needInterview="
                    + needInterview + "&interviewTime=" + interviewTime + "&interviewAddress="
                    + interviewAddress + "&heightRequire=" + heightRequire + "&healthRequire="
                    + healthRequire + "&entryDeadline=" + entryDeadline + "&contacter=" + contacter
                    + "&contactMobile=" + contactMobile + "&smsNotification=" + smsNotification
                    + "&bonus=" + bonus + "&welfare=" + welfare + "&type=" + type + "&jobTimeStandard="
                    + jobTimeStandard + "&latitude=" + latitude + "&longitude=" + longitude
                    + "&addressBuilding=" + addressBuilding);
        } catch (ParseException e) {
            // A failure while adding parts is only printed; the method still posts whatever parts
            // were added before it.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is relative; httpRequestEntityJson prefixes URL and adds appKey, version, token
        // and deviceId before posting.
        return httpRequestEntityJson(context, url, reqEntity);
    }

    /**
     * 重新发布-获取当前工作信息
     */
    public BaseResult getResendPartJobinfo(Context context, long partJobId) {
        // Uses the same endpoint as getResetJoBaseResultInfo but takes the id as a long and
        // prefixes it with "" to make the text.
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobId", "" + partJobId));
        BaseResult mBaseResult = httRequestJson(context, "partJob/resend/info", parmas);
        return mBaseResult;
    }

    /**
     * 职务评价详情
     */
    public BaseResult getPartJobEvalDetail(Context context, long partJobApplyId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobApplyId", String.valueOf(partJobApplyId)));
        // The endpoint path ends in a fixed number, like register and getSliderImgs.
        BaseResult mBaseResult = httRequestJson(context, "partJobEvaluation/info/230", parmas);
        return mBaseResult;
    }

    /**
     * 职务修改评价
     */
    public BaseResult updatePartJobEvaluation(Context context, long partJobEvaluationId, float starCount, String evaluation, String evaluationDesc) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobEvaluationId", String.valueOf(partJobEvaluationId)));
        // String.valueOf gives the same text as the concatenation in evalutionJob, for example
        // "4.0" for 4f.
        parmas.add(new BasicNameValuePair("starCount", String.valueOf(starCount)));
        parmas.add(new BasicNameValuePair("evaluation", evaluation));
        parmas.add(new BasicNameValuePair("evaluationDesc", evaluationDesc));
        BaseResult mBaseResult = httRequestJson(context, "partJobEvaluation/update", parmas);
        return mBaseResult;
    }

    /**
     * 获取首页广告
     */
    public BaseResult getPromotionAd(Context context, int width, int height) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Screen width and height are sent so the server can choose a matching promotion image.
        parmas.add(new BasicNameValuePair("width", String.valueOf(width)));
        parmas.add(new BasicNameValuePair("height", String.valueOf(height)));
        BaseResult mBaseResult = httRequestJson(context, "baseData/promotion/info", parmas);
        return mBaseResult;
    }

    /**
     * 批量评价
     */
    public BaseResult evaluateBatch(Context context, String partJobApplyIds, float starCount, String evaluation, String evaluationDesc) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // partJobApplyIds carries several applications in one field; the caller builds the
        // combined string.
        parmas.add(new BasicNameValuePair("partJobApplyIds", partJobApplyIds));
        parmas.add(new BasicNameValuePair("starCount", String.valueOf(starCount)));
        parmas.add(new BasicNameValuePair("evaluation", evaluation));
        parmas.add(new BasicNameValuePair("evaluationDesc", evaluationDesc));
        BaseResult mBaseResult = httRequestJson(context, "partJobEvaluation/add/batch", parmas);
        return mBaseResult;
    }

    /**
     * 批量通过接单
     */
    public BaseResult enrollBatch(Context context, String partJobApplyIds, String remark) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Batch form of passApplyJob, with no notify flag.
        parmas.add(new BasicNameValuePair("partJobApplyIds", partJobApplyIds));
        parmas.add(new BasicNameValuePair("remark", remark));
        BaseResult mBaseResult = httRequestJson(context, "partJobApply/pass/batch", parmas);
        return mBaseResult;
    }

    /**
     * 批量拒绝接单
     */
    public BaseResult notEnrollBatch(Context context, String partJobApplyIds, String reason, String reasonDesc) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Batch form of unPassApplyJob, with the same reason fields.
        parmas.add(new BasicNameValuePair("partJobApplyIds", partJobApplyIds));
        parmas.add(new BasicNameValuePair("reason", reason));
        parmas.add(new BasicNameValuePair("reasonDesc", reasonDesc));
        BaseResult mBaseResult = httRequestJson(context, "partJobApply/unPass/batch", parmas);
        return mBaseResult;
    }

    /**
     * 即时招工-获取获取符合条件的学生
     */
    public BaseResult getNotifiStu(Context context, long partJobId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Looks up users for one job through the notificationUser list endpoint.
        parmas.add(new BasicNameValuePair("partJobId", String.valueOf(partJobId)));
        BaseResult mBaseResult = httRequestJson(context, "partJob/notificationUser/list", parmas);
        return mBaseResult;
    }

    /**
     * 即时招工-发送招工条件
     */
    public BaseResult notifySucc(Context context, String partJobApplyIds) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Sends the selected application ids to the notify endpoint.
        parmas.add(new BasicNameValuePair("partJobApplyIds", partJobApplyIds));
        BaseResult mBaseResult = httRequestJson(context, "partJob/notificationUser/notify", parmas);
        return mBaseResult;
    }

    /**
     * 查看常用成批长期招工描述
     */
    public BaseResult getLongTermTags(Context context) {
        // No fields of its own; the list belongs to the account identified by the token.
        BaseResult mBaseResult = httRequestJson(context, "longTermDescription/list", null);
        return mBaseResult;
    }

    /**
     * 添加常用描述
     */
    public BaseResult addLongTermTag(Context context, String desc) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Sends the new description text under "desc".
        parmas.add(new BasicNameValuePair("desc", desc));
        BaseResult mBaseResult = httRequestJson(context, "longTermDescription/add", parmas);
        return mBaseResult;
    }

    /**
     * 删除常用描述
     */
    public BaseResult deleteLongTermTag(Context context, long descriptionId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Deletes one stored description by its numeric id.
        parmas.add(new BasicNameValuePair("descriptionId", String.valueOf(descriptionId)));
        BaseResult mBaseResult = httRequestJson(context, "longTermDescription/delete", parmas);
        return mBaseResult;
    }

    /**
     * 获取锁定时长
     */
    public BaseResult getErrMsg(Context context, int dataId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // The caller's dataId is sent under the field name "blackId", which is what the
        // black/detail endpoint reads.
        parmas.add(new BasicNameValuePair("blackId", String.valueOf(dataId)));
        BaseResult mBaseResult = httRequestJson(context, "account/black/detail", parmas);
        return mBaseResult;
    }

    /**
     * 职务申请--拒绝录取
     */
    public BaseResult canclePassPartAccept(Activity mActivity, String partJobApplyId, String reason, String reasonDesc) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Goes to the partJobApplyNew group with the same reason fields as unPassApplyJob.
        parmas.add(new BasicNameValuePair("partJobApplyId", partJobApplyId));
        parmas.add(new BasicNameValuePair("reason", reason));
        parmas.add(new BasicNameValuePair("reasonDesc", reasonDesc));
        BaseResult mBaseResult = httRequestString(mActivity, "partJobApplyNew/cancelPass", parmas);
        return mBaseResult;
    }

    /**
     * 付款
     */
    public BaseResult paySalary(Context context, String partJobApplyId, String money, String remark, String payWay, String payPassword) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // The amount is sent exactly as the caller formatted it; no rounding happens here, unlike
        // getPayInfoBeforePay.
        parmas.add(new BasicNameValuePair("partJobApplyId", partJobApplyId));
        parmas.add(new BasicNameValuePair("money", money));
        parmas.add(new BasicNameValuePair("remark", remark));
        parmas.add(new BasicNameValuePair("payWay", payWay));
        // The payment password travels as a plain form field like the others.
        parmas.add(new BasicNameValuePair("payPassword", payPassword));
        BaseResult mBaseResult = httRequestString(context, "partJobApplyNew/pay", parmas);
        return mBaseResult;
    }

    /**
     * 账本
     */
    public BaseResult getRecodes(Activity mActivity, String partJobApplyId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Reads the record list of one application from the partJobApplyNew group.
        parmas.add(new BasicNameValuePair("partJobApplyId", partJobApplyId));
        BaseResult mBaseResult = httRequestString(mActivity, "partJobApplyNew/record/list", parmas);
        return mBaseResult;
    }

    /**
     * 付款信息
     */
    public BaseResult getApplyPayRecords(Activity mActivity, String partJobApplyId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Reads the pay records of one application.
        parmas.add(new BasicNameValuePair("partJobApplyId", partJobApplyId));
        BaseResult mBaseResult = httRequestString(mActivity, "partJobApplyNew/pay/records/byApply", parmas);
        return mBaseResult;
    }

    /**
     * 获取钱包详细信息
     */
    public BaseResult getWalletDetail(Activity activity) {
        // No fields of its own; the wallet belongs to the account behind the token.
        BaseResult mBaseResult = httRequestString(activity, "qtbao/company/wallet/detail", null);
        return mBaseResult;
    }

    /**
     * 设置支付密码
     * password String 密码
     */
    public BaseResult setPayPassword(Activity activity, String password) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Sets the first payment password; updatePayPassword changes it later.
        parmas.add(new BasicNameValuePair("password", password));
        BaseResult mBaseResult = httRequestString(activity, "qtbao/company/wallet/password/set", parmas);
        return mBaseResult;
    }

    /**
     * 修改支付密码
     * password String 新密码
     * oldPassword String 旧密码
     */
    public BaseResult updatePayPassword(Activity activity, String password, String oldPassword) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Sends the new password together with the old one for the server to check.
        parmas.add(new BasicNameValuePair("password", password));
        parmas.add(new BasicNameValuePair("oldPassword", oldPassword));
        BaseResult mBaseResult = httRequestString(activity, "qtbao/company/wallet/password/update", parmas);
        return mBaseResult;
    }

    /**
     * 忘记支付密码时重设
     * password String 新密码
     * verifyCode String 验证码
     */
    public BaseResult forgetPayPassword(Activity activity, String password, String verifyCode) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Sets a new payment password using a code from getVerifyCodeForgetPayPwd instead of the
        // old password.
        parmas.add(new BasicNameValuePair("password", password));
        parmas.add(new BasicNameValuePair("verifyCode", verifyCode));
        BaseResult mBaseResult = httRequestString(activity, "qtbao/company/wallet/password/forget", parmas);
        return mBaseResult;
    }

    /**
     * 修改密码时验证原密码
     * password String 原密码
     */
    public BaseResult validatePayPassword(Activity activity, String password) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Checks the current payment password before an update, under the same field name
        // "password".
        parmas.add(new BasicNameValuePair("password", password));
        BaseResult mBaseResult = httRequestString(activity, "qtbao/company/wallet/password/update/old/validate", parmas);
        return mBaseResult;
    }

    /**
     * 公司忘记支付密码获取手机号码
     */
    public BaseResult getMobileNoForForgetPayPwd(Activity activity) {
        // Fetches the mobile number the reset code will go to, with no fields of its own.
        BaseResult mBaseResult = httRequestString(activity, "qtbao/company/wallet/password/forget/mobile/get", null);
        return mBaseResult;
    }

    /**
     * 验证忘记支付密码验证码
     * verifyCode	验证码	String
     */
    public BaseResult validateVerifyCodeForForgetPayPwd(Activity activity, String verifyCode) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Checks the code before forgetPayPassword sends the new password.
        parmas.add(new BasicNameValuePair("verifyCode", verifyCode));
        BaseResult mBaseResult = httRequestString(activity, "qtbao/company/wallet/password/forget/verifyCode/validate", parmas);
        return mBaseResult;
    }

    /**
     * 请求获取验证码
     */
    public BaseResult getVerifyCodeForgetPayPwd(Activity activity) {
        // Asks the server to send the reset code; the number is known on the server side.
        BaseResult mBaseResult = httRequestString(activity, "qtbao/company/wallet/password/forget/verifyCode/get", null);
        return mBaseResult;
    }

    /**
     * 在微信或支付宝支付前获取支付信息
     * money	金额，四舍五入保留两位小数
     * depositWay	支付途径	String
     * remark	备注	String
     */
    public BaseResult getPayInfoBeforePay(Activity activity, BigDecimal money, String depositWay, String applyId, String remark) {
        // Rounds half up to two decimals and then converts to double, so 12.345 becomes 12.35 and
        // 0.005 becomes 0.01. Trailing zeros are lost in the double, so 10 is sent as "10.0"
        // rather than "10.00".
        double number = money.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // String.valueOf of the rounded double is what the server receives as money.
        parmas.add(new BasicNameValuePair("money", String.valueOf(number)));
        parmas.add(new BasicNameValuePair("depositWay", depositWay));
        parmas.add(new BasicNameValuePair("applyId", applyId));
        parmas.add(new BasicNameValuePair("remark", remark));
        // applyId links the deposit to an application; the endpoint path is the same whichever
        // depositWay is given.
        BaseResult mBaseResult = httRequestString(activity, "qtbao/company/wallet/deposit/alipay", parmas);
        return mBaseResult;
    }

    /**
     * 获取全部账单记录
     */
    public BaseResult getCompanyWalletBillsAll(Activity activity, int pageNum, int pageSize) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Page number and size come from the caller here, unlike the fixed size of the job lists.
        parmas.add(new BasicNameValuePair("pageNum", String.valueOf(pageNum)));
        parmas.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
        BaseResult mBaseResult = httRequestString(activity, "qtbao/company/wallet/bill/bill/all", parmas);
        return mBaseResult;
    }

    /**
     * 获取已完成账单记录
     */
    public BaseResult getCompanyWalletBillsDone(Activity activity, int pageNum, int pageSize) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("pageNum", String.valueOf(pageNum)));
        parmas.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
        // Same paging fields as getCompanyWalletBillsAll, on the done endpoint.
        BaseResult mBaseResult = httRequestString(activity, "qtbao/company/wallet/bill/bill/done", parmas);
        return mBaseResult;
    }

    /**
     * 获取账单详情信息
     * billId	账单id
     */
    public BaseResult getWalletBillDetail(Context context, String billId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Fetches one bill by its id.
        parmas.add(new BasicNameValuePair("billId", billId));
        BaseResult mBaseResult = httRequestString(context, "qtbao/company/wallet/bill/bill/detail", parmas);
        return mBaseResult;
    }

    /**
     * 常见问题接口
     */
    public BaseResult GetCommonProblem(Context context, int pageno, int pagesize, String title) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // The title is sent as a search field; the caller's page number and size are passed
        // through as text.
        parmas.add(new BasicNameValuePair("pageNum", "" + pageno));
        parmas.add(new BasicNameValuePair("pageSize", "" + pagesize));
        parmas.add(new BasicNameValuePair("title", title));
        BaseResult mBaseResult = httRequestJson(context, "commonProblem/problem", parmas);
        return mBaseResult;
    }

    /**
     * 入驻常见问题接口
     */
    public BaseResult GetSignProblem(Context context, int pageno, int pagesize, String title) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("pageNum", "" + pageno));
        parmas.add(new BasicNameValuePair("pageSize", "" + pagesize));
        // Same fields as GetCommonProblem, sent to the apply endpoint.
        parmas.add(new BasicNameValuePair("title", title));
        BaseResult mBaseResult = httRequestJson(context, "commonProblem/apply", parmas);
        return mBaseResult;
    }

    /**
     * 统计广告图点击次数
     */
    public void BannerClick(Context mActivity, String sliderId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("sliderId", sliderId));
        // The parsed result is discarded, but parseBaseResult still runs, so a 4004 or 4009 reply
        // triggers its side effects even from this counter call.
        httRequestJson(mActivity, "dataStatistics/posterSlider/click", parmas);
    }

    /**
     * 统计 点击发布分享的总数
     */
    public void publishShareClick(Context mActivity) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // The company id comes from UserUtil, so a session without a stored id sends whatever
        // default UserUtil returns, as text.
        parmas.add(new BasicNameValuePair("companyId", UserUtil.getCompanyId(mActivity) + ""));
        // Result discarded, as in BannerClick.
        httRequestJson(mActivity, "dataStatistics/partJobShare/click", parmas);
    }

    /**
     * 统计职务分享的总数
     */
    public void jobShareClick(Context mActivity, String partJobId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobId", partJobId));
        // Result discarded; only the job id is sent besides the common fields.
        httRequestJson(mActivity, "dataStatistics/partJob/share", parmas);
    }

    /**
     * Sends an empty list, so only the common fields reach the server; the account data is in the
     * returned result.
     */
    public BaseResult getHuanxinAccount(Context ctx) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        BaseResult result = httRequestString(ctx, "huanxin/obtain/account", parmas);
        return result;
    }

    /**
     * 版本提醒
     */
    public BaseResult remindVersionMsgAlert(Context context) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Same empty-list pattern as getHuanxinAccount.
        BaseResult result = httRequestString(context, "remind/send/out", parmas);
        return result;
    }

    /**
     * 获取语音验证码(快捷登录)
     */
    public BaseResult getNoticeCode(Context context, String moble) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        // Sends the number under "mobile" even though the parameter is named moble.
        parmas.add(new BasicNameValuePair("mobile", moble));
        BaseResult result = httRequestString(context, "account/fast/login/verifyCode/voice", parmas);
        return result;
    }

    /**
     * 获取短信验证码
     */
    public BaseResult getQuicklyLoginCode(Context context, String mobile) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("mobile", mobile));
        BaseResult result = httRequestString(context, "account/fast/login/verifyCode", parmas);
        return result;
    }

    /**
     * 快捷登录
     */
    public BaseResult quicklyLogin(Context context, String mobile, String code) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("mobile", mobile));
        // The code is sent under the field name "password", which is how the fast login endpoint
        // receives it.
        parmas.add(new BasicNameValuePair("password", code));
        BaseResult result = httRequestString(context, "account/fast/login", parmas);
        return result;
    }

    /**
     * Voice variant of getChangeWordCode, sending only the mobile number.
     */
    public BaseResult getNoticeChangePwdCode(Context context, String mobile) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("mobile", mobile));
        BaseResult result = httRequestString(context, "account/forgetPassword/verifyCode/voice", parmas);
        return result;
    }

    /**
     * Asks the server to mail a job's spreadsheet to the given address; only the email and
     * partJobId are sent.
     */
    public BaseResult driver(Context context, String email, String partJobId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("email", email));
        parmas.add(new BasicNameValuePair("partJobId", partJobId));
        BaseResult result = httRequestString(context, "partJob/mail/excel", parmas);
        return result;
    }

    /**
     * The page size is not sent here, so the server's own default applies.
     */
    public BaseResult inviteStudentList(Context mContext, String partJobId, int pageNum) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobId", partJobId));
        // Page number is converted by concatenation, so 0 is sent as "0".
        parmas.add(new BasicNameValuePair("pageNum", pageNum + ""));
        BaseResult mBaseResult = httRequestString(mContext, "partJob/invite/list", parmas);
        return mBaseResult;
    }

    /**
     * Invites one user to one job by id.
     */
    public BaseResult inviteStudent(Context mContext, String partJobId, String userId) {
        List<NameValuePair> parmas = new ArrayList<NameValuePair>();
        parmas.add(new BasicNameValuePair("partJobId", partJobId));
        parmas.add(new BasicNameValuePair("userId", userId));
        BaseResult mBaseResult = httRequestString(mContext, "partJob/invite/user", parmas);
        return mBaseResult;
    }

    /**
     * Posts a fixed set of multipart text fields to a fixed address that is not built from URL,
     * and returns the raw reply text. None of the common fields are added and the reply does not
     * go through parseBaseResult. It returns "" for a non-200 status, and an IOException from
     * execute reaches the caller instead of being caught.
     */
    public String test() throws IOException {
        String url = "http://tag-service.example:3033/client/tag_list";
        // Uses a private client like the upload methods, and the finally below shuts it down.
        HttpClient httpclient = initHttp();
        // Only try/finally is used here, with no catch, so any failure, including one from the
        // shutdown, propagates.
        try {
        HttpPost httppost = new HttpPost(url);
        MultipartEntity reqEntity = new MultipartEntity();

        reqEntity.addPart("onlineUserId", new StringBody("20960", Charset.forName("UTF-8")));
        reqEntity.addPart("serviceVo.deptid", new StringBody("331124000000000", Charset.forName("UTF-8")));
        reqEntity.addPart("serviceVo.title", new StringBody("测试一下", Charset.forName("UTF-8")));
        reqEntity.addPart("serviceVo.content", new StringBody("搞飞机了", Charset.forName("UTF-8")));
        reqEntity.addPart("serviceVo.stype", new StringBody("工作信息记录", Charset.forName("UTF-8")));
        reqEntity.addPart("serviceVo.fname", new StringBody("搞飞机了", Charset.forName("UTF-8")));
        reqEntity.addPart("serviceVo.fphone", new StringBody("搞飞机了", Charset.forName("UTF-8")));
        reqEntity.addPart("serviceVo.diaryCategory", new StringBody("2015-06-25", Charset.forName("UTF-8")));
        reqEntity.addPart("serviceVo.tdcylb", new StringBody("住村干部", Charset.forName("UTF-8")));
        reqEntity.addPart("serviceVo.username", new StringBody("demo_user", Charset.forName("utf-8")));

        httppost.setEntity(reqEntity);
        // execute blocks the calling thread until the reply arrives or the connection fails.
        HttpResponse response = httpclient.execute(httppost);
        int statusCode = response.getStatusLine().getStatusCode();
        String returnresult = "";
        // Only a 200 reply fills the result; other statuses keep the empty string.
        if (statusCode == HttpStatus.SC_OK) {
            HttpEntity resEntity = response.getEntity();
            returnresult = EntityUtils.toString(resEntity, "UTF-8");
        }

        // Returning inside try still runs the finally shutdown before the value reaches the
        // caller.
        return returnresult;
        } finally {
            // No exception guard here, unlike the upload methods, so a shutdown failure would
            // replace the returned text with an exception.
            httpclient.getConnectionManager().shutdown();
        }
    }
}
