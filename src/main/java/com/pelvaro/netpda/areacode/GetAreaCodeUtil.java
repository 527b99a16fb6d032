/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelvaro.netpda.areacode;

public class GetAreaCodeUtil {
}
