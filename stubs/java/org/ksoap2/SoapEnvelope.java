// Stand-in for ksoap2-android's SoapEnvelope (not served by Maven Central): writes the SOAP
// Envelope/Header/Body around the body the subclass writes, and reads the reply's Body.
package org.ksoap2;

import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class SoapEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;

    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";

    public Object bodyOut;
    public Object bodyIn;
    public String encodingStyle;

    protected final String xsi;
    protected final String xsd;

    protected SoapEnvelope(int version) {
        String year = version == VER10 ? "1999" : "2001";
        xsi = "http://www.w3.org/" + year + "/XMLSchema-instance";
        xsd = "http://www.w3.org/" + year + "/XMLSchema";
    }

    /** The whole request envelope as XML text. */
    public String toXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<v:Envelope xmlns:i=\"").append(xsi).append("\" xmlns:d=\"").append(xsd)
                .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
        // The Header is always written empty here; ksoap2 writes the headerOut elements into it.
        sb.append("<v:Header /><v:Body>");
        writeBody(sb);
        sb.append("</v:Body></v:Envelope>");
        return sb.toString();
    }

    /** Reads the reply envelope: a Fault becomes an IOException, else the first Body child goes to parseBody. */
    public void parse(Element envelope) throws IOException {
        Element body = firstChild(envelope, "Body");
        if (body == null) {
            throw new IOException("SOAP reply without Body");
        }
        Element first = firstChild(body, null);
        if (first != null && "Fault".equals(localName(first))) {
            Element msg = firstChild(first, "faultstring");
            throw new IOException(msg != null ? msg.getTextContent() : "SOAP Fault");
        }
        bodyIn = first == null ? null : parseBody(first);
    }

    protected abstract void writeBody(StringBuilder sb);

    protected abstract Object parseBody(Element response);

    /** First child element of parent, with the given local name (any name if null). */
    protected static Element firstChild(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(localName(n)))) {
                return (Element) n;
            }
        }
        return null;
    }

    protected static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    protected static void escape(StringBuilder sb, String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
    }
}
