/*
 * Sends an encrypted string to a decryption endpoint and logs the JSON reply. The form also
 * carries the signed-in user's id and name, the department code and name from AneFilePreference,
 * the current time and two fixed menu labels. The endpoint URL is built from the stored decrypt
 * server address and port, and the request runs on a new thread so the caller returns at once.
 * Nothing is returned to the caller, and any failure (network error, or a body that is not a JSON
 * object) is printed and swallowed inside the thread.
 */
package com.pelvaro.netpda.teldecrypt;

import android.content.Context;

import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.util.DateUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TelDecrypt {

    /**
     * Sends the encrypted string to the decryption server and logs the response.
     */
    public static void telDecrypt(final String encryptStr, final Context ctx) {

        // A new raw Thread is started on every call, with no pooling and no way for the caller to
        // learn the outcome.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String appkey = "YOUR_APP_KEY";
                // 1)encryptTime
                String encryptTime = DateUtil.getYearMonthDayTime();
                // 2)userId
                String userId = AneFilePreference.getInstance(ctx).getUserId();
                // 3)userName
                String userName = AneFilePreference.getInstance(ctx).getUserName();
                // 4)orgId
                String orgId = AneFilePreference.getInstance(ctx).getDeptCode();
                // 5)orgName
                String orgName = AneFilePreference.getInstance(ctx).getDeptName();
                // 6)menuModule
                String menuModule = "鲁班网点PDA";
                // 7)visitMenu
                String visitMenu = "签收打印";

                String url = "";
                try {

                    // The token is the MD5 of the encrypted string with the app key appended; the
                    // order of concatenation changes the hash.
                    String token = MD5Utils.MD5(encryptStr + appkey);

                    HttpClient httpClient = new DefaultHttpClient();

                    // Plain http to "address:port" followed by a fixed path. An empty stored
                    // address or port still produces a URL, and the failure then surfaces in
                    // execute and is caught below.
                    url = "http://" + AneFilePreference.getInstance(ctx).getTelDecryptServerAddress() + ":" + AneFilePreference.getInstance(ctx).getTelDecryptServerPort() + "/kylin-data-encryption-server/decrypt";

                    HttpPost httpPost = new HttpPost(url);

                    // Form fields are sent in this order as name=value pairs in a URL-encoded POST
                    // body.
                    List<NameValuePair> nvps = new ArrayList<NameValuePair>();

                    nvps.add(new BasicNameValuePair("token", token));
                    nvps.add(new BasicNameValuePair("encryptStr", encryptStr));
                    nvps.add(new BasicNameValuePair("userId", userId));
                    nvps.add(new BasicNameValuePair("encryptTime", encryptTime));
                    nvps.add(new BasicNameValuePair("userName", userName));
                    nvps.add(new BasicNameValuePair("orgId", orgId));
                    nvps.add(new BasicNameValuePair("orgName", orgName));
                    nvps.add(new BasicNameValuePair("menuModule", menuModule));
                    nvps.add(new BasicNameValuePair("visitMenu", visitMenu));

                    httpPost.setEntity(new UrlEncodedFormEntity(nvps));

                    HttpResponse response = httpClient.execute(httpPost);

                    InputStream in = response.getEntity().getContent();

                    String resultStr = MD5Utils.convertStreamToString(in);

                    // new JSONObject throws for a body that is not a JSON object, and that
                    // exception lands in the catch below.
                    JSONObject mO = new JSONObject(resultStr);
                    LogUtil.printOut("电话解密内容1：" + mO.toString());

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }).start();

    }

}
