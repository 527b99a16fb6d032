/*
 * Two public int permission values, 0 when unset, printed together by toString.
 */
package com.pelvaro.webservice.net.response;

public class SitePermissionResponseDto {
	public int orderPower;
	public int signPower;

	@Override
	public String toString() {
		return "SitePermissionResponseDto{" +
				"orderPower=" + orderPower +
				", signPower=" + signPower +
				'}';
	}
}
