/*
 * Finds the device's own IPv4 address by scanning network interfaces, and checks connectivity
 * through Helper using the application's static context.
 */
package com.pelvaro.netpda.util;

import com.pelvaro.netpda.AneApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** 网络工具类 */
public class NetUtil {

	/** 本机第一个非回环IPv4地址, 没有时返回"" */
	public static String getIpAddress() {
		try {
			// Interfaces are walked in system order and the first non-loopback IPv4 address wins;
			// any exception ends the search with an empty result.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static boolean isNetworkAvailable() {
		return Helper.isNetworkAvailable(AneApplication.app);
	}
}
