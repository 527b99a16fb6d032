/*
 * Runs ProQueryThread and CityQueryThread on plain threads with a listener that stores their
 * outcome, then checks a parsed success and a failure. listener() clears result and records either
 * "ok" with the data, or "fail" with the message and the MessageResultDto. Each test polls until
 * result is set.
 */
package com.pelvaro.webservice.net;

import static org.junit.Assert.assertEquals;

import com.pelvaro.netpda.TestEnv;
import com.pelvaro.webservice.net.response.City;
import com.pelvaro.webservice.net.response.Province;
import com.pelvaro.webservice.net.thread.CityQueryThread;
import com.pelvaro.webservice.net.thread.ProQueryThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** callNE8 threads started as the area screen starts them, answered by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceRunnerTest {
	/**
	 * Element 0 is "ok" or "fail", and the remaining elements are the callback's arguments.
	 */
	private Object[] result;

	@Before
	public void setUp() throws Exception {
		TestEnv.start();
	}

	private <T> WebServiceRunner.ResultListener<T> listener() {
		// Cleared here so that a value from an earlier call cannot end the next wait early.
		result = null;
		return new WebServiceRunner.ResultListener<T>() {
			@Override
			public void onSuccess(T data) {
				result = new Object[] { "ok", data };
			}

			@Override
			public void onFail(String msg, MessageResultDto dto) {
				result = new Object[] { "fail", msg, dto };
			}
		};
	}

	@Test
	public void provincesAreParsed() throws Exception {
		// The explicit type argument gives the listener the element type this thread delivers.
		new Thread(new ProQueryThread(RuntimeEnvironment.getApplication(), this.<List<Province>>listener())).start();
		TestEnv.waitFor(() -> result != null);
		assertEquals("ok", result[0]);
		// An unchecked cast, since generic types are erased and result[1] holds whatever onSuccess
		// received.
		List<Province> provinces = (List<Province>) result[1];
		// List.toString joins the elements' own toString in order, so this checks all three
		// entries and their order.
		assertEquals("[浙江省, 上海市, 江苏省]", provinces.toString());
		assertEquals("33", provinces.get(0).getProvinceId());
	}

	@Test
	public void statusEGoesToOnFailWithTheServerMessage() throws Exception {
		// "990000" is passed as the parent area code, which the server does not know.
		new Thread(new CityQueryThread(RuntimeEnvironment.getApplication(), this.<List<City>>listener(), "990000")).start();
		TestEnv.waitFor(() -> result != null);
		assertEquals("fail", result[0]);
		MessageResultDto dto = (MessageResultDto) result[2];
		assertEquals("E", dto.getStatus());
		// onFail receives the server's message as msg, ending in the requested code, together with
		// the dto whose status is "E".
		assertEquals("上级区域不存在：990000", result[1]);
	}
}
