/*
 * Parses scale text for every device not named "BTD": bytes are buffered, leading characters are
 * dropped until the buffer starts with "=", and each "="-separated piece longer than 6 characters
 * is reversed, parsed and posted on the EventBus with two decimals.
 */
package com.pelvaro.netpda.util.bluetooth;

import android.util.Log;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class YaoHuaSplit implements EScaleDataParser{
	private final String TAG = "YaoHuaSplit";
	private byte[] serialPortData_buffer = null;
	private int middle_index = 0;
	DecimalFormat fnum = new DecimalFormat("##0.00");
	private StringBuilder mSb = new StringBuilder();

	@Override
	public void parseData(byte[] buffer) {
		getData(buffer);
	}
	
	private void getData(byte[] buffer){
		mSb.append(new String(buffer,0,buffer.length));
		while(mSb.length() >= 8){
			
			String temp = mSb.toString();
			Log.i(TAG,temp);
			// Example: "=00.5200" splits into "" and "00.5200". The empty piece is skipped, and
			// the other is reversed to "0025.00" and posted as "25.00". The buffer is then
			// cleared.
			if(temp.substring(0, 1).equals("=")){
				String[] temps = mSb.toString().split("=");
				
				if (temps != null &&  temps.length > 0) {
					for(String value:temps){
						if(value.length() > 6){
							try {
								value = checkValue(value);
								Log.i(TAG,"value   "+value);
								String weight = fnum.format(Double.parseDouble(value));
								EventBus.getDefault().post(weight);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
					mSb.delete(0, mSb.length());
				}
			}else{
				mSb.deleteCharAt(0);
			}
		}
	}

	/**
	 * 反转字符串顺序
	 */
	private String checkValue(String value){
		StringBuffer sb = new StringBuffer();
		for (int i = value.length()-1; i >= 0; i--) {
			char c = value.charAt(i);
			sb.append(c);
		}
		return sb.toString();
	}
		
}
