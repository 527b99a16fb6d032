// Stand-in for ksoap2-android's SoapSerializationEnvelope (not served by Maven Central): writes
// bodyOut (the method SoapObject) with its SoapObject / KvmSerializable / simple properties as
// child elements, and takes the reply's return element text as the response.
package org.ksoap2.serialization;

import android.util.Base64;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

import java.util.Date;
import java.util.Hashtable;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** true: child elements are qualified with the method's namespace. */
    public boolean dotNet;
    /** true: no xsi:type attributes on simple values. */
    public boolean implicitTypes;

    private boolean addAdornments = true;
    MarshalDate marshalDate;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    /** The reply's return value, or null when the reply carried none. */
    public Object getResponse() {
        // bodyIn is returned as it is, and no SoapFault is declared; ksoap2 throws a fault held in
        // bodyIn and otherwise unwraps the body's properties.
        return bodyIn;
    }

    @Override
    protected void writeBody(StringBuilder sb) {
        SoapObject method = (SoapObject) bodyOut;
        sb.append("<n0:").append(method.name).append(" xmlns:n0=\"");
        escape(sb, method.namespace);
        sb.append('"');
        if (addAdornments) {
            sb.append(" id=\"o0\" c:root=\"1\"");
        }
        sb.append('>');
        writeProperties(sb, method);
        sb.append("</n0:").append(method.name).append('>');
    }

    private void writeProperties(StringBuilder sb, SoapObject object) {
        for (PropertyInfo info : object.properties) {
            writeElement(sb, info.name, info.getValue());
        }
    }

    private void writeElement(StringBuilder sb, String name, Object value) {
        String tag = dotNet ? "n0:" + name : name;
        if (value == null) {
            sb.append('<').append(tag).append(" i:null=\"true\" />");
            return;
        }
        if (value instanceof SoapObject) {
            sb.append('<').append(tag).append('>');
            writeProperties(sb, (SoapObject) value);
        } else if (value instanceof KvmSerializable) {
            sb.append('<').append(tag).append('>');
            KvmSerializable kvm = (KvmSerializable) value;
            for (int i = 0; i < kvm.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                kvm.getPropertyInfo(i, new Hashtable(), info);
                writeElement(sb, info.name, kvm.getProperty(i));
            }
        } else {
            String type = "string";
            String text;
            if (value instanceof byte[]) {
                type = "base64Binary";
                text = Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
            } else if (value instanceof Date && marshalDate != null) {
                type = "dateTime";
                text = marshalDate.format((Date) value);
            } else {
                if (value instanceof Integer) {
                    type = "int";
                } else if (value instanceof Long) {
                    type = "long";
                } else if (value instanceof Boolean) {
                    type = "boolean";
                } else if (value instanceof Double) {
                    type = "double";
                }
                // Values of any other class, and a Date while marshalDate is null, are written
                // from toString() as d:string; ksoap2 throws for a class it has no marshal for.
                text = value.toString();
            }
            sb.append('<').append(tag);
            if (!implicitTypes) {
                sb.append(" i:type=\"d:").append(type).append('"');
            }
            sb.append('>');
            escape(sb, text);
        }
        sb.append("</").append(tag).append('>');
    }

    @Override
    protected Object parseBody(Element response) {
        // Only the first child is read, as one SoapPrimitive of all its text; ksoap2 reads every
        // child and builds SoapObjects for nested elements.
        Element ret = firstChild(response, null);
        if (ret == null || isNil(ret)) {
            return null;
        }
        return new SoapPrimitive(ret.getTextContent());
    }

    private static boolean isNil(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            String n = localName(a);
            if (("null".equals(n) || "nil".equals(n)) && ("true".equals(a.getValue()) || "1".equals(a.getValue()))) {
                return true;
            }
        }
        return false;
    }
}
