// Stand-in for ksoap2-android's HttpTransportSE (not served by Maven Central): posts the envelope
// over HTTP (HttpURLConnection) and parses the SOAP reply into the envelope.
// Wire format: /work/tools/soap-wire.md.
package org.ksoap2.transport;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class HttpTransportSE {
    private final String url;
    private final int timeout;
    /** true: the reply is printed to System.out (the request is not: it carries the password). */
    public boolean debug;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * Returns nothing; ksoap2's call returns the response headers.
     */
    public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers)
            throws IOException, XmlPullParserException {
        byte[] request = envelope.toXml().getBytes("UTF-8");
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("User-Agent", "ksoap2-stand-in");
            // SOAPAction and text/xml are sent for every envelope version; ksoap2 sends
            // application/soap+xml and no SOAPAction for SOAP 1.2.
            con.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            con.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            if (headers != null) {
                for (HeaderProperty h : headers) {
                    con.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            con.setFixedLengthStreamingMode(request.length);
            OutputStream os = con.getOutputStream();
            os.write(request);
            os.close();

            int status = con.getResponseCode();
            InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream();
            // 500 may carry a SOAP Fault; any other non-200 status has no SOAP reply
            if (in == null || (status != 200 && status != 500)) {
                throw new HttpResponseException("HTTP request failed, HTTP status: " + status);
            }
            byte[] reply = readAll(in);
            // This stub only prints the reply; with debug set, ksoap2 instead keeps the request
            // and reply in requestDump and responseDump.
            if (debug) {
                System.out.println("SOAP response: " + new String(reply, "UTF-8"));
            }
            envelope.parse(parseXml(reply));
        } finally {
            con.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static org.w3c.dom.Element parseXml(byte[] reply) throws IOException, XmlPullParserException {
        // ksoap2 reads the reply with an XmlPullParser; here a DOM parser is used, and its errors
        // become an XmlPullParserException that keeps only the message.
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            return builder.parse(new ByteArrayInputStream(reply)).getDocumentElement();
        } catch (SAXException e) {
            throw new XmlPullParserException("bad SOAP reply: " + e.getMessage());
        } catch (ParserConfigurationException e) {
            throw new XmlPullParserException(e.getMessage());
        }
    }
}
