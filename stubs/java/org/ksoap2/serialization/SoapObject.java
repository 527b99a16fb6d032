// Stand-in for ksoap2-android's SoapObject (not served by Maven Central): an element with a
// namespace, a name and ordered child properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject() {
        this("", "");
    }

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /**
     * Unlike ksoap2, this sets no type from the value's class and returns nothing rather than this
     * object.
     */
    public void addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.setName(name);
        info.setValue(value);
        addProperty(info);
    }

    public void addProperty(PropertyInfo info) {
        properties.add(info);
    }
}
