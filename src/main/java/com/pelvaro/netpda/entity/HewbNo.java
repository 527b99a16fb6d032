/*
 * Holds a single string, assigned by the constructor and never changed afterward.
 */
package com.pelvaro.netpda.entity;

public class HewbNo {
	private String hewbNo;

	public HewbNo(String hewbNo) {
		this.hewbNo = hewbNo;
	}
	
}
