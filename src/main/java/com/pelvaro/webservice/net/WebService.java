/*
 * Sends a ParamDto to the server's SOAP service and returns the reply text. The constructors build
 * the endpoint URL from host and port and set the timeout. excuteRequest wraps the dto in a
 * callNE8 call, posts it over HTTP, and maps transport and parse errors to plain exceptions with
 * short messages.
 */
package com.pelvaro.webservice.net;

import com.pelvaro.netpda.log.LogUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebService {
	private final String NAMESPACE = "http://ne.smartcf.com";
	private String prifix;
	private String uriAPI;
	private int _timeOut = 0;
	/**
	 * Default timeout in milliseconds, used unless a timeout in seconds is given.
	 */
	public static final int TIME_REQ_OUT = 40000;

	public WebService() {
		_timeOut = WebService.TIME_REQ_OUT;
	}

	public WebService(String webServiceIP, int webServicePort) {
		prifix = "http://" + webServiceIP + ":" + webServicePort;
		uriAPI = prifix + "/neservice/services/NEService?wsdl";
		_timeOut = WebService.TIME_REQ_OUT;
	}

	public WebService(String webServiceIP, int webServicePort, int timeOut) {
		prifix = "http://" + webServiceIP + ":" + webServicePort;
		uriAPI = prifix + "/neservice/services/NEService?wsdl";
		// The argument is in seconds, so 30 becomes 30000 ms.
		_timeOut = timeOut * 1000;
	}

	public void setTimeOut(int sec) {
		_timeOut = sec * 1000;
	}

	public String excuteRequest(ParamDto dto) throws Exception
	{
		String SOAP_ACTION = "";
		String methodName = "callNE8";

		SoapObject reqMethod = new SoapObject(NAMESPACE, methodName);
		reqMethod.addProperty("paramDto", dto);
		System.out.println(dto.toString());

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// 注意dotNet属性
		envelope.dotNet = false;
		envelope.setOutputSoapObject(reqMethod);
		envelope.setAddAdornments(false);

		envelope.bodyOut = reqMethod;
		envelope.implicitTypes = true;
		envelope.encodingStyle = "UTF-8";
		MarshalDate md = new MarshalDate();
		md.register(envelope);


		HttpTransportSE hts = null;
		hts = new HttpTransportSE(uriAPI, _timeOut);

		LogUtil.print("请求URL：" + uriAPI + "\r\n超时时间：" + _timeOut + "ms");

		hts.debug = true;
		try{
			// 设置为close
			ArrayList<HeaderProperty> headerPropertyArrayList =
					new ArrayList<HeaderProperty>();
			// Sends Connection: close so each request uses a fresh HTTP connection rather than a
			// kept-alive one.
			headerPropertyArrayList.add(new HeaderProperty("Connection", "close"));


			hts.call(SOAP_ACTION, envelope,headerPropertyArrayList);
			// The reply is expected to be a single primitive value; a null response is turned into
			// an exception.
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response == null)
			{
				throw new Exception("请求失败");
			}

			String result = response.toString();

			System.out.println("response" + response.toString());
			return result;
		}
		catch (HttpResponseException e)
		{
			// Each transport or parser failure is logged and rethrown as a plain Exception whose
			// message names only the kind of failure, so callers see that text rather than the
			// cause.
			e.printStackTrace();
			LogUtil.printOut("请求异常 :" + e.getMessage().toString());
			throw new Exception("请求异常");
		}
		catch (IOException e)
		{
			e.printStackTrace();
			LogUtil.printOut("请求异常,IO异常 :" + e.getMessage().toString());
			throw new Exception("请求异常,IO异常");
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			LogUtil.printOut("读取数据异常 :" + e.getMessage().toString());
			throw new Exception("读取数据异常");
		}
	}

}
