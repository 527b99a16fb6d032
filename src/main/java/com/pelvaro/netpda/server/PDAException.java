/*
 * Unchecked exception that writes its cause or message to the exception log as soon as it is
 * constructed.
 */
package com.pelvaro.netpda.server;

import com.pelvaro.netpda.log.ExceptionLog;

public class PDAException extends RuntimeException
{

	private static final long serialVersionUID = 1L;
	
	public PDAException(Exception e)
	{
		super(e);
		ExceptionLog.writeLog("pad exception:" + e.toString());
	}

	public PDAException(String msg)
	{
		super(msg);
		ExceptionLog.writeLog("pad exception msg:" + msg);
	}

}
