/*
 * Public slip type id and name, both strings, which toString prints unquoted.
 */
package com.pelvaro.webservice.net.response;

public class SlipResponse {
	public String slipTypeId;
	public String slipTypeName;
	@Override
	public String toString() {
		return "SlipResponse [slipTypeId=" + slipTypeId + ", slipTypeName=" + slipTypeName + "]";
	}
}
