/*
 * Sends one SOAP 1.0 call to the NEService endpoint and returns the reply as text. The method name
 * comes from request.callNE8(), and the payload comes from getMsgBeanSoapObject() as the single
 * arg0 parameter. The endpoint URL is built by the two-argument constructor; the no-argument one
 * leaves it unset. Transport and parse failures are rethrown as plain Exceptions with short
 * messages, so callers see only the message text.
 */
package com.pelvaro.webservice.net.tracking;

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

public class ExpressTrackingService {
    private final String NAMESPACE = "http://ne.example";
    private String uriAPI;
    private String prifix;
    /**
     * Passed to HttpTransportSE as its timeout in milliseconds, so 8 seconds.
     */
    public static final int TIME_REQ_OUT = 8000;

    public ExpressTrackingService() {

    }

    public ExpressTrackingService(String ip, int port) {
        prifix = "http://" + ip + ":" + port;
        uriAPI = prifix + "/neservice/services/NEService?wsdl";
    }

    public String excuteRequest(ServiceBeanMessage request) throws Exception {
        final String SOAP_ACTION = "";
        SoapObject reqMethod = new SoapObject(NAMESPACE, request.callNE8());

        PropertyInfo pi = new PropertyInfo();
        pi.setName("arg0");
        pi.setValue(request.getMsgBeanSoapObject());
        reqMethod.addProperty(pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER10);
        // The envelope is marked as non-.NET, drops adornments and keeps types implicit, so the
        // request carries plain elements without type attributes.
        envelope.dotNet = false;
        envelope.setOutputSoapObject(reqMethod);
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.encodingStyle = "UTF-8";

        // Registering MarshalDate lets Date values inside the payload be serialised.
        MarshalDate mDate = new MarshalDate();
        mDate.register(envelope);
        HttpTransportSE hts = new HttpTransportSE(uriAPI, TIME_REQ_OUT);
        hts.debug = true;
        try {
            ArrayList<HeaderProperty> headerPropertyArrayList = new ArrayList<HeaderProperty>();
            // A Connection: close header asks for a fresh connection on each call instead of
            // reuse.
            headerPropertyArrayList.add(new HeaderProperty("Connection",
                    "close"));
            hts.call(SOAP_ACTION, envelope, headerPropertyArrayList);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            if (response == null) {
                throw new Exception("请求失败");
            }
            String result = response.toString();
            System.out.println("response" + response.toString());
            return result;

        } catch (HttpResponseException e) {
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
