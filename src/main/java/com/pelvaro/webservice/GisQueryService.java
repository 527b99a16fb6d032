/*
 * Sends a free-text address to the GIS server for matching and returns the parsed match result.
 * queryGis puts the address into a match entity and wraps it. That wrapper is serialized to JSON
 * and passed through DES3.encode to become the inner request string of an outer parameter object.
 * The outer object is then serialized, encoded again and posted through ANECommonService. The
 * reply is run through DES3.decode, parsed with Gson, and its response entity is returned.
 */
package com.pelvaro.webservice;

import com.alibaba.fastjson.JSON;
import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.entity.MatchResponseEntity;
import com.pelvaro.netpda.entity.ResponseParameterEntity;
import com.pelvaro.netpda.file.AneFilePreference;
import com.selnevio.sdk.entity.MatchRequestEntity;
import com.selnevio.sdk.entity.RequestDecodeEntity;
import com.selnevio.sdk.entity.RequestParameterEntity;
import com.selnevio.sdk.http.ANECommonService;
import com.pelvaro.netpda.appupdate.utils.DES3;
import com.google.gson.Gson;

/**
 * <p>
 * 类功能描述;请求GIS的接口
 */
public class GisQueryService {

    /**
     * The server address is read from preferences on every call, so a changed setting takes effect
     * at once. Exceptions from encoding, the service call or decoding propagate to the caller.
     */
    public static MatchResponseEntity queryGis(String str) throws Exception {
        String url;
        RequestParameterEntity yt = new RequestParameterEntity();
        RequestDecodeEntity zt = new RequestDecodeEntity();
        MatchRequestEntity match = new MatchRequestEntity();
        AneFilePreference pre = AneFilePreference.getInstance(AneApplication.app);
        url = "http://" + pre.getGisServerAddress() + "/ws/gisServerRest/gisserver/operate";
        match.setAddressInfo(str);
        match.setEwbNo("");
        zt.setData(match);
        yt.setKey("YOUR_GIS_APP_KEY");

        yt.setSecret("YOUR_GIS_SECRET");

        yt.setType("wsMatchServiceImpl");
        // The inner payload is encoded here, and the whole outer object is encoded again before
        // sending, so the address data is encoded twice. The decode below undoes only the outer
        // layer of the reply.
        yt.setRequestStr(DES3.encode(JSON.toJSONString(zt)));
        String requestStr = JSON.toJSONString(yt);
        String responseStr = ANECommonService.invokeOtaService(url, DES3.encode(requestStr));
        String result = DES3.decode(responseStr);
        System.out.println("gis查询result=" + result);
        ResponseParameterEntity rp = new Gson().fromJson(result, ResponseParameterEntity.class);
        return rp.getResponseEntity();
    }
}
