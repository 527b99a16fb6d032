/*
 * Keeps app settings and session values in one private SharedPreferences file named ane_file, and
 * every getter returns a fixed default until its key has been written. One lazily created instance
 * is shared through getInstance. Every setter writes with a synchronous commit, so a read later in
 * the same process sees the new value. Server address and port getters choose their defaults by
 * the constant SERVER_ENV, but a stored value always takes precedence over that default. clearAll
 * removes every key, and after it all getters return their defaults again; getIMIE also falls back
 * to a device lookup and saves what it finds.
 */
package com.pelvaro.netpda.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.DeviceUtil;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.util.UnifiedStaticType;

public class AneFilePreference implements AneFileConstant{
		/**
		 * Backing store, opened once in the constructor; every read and write in the class goes
		 * through it, so all values live in the single ane_file file.
		 */
		private SharedPreferences preferences;
		
		/**
		 * Renaming this points the app at a different, empty file, so every getter would fall back
		 * to its default.
		 */
		private static final String FILE_PREFERENCE_NAME="ane_file";

		// Selects which set of default server addresses and ports is used (65 and 66 pick the alternative sets)
		private static final int SERVER_ENV=64;
		
		/**
		 * Shared instance, null until the first getInstance call creates it; never reset in this
		 * class.
		 */
		private static AneFilePreference filePreference;
		
		/**
		 * Kept only for getIMIE, which needs it for the device lookup and to reach the shared
		 * instance.
		 */
		private Context context;
		
		/**
		 * Private, so instances come only from getInstance; the file is opened in private mode,
		 * readable only by this app.
		 */
		private AneFilePreference(Context context) {
			this.context=context;
			preferences=context.getSharedPreferences(FILE_PREFERENCE_NAME, context.MODE_PRIVATE);
		}



		/**
		 * The lock on the constant name stops two threads from both seeing null and creating two
		 * instances; the context of the first caller is the one stored, and the context passed to
		 * any later call is ignored.
		 */
		public static AneFilePreference getInstance(Context context){
			synchronized (FILE_PREFERENCE_NAME) {
				if(filePreference==null)filePreference=new AneFilePreference(context);
				return filePreference;
			}
			
			
		}


		public void setStringValue(String keyName,String keyValue)
		{
			// Keys are plain literals repeated in each setter and its getter, so renaming one side
			// leaves the old value unreadable and the getter returns its default.
			preferences.edit().putString(keyName, keyValue).commit();
		}
		public String getStringValue(String keyName)
		{
			// A missing key and a stored empty string both come back as "", so callers cannot tell
			// them apart.
			return preferences.getString(keyName, "");
		}



		public void setGlobalParam(String weightParam) {
			preferences.edit().putString("global_param_small", weightParam).commit();
			
		}

		public String getGlobalParam() {
			// The default is the string "30", not a number; callers that need a number must parse
			// it.
			return preferences.getString("global_param_small", "30");
			
		}
		public void setOrderPower(int orderPower)
		{
			preferences.edit().putInt("order_power", orderPower).commit();
		}
		public int getOrderPower()
		{
			return preferences.getInt("order_power", 0);
		}

		public void setSignPower(int orderPower)
		{
			// The parameter is named orderPower, but the value goes to the sign_power key,
			// separate from getOrderPower.
			preferences.edit().putInt("sign_power", orderPower).commit();
		}
		public int getSignPower()
		{
			return preferences.getInt("sign_power", 0);
		}



		public void setDeptCode(String deptCode) {
			preferences.edit().putString("dept_id", deptCode).commit();
		}
		public String getDeptCode() {
			return preferences.getString("dept_id", "");
		}


		public void setDeptName(String deptName) {
			preferences.edit().putString("dept_name", deptName).commit();
		}
		public String getDeptName() {
			return preferences.getString("dept_name", "");
		}

		public void setUserName(String userName) {
			preferences.edit().putString("user_name", userName).commit();
		}
		public String getUserName() {
			return preferences.getString("user_name", "");
		}

		public void setJobNumber(String jobNumber) {
			preferences.edit().putString("job_number", jobNumber).commit();
		}
		public String getJobNumber() {
			return preferences.getString("job_number", "");
		}

		
		public void setSiteId(String siteId) {
			preferences.edit().putString("site_id",siteId).commit();
		}
		public String getSiteId() {
			// Site and user ids default to "0" rather than "", so an unset id reads as zero.
			return preferences.getString("site_id", "0");
		}

		public void setUserId(String userId) {
			preferences.edit().putString("user_id",userId).commit();
		}

		public String getUserId() {
			return preferences.getString("user_id", "0");
		}


		public void setJobName(String jobName) {
			preferences.edit().putString("jobName",jobName).commit();
		
		}
		
		
		public String getJobName()
		{
			return preferences.getString("jobName","");
		}


		public void setPassWord(String passWord) {
			preferences.edit().putString("pass_word", passWord).commit();
		
		}
		public String getPassWord()
		{
			return preferences.getString("pass_word", "");
		}


		public void setSoftwareUploadAddress(String softwareUploadAddress) {
			// The key spelling software_upload_adress is matched exactly by
			// getSoftwareUploadAddress and must stay the same in both.
			preferences.edit().putString("software_upload_adress", softwareUploadAddress).commit();
			
		}
		public String getSoftwareUploadAddress()
		{
			// With SERVER_ENV at 64 this switch always takes the default branch; 65 and 66 fall
			// through to one shared default.
			switch (SERVER_ENV) {
				case 65:
				case 66:
					return preferences.getString("software_upload_adress", "203.0.113.10");
				default:
					return preferences.getString("software_upload_adress", "203.0.113.20");
			}
			
		}
		
		
		public void setSoftwareUploadPort(int softwareUploadPort) {
			preferences.edit().putInt("software_upload_port", softwareUploadPort).commit();
		
		}
		public int getSoftwareUploadrPort()
		{
			// Example: SERVER_ENV 64 with nothing saved returns 8082, and with 65 or 66 it would
			// return 20007; once setSoftwareUploadPort has stored a port, that port is returned
			// for any SERVER_ENV.
			switch (SERVER_ENV) {
				case 65:
				case 66:
					return preferences.getInt("software_upload_port", 20007);
				default:
					return preferences.getInt("software_upload_port", 8082);
			}
		}

		public void setServerAddressType(boolean isAds) {
			preferences.edit().putBoolean("server_address_type", isAds).commit();

		}

		public boolean getServerAddressType()
		{
			// Reads as true until setServerAddressType(false) is stored.
			return preferences.getBoolean("server_address_type",true);
		}



		public void setDownPort(int port) {
			preferences.edit().putInt("down_port", port).commit();
		}


		public int getDownPort() {
			// Three-way choice: 65 gives 20056, 66 gives 50082, and anything else, including the
			// current 64, gives 9800 when no port is stored.
			switch (SERVER_ENV) {
				case 65:
					return preferences.getInt("down_port", 20056);
				case 66:
					return preferences.getInt("down_port", 50082);
				default:
					return preferences.getInt("down_port", 9800);
			}
		}

		
		public void setServerAddress(String serverAddress) {
			preferences.edit().putString("server_address", serverAddress).commit();
		
		}
		public String getServerAddress()
		{
			switch (SERVER_ENV) {
				case 65:
				case 66:
					return preferences.getString("server_address", "203.0.113.10");
				default:
					return preferences.getString("server_address", "lbapp.example");
			}
		    
		}


		public void setGisServerAddress(String serverAddress) {
			preferences.edit().putString("gis_server_address", serverAddress).commit();
		
		}
		public String getGisServerAddress()
		{
			switch (SERVER_ENV) {
				case 65:
				case 66:
					// This default holds host and port in one string, separate from the
					// gis_server_port key read by getGisServerPort, so the two values can
					// disagree.
					return preferences.getString("gis_server_address", "203.0.113.10:20062");
				default:
					return preferences.getString("gis_server_address", "kygis.example:80");
			}
			
		}


		public void setGisServerPort(int gisPort) {
			preferences.edit().putInt("gis_server_port",gisPort).commit();
			
		}
		
		
		public int getGisServerPort() {
			// Not switched on SERVER_ENV; always 80 until a port is stored.
			return preferences.getInt("gis_server_port",80);

		}



		public void setMainServerPort(int mainPort) {
			preferences.edit().putInt("main_server_port",mainPort).commit();
			
		}
		
		
		public int getMainServerPort() {
			// Same pattern as getDownPort: 65 gives 20052, 66 gives 50052, and otherwise 9801.
			switch (SERVER_ENV) {
				case 65:
					return preferences.getInt("main_server_port", 20052);
				case 66:
					return preferences.getInt("main_server_port", 50052);
				default:
					return preferences.getInt("main_server_port", 9801);
			}
		}

		public void setUploadServerAddress(String mainServerAddress) {
			preferences.edit().putString("upload_server_address",mainServerAddress).commit();
		
		}

		public void setUploadServerPort(int mainPort) {
			preferences.edit().putInt("upload_server_port",mainPort).commit();
		
		}
		
		
		public int getUploadServerPort() {
			// 65 gives 20051, 66 gives 50051, and otherwise 60210; the address for this server is
			// written by setUploadServerAddress under upload_server_address.
			switch (SERVER_ENV) {
				case 65:
					return preferences.getInt("upload_server_port", 20051);
				case 66:
					return preferences.getInt("upload_server_port", 50051);
				default:
					return preferences.getInt("upload_server_port", 60210);
			}
		}


		public void setStandyServerAddress(String serverAddress) {
			preferences.edit().putString("standy_server_address", serverAddress).commit();
		
		}
		public String getStandyServerAddress()
		{
			switch (SERVER_ENV) {
				case 65:
				case 66:
					return preferences.getString("standy_server_address", "203.0.113.10");
				default:
					return preferences.getString("standy_server_address", "lbpda.example");
			}
		    
		}

		public void setSearchBalanceServerAddress(String serverAddress) {
			preferences.edit().putString("search_balance_server_ip", serverAddress).commit();
		}
		public String getSearchBalanceServerAddress()
		{
			switch (SERVER_ENV) {
				case 65:
				case 66:
					return preferences.getString("search_balance_server_ip", "203.0.113.10");
				default:
					return preferences.getString("search_balance_server_ip", "fin.example");
			}

		}
		public void setSearchBalanceServerPort(int port) {
			preferences.edit().putInt("search_balance_server_port",port).commit();

		}

		public int getSearchBalanceServerPort() {
			// Example: SERVER_ENV 64 with no stored port falls to the default branch and returns
			// 80.
			switch (SERVER_ENV) {
				case 65:
					return preferences.getInt("search_balance_server_port", 20085);
				case 66:
					return preferences.getInt("search_balance_server_port", 50085);
				default:
					return preferences.getInt("search_balance_server_port", 80);
			}

		}

		public void setTelDecryptServerAddress(String serverAddress) {
			preferences.edit().putString("tel_decrypt_server_ip", serverAddress).commit();
		}
		public String getTelDecryptServerAddress()
		{
			switch (SERVER_ENV) {
				case 65:
				case 66:
					return preferences.getString("tel_decrypt_server_ip", "203.0.113.10");
				default:
					return preferences.getString("tel_decrypt_server_ip", "203.0.113.30");
			}

		}
		public void setTelDecryptServerPort(int port) {
			preferences.edit().putInt("tel_decrypt_server_port",port).commit();

		}

		public int getTelDecryptServerPort() {
			// Unlike most port getters, 65 and 66 share one default here, 20155; otherwise 8082.
			switch (SERVER_ENV) {
				case 65:
				case 66:
					return preferences.getInt("tel_decrypt_server_port", 20155);
				default:
					return preferences.getInt("tel_decrypt_server_port", 8082);
			}

		}

		public void setAreaCodeServerAddress(String serverAddress) {
			preferences.edit().putString("area_code_server_ip", serverAddress).commit();
		}
		public String getAreaCodeServerAddress()
		{
			switch (SERVER_ENV) {
				case 65:
				case 66:
					return preferences.getString("area_code_server_ip", "203.0.113.10");
				default:
					return preferences.getString("area_code_server_ip", "yt.example");
			}

		}


		public void setAreaCodeServerPort(int port) {
			preferences.edit().putInt("area_code_server_port",port).commit();

		}

		public int getAreaCodeServerPort() {
			// 65 gives 20059, 66 gives 50095, and otherwise 80.
			switch (SERVER_ENV) {
				case 65:
					return preferences.getInt("area_code_server_port", 20059);
				case 66:
					return preferences.getInt("area_code_server_port", 50095);
				default:
					return preferences.getInt("area_code_server_port", 80);
			}
		}


		public void setDZMDActiveServerAddress(String serverAddress) {
			preferences.edit().putString("dzmd_active_server_ip", serverAddress).commit();
		}
		public String getDZMDActiveServerAddress()
		{
			switch (SERVER_ENV) {
				case 65:
				case 66:
					return preferences.getString("dzmd_active_server_ip", "203.0.113.10");
				default:
					return preferences.getString("dzmd_active_server_ip", "kydz.example");
			}

		}

		public void setDZMDActiveServerPort(int port) {
			preferences.edit().putInt("dzmd_active_server_port",port).commit();
		}
		public int getDZMDActiveServerPort() {
			// 65 and 66 share 20057; otherwise 80.
			switch (SERVER_ENV) {
				case 65:
				case 66:
					return preferences.getInt("dzmd_active_server_port", 20057);
				default:
					return preferences.getInt("dzmd_active_server_port", 80);
			}
		}
		
		public void setAdsServerAddress(String adsServerAddress) {
			preferences.edit().putString("ads_server_address",adsServerAddress).commit();
			
		}
		public String getAdsServerAddress()
		{
			// The ads address and port ignore SERVER_ENV and have one default each.
			return preferences.getString("ads_server_address", "lb.example");
		}


		public void setAdsServerPort(int adsPort) {
			preferences.edit().putInt("ads_server_port",adsPort).commit();
			
		}
		
		
		public int getAdsServerPort() {
				return preferences.getInt("ads_server_port",4020);
			
		}

		public void setTerminalSerial(String terminalSerial){
			preferences.edit().putString("terminal_serial",terminalSerial).commit();
			
		}
		public String getTerminalSerial(){
			return preferences.getString("terminal_serial", "");
		}



		public void setAutoUploadTime(String uploadTime) {
			preferences.edit().putString("auto_upload_time",uploadTime).commit();
			
		}
		public String getAutoUploadTime(){
			// Stored as a string with default "5"; callers parse it themselves.
			return preferences.getString("auto_upload_time", "5");
		}


		public void setGpsUploadTime(String gpsTime) {
			preferences.edit().putString("gps_upload_time",gpsTime).commit();
			
		}
		public String getGpsUploadTime(){
			return preferences.getString("gps_upload_time", "");
		}
		
		
		public void setScanHeaderTime(int time) {
			preferences.edit().putInt("scan_header_time",time).commit();
			
		}
		public int getScanHeaderTime(){
			// Defaults to 10 when no time has been stored.
			return preferences.getInt("scan_header_time",10);
			
		}



		public void setScanHeaderType(String scanHeaderType) {
			preferences.edit().putString("scan_header_type",scanHeaderType).commit();
			
		}
		
		
		public void setLoginName(String loginName) {
			preferences.edit().putString("login_name",loginName).commit();
			
		}
		public String getLoginName(){
			return preferences.getString("login_name", "");
		}




	
		public void setFinanceCenter(String financeCenter) {
			preferences.edit().putString("finance_center",financeCenter).commit();
			
		}
		public void setLoginPort(String loginPort) {
			preferences.edit().putString("login_port",loginPort).commit();
			
		}
		public String getLoginPort(){
			return preferences.getString("login_port", "");
		}

		public void setSalesType(String salesType) {
			preferences.edit().putString("sales_type",salesType).commit();
			
		}

		public void setDecimalType(String decimalType) {
			preferences.edit().putString("decimal_type",decimalType).commit();
			
		}

		
		public String getMacAddress()
		{
			return preferences.getString("mac_address", "");
		}
		
		public void setMacAddress(String macAddress)
		{
			
			preferences.edit().putString("mac_address",macAddress).commit();
		}
		
		
		public boolean getLogSwitch()
		{
			return preferences.getBoolean("log_switch",true);
		}

		public void setLogSwitch(boolean flag)
		{
			
			preferences.edit().putBoolean("log_switch",flag).commit();
		}
		
		
		
		
		public void clearAll(){
			// Removes every key at once, including server overrides, the stored imie and the crash
			// flag; the next getIMIE call goes back to the device lookup.
			preferences.edit().clear().commit();
		}
		
		
		
		
		public String getListId()
		{
			return preferences.getString("list_id", "");
		}
		
		public void setListId(String listId)
		{
			
			preferences.edit().putString("list_id", listId).commit();
		}

		public void setSiteTimeVersion(String siteTimeVersion) {
			preferences.edit().putString("site_time_version", siteTimeVersion).commit();
		}

		public boolean getCloseActivity()
		{
			// CLOSE_ACTIVITY is a key supplied by the implemented AneFileConstant interface, not a
			// literal in this class.
			return preferences.getBoolean(CLOSE_ACTIVITY,false);
		}

		public void setCloseActivity(boolean flag)
		{

			preferences.edit().putBoolean(CLOSE_ACTIVITY,flag).commit();
		}

		public String getSiteTimeVersion() {
			// The time-version getters default to null, not "", so callers must check for null
			// before using the value.
			return preferences.getString("site_time_version", null);
		}

		public void setDestTimeVersion(String siteTimeVersion) {
			preferences.edit().putString("dest_time_version", siteTimeVersion).commit();

		}

		public String getDestTimeVersion() {
			return preferences.getString("dest_time_version", null);
		}

		public void setEmpTimeVersion(String empTimeVersion) {
			preferences.edit().putString("emp_time_version", empTimeVersion).commit();

		}

		public String getEmpTimeVersion() {
			return preferences.getString("emp_time_version", null);
		}

		public void setPreDept(String arrivalDep)
		{
			
			preferences.edit().putString("pre_dept", arrivalDep).commit();
		}

		public String getPreDept()
		{
			return preferences.getString("pre_dept", "");
		}
		
		public void setPreSecendDept(String arrivalDep)
		{
			
			preferences.edit().putString("pre_secend_dept", arrivalDep).commit();
		}

		public String getPreSecendDept()
		{
			return preferences.getString("pre_secend_dept", "");
		}
		
		
		
		public void setEwbsListNo(String ewbsListNo)
		{
			preferences.edit().putString("ewbs_list_no", ewbsListNo).commit();
		
		}
		public String getEwbsListNo()
		{
			return preferences.getString("ewbs_list_no", "");
		}
		
		
		public void setCarCode(String carCode)
		{
			preferences.edit().putString("car_code", carCode).commit();
		}
		
		public String getCarCode()
		{
			return preferences.getString("car_code", "");
		}
		
		
		
		public void setBootStrap(boolean isStart)
		{
			
			// The key is upper case BOOT_STRAP and must match getBootStrap exactly.
			preferences.edit().putBoolean("BOOT_STRAP", isStart).commit();
		}
		public boolean getBootStrap()
		{
			return preferences.getBoolean("BOOT_STRAP",false);
		}

		
		public void setTaskListCode(String listCode)
		{
			
			preferences.edit().putString("list_task_code", listCode).commit();
		}

		public String getTaskListCode()
		{
			return preferences.getString("list_task_code", "");
		}
		
	
		
		
		public String getEntryNumber()
		{
			return preferences.getString("entry_number", "");
		}
		
		public void setEntryNumber(String entryNumber)
		{
			
			preferences.edit().putString("entry_number", entryNumber).commit();
		}
		
		
		
		
		
		public String getNextStation()
		{
			return preferences.getString("NEXT_STATION", "");
		}
		
		public void setNextStation(String nextstation)
		{
			
			preferences.edit().putString("NEXT_STATION", nextstation).commit();
		}
		
		
		public void setDeliveryPerson(String deliveryPerson) {
			// The key DELIVE_RYPERSON is spelled this way in both setter and getter and must stay
			// matched.
			preferences.edit().putString("DELIVE_RYPERSON", deliveryPerson).commit();
		}



		public String getDeliveryPerson()
		{
			return preferences.getString("DELIVE_RYPERSON", "");
		}
		
		public void setConsigneePerson(String consigneePerson) {
			preferences.edit().putString("CONSIGNEE_PERSON", consigneePerson).commit();
		}

		public String getConsigneePerson()
		{
			return preferences.getString("CONSIGNEE_PERSON", "");
		}

		public String getIsDel()
		{
			return preferences.getString("isDel","0");
		}
		
		public void setIsDel(String isDel)
		{
			
			preferences.edit().putString("isDel", isDel).commit();
		}

		/**
		 * Returns the stored id if present; otherwise asks DeviceUtil.getDeviceNo. A non-empty
		 * result is trimmed, copied into UnifiedStaticType.devImie and saved, so later calls skip
		 * the lookup. The returned string is the untrimmed value: a lookup yielding " AB " saves
		 * "AB" but returns " AB ".
		 */
		public String getIMIE()
		{
			String imie = preferences.getString("imie", "");
			// An empty stored value, including after clearAll, triggers the device lookup.
			if (StringUtil.isEmpty(imie)) {
				imie = DeviceUtil.getDeviceNo(context);
			}

			// When both sources come up empty, nothing is written and the static field is left
			// unchanged.
			if (StringUtil.isNotEmpty(imie)) {
				UnifiedStaticType.devImie = imie.trim();
				// getInstance returns this same shared instance here, since instances come only
				// from getInstance; the write-back makes the next call read from storage.
				AneFilePreference.getInstance(context).setIMIE(imie.trim());
			}
			return imie;
		}
		
		public void setIMIE(String imie)
		{
			
			preferences.edit().putString("imie", imie).commit();
		}
		
		
		
		public void setNoTaskList(boolean isNoTask)
		{
			preferences.edit().putBoolean("is_notask_list", isNoTask).commit();
			
		}
		public boolean getNoTaskList()
		{
			return preferences.getBoolean("is_notask_list",false);
		}
		
		
		public void setBluethoothName(String bluethoothName)
		{
			
			preferences.edit().putString("blue_tooth_name", bluethoothName).commit();
		}
		
		public String getBluethoothName()
		{
			return preferences.getString("blue_tooth_name", "");
		}
		public void setBluethoothAddress(String bluethoothAddress)
		{
			
			preferences.edit().putString("blue_tooth_address", bluethoothAddress).commit();
		}
		
		public String getBluethoothAddress()
		{
			return preferences.getString("blue_tooth_address","");
		}





		
		/**
		 * 获取上次登录时间
		 * 
		 * @return
		 */
		public String getLastMonthLoginTime() {

			// Defaults to "" when no time has been stored.
			return preferences
					.getString("LAST_MONTH_LOGIN_TIME", "");
		}
		
		/**
		 * 设置上次登录时间
		 */
		public void setLastMonthLoginTime(String time) {

			preferences.edit()
					.putString("LAST_MONTH_LOGIN_TIME", time).commit();
		}

		//manage login time 设置登录时间
		public void setLoginTime(String time) {
			// Uses the login_time key, separate from LAST_MONTH_LOGIN_TIME.
			preferences.edit()
					.putString("login_time", time).commit();
		}


		/**
		 * 获取登录时间
		 *
		 * @return
		 */
		public String getLoginTime() {

			return preferences
					.getString("login_time", "");
		}
		
		public void setCrash(boolean isCrash)
		{
			preferences.edit().putBoolean("crash", isCrash).commit();
		}
		
		public boolean hasCrash()
		{
			// Reads false until setCrash(true) is stored.
			return preferences.getBoolean("crash", false);
		}

		public void setCrashAutoClearDays(int dayCount)
		{
			preferences.edit().putInt("crash_auto_clear", dayCount).commit();
		}

		public int getCrashAutoClearDays()
		{
			// Defaults to 15 days when no count has been stored.
			return preferences.getInt("crash_auto_clear", 15);
		}

		public void setAreaQueryHistory(String areaQueryHistory)
		{
			preferences.edit().putString("area_query_history", areaQueryHistory).commit();
		}
		
		public String getAreaQueryHistory()
		{
			return preferences.getString("area_query_history", "");
		}
		
		public void setGisAddress(String gisAddress)
		{
			preferences.edit().putString("gis_address", gisAddress).commit();
		}
		
		public String getGisAddress()
		{
			return preferences.getString("gis_address", "");
		}


		public void setReceiveUploadDateFlag(String date){
			preferences.edit().putString("receive_upload_date_flag",date).commit();
		}

		public String getReceiveUploadDateFlag(){
			// The default is computed on every call, so until a date is stored this always reads
			// as the current day; together with getReceiveUploadCount defaulting to 0, an unset
			// pair reads as no uploads today.
			return preferences.getString("receive_upload_date_flag", DateUtil.getTodayToString());
		}

		public void setReceiveUploadCount(int count){
			preferences.edit().putInt("receive_upload_count",count).commit();
		}

		public int getReceiveUploadCount(){
			// Defaults to 0; nothing here resets it when the date flag changes, so callers must
			// manage both values together.
			return preferences.getInt("receive_upload_count",0);
		}


		public void setBtScaleName(String btScaleName)
		{

			// Uses its own blue_tooth_name_scale key, separate from the blue_tooth_name key used
			// by setBluethoothName.
			preferences.edit().putString("blue_tooth_name_scale", btScaleName).commit();
		}

		public String getBtScaleName()
		{
			return preferences.getString("blue_tooth_name_scale", "");
		}


		public void setBtScaleAddress(String btScaleAddress)
		{

			preferences.edit().putString("blue_tooth_address_scale", btScaleAddress).commit();
		}

		public String getBtScaleAddress()
		{
			return preferences.getString("blue_tooth_address_scale","");
		}

}
