/*
 * Intent actions and extra keys for configuring the scanner service by broadcast, read through
 * static imports in ScanToolControlUtil_DJ.
 */
package com.pelvaro.netpda.scan;

public class Constants_DJ {
    /**
     * Same string as ScanAction.RECEIVE_SCAN_ACTION_DJ_WD. ScanToolControlUtil_DJ.setBroadCastName
     * asks the service to send barcodes under this action, with the barcode under the extra key
     * BARCODE_VALUE.
     */
    public static final String BARCODE_ACTION = "com.android.server.scannerservice.broadcastANE";
    public static final String BARCODE_VALUE = "scannerdata";


    /**
     * The service listen action when scanner enabled
     */
    public static final String ACTION_SCANNER_APP_SETTINGS = "com.android.scanner.service_settings";
    /**
     * Enabling has its own action, unlike the settings keys, which all go out under
     * ACTION_SCANNER_APP_SETTINGS.
     */
    public static final String ACTION_SCANNER_ENABLED = "com.android.scanner.ENABLED";
    public static final String KEY_ENABLED = "enabled";
    public static final String TYPE_PLAYSOUND = "sound_play";
    public static final String TYPE_BOOT_START = "boot_start";
    public static final String TYPE_INTERVAL = "interval";
    public static final String TYPE_VIBERATE = "viberate";
    public static final String TYPE_BARCODE_BROADCAST_ACTION = "action_barcode_broadcast";
    public static final String TYPE_BARCODE_BROADCAST_KEY = "key_barcode_broadcast";
    public static final String TYPE_END_CHAR = "endchar";
    public static final String TYPE_PREFIX = "prefix";
    public static final String TYPE_SUFFIX = "suffix";
    public static final String TYPE_SCAN_CONTINUE = "scan_continue";
}
