/*
 * Holds device model name constants and works out MODEL once, when the class loads, from
 * Build.MODEL. An H702 build is reported as H703 when a product-model system property says so, and
 * K900 is reported as K901. isScanKey then checks a key code against the scan keys.
 */
package com.norbeto.devices;

import android.os.Build;
import android.os.SystemProperties;

/**
 * <p>
 * Model – Identifies specific devices.
 * </p>
 * 
 */
public class DeviceModel {

	private static final boolean DEBUG = false;
	
    public final static String MODEL_K2 = "K2";

    /**
     * Has the same value as MODEL_K2, so comparing with MODEL cannot tell the two apart;
     * MODEL_570N and MODEL_570 match in the same way.
     */
    public final static String MODEL_K2N = "K2";    
    
    public final static String MODEL_550 = "550";

    /** K900 Model. */
    public static final String MODEL_K901 = "K901";

    public final static String MODEL_420 = "420";

    /** Model 570 */
    public final static String MODEL_570 = "570";

    public final static String MODEL_570N = "570";

    /** Model 520 */
    public final static String MODEL_520 = "520";
    
    /** Model 510 */
    public final static String MODEL_510 = "510";
    
    public final static String MODEL_585P = "585P";
    
    public final static String MODEL_K211 = "K211";
    
    /** Model 7 */
    public final static String MODEL_K7 = "K7";
    
    public final static String MODEL_560 = "560";
    
    public static final String MODEL_571 = "W571";
   
    /** Model H702 */
    public static final String MODEL_H702 = "H702";
    
    /** 两个pda的型号,H702和H703 */
    public static final String MODEL_H703 = "H703";
    
    public static final String MODEL_H8 ="H8";
    

    public static final String MODEL_W170 ="W170";

    
	/**
	 * Internal device model derived from Build.MODEL.
	 * 
	 * @see {@link android.os.Build}.MODEL;
	 */
    public static final String MODEL = getDeviceInternalModel();

    /**
     * 
     * @return Internal device model (String).
     */
    public static String getDeviceInternalModel() {
        String internalModel = Build.MODEL;
        
        // The constants used here are compile-time String constants, so they are set even though
        // MODEL calls this method while the class is being initialised.
        if(Build.MODEL.equals(MODEL_H702)){
        	// If the property is missing, the default returned never equals H703, so the model
        	// stays H702.
        	String productModel = SystemProperties.get("ro.kaili.product.model", "norbeto");
        	if(productModel.equals(MODEL_H703)){
        		internalModel = MODEL_H703;
        	}
        }
        
        if (Build.MODEL.equals("K900")) {
        	internalModel =  "K901";
        }

        return internalModel;
    }
    
    
    
    /**
     * 是否上部扫描键
     * @param keycode
     * @return
     */
    public static boolean isScanKey(int keycode){
    	if(MODEL.equals(MODEL_H702)){//102 || 103 || 110
    		// Key codes 102, 103 and 110 count as scan keys on every model.
    		return keycode == 102 || keycode == 103 || keycode == 110;
    	}else{
    		return keycode == 102 || keycode == 103 || keycode == 110;
    	}
    }
}
