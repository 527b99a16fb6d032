/*
 * Holds the shared setup and messaging for the download worker threads. The constructor reads the
 * department, job number, server address, download port and device id from AneFilePreference and
 * builds the DownloadService that subclasses call in run(). Each subclass reports through one of
 * the send helpers, which fill a Bundle under the KEY_ constants and post a Message with what
 * TYPE_DOWNLOAD and a status string as obj. The receiving Handler tells the outcomes apart by that
 * string and reads the table name and warning text from the Bundle.
 */
package com.pelvaro.netpda.thread;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.server.download.DownloadService;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class DownloadThread extends Thread {
    public static final String KEY_TABLE = "key_table";
    public static final String KEY_INFO = "key_info";
    public static final String KEY_INFOS = "key_infos";
    public static final String KEY_WARN_CONTENT = "key_warn_content";
    public static final String NO_NET_DOWNLOAD_FINISH = "no_net_download_finish";
    public static final String DOWNLOAD_FINISH = "download_finish";
    public static final String DOWNLOAD_EMPTY = "download_empty";
    public static final String DOWNLOAD_ERROR = "download_error";
    /**
     * Message.what for every message sent through sendMessage; SyncTimeThread posts its own result
     * under a different what.
     */
    public static final int TYPE_DOWNLOAD = 121;
    public String code;
    public String name;
    /**
     * Type codes that DownloadThreadFactory switches on; DEST_TYPE, PROVINCE, CITY and COUNTY have
     * no case there, so the factory returns null for them.
     */
    public static final int SITE_TYPE = 1;  //站点类型
    public static final int DEST_TYPE = 2;  //目的站
    public static final int EMP_TYPE = 3;  //员工类型
    public static final int SYS_TIME = 7;    //同步时间	
    public static final int PROBLEM_TYPE = 9;//问题件类型 
    public static final int TRANSPORT_TYPE = 10;//航班类型  
    public static final int SLIP_TYPE = 11; // 运单信息类型
    public static final int STAY_TYPE = 12; // 中转类型
	public static final int PROVINCE = 13; // 省
	public static final int CITY = 14; // 市
	public static final int COUNTY = 15; // 县 
    
    protected DownloadService downServer;   //下载服务
    protected Context context; //上下文
    protected String deviceId;
    protected Handler handler;
    public String jobNumber;
    public String timeVersion;


    public DownloadThread(Context context, Handler handler) {
        this.context = context;
        this.handler=handler;
        // A failure reading preferences is only printed, leaving later fields such as downServer
        // null, so run() would then throw and report an error.
        try {
            this.code = AneFilePreference.getInstance(context).getDeptCode();
            this.name = AneFilePreference.getInstance(context).getDeptName();
            this.jobNumber = AneFilePreference.getInstance(context).getJobNumber();
            this.timeVersion=null;
            String address = AneFilePreference.getInstance(context).getStandyServerAddress();
            int mainPort = AneFilePreference.getInstance(context).getDownPort();
            this.downServer = new DownloadService(address,mainPort);
            this.deviceId = AneFilePreference.getInstance(context).getIMIE();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The status string travels as obj and the details as the data Bundle; with no handler the
     * message is dropped silently.
     */
    protected void sendMessage(Object arg1, Bundle data) {
        if (handler != null) {
            Message msg = handler.obtainMessage(DownloadThread.TYPE_DOWNLOAD,arg1);
            msg.setData(data);
            msg.sendToTarget();
        }
    }

    /**
     * The warning text is the localized download_error string, while table may already carry a
     * result code after a colon.
     */
    protected void sendErrorMsg(String table) {
        Bundle data = new Bundle();
        data.putString(KEY_TABLE, table);
        data.putString(KEY_WARN_CONTENT,context.getString(R.string.download_error));
        this.sendMessage(DOWNLOAD_ERROR,data);
    }

    protected void sendFinishMsg(String table) {
        Bundle data = new Bundle();
        data.putString(this.KEY_TABLE, table);
        data.putString(KEY_WARN_CONTENT,context.getString(R.string.download_finish));
        this.sendMessage(DOWNLOAD_FINISH,data);
    }
    
    /**
     * Same as the single-table finish message, with extra lines placed under KEY_INFOS.
     */
    protected void sendFinishMsg(ArrayList<String> infos, String table) {
        Bundle data = new Bundle();
        data.putStringArrayList(this.KEY_INFOS, infos);
        data.putString(this.KEY_TABLE, table);
        data.putString(KEY_WARN_CONTENT,context.getString(R.string.download_finish));
        this.sendMessage(DOWNLOAD_FINISH,data);
    }
    protected void sendFinishMsg(String info, String table) {
        Bundle data = new Bundle();
        data.putString(KEY_INFO, info);
        data.putString(this.KEY_TABLE, table);
        data.putString(KEY_WARN_CONTENT,context.getString(R.string.download_finish));
        this.sendMessage(DOWNLOAD_FINISH,data);
    }

    protected void sendDataEmpty(String table){
        Bundle data = new Bundle();
        data.putString(KEY_TABLE, table);
        data.putString(KEY_WARN_CONTENT,context.getString(R.string.download_empty));
        this.sendMessage(DOWNLOAD_EMPTY,data);
    }


    /**
     * 将服务端返回的JSON解析为指定类型
     */
    public <T> T fromJson(String json, Type typeOfT) {
        // A new Gson is built on each call; typeOfT must describe T, or the caller's assignment
        // fails with a ClassCastException.
        T result = null;
        Gson gson = new Gson();
        result = gson.fromJson(json, typeOfT);
        return result;
    }
}
