/*
 * String constants naming system settings, contacts and messaging packages and activity classes,
 * plus intent actions that open the Wi-Fi and Bluetooth settings screens.
 */
package com.pelvaro.netpda.util;

/**
 * [手机上系统功能常量类]
 */
public interface Action {
	/** 系统设置包 */
	String SYSTEM_SETTINGS_PACKAGE = "com.android.settings";
	/**
	 * Full class name of the settings activity showing device information, paired with the
	 * settings package above.
	 */
	String DEVICE_INFO_SETTINGS = "com.android.settings.DeviceInfoSettings";
	String APN_PACKAGE = "com.android.settings.ApnSettings";

	/** 联系人曾细节包 */
	String CONTACTS_PACKAGE = "com.android.contacts";
	/** 电话细节 */
	String TELPHONE_DETAIL_PACKAGE = "com.android.contacts.DialtactsActivity";
	/** 短信详细 */
	String SMS_DETAIL_PACKAGE = "com.android.mms.ui.ConversationList";
	/** 短信包 */
	String SMS_PACKAGE = "com.android.mms";

	/** wlan */
	String WLAN_ACTION = "android.settings.WIFI_SETTINGS";
	/** 蓝牙 */
	String BLUETOOTH_ACTION = "android.settings.BLUETOOTH_SETTINGS";
}
