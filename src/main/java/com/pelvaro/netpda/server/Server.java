/*
 * Shared constants: a log tag, connect and read timeouts, and UTF-8 encoding.
 */
package com.pelvaro.netpda.server;

public class Server
{

	public static final String TAG = "Server";

	public static final int CONNECT_TIMEOUT = 8000;

	public static final int READ_TIMEOUT = 10000;

	public static final String ENCODING = "UTF-8";

}
