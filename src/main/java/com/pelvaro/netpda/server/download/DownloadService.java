/*
 * Sends a SOAP 1.0 request built from a DownloadRequest to the NE8Service endpoint on a given host
 * and port, and returns the reply as text. The constructor fixes the URL once. excuteRequest wraps
 * the request's message object as the single argument arg0 of the operation named by getMethod1.
 * It posts with a 30-second timeout and a Connection: close header, and turns transport, IO and
 * parse failures into plain Exceptions.
 */
package com.pelvaro.netpda.server.download;

import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.server.download.request.DownloadRequest;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class DownloadService {
    /**
     * Namespace of the operation element; it has to match the service's target namespace for the
     * call to resolve.
     */
    private final String NAMESPACE = "http://web.operation.ne.netpda.example/";
    
    private String uriAPI = "";
    private String prifix;
    // 请求提交至服务器超时时间
    public static final int TIME_REQ_OUT = 30 * 1000;

    public DownloadService(String webServiceIP, int webServicePort) {
        prifix = "http://" + webServiceIP + ":" + webServicePort; 
        uriAPI = prifix
                + "/services/NE8Service?wsdl";
    }

    public String excuteRequest(DownloadRequest request) throws Exception {
        SoapObject reqMethod = null;
        SoapSerializationEnvelope envelope = null;
        // An empty SOAPAction is sent, so the server must dispatch on the body element alone.
        String SOAP_ACTION = "";
        reqMethod = new SoapObject(NAMESPACE, request.getMethod1());
        PropertyInfo root = new PropertyInfo();
        root.setName("arg0");
        root.setValue(request.getMsgBeanSoapObject());// 第一个对象
        reqMethod.addProperty(root);
        System.out.println(root.getName());
        envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER10);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(reqMethod);
        // Adornments off and implicit types on keep id/href references and xsi:type attributes out
        // of the request body.
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.encodingStyle = "UTF-8";
        // 日期类型支持
        new MarshalDate().register(envelope);
        HttpTransportSE hts = new HttpTransportSE(uriAPI,
                TIME_REQ_OUT);
        LogUtil.print("下载请求URL：" + uriAPI + "\r\n超时时间：" + TIME_REQ_OUT
                + "ms");
        hts.debug = true;
        try {
            ArrayList<HeaderProperty> headerPropertyArrayList = new ArrayList<HeaderProperty>();
            headerPropertyArrayList.add(new HeaderProperty("Connection", "close"));
            hts.call(SOAP_ACTION, envelope,headerPropertyArrayList);
            // The reply is read as a SoapPrimitive, whose toString gives the returned text; a null
            // response becomes the 请求失败 exception.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            if(null != response) {
                String result = response.toString();
                System.out.println("response"+response.toString());
                return result;
            } else {
                throw new Exception("请求失败");
            } 
        }  catch (HttpResponseException e) {
            e.printStackTrace();
            throw new Exception("请求异常");
        } catch (IOException e) {
            e.printStackTrace();
            throw new Exception("请求异常,IO异常");
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            throw new Exception("读取数据异常");
        }
    }
}
