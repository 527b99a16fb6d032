// Stand-in for org.apaches.commons.codec.digest.DigestUtils, a renamed copy of Apache commons-codec
// that no registry serves. Hands on to commons-codec (org.apache.commons.codec); called members only.
package org.apaches.commons.codec.digest;

public class DigestUtils {

    public static String md5Hex(String data) {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
    }
}
