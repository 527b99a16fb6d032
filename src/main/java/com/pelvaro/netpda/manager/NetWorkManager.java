/*
 * Reports network availability through the system ConnectivityManager, held as a process-wide
 * singleton. The active network snapshot is read once in the constructor, so isGprsModule and
 * isNetworkConnected describe the network as it was when getInstance first ran, while
 * isNetworkWifi and isNetworkGprs query the service again on each call.
 */
package com.pelvaro.netpda.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkManager{
    private ConnectivityManager conMan;
    private NetworkInfo mobNetInfo;
    
    private static NetWorkManager manager;
    private Context context;
    private NetWorkManager(Context c){
    	conMan = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        mobNetInfo = conMan.getActiveNetworkInfo();
        context = c;
    }
    /**
     * Only the first call's Context is kept; Contexts passed on later calls are ignored.
     */
    public static NetWorkManager getInstance(Context c){
    	if(manager == null){
    		manager = new NetWorkManager(c);
    	}
    	return manager;
    }
    public boolean isGprsModule(){
    	return mobNetInfo == null ? false : true;
    }
    /**
     * 判断网络可用
     *
     * @return true or false
     */
    public boolean isNetworkConnected() {
        return mobNetInfo == null ? false : mobNetInfo.isAvailable();
    }
    public boolean isNetworkWifi(){
    	return conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
    }
    public boolean isNetworkGprs(){
    	boolean hasNet = false;
    	if(context != null){
    		NetworkInfo mMobileNetworkInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    		if(mMobileNetworkInfo != null){
    			hasNet = mMobileNetworkInfo.isAvailable();
    		}
    	}
    	 
    	return hasNet;
    }
}
