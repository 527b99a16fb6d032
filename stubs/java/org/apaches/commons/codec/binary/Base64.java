// Stand-in for org.apaches.commons.codec.binary.Base64, a renamed copy of Apache commons-codec
// that no registry serves. Hands on to commons-codec (org.apache.commons.codec); called members only.
package org.apaches.commons.codec.binary;

public class Base64 {

    public static byte[] decodeBase64(String base64String) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(base64String);
    }

    public static String encodeBase64String(byte[] binaryData) {
        return org.apache.commons.codec.binary.Base64.encodeBase64String(binaryData);
    }

    public static String encodeBase64URLSafeString(byte[] binaryData) {
        return org.apache.commons.codec.binary.Base64.encodeBase64URLSafeString(binaryData);
    }
}
