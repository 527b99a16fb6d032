/*
 * Parses text from scales whose names start with "BTD": received bytes are added to a buffer,
 * leading characters are dropped until the buffer starts with "w", and the numbers between "k"
 * separators are posted on the EventBus as two-decimal weight strings.
 */
package com.pelvaro.netpda.util.bluetooth;

import android.util.Log;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class BTDSplit implements EScaleDataParser{
	private final String TAG = "BTDSplit";
	private StringBuilder mSb = new StringBuilder();
	private DecimalFormat fnum = new DecimalFormat("##0.00");
	
	@Override
	public void parseData(byte[] buffer) {
		mSb.append(new String(buffer,0,buffer.length));
		// Example: "wn0012.34kg" has 11 characters. Removing w, n, g, CR and LF leaves "0012.34k",
		// which splits into "0012.34". That piece has at least 7 characters, so "12.34" is posted,
		// and then the whole buffer is cleared.
		while(mSb.length() >= 11){
			String temp = mSb.toString();
			if(temp.substring(0, 1).equals("w")){
				temp = temp.replaceAll("\r", "").replaceAll("\n", "").replaceAll("w", "").replaceAll("n", "").
						replaceAll("g", "");
				String[] temps = temp.split("k");
				Log.i(TAG,"temp   "+temp);
				if (temps != null &&  temps.length > 0) {
					for(String value:temps){
						Log.i(TAG,"value   "+value);
						if(value.length() >= 7){
							try {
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

}
