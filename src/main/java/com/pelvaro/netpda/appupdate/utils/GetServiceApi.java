/*
 * Builds and sends the handheld app's outbound HTTP calls: version check and package download,
 * balance lookups, decryption of encrypted strings, SendPieceDzmd uploads and freight-area lookup
 * by route. getInstance keeps one shared instance but recomputes the static BASE_URL from stored
 * preferences on every call. RetrofitFactory reads that field whenever a service is built, so
 * getInstance must run before any request. Each request method reads its server address and port
 * from AneFilePreference and builds a fresh ServiceApi. Most methods pass an absolute URL that
 * overrides the base. Payloads are shaped for each server: DES3-wrapped JSON, RSA-encrypted form
 * fields and headers, MD5 tokens, or JSON bodies carrying a digest and a timestamp.
 */
package com.pelvaro.netpda.appupdate.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.pelvaro.netpda.areacode.bean.ParamEntity;
import com.pelvaro.netpda.areacode.bean.ResponseBean4FDM;
import com.pelvaro.netpda.areacode.bean.ServiceBeanData4FDM;
import com.pelvaro.netpda.checkbalance.RSA;
import com.pelvaro.netpda.entity.SendPieceDzmdEntity;
import com.pelvaro.netpda.entity.SendPieceDzmdReqEntity;
import com.pelvaro.netpda.entity.SendPieceDzmdResponse;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.teldecrypt.MD5Utils;
import com.pelvaro.netpda.teldecrypt.bean.TelDecryptResponse;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.webservice.net.response.QueryRouteInfoResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 获取对外公共接口
 */

public class GetServiceApi {

    /**
     * Single shared instance; it keeps the Context passed on the first getInstance call, and every
     * later preference read in the request methods goes through that stored Context.
     */
    private static GetServiceApi getServiceApi;
    private        ServiceApi    serviceApi;
    /**
     * Static and rebuilt on every getInstance call; RetrofitFactory copies it into each Retrofit
     * it builds, so it must already hold a full URL ending in a slash when a request method runs.
     */
    public static  String        BASE_URL = "";
    private        Context       ctx;

    public final static String BASE_API    = "ane56pda-server/webservice/pdaServerRest/operate";
    /**
     * Relative to BASE_URL and used by ServiceApi.checkVersion; having no leading slash, it is
     * resolved under the base path instead of replacing it.
     */
    public final static String VERSION_API = "common/doVersionUpdate.do";

    public GetServiceApi(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * The instance is created only on first use, but BASE_URL is rebuilt from the given Context on
     * every call, so changed upload address or port settings take effect the next time getInstance
     * runs.
     */
    public static GetServiceApi getInstance(Context ctx) {
        if (getServiceApi == null) getServiceApi = new GetServiceApi(ctx);
        setBaseUrl(ctx);
        return getServiceApi;
    }

    private static void setBaseUrl(Context ctx) {
        // The switch value is a constant that matches no case, so the default arm runs; both arms
        // set the same scheme prefix anyway.
        switch (64) {
            case 65:
            case 66:
                BASE_URL = "http://";
                break;
            default:
                BASE_URL = "http://";
                break;
        }
        // 接口地址
        String address = AneFilePreference.getInstance(ctx).getSoftwareUploadAddress();
        BASE_URL = BASE_URL + AneFilePreference.getInstance(ctx).getSoftwareUploadAddress();

        if(Helper.isIPAdress(address)){
            BASE_URL =BASE_URL+":" + AneFilePreference.getInstance(ctx).getSoftwareUploadrPort();
        }
        // Retrofit requires a base URL ending in a slash, and VERSION_API is then resolved under
        // it.
        BASE_URL =BASE_URL+"/";
        System.out.println("BASE_URL: " + BASE_URL);
        System.out.println("FULL_URL: " + BASE_URL + VERSION_API);
    }

    /**
     * Serializes with fastjson, logs the JSON and wraps it as a UTF-8 JSON body; every JSON-body
     * request in this class goes through it.
     */
    private RequestBody getRequestBody(Object obj) {
        String route = JSONObject.toJSONString(obj);
        Log.e("-请求json", route);
        LogUtil.printOut("入参："+route);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), route);
        return body;
    }

    private RequestBody getStrRequestBody(String req) {
        Log.e("-请求Str", req);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),  req);
        return body;
    }

    /**
     * Builds a new Gson-converting Retrofit on each call, so it always sees the current BASE_URL;
     * the field is simply overwritten each time.
     */
    private ServiceApi getAppService() {
        serviceApi = RetrofitFactory.createApiRetrofit().create(ServiceApi.class);
        return serviceApi;
    }

    /**
     * Same as getAppService but with the scalars converter, used where the endpoint's reply is
     * read as a raw String.
     */
    private ServiceApi getAppServiceString() {
        serviceApi = RetrofitFactory.createApiRetrofitString().create(ServiceApi.class);
        return serviceApi;
    }


    /**
     * 拼接服务的结构体
     *
     * @param object
     * @param type   拼接服务的type 如 versionUpdateService
     * @return
     */
    private Object setReqParams(Object object, String type) {
        // The payload is nested under a data key, serialized and DES3-encoded, then sent along
        // with the service name; for checkVersion this yields requestStr holding the encoded
        // {"data":{version, appName}} and type versionUpdateService. If encoding throws, the trace
        // is printed and the returned object has neither key.
        JSONObject params = new JSONObject();
        Map<String, Object> map_p = new HashMap<String, Object>();// 请求参数map
        map_p.put("data", object);
        try {
            String encodeStr = DES3.encode(JSONObject.toJSONString(map_p));
            params.put("requestStr", encodeStr);// 加密后的实际请求参数
            params.put("type", type);// 服务名称
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * @param versionName
     * @param appName
     * @return
     */
    public Observable<ResultBean> checkVersion(String versionName, String appName) {
        Map<String, Object> map_s = new HashMap<String, Object>();// 需要加密的实际请求参数
        map_s.put("version", versionName);
        map_s.put("appName", appName);
        Object params = setReqParams(map_s, ServiceApi.VersionUpdateService);
        // POSTs to BASE_URL plus VERSION_API; the reply's responseStr stays encoded until
        // ResultBean.getResponseStr decodes it.
        return getAppService().checkVersion(getRequestBody(params));
    }

    /**
     * APP下载APK
     *
     * @param fileUrl
     * @return
     */
    public Observable<ResponseBody> appDownload(String fileUrl) {
        // fileUrl goes through @Url, so an absolute URL replaces BASE_URL entirely, while a
        // relative one is resolved against it.
        return getAppService().appDownload(fileUrl);
    }

    /**
     * 根据客户编号查询账户信息获取余额
     * @return
     */
    public Observable<String> checkBalance() {
        // Absolute URL built from the balance server settings; @Url overrides BASE_URL, which
        // still has to be valid for Retrofit to build.
        String  FULL_URL = "http://";
        FULL_URL = FULL_URL+AneFilePreference.getInstance(ctx).getSearchBalanceServerAddress()+":"+AneFilePreference.getInstance(ctx).getSearchBalanceServerPort()+"/external/api"+"/external/finAccount/loadFinAccountById";

        System.out.println("checkBalance_FULL_URL: " + FULL_URL);
        Map<String, Object> map_s = new HashMap<String, Object>();
        // Both the millisecond timestamp and the {siteId} JSON are encrypted with the RSA private
        // key, then Base64 URL-safe encoded without padding.
        String timeStamp = ""+System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        obj.put("siteId",AneFilePreference.getInstance(ctx).getSiteId());
        String param = obj.toString();
        String   RSA_privateKey = RSA.getPrivateKey();
        byte[] s =new byte[0];
        byte[] ss =new byte[0];
        try {
            s = RSA.encryptByPrivateKey(timeStamp.getBytes("UTF-8"),RSA_privateKey);
            ss = RSA.encryptByPrivateKey(param.getBytes("UTF-8"),RSA_privateKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        timeStamp=org.apache.commons.codec.binary.Base64.encodeBase64URLSafeString(s);
        param= org.apache.commons.codec.binary.Base64.encodeBase64URLSafeString(ss);
        // The encoded timestamp goes in the timeStamp header, the constant 4 in the loginUser
        // header and the encrypted JSON in the param form field; the scalars Retrofit hands back
        // the body as raw text.
        return getAppServiceString().checkBalance(FULL_URL,timeStamp,"4", param);

    }

    /**
     * 新的余额接口
     * @return
     */
    public Observable<String> checkBalanceNew(int useType) {
        String  FULL_URL = "http://";
        // Differs from checkBalance only in the getFinAccountByField path and the extra useType
        // key in the encrypted JSON; it reuses ServiceApi.checkBalance with the same headers and
        // field.
        FULL_URL = FULL_URL+AneFilePreference.getInstance(ctx).getSearchBalanceServerAddress()+":"+AneFilePreference.getInstance(ctx).getSearchBalanceServerPort()+"/external/api"+"/external/finAccount/getFinAccountByField";

        System.out.println("checkBalance_FULL_URL: " + FULL_URL);
        Map<String, Object> map_s = new HashMap<String, Object>();
        String timeStamp = ""+System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        obj.put("siteId",AneFilePreference.getInstance(ctx).getSiteId());
        obj.put("useType",useType);
        String param = obj.toString();
        String   RSA_privateKey = RSA.getPrivateKey();
        byte[] s =new byte[0];
        byte[] ss =new byte[0];
        try {
            s = RSA.encryptByPrivateKey(timeStamp.getBytes("UTF-8"),RSA_privateKey);
            ss = RSA.encryptByPrivateKey(param.getBytes("UTF-8"),RSA_privateKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        timeStamp=org.apache.commons.codec.binary.Base64.encodeBase64URLSafeString(s);
        param= org.apache.commons.codec.binary.Base64.encodeBase64URLSafeString(ss);
        return getAppServiceString().checkBalance(FULL_URL,timeStamp,"4", param);
    }

    /**
     * 电话号码解密
     *
     * @param encryptStr
     * @param ewbNo
     * @return
     */
    public Observable<TelDecryptResponse> telDecrypt(String encryptStr, String ewbNo) {
        // The decrypt service has its own host and port settings; this absolute URL overrides
        // BASE_URL.
        String fileUrl = "http://" + AneFilePreference.getInstance(ctx).getTelDecryptServerAddress() + ":" + AneFilePreference.getInstance(ctx).getTelDecryptServerPort() + "/kylin-data-encryption-server/decrypt";
        System.out.println("telDecrypt_FULL_URL: " + fileUrl);

        String appkey = "YOUR_APP_KEY";
        String encryptTime = DateUtil.getYearMonthDayTime();
        String userId = AneFilePreference.getInstance(ctx).getUserId();
        String userName = AneFilePreference.getInstance(ctx).getUserName();
        // Falls back to the user id when no user name is stored, so the userName field always
        // carries some identifier.
        if (StringUtil.isEmpty(userName)) {
            userName = userId;
        }
        String orgId = AneFilePreference.getInstance(ctx).getDeptCode();
        String orgName = AneFilePreference.getInstance(ctx).getDeptName();
        String menuModule = "业务操作模块";
        String visitMenu = "签收打印";
        String visitSystem = "快运网点PDA兼容版";
        // pKey ties the request to one waybill: the fixed label followed by ewbNo.
        String pKey = "运单号:" + ewbNo;

        // The token is the MD5 of encryptStr with appkey appended, so it must be recomputed
        // whenever encryptStr changes.
        String token = MD5Utils.MD5(encryptStr + appkey);
        return getAppService().telDecrypt(fileUrl, token, encryptStr, userId, userName, orgId, orgName, menuModule, visitMenu, visitSystem, pKey, encryptTime);
    }

    /**
     * 电话号码解密
     *
     * @param encryptStr
     * @param ewbNo
     * @param menu
     * @return
     */
    public Observable<TelDecryptResponse> telDecryptWithMenu(String encryptStr, String ewbNo, String menu) {
        // Same request as telDecrypt, except that the caller's menu replaces the fixed visitMenu
        // value.
        String fileUrl = "http://" + AneFilePreference.getInstance(ctx).getTelDecryptServerAddress() + ":" + AneFilePreference.getInstance(ctx).getTelDecryptServerPort() + "/kylin-data-encryption-server/decrypt";
        System.out.println("telDecrypt_FULL_URL: " + fileUrl);

        String appkey = "YOUR_APP_KEY";
        String encryptTime = DateUtil.getYearMonthDayTime();
        String userId = AneFilePreference.getInstance(ctx).getUserId();
        String userName = AneFilePreference.getInstance(ctx).getUserName();
        if (StringUtil.isEmpty(userName)) {
            userName = userId;
        }
        String orgId = AneFilePreference.getInstance(ctx).getDeptCode();
        String orgName = AneFilePreference.getInstance(ctx).getDeptName();
        String menuModule = "业务操作模块";
        String visitSystem = "快运网点PDA兼容版";
        String pKey = "运单号:" + ewbNo;

        String token = MD5Utils.MD5(encryptStr + appkey);
        return getAppService().telDecrypt(fileUrl, token, encryptStr, userId, userName, orgId, orgName, menuModule, menu, visitSystem, pKey, encryptTime);
    }

    public Observable<TelDecryptResponse> telListDecrypt(List<String> encryptStrList, String ewbNo) {
        // List variant: posts to decryptList with all encrypted strings in the single encryptStr
        // field.
        String fileUrl = "http://" + AneFilePreference.getInstance(ctx).getTelDecryptServerAddress() + ":" + AneFilePreference.getInstance(ctx).getTelDecryptServerPort() + "/kylin-data-encryption-server/decryptList";
        System.out.println("telDecrypt_FULL_URL: " + fileUrl);

        String appkey = "YOUR_APP_KEY";
        String encryptTime = DateUtil.getYearMonthDayTime();
        String userId = AneFilePreference.getInstance(ctx).getUserId();
        String userName = AneFilePreference.getInstance(ctx).getUserName();
        if (StringUtil.isEmpty(userName)) {
            userName = userId;
        }
        String orgId = AneFilePreference.getInstance(ctx).getDeptCode();
        String orgName = AneFilePreference.getInstance(ctx).getDeptName();
        String menuModule = "业务操作模块";
        String visitMenu = "签收打印";
        String visitSystem = "快运网点PDA兼容版";

        // Entries are joined with commas, e.g. [a, b, c] becomes a,b,c, and the token below is
        // taken over this joined string.
        String appendEncryptStr = TextUtils.join(",", encryptStrList);

        String pKey = "";
        boolean firstTime = true;
        // Builds one waybill label per encrypted entry, comma separated and all for the same
        // ewbNo; three entries give the label three times, and an empty list leaves pKey empty.
        for (int i=0; i<encryptStrList.size(); i++) {
            if (firstTime) {
                firstTime = false;
            } else {
                pKey += ",";
            }
            pKey += "运单号:" + ewbNo;
        }

        String token = MD5Utils.MD5(appendEncryptStr + appkey);
        return getAppService().telDecrypt(fileUrl, token, appendEncryptStr, userId, userName, orgId, orgName, menuModule, visitMenu, visitSystem, pKey, encryptTime);
    }

    public Observable<TelDecryptResponse> telListDecryptWithMenu(List<String> encryptStrList, String ewbNo, String menu) {
        // Same as telListDecrypt but with the caller's menu as visitMenu.
        String fileUrl = "http://" + AneFilePreference.getInstance(ctx).getTelDecryptServerAddress() + ":" + AneFilePreference.getInstance(ctx).getTelDecryptServerPort() + "/kylin-data-encryption-server/decryptList";
        System.out.println("telDecrypt_FULL_URL: " + fileUrl);

        String appkey = "YOUR_APP_KEY";
        String encryptTime = DateUtil.getYearMonthDayTime();
        String userId = AneFilePreference.getInstance(ctx).getUserId();
        String userName = AneFilePreference.getInstance(ctx).getUserName();
        if (StringUtil.isEmpty(userName)) {
            userName = userId;
        }
        String orgId = AneFilePreference.getInstance(ctx).getDeptCode();
        String orgName = AneFilePreference.getInstance(ctx).getDeptName();
        String menuModule = "业务操作模块";
        String visitSystem = "快运网点PDA兼容版";

        String appendEncryptStr = TextUtils.join(",", encryptStrList);

        String pKey = "";
        boolean firstTime = true;
        for (int i=0; i<encryptStrList.size(); i++) {
            if (firstTime) {
                firstTime = false;
            } else {
                pKey += ",";
            }
            pKey += "运单号:" + ewbNo;
        }

        String token = MD5Utils.MD5(appendEncryptStr + appkey);
        return getAppService().telDecrypt(fileUrl, token, appendEncryptStr, userId, userName, orgId, orgName, menuModule, menu, visitSystem, pKey, encryptTime);
    }

    /**
     * 厂商平台-到站满单数据上传激活
     *
     * @param list
     * @return
     */
    public Observable<String> uploadSendPieceDzmd(List<SendPieceDzmdEntity> list) {
        // Posts a JSON body whose params field is the whole list serialized as a JSON string, with
        // a millisecond timestamp; the scalars Retrofit returns the reply unparsed.
        String  FULL_URL = "http://" + AneFilePreference.getInstance(ctx).getDZMDActiveServerAddress()+":"+AneFilePreference.getInstance(ctx).getDZMDActiveServerPort()+"/aneop/active/auto";

        SendPieceDzmdReqEntity entity = new SendPieceDzmdReqEntity();
        entity.setDigest(entity.getDigest());
        entity.setParams(JSONObject.toJSONString(list));
        entity.setTimestamp("" + System.currentTimeMillis());

        return getAppServiceString().uploadSendPieceDzmd(FULL_URL, getRequestBody(entity));
    }

    /**
     * 到站满单接口新接口
     *
     * @param list
     * @return
     */
    public Observable<SendPieceDzmdResponse> uploadSendPieceDzmdNew(List<SendPieceDzmdEntity> list) {
        // Same body shape as uploadSendPieceDzmd but sent to the bill path, with the reply parsed
        // by Gson into SendPieceDzmdResponse.
        String FULL_URL = "http://" + AneFilePreference.getInstance(ctx).getDZMDActiveServerAddress() + ":" + AneFilePreference.getInstance(ctx).getDZMDActiveServerPort() + "/aneop/active/bill";

        SendPieceDzmdReqEntity entity = new SendPieceDzmdReqEntity();
        entity.setDigest(entity.getDigest());
        entity.setParams(JSONObject.toJSONString(list));
        entity.setTimestamp("" + System.currentTimeMillis());

        return getAppService().uploadSendPieceDzmdNew(FULL_URL, getRequestBody(entity));
    }

    /**
     * 到站满单接口新接口
     *
     * @param dzmdEntity
     * @return
     */
    public Observable<SendPieceDzmdResponse> uploadSendPieceDzmdNew(SendPieceDzmdEntity dzmdEntity) {
        // Single-entity overload: params holds that one entity serialized as a JSON object rather
        // than an array.
        String FULL_URL = "http://" + AneFilePreference.getInstance(ctx).getDZMDActiveServerAddress() + ":" + AneFilePreference.getInstance(ctx).getDZMDActiveServerPort() + "/aneop/active/bill";

        SendPieceDzmdReqEntity entity = new SendPieceDzmdReqEntity();
        entity.setDigest(entity.getDigest());
        entity.setParams(JSONObject.toJSONString(dzmdEntity));
        entity.setTimestamp("" + System.currentTimeMillis());

        return getAppService().uploadSendPieceDzmdNew(FULL_URL, getRequestBody(entity));
    }

    public Observable<ResponseBean4FDM> getAreaCode(List<QueryRouteInfoResponse> data, String dispatchSiteName, String productType) {
        // Area-code service URL, built from its own address and port settings.
        String  FULL_URL = "http://" + AneFilePreference.getInstance(ctx).getAreaCodeServerAddress()+":"+AneFilePreference.getInstance(ctx).getAreaCodeServerPort()+"/fdm/rest/lb/getFreightAreaByRoute";

        List<ParamEntity> paramEntityList = new ArrayList<>();
        ParamEntity paramEntity = new ParamEntity();

        String route = "";
        // Each site gets the 分拨中心 suffix unless its name already contains it, plus a trailing
        // comma; e.g. sites A and B分拨中心 give A分拨中心,B分拨中心, at this point.
        for (QueryRouteInfoResponse r : data) {
            if (r.getSiteName().contains("分拨中心")) {
                route += r.getSiteName() + ",";
            } else {
                route += r.getSiteName() + "分拨中心,";
            }
        }

        // Without a dispatch site the trailing comma is trimmed; with one, the site is appended
        // after that comma, giving A分拨中心,B分拨中心,C. An empty data list with a dispatch site yields
        // just that site name.
        if (StringUtil.isEmpty(dispatchSiteName)) {
            // 去掉末尾多余的逗号
            if (route.length() > 0) {
                route = route.substring(0, route.length()-1);
            }
        } else {
            route += dispatchSiteName;
        }

        paramEntity.setRoute(route);
        // A value that parses as a long is sent as productType and anything else as
        // productTypeName; e.g. 12 goes to productType, while a text name or digits too large for
        // a long go to productTypeName.
        if (!StringUtil.isEmpty(productType)) {
            try {
                Long.parseLong(productType);
                paramEntity.setProductType(productType);
            } catch (Exception e) {
                paramEntity.setProductTypeName(productType);
            }

        }
        paramEntityList.add(paramEntity);
        // The server receives a one-element array of ParamEntity, serialized as a JSON string
        // inside params.
        String param = JSONObject.toJSONString(paramEntityList);

        ServiceBeanData4FDM bean = new ServiceBeanData4FDM();
        bean.setCode("LB");
        bean.setParams(param);
        // The digest is computed from params, so setParams must come first; changing params after
        // this line would leave the digest out of step.
        bean.setDigest(ServiceBeanData4FDM.getSignStr(bean.getParams()));
        bean.setTimestamp("" + System.currentTimeMillis());

        return getAppService().getAreaCode(FULL_URL, getRequestBody(bean));
    }
}
