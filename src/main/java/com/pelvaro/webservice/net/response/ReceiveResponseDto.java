/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.pelvaro.webservice.net.response;

public class ReceiveResponseDto {
}
