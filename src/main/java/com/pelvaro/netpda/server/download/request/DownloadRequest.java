/*
 * Base for every download request. The constructor loads the stored job number and password, and
 * subclasses supply the server code and either JSON or byte parameters. getMsgBeanSoapObject then
 * packs all of it into one SoapObject. It reads the fields at call time, so any setter must be
 * called before it for that value to appear.
 */
package com.pelvaro.netpda.server.download.request;

import android.content.Context;

import com.pelvaro.netpda.file.AneFilePreference;

import org.ksoap2.serialization.SoapObject;

public abstract class DownloadRequest {
    
    protected String loginUser;
    
    protected String loginPwd;
    
    protected String ip;

    protected String states;
    
    protected Context context;

    /**
     * Both values come from the same preference store. Subclass constructors run after this and
     * may overwrite them.
     */
    public DownloadRequest(Context context){
        loginUser = AneFilePreference.getInstance(context).getJobNumber();
        loginPwd = AneFilePreference.getInstance(context).getPassWord();
        this.context=context;
    }
    public abstract byte[] getScanParams();
    
    public abstract String getJsonParams();
    
    public abstract String getServerCode();

    /**
     * Properties are added in a fixed order. ip and states stay null unless set, and the two
     * parameter getters return null in subclasses that send none.
     */
    public SoapObject getMsgBeanSoapObject() {
        SoapObject msgBean = new SoapObject();
        msgBean.addProperty("loginUser", getLoginUser());
        msgBean.addProperty("loginPwd", getLoginPwd());
        msgBean.addProperty("ip", getIp());
        msgBean.addProperty("params", getJsonParams());
        msgBean.addProperty("scanParams",getScanParams());
        msgBean.addProperty("serverCode", getServerCode());
        msgBean.addProperty("states", states);
        return msgBean;
    }
    
    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
    
    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    /**
     * These three return fixed remote method names. Nothing in the request picks among them; that
     * choice is left to the caller.
     */
    public String getMethod1(){
        return "callNE8PdaImport";
    }

    public String getMethod2(){
        return "callNE8Logic";
    }

    public String getMethod3(){
        return "callNE8";
    }
}
