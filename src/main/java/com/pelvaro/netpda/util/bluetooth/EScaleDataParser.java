/*
 * Lets the reading thread pass raw received bytes to a device-specific parser.
 */
package com.pelvaro.netpda.util.bluetooth;

public interface EScaleDataParser {
	public void parseData(byte[] data);
}
