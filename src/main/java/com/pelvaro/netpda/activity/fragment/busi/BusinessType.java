/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.pelvaro.netpda.activity.fragment.busi;

public class BusinessType extends Object {
}
