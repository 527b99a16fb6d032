/*
 * Posts an upload request's entity to a file service at a fixed path and returns the response body
 * as text when the status is 200. Each call builds a new HttpClient with connect and socket
 * timeouts. Every failure reaches the caller as a plain Exception with a Chinese message.
 */
package com.pelvaro.netpda.server.upload;

import com.pelvaro.netpda.server.upload.request.UploadRequest;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * @ClassName UploadService.java
 * @Description: 上传文件请求(针对枪数据)
 */
public class UploadService {


    public static final int TIME_REQ_OUT = 8000;
    public static final int TIME_READ_OUT = 15000;

    private String prifix;
    private String url;

    public UploadService(String webServiceIP,int webServicePort) {
        // The URL is http, the host and port as given, then the fixed fileServer path.
        this.prifix = "http://"+webServiceIP+":"+webServicePort;
        url = prifix+"/fileServer/pda.fileservice";
    }

    public String excuteRequest(UploadRequest request) throws Exception {
        HttpClient client = setTimeOutClient();
        HttpPost httpPost = new HttpPost(url);
        HttpResponse resp;
        try {
            httpPost.setEntity(request.getRequestEntity());
            resp = client.execute(httpPost);
            // Only exactly 200 counts as success. Any other status throws, and the generic catch
            // below catches that exception, so the caller receives 请求数据异常 rather than 请求出错.
            if (resp.getStatusLine().getStatusCode() == 200) {
                return EntityUtils.toString(resp.getEntity());
            } else {
                throw new Exception("请求出错");
            }
        } catch (ClientProtocolException e) {
            // Protocol and I/O failures, including timeouts from setTimeOutClient, are rethrown as
            // 请求执行异常 without the original cause attached.
            e.printStackTrace();
            throw new Exception("请求执行异常");
        } catch (IOException e) {
            e.printStackTrace();
            throw new Exception("请求执行异常");
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("请求数据异常");
        }
    }

    private HttpClient setTimeOutClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIME_REQ_OUT);//超时设置
        HttpConnectionParams.setSoTimeout(params, TIME_READ_OUT);//设置请求超时8秒钟 设置等待数据超时15秒钟
        HttpClient client = new DefaultHttpClient(params);
        return client;
    }
}
