/*
 * An empty response type with no fields or methods.
 */
package com.selnevio.sdk.entity;

public class SignResponseEntity {
}
