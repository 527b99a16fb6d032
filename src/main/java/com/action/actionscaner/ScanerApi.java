/*
 * Exposes scanner settings and actions as plain getters and setters. These cover enabling,
 * vibration, sound, auto input, auto jump, continuous scanning, lighting, raw parameters, module
 * info, triggering a scan and stopping the light, all backed by content providers at two fixed
 * authorities. The constructor reads a system property once to choose which of the two provider
 * URIs the vendor-aware methods talk to. Each operation first probes that its target provider
 * exists, then issues ContentResolver.call with a method-name string and a Bundle, reading any
 * answer from the returned Bundle under that same string. Auto jump, lighting and the raw
 * parameter methods ignore the vendor type and always contact the default provider URI.
 */
package com.action.actionscaner;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

/**
 * Instances cache no settings: the only state is the Context, its resolver and the vendor type, so
 * every getter asks the provider again and reflects its state at call time.
 */
public class ScanerApi {
	private static final String TAG = "ActScaner";
	private Context mContext = null;
	/**
	 * Assigned in the constructor; each public method re-obtains it from mContext if the field is
	 * null before use.
	 */
	private ContentResolver resolver = null;
	/**
	 * Default provider authority, used by the default vendor type and by every method that has no
	 * vendor switch.
	 */
	private static final Uri ACTION_SCAN_URI = Uri.parse("content://com.action.actionscaner.scanerprovider");
	/**
	 * Provider authority used only when the vendor property selects the alternate vendor type.
	 */
	private static final Uri ACTION_SCAN_URI_ZEBRA = Uri.parse("content://com.action.zebrascaner.zebrascanerprovider");
	/**
	 * Read once in the constructor and never changed. A value matching neither case in the switch
	 * statements sends the vendor-aware methods to their default branch, which makes no call and
	 * returns the method's initial value.
	 */
	private String scannerType = null;

	/**
	 * Takes the ContentResolver eagerly and fixes the vendor type for the object's lifetime, so a
	 * later change to the system property only takes effect in a new instance.
	 */
	public ScanerApi(Context context) {
		mContext = context;
		resolver = mContext.getContentResolver();
		// Reads the vendor selection from a system property, with the default vendor string as the
		// fallback when the property is not set.
		scannerType = (String) SystemProperties.get("persist.camera.scanner.vendor", "hsm");
		// Forces the default vendor when the property comes back empty.
		if(scannerType.equals("") || scannerType == null){
			scannerType = "hsm";
		}
		Log.e(TAG, "scannerType = " + scannerType);
	}
	/**
	 * Probes whether a provider is registered for the URI by acquiring a client and releasing it
	 * at once. Callers use the answer to skip ContentResolver.call, which fails for an unknown
	 * authority, and log the miss instead.
	 */
	private boolean hasProvider(Uri uri) {
		ContentProviderClient client = resolver.acquireContentProviderClient(uri);
		if (client == null) {
			return false;
		}
		// The client serves only as an existence check, so it is released straight away rather
		// than held for the call that follows.
		client.release();
		return true;
	}
	/**
	 * 是否打开扫描功能
	 */
	public boolean isEnableScaner(){
		// This guard is repeated in every method; it re-obtains the resolver if the field is null,
		// although the constructor already assigns it.
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		// The query carries no arguments; the provider answers in the returned Bundle.
		Bundle extraBundle =  new Bundle();
		boolean values = false;
		// Dispatch by vendor: each case targets its own URI, and an unmatched vendor falls to
		// default and returns false without contacting any provider.
		switch(scannerType){
		case "zebra":
			if (hasProvider(ACTION_SCAN_URI_ZEBRA)) {
				
				// The same string serves as the call's method name and as the key of the answer in
				// the reply Bundle.
				Bundle result = resolver.call(ACTION_SCAN_URI_ZEBRA, IS_ENABLE_SCANER, null, extraBundle);
				if (result != null) {
					// A reply without the key leaves the answer false, as does a null reply, which
					// the check above skips.
					values = result.getBoolean(IS_ENABLE_SCANER, false);
				}
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
			}
			break;
		case "hsm":
			
			if (hasProvider(ACTION_SCAN_URI)) {
				Bundle result = resolver.call(ACTION_SCAN_URI, IS_ENABLE_SCANER, null, extraBundle);
				if (result != null) {
					values = result.getBoolean(IS_ENABLE_SCANER, false);
				}
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
			}
			break;
			
		default:
			break;
		}
		
		return values;
	}
	/**
	 * 打开扫描功能
	 */
	public void setEnableScaner(boolean isEnable){
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		Bundle extraBundle =  new Bundle();
		switch(scannerType){
		case "zebra":
			if (hasProvider(ACTION_SCAN_URI_ZEBRA)) {
					// The flag goes under the same key as the method name. The provider's reply is
					// ignored, so a rejected change is never reported to the caller.
					extraBundle.putBoolean(SET_ENABLE_SCANER, isEnable);
					
					resolver.call(ACTION_SCAN_URI_ZEBRA, SET_ENABLE_SCANER, null, extraBundle);
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
			}
			break;
		case "hsm":
			if (hasProvider(ACTION_SCAN_URI)) {
					extraBundle.putBoolean(SET_ENABLE_SCANER, isEnable);
					resolver.call(ACTION_SCAN_URI, SET_ENABLE_SCANER, null, extraBundle);
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * 是否扫描震动
	 */
	public boolean isVibrator(){
		// Same pattern as isEnableScaner: both vendors answer with a boolean under IS_VIBRATOR,
		// and a missing provider, null reply or absent key gives false.
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		Bundle extraBundle =  new Bundle();
		boolean values = false;
		switch(scannerType){
		case "zebra":
			
			if (hasProvider(ACTION_SCAN_URI_ZEBRA)) {
				Bundle result = resolver.call(ACTION_SCAN_URI_ZEBRA, IS_VIBRATOR, null, extraBundle);
				if (result != null) {
					values = result.getBoolean(IS_VIBRATOR, false);
				}
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
			}
			break;
		case "hsm":
			
			if (hasProvider(ACTION_SCAN_URI)) {
				Bundle result = resolver.call(ACTION_SCAN_URI, IS_VIBRATOR, null, extraBundle);
				if (result != null) {
					values = result.getBoolean(IS_VIBRATOR, false);
				}
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
			}
			break;
			
		default:
			break;
		}
		return values;
	}
	/**
	 * 支持震动
	 */
	public void setVibrator(boolean isVibrator){
		// Sends the flag as a boolean under SET_VIBRATOR to whichever provider the vendor type
		// selects; an unmatched vendor makes no call.
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		Bundle extraBundle =  new Bundle();
		switch(scannerType){
		case "zebra":
			
			if (hasProvider(ACTION_SCAN_URI_ZEBRA)) {
				extraBundle.putBoolean(SET_VIBRATOR, isVibrator);
				resolver.call(ACTION_SCAN_URI_ZEBRA, SET_VIBRATOR, null, extraBundle);
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
			}
			break;
		case "hsm":
			
			if (hasProvider(ACTION_SCAN_URI)) {
				extraBundle.putBoolean(SET_VIBRATOR, isVibrator);
				resolver.call(ACTION_SCAN_URI, SET_VIBRATOR, null, extraBundle);
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
			}
			break;
			
		default:
			break;
		}
	}
	/**
	 * 是否扫描声音
	 */
	public boolean isPlaySound(){
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		Bundle extraBundle =  new Bundle();
		boolean values = false;
		switch(scannerType){
		case "zebra":
			
			if (hasProvider(ACTION_SCAN_URI_ZEBRA)) {
				// For the alternate vendor, sound state is fetched under a separate method name
				// and comes back as an int rather than a boolean.
				Bundle result = resolver.call(ACTION_SCAN_URI_ZEBRA, GET_PLAY_SOUND, null, extraBundle);
				if (result != null) {
					int isSound=result.getInt(GET_PLAY_SOUND,0);
					// Any nonzero int reads as sound on, so the 2 written by setPlaySound maps
					// back to true and 0 to false; a missing key defaults to 0 and thus false.
					if(isSound==0){
						values=false;
					}else{
						values=true;
					}
				}
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
			}
			break;
		case "hsm":
			
			if (hasProvider(ACTION_SCAN_URI)) {
				// The default vendor keeps sound as a boolean under IS_PLAY_SOUND.
				Bundle result = resolver.call(ACTION_SCAN_URI, IS_PLAY_SOUND, null, extraBundle);
				if (result != null) {
					values = result.getBoolean(IS_PLAY_SOUND, false);
				}
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
			}
			break;
			
		default:
			break;
		}
		return values;
	}
	/**
	 * 支持扫描声音
	 */
	public void setPlaySound(boolean isSound){
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		Bundle extraBundle =  new Bundle();
		switch(scannerType){
		case "zebra":
			
			if (hasProvider(ACTION_SCAN_URI_ZEBRA)) {
				// The alternate vendor takes an int: true is sent as 2 and false as 0, the pair
				// that isPlaySound decodes by testing for zero.
				if(isSound){
					extraBundle.putInt(SET_PLAY_SOUND, 2);
				}else{
					extraBundle.putInt(SET_PLAY_SOUND, 0);
				}
				resolver.call(ACTION_SCAN_URI_ZEBRA, SET_PLAY_SOUND, null, extraBundle);
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
			}
			break;
		case "hsm":
			
			if (hasProvider(ACTION_SCAN_URI)) {
				// The default vendor receives a plain boolean under the same method name.
				extraBundle.putBoolean(SET_PLAY_SOUND, isSound);
				resolver.call(ACTION_SCAN_URI, SET_PLAY_SOUND, null, extraBundle);
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
			}
			break;
			
		default:
			break;
		}
	}
	/**
	 * 是否自动输入扫描结果
	 */
	public boolean isAutoInput(){
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		Bundle extraBundle =  new Bundle();
		boolean values = false;
		switch(scannerType){
		case "zebra":
			
			if (hasProvider(ACTION_SCAN_URI_ZEBRA)) {
				// The alternate vendor exposes auto input as an output-mode int under a different
				// method name.
				Bundle result = resolver.call(ACTION_SCAN_URI_ZEBRA, GET_SCAN_DATA_OUTPUT, null, extraBundle);
				if (result != null) {
					int isInput=result.getInt(GET_SCAN_DATA_OUTPUT,0);
					// The test is inverted: 0 means auto input is on and any other mode means off.
					// Because a missing key also defaults to 0, a reply lacking the key reads as
					// true, unlike every other getter here.
					if(isInput==0){
						values=true;
					}else{
						values=false;
					}
				}
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
			}
			break;
		case "hsm":
			
			if (hasProvider(ACTION_SCAN_URI)) {
				Bundle result = resolver.call(ACTION_SCAN_URI, IS_AUTO_INPUT, null, extraBundle);
				if (result != null) {
					values = result.getBoolean(IS_AUTO_INPUT, false);
				}
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
			}
			break;
			
		default:
			break;
		}
		return values;
	}
	/**
	 * 设置自动输入扫描结果
	 */
	public void setAutoInput(boolean isInput){
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		Bundle extraBundle =  new Bundle();
		switch(scannerType){
		case "zebra":
			
			if (hasProvider(ACTION_SCAN_URI_ZEBRA)) {
				// Encodes the flag as an output mode: true sends 0 and false sends 3, and
				// isAutoInput maps the nonzero 3 back to false.
				if(isInput){
					extraBundle.putInt(SET_SCAN_DATA_OUTPUT, 0);
				}else{
					extraBundle.putInt(SET_SCAN_DATA_OUTPUT, 3);
				}
				resolver.call(ACTION_SCAN_URI_ZEBRA, SET_SCAN_DATA_OUTPUT, null, extraBundle);
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
			}
			break;
		case "hsm":
			
			if (hasProvider(ACTION_SCAN_URI)) {
				// The default vendor uses a plain boolean under SET_AUTO_INPUT.
				extraBundle.putBoolean(SET_AUTO_INPUT, isInput);
				resolver.call(ACTION_SCAN_URI, SET_AUTO_INPUT, null, extraBundle);
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
			}
			break;
			
		default:
			break;
		}
		
	}
	/**
	 * 是否自动跳转
	 */
	public boolean isAutoJump(){
		// There is no vendor switch here. Under the alternate vendor type this still queries the
		// default provider, returning its answer, or false if that provider is absent.
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		boolean values = false;
		if (hasProvider(ACTION_SCAN_URI)) {
			Log.d(TAG, "find provider "+ ACTION_SCAN_URI);
			Bundle extraBundle =  new Bundle();
			Bundle result = resolver.call(ACTION_SCAN_URI, IS_AUTO_JUMP, null, extraBundle);
			if (result != null) {
				values = result.getBoolean(IS_AUTO_JUMP, false);
			}
		} else {
			Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
		}
		return values;
	}
	/**
	 * 设置自动跳转
	 */
	public void setAutoJump(boolean isAutoJump){
		// Like isAutoJump, this ignores the vendor type and writes the boolean only to the default
		// provider.
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		if (hasProvider(ACTION_SCAN_URI)) {
			Log.d(TAG, "find provider "+ ACTION_SCAN_URI);
			Bundle extraBundle =  new Bundle();
			extraBundle.putBoolean(SET_AUTO_JUMP, isAutoJump);
			resolver.call(ACTION_SCAN_URI, SET_AUTO_JUMP, null, extraBundle);
		} else {
			Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
		}
	}
	/**
	 * 是否支持连续扫描
	 */
	public boolean isUninterrupted(){
		// Both vendors use the same method name and boolean key here and differ only in URI; an
		// absent key gives false.
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		Bundle extraBundle =  new Bundle();
		boolean values = false;
		switch(scannerType){
		case "zebra":
			
			if (hasProvider(ACTION_SCAN_URI_ZEBRA)) {
				Bundle result = resolver.call(ACTION_SCAN_URI_ZEBRA, IS_UNINTERRUPTED, null, extraBundle);
				if (result != null) {
					values = result.getBoolean(IS_UNINTERRUPTED, false);
				}
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
			}
			break;
		case "hsm":
			
			if (hasProvider(ACTION_SCAN_URI)) {
				Bundle result = resolver.call(ACTION_SCAN_URI, IS_UNINTERRUPTED, null, extraBundle);
				if (result != null) {
					values = result.getBoolean(IS_UNINTERRUPTED, false);
				}
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
			}
			break;
			
		default:
			break;
		}
		return values;
	}
	/**
	 * 支持连续扫描
	 */
	public void setUninterrupted(boolean uninterrupted){
		// Sends the boolean under SET_UNINTERRUPTED to the vendor's provider; the reply is
		// ignored.
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		Bundle extraBundle =  new Bundle();
		switch(scannerType){
		case "zebra":
			
			if (hasProvider(ACTION_SCAN_URI_ZEBRA)) {
				extraBundle.putBoolean(SET_UNINTERRUPTED, uninterrupted);
				resolver.call(ACTION_SCAN_URI_ZEBRA, SET_UNINTERRUPTED, null, extraBundle);
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
			}
			break;
		case "hsm":
			
			if (hasProvider(ACTION_SCAN_URI)) {
				extraBundle.putBoolean(SET_UNINTERRUPTED, uninterrupted);
				resolver.call(ACTION_SCAN_URI, SET_UNINTERRUPTED, null, extraBundle);
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
			}
			break;
			
		default:
			break;
		}
	}
	/**
	 * 设置连续扫描时间间隔
	 */
	public void setUninterruptedTime(int uninterruptedTime){
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		// Negative intervals are dropped silently without logging. Zero and positive values are
		// forwarded unchanged as an int under SET_UNINTERRUPTED_TIME.
		if(uninterruptedTime >=0){
			Bundle extraBundle =  new Bundle();
			switch(scannerType){
			case "zebra":
				
				if (hasProvider(ACTION_SCAN_URI_ZEBRA)) {
					extraBundle.putInt(SET_UNINTERRUPTED_TIME, uninterruptedTime);
					resolver.call(ACTION_SCAN_URI_ZEBRA, SET_UNINTERRUPTED_TIME, null, extraBundle);
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
				}
				break;
			case "hsm":
				
				if (hasProvider(ACTION_SCAN_URI)) {
					extraBundle.putInt(SET_UNINTERRUPTED_TIME, uninterruptedTime);
					resolver.call(ACTION_SCAN_URI, SET_UNINTERRUPTED_TIME, null, extraBundle);
				} else {
					Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
				}
				break;
				
			default:
				break;
			}
		}
	}
	/**
	 * 获得照明模式，默认为3
	 */
	public int getLightsMode(){
		// 3 is returned for a missing provider, a null reply and a reply lacking the key alike,
		// and no range check is applied to what the provider sends.
		int values = 3;//返回值
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		if (hasProvider(ACTION_SCAN_URI)) {
			Log.d(TAG, "find provider "+ ACTION_SCAN_URI);
			Bundle extraBundle =  new Bundle();
			Bundle result = resolver.call(ACTION_SCAN_URI, GET_LIGHTS_MODE, null, extraBundle);
			if (result != null) {
				values = result.getInt(GET_LIGHTS_MODE, 3);
			}
		} else {
			Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
		}
		return values;
	}
	
	/**
	 * 设置照明模式
	 */
	public void setLightsMode(int lightsMode){
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		// The mode is forwarded without validation, and only the default provider is contacted,
		// whatever the vendor type.
		if (hasProvider(ACTION_SCAN_URI)) {
			Log.d(TAG, "find provider "+ ACTION_SCAN_URI);
			Bundle extraBundle =  new Bundle();
			extraBundle.putInt(SET_LIGHTS_MODE, lightsMode);
			resolver.call(ACTION_SCAN_URI, SET_LIGHTS_MODE, null, extraBundle);
		} else {
			Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
		}
	}
	/**
	 * 获得所有设置参数
	 */
	public Bundle getScanerAllParameter(){
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		// Returns null when the provider is missing; otherwise it returns whatever the provider
		// replies, which may also be null.
		Bundle values = null;
		if (hasProvider(ACTION_SCAN_URI)) {
			Log.d(TAG, "find provider "+ ACTION_SCAN_URI);
			values =  new Bundle();
			// The new empty Bundle is only the request extras; the variable is then replaced by
			// the reply Bundle.
			values = resolver.call(ACTION_SCAN_URI, GET_SCANER_ALL_PARAMETER, null, values);
		} else {
			Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
		}
		return values;
	}
	/**
	 * 设置所有属性
	 */
	public void setScanerAllParameter(Bundle bundle){
		// A null bundle is ignored before any resolver work. A non-null one is sent unchanged as
		// the extras, so its keys must be those the provider expects.
		if (bundle != null) {
			if (resolver == null) {
				resolver = mContext.getContentResolver();
			}
			if (hasProvider(ACTION_SCAN_URI)) {
				Log.d(TAG, "find provider "+ ACTION_SCAN_URI);
				resolver.call(ACTION_SCAN_URI, SET_SCANER_ALL_PARAMETER, null, bundle);
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
			}
		}
	}
	/**
	 * 获得设置参数
	 */
	public Object getScanerParameter(String parameters){
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		Object values = null;
		if (hasProvider(ACTION_SCAN_URI)) {
			Log.d(TAG, "find provider "+ ACTION_SCAN_URI);
			Bundle extraBundle =  new Bundle();
			// The requested parameter name travels under the method-name key, and the value comes
			// back under that same key.
			extraBundle.putString(GET_SCANER_PARAMETER, parameters);
			Bundle result = resolver.call(ACTION_SCAN_URI, GET_SCANER_PARAMETER, null, extraBundle);
			if (result != null) {
				// Bundle.get returns the value untyped, so the caller must cast it to whatever
				// type the provider stored; null means no value was sent.
				values = result.get(GET_SCANER_PARAMETER);
			}
		} else {
			Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
		}
		return values;
	}
	/**
	 * 设置属性
	 */
	private void setScanerParameter(Bundle bundle){
		// Shared sender for both public overloads, which build the request Bundle; it contacts
		// only the default provider.
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		if (hasProvider(ACTION_SCAN_URI)) {
			Log.d(TAG, "find provider "+ ACTION_SCAN_URI);
			resolver.call(ACTION_SCAN_URI, SET_SCANER_PARAMETER, null, bundle);
		} else {
			Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
		}
	}
	/**
	 * 设置boolean类型的属性
	 */
	public void setScanerParameter(String parameters,boolean values){
		// A null or empty name is skipped via TextUtils.isEmpty, so no call is made.
		if (!TextUtils.isEmpty(parameters)) {
			Bundle extraBundle =  new Bundle();
			// Request layout: the parameter name under SET_SCANER_PARAMETER, IS_BOOL true to mark
			// the value type, and the value under CUSTOM_VALUE_KEY.
			extraBundle.putString(SET_SCANER_PARAMETER, parameters);
			extraBundle.putBoolean(IS_BOOL, true);
			extraBundle.putBoolean(CUSTOM_VALUE_KEY, values);
			setScanerParameter(extraBundle);
		}
	}
	/**
	 * 设置String类型的属性
	 */
	public void setScanerParameter(String parameters,String values){
		if (!TextUtils.isEmpty(parameters)) {
			Bundle extraBundle =  new Bundle();
			extraBundle.putString(SET_SCANER_PARAMETER, parameters);
			// Same layout as the boolean overload, but with IS_BOOL false and a String value; a
			// null value string is still sent, because only the name is checked.
			extraBundle.putBoolean(IS_BOOL, false);
			extraBundle.putString(CUSTOM_VALUE_KEY, values);
			setScanerParameter(extraBundle);
		}
	}
	/**
	 * 获得模块信息
	 */
	public String getScanerInfo(){
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		// This initial value survives when the vendor is unmatched, the provider is absent or the
		// reply is null. A reply lacking the key makes getString yield null, so callers can still
		// receive null.
		String values = "";
		Bundle extraBundle =  new Bundle();
		switch(scannerType){
		case "zebra":
			
			if (hasProvider(ACTION_SCAN_URI_ZEBRA)) {
				
				// The alternate vendor is asked through the SCANER_ABOUT method name and result
				// key instead of GET_SCANER_INFO.
				Bundle result = resolver.call(ACTION_SCAN_URI_ZEBRA, SCANER_ABOUT, null, extraBundle);
				if (result != null) {
					values=result.getString(SCANER_ABOUT);
				}
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
			}
			break;
		case "hsm":
			
			if (hasProvider(ACTION_SCAN_URI)) {
				Bundle result = resolver.call(ACTION_SCAN_URI, GET_SCANER_INFO, null, extraBundle);
				if (result != null) {
					values = result.getString(GET_SCANER_INFO);
				}
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
			}
			break;
			
		default:
			break;
		}
		return values;
	}
	
	/**
	 * 扫描
	 */
	public void scan(){
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		// Fire-and-forget trigger: the extras are empty and the reply is ignored, so the caller
		// learns nothing about whether a scan started.
		Bundle extraBundle =  new Bundle();
		switch(scannerType){
		case "zebra":
			
			if (hasProvider(ACTION_SCAN_URI_ZEBRA)) {
				
				resolver.call(ACTION_SCAN_URI_ZEBRA, CUSTOM_SCAN, null, extraBundle);
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
			}
			break;
		case "hsm":
			
			if (hasProvider(ACTION_SCAN_URI)) {
				resolver.call(ACTION_SCAN_URI, CUSTOM_SCAN, null, extraBundle);
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
			}
			break;
			
		default:
			break;
		}
	}
	/**
	 * 停止长亮
	 */
	public void stopLongLight(){
		if (resolver == null) {
			resolver = mContext.getContentResolver();
		}
		// Same fire-and-forget shape as scan, using the CUSTOM_STOP_LONGLIGHT method name for
		// either vendor.
		Bundle extraBundle =  new Bundle();
		switch(scannerType){
		case "zebra":
			
			if (hasProvider(ACTION_SCAN_URI_ZEBRA)) {
				
				resolver.call(ACTION_SCAN_URI_ZEBRA, CUSTOM_STOP_LONGLIGHT, null, extraBundle);
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI_ZEBRA);
			}
			break;
		case "hsm":
			
			if (hasProvider(ACTION_SCAN_URI)) {
				resolver.call(ACTION_SCAN_URI, CUSTOM_STOP_LONGLIGHT, null, extraBundle);
			} else {
				Log.d(TAG, "Could Not Find Provider " + ACTION_SCAN_URI);
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Each string below is both a ContentResolver.call method name and the Bundle key for that
	 * call's argument or answer, so it must match the provider side exactly.
	 */
	private static final String IS_ENABLE_SCANER = "is_enable_scaner";
	private static final String SCANER_ABOUT= "scaner_about";
	private static final String SET_ENABLE_SCANER = "set_enable_scaner";
	private static final String IS_VIBRATOR = "is_vibrator";
	private static final String SET_VIBRATOR = "set_vibrator";
	private static final String IS_PLAY_SOUND = "is_play_sound";
	private static final String SET_PLAY_SOUND="set_play_sound";
	/**
	 * Paired with SET_PLAY_SOUND on the alternate provider, this carries an int, whereas
	 * IS_PLAY_SOUND carries a boolean.
	 */
	private static final String GET_PLAY_SOUND="get_play_sound";//for zebra scaner
	private static final String IS_AUTO_INPUT = "is_auto_input";
	private static final String SET_AUTO_INPUT="set_auto_input";
	/**
	 * Carries the output-mode ints 0 and 3 that setAutoInput writes.
	 */
	private static final String SET_SCAN_DATA_OUTPUT="set_scan_data_output";//for zebra scaner
	private static final String GET_SCAN_DATA_OUTPUT="get_scan_data_output";//for zebra scaner
	private static final String IS_AUTO_JUMP = "is_auto_jump";
	private static final String SET_AUTO_JUMP="set_auto_jump";
	private static final String IS_UNINTERRUPTED="is_uninterrupted";
	private static final String SET_UNINTERRUPTED="set_uninterrupted";
	private static final String SET_UNINTERRUPTED_TIME="set_uninterrupted_time";
	private static final String GET_LIGHTS_MODE="get_lights_mode";
	private static final String SET_LIGHTS_MODE="set_lights_mode";
	private static final String GET_SCANER_ALL_PARAMETER="get_scaner_all_parameter";
	private static final String SET_SCANER_ALL_PARAMETER="set_scaner_all_parameter";
	private static final String GET_SCANER_PARAMETER="get_scaner_parameter";
	private static final String SET_SCANER_PARAMETER="set_scaner_parameter";
	/**
	 * Tells the provider whether CUSTOM_VALUE_KEY holds a boolean or a String.
	 */
	private static final String IS_BOOL="is_bool";
	private static final String CUSTOM_VALUE_KEY="custom-value-key";
	private static final String GET_SCANER_INFO="get_scaner_info";
	private static final String CUSTOM_SCAN="custom_scan";
	private static final String CUSTOM_STOP_LONGLIGHT="custom_stop_longlight";
	
	
}
