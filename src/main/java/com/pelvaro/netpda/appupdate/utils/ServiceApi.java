/*
 * Retrofit interface behind GetServiceApi's requests. Only checkVersion uses a path relative to
 * the base URL. The others take their full address through @Url, which replaces the base. The
 * String-returning methods are called through the scalars-converting Retrofit.
 */
package com.pelvaro.netpda.appupdate.utils;

import com.pelvaro.netpda.areacode.bean.ResponseBean4FDM;
import com.pelvaro.netpda.entity.SendPieceDzmdResponse;
import com.pelvaro.netpda.teldecrypt.bean.TelDecryptResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 使用Retrofit2
 */

public interface ServiceApi {
    //服务名称 如 版本更新的服务名称 versionUpdateService
    String VersionUpdateService = "versionUpdateService";

    /**
     * 检查版本更新
     *
     * @param body
     * @return
     */
    @POST(GetServiceApi.VERSION_API)
    Observable<ResultBean> checkVersion(@Body RequestBody body);

    /**
     * GET to a URL supplied per call, returning the undecoded response body.
     */
    @GET
    Observable<ResponseBody> appDownload(@Url String url);

    /**
     * Form POST: the third argument fills the loginUser header and the fourth the param form
     * field, whatever the parameter names say.
     */
    @FormUrlEncoded
    @POST
    Observable<String> checkBalance(@Url String url,@Header("timeStamp") String timeStamp,@Header("loginUser")String siteCode, @Field("param") String siteId);

    /**
     * 电话号码解密
     */
    @FormUrlEncoded
    @POST
    Observable<TelDecryptResponse> telDecrypt(
            @Url String url,
            @Field("token") String token,
            @Field("encryptStr") String encryptStr,
            @Field("userId") String userId,
            @Field("userName") String userName,
            @Field("orgId") String orgId,
            @Field("orgName") String orgName,
            @Field("menuModule") String menuModule,
            @Field("visitMenu") String visitMenu,
            @Field("visitSystem") String visitSystem,
            @Field("pKey") String pKey,
            @Field("encryptTime") String encryptTime
            );

    /**
     * The body arrives already serialized, so no converter touches the request; the reply comes
     * back as a String.
     */
    @POST
    Observable<String> uploadSendPieceDzmd(@Url String url, @Body RequestBody body);

    /**
     * Same request shape as uploadSendPieceDzmd, but Gson parses the reply into
     * SendPieceDzmdResponse.
     */
    @POST
    Observable<SendPieceDzmdResponse> uploadSendPieceDzmdNew(@Url String url, @Body RequestBody body);

    /**
     * 获取片区Code，校验
     * @param url
     * @param body
     * @return
     */
    @POST
    Observable<ResponseBean4FDM> getAreaCode(@Url String url, @Body RequestBody body);

}
