/*
 * Generic wrapper whose public results list is null until assigned.
 */
package com.pelvaro.webservice.net.response;

import java.util.List;

public class Results<T> {
	public List<T> results;
}
