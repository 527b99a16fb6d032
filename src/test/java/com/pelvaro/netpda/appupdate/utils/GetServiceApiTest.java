/*
 * Calls GetServiceApi and WebService against the stub server that setUp starts, and checks the
 * decoded replies. The balance test stores a site id, fetches the encrypted reply and decodes it
 * into CheckAccountResultBean. The phone test first reads a waybill's phone ciphers from the main
 * web service, then asks for them to be decrypted. The area test asks for the freight area of a
 * one-hop route. Each reactive call is made synchronous with blockingFirst.
 */
package com.pelvaro.netpda.appupdate.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.areacode.bean.AreaEntity;
import com.pelvaro.netpda.checkbalance.CheckAccountResultBean;
import com.pelvaro.netpda.checkbalance.RSA;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.teldecrypt.bean.TelDecryptResponse;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebService;
import com.pelvaro.webservice.net.response.QueryRouteInfoResponse;

import org.apache.commons.codec.binary.Base64;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** The HTTP services the screens call through GetServiceApi, answered by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GetServiceApiTest {
	/**
	 * The application context, set in setUp after the server has started.
	 */
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		TestEnv.start();
		ctx = RuntimeEnvironment.getApplication();
	}

	/** The balance reply decoded as BalanceEnquiryFragment decodes it. */
	private CheckAccountResultBean balanceOf(String siteId) throws Exception {
		// The site id is stored before the call, and the reply differs by stored id, so it must be
		// set first.
		AneFilePreference.getInstance(ctx).setSiteId(siteId);
		String reply = GetServiceApi.getInstance(ctx).checkBalanceNew(0).blockingFirst();
		// The reply is Base64 text. It is decoded to bytes, decrypted with RSA using the result
		// public key, and the JSON is parsed into the bean.
		String json = new String(RSA.decryptByPublicKey(Base64.decodeBase64(reply), RSA.getPublicKey_Result()));
		return JSONObject.parseObject(json, CheckAccountResultBean.class);
	}

	@Test
	public void balanceOfTheSiteIsReturned() throws Exception {
		CheckAccountResultBean bean = balanceOf("1003");
		// Site 1003 has an account: code 1, with balance, alert and close values in the first data
		// entry.
		assertEquals(1, bean.getCode());
		assertEquals(150.0, bean.getData().get(0).getBalance(), 0.001);
		assertEquals(1000.0, bean.getData().get(0).getAlertBalance(), 0.001);
		assertEquals(200.0, bean.getData().get(0).getCloseBalance(), 0.001);

		bean = balanceOf("1001");
		// Site 1001 has no account, so the code is 0 and only a message comes back.
		assertEquals(0, bean.getCode());
		assertEquals("杭州分拨中心没有账户", bean.getMsg());
	}

	@Test
	public void phoneCiphersOfTheWaybillAreDecrypted() throws Exception {
		AneFilePreference pref = AneFilePreference.getInstance(ctx);
		// The waybill comes from the main server address and port stored in preferences, queried
		// with the allHewbNoScan method.
		String reply = new WebService(pref.getServerAddress(), pref.getMainServerPort())
				.excuteRequest(new ParamDto("allHewbNoScan", "{\"ewbNo\":\"300100000001\"}"));
		JSONObject waybill = JSONObject.parseObject(reply).getJSONArray("results").getJSONObject(0);
		String send = waybill.getString("sendCustomerPhone");
		String receive = waybill.getString("receiveCustomerPhone");

		TelDecryptResponse plain = GetServiceApi.getInstance(ctx).telListDecrypt(Arrays.asList(send, receive), "300100000001").blockingFirst();
		// Both ciphers decrypt for their own waybill and come back as one comma-joined string,
		// sender first.
		assertEquals("13912345678,13698765432", plain.getData());

		TelDecryptResponse other = GetServiceApi.getInstance(ctx).telDecrypt(send, "300100000002").blockingFirst();
		// Checking a cipher against a different waybill number gives no data and an error message
		// naming that waybill.
		assertNull(other.getData());
		assertEquals("解密失败：密文不属于运单300100000002", other.getMessage());
	}

	@Test
	public void freightAreaOfTheRouteIsReturned() throws Exception {
		QueryRouteInfoResponse hop = new QueryRouteInfoResponse();
		hop.setSiteName("上海");
		// The route holds a single hop named 上海. The reply's resultInfo is JSON text, parsed here
		// into AreaEntity items.
		String resultInfo = GetServiceApi.getInstance(ctx).getAreaCode(Collections.singletonList(hop), "上海浦东网点", "24")
				.blockingFirst().getResultInfo();
		assertEquals("沪A-浦东", JSONObject.parseArray(resultInfo, AreaEntity.class).get(0).getFreightArea());
	}
}
