/*
 * Request with one public field, the globalType string.
 */
package com.pelvaro.webservice.net.request;

public class GlobalParamRequest
{
	public String globalType;
}
