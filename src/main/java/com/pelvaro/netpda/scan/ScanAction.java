/*
 * Intent action strings for scan results, device queries and scanner settings broadcasts; ScanApi
 * sends several of them.
 */
package com.pelvaro.netpda.scan;

public class ScanAction {
    public static final String RECEIVE_SCAN_ACTION = "com.android.receive_scan_action";
    public static final String RECEIVE_SCAN_ACTION_DJ_NORMAL = "com.android.server.scannerservice.broadcast";
    /**
     * Same value as Constants_DJ.BARCODE_ACTION, the action that setBroadCastName sets up the
     * scanner service to use.
     */
    public static final String RECEIVE_SCAN_ACTION_DJ_WD = "com.android.server.scannerservice.broadcastANE";

    public static final String RECEIVE_SCAN_ACTION_ENGONUS = "scan.rcv.message";
    public static final String RECEIVE_SCAN_ACTION_IDATA_NORMAL = "android.intent.action.SCANRESULT";
    public static final String RECEIVE_TRANSFER_DATA = "com.pelvaro.receive_transfer_data";
    public static final String RECEIVE_PDA_SN = "com.android.receive_pda_sn";
    public static final String RECEIVE_PDA_GET_SN = "com.android.receive_get_pda_sn";
    public static final String RECEIVE_PDA_BRAND = "com.android.receive_pda_brand";
    public static final String RECEIVE_GET_PDA_BRAND = "com.android.receive_get_pda_brand";
    /**
     * ScanApi sends most of its settings under this one action, each told apart by its extra key.
     */
    public static final String SERVIEC_SETTINGS = "com.android.service_settings";
    public static final String SCAN_STOP = "com.norbeto.action.STOP_SCAN"; //开超
}
