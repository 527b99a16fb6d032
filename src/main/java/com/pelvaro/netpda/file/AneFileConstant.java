/*
 * Declares string keys as shared constants in an interface with no methods, grouped by topic:
 * server addresses and ports, device and scanner settings, Bluetooth devices, login and department
 * details, and the hosts and ports of several extra services. Any class can read the keys by name
 * or by implementing the interface. Most values are lower-case snake_case, but a few are upper
 * case, and string comparison is case-sensitive.
 */
package com.pelvaro.netpda.file;

/**
 * Interface fields are implicitly public, static and final. Since these are compile-time constant
 * strings, Java copies their values into every class that uses them, so changing a value means
 * recompiling those classes too.
 */
public interface AneFileConstant {

    public static final String GLOBAL_PARAM_SMALL = "global_param_small";

    /**
     * The main, standby and upload servers each get their own address key. SERVER_ADDRESS and
     * SERVER_ADDRESS_TYPE are separate keys from all three.
     */
    public static final String SERVER_ADDRESS = "server_address";
    public static final String SERVER_ADDRESS_TYPE = "server_address_type";
    public static final String MAIN_SERVER_ADDRESS = "main_server_address";
    public static final String STANDY_SERVER_ADDRESS = "standy_server_address";
    public static final String UPLOAD_SERVER_ADDRESS = "upload_server_address";
    public static final String MAIN_SERVER_PORT = "main_server_port";
    public static final String UPLOAD_SERVER_PORT = "upload_server_port";


    /**
     * The value text differs from the constant name, so code that matches on the string must use
     * "software_upload_adress". It is also a separate key from "upload_server_address" above.
     */
    public static final String UPLOAD_ADDRESS = "software_upload_adress";
    public static final String UPLOAD_PORT = "software_upload_port";
    public static final String DOWN_PORT = "down_port";
    public static final String LOGIN_PORT = "login_port";

    /**
     * This value is upper case, so it will not match a lower-case "boot_strap".
     */
    public static final String BOOT_STRAP = "BOOT_STRAP";
    public static final String IMIE = "imie";
    /**
     * Employee, destination and site data each have their own time-version key.
     */
    public static final String EMP_TIME_VERSION = "emp_time_version";
    public static final String DEST_TIME_VERSION = "dest_time_version";
    public static final String SITE_TIME_VERSION = "site_time_version";
    public static final String IS_DEL = "isDel";

    public static final String SCAN_HEADER_TYPE = "scan_header_type";
    public static final String SCAN_HEADER_TIME = "scan_header_time";
    public static final String AUTO_UPLOAD_TIME = "auto_upload_time";
    public static final String GPS_UPLOAD_TIME = "gps_upload_time";
    public static final String LOG_SWITCH = "log_switch";
    public static final String EWBS_LIST_NO = "ewbs_list_no";
    public static final String BLUE_TOOTH_NAME = "blue_tooth_name";
    /**
     * The _SCALE keys are separate from the plain Bluetooth name and address keys, so two devices
     * can be recorded side by side.
     */
    public static final String BLUE_TOOTH_ADDRESS = "blue_tooth_address";
    public static final String BLUE_TOOTH_NAME_SCALE = "blue_tooth_name_scale";
    public static final String BLUE_TOOTH_ADDRESS_SCALE = "blue_tooth_address_scale";

    public static final String CLOSE_ACTIVITY = "close_activity";

    public static final String DECIMAL_TYPE = "decimal_type";

    public static final String LAST_MONTH_LOGIN_TIME = "LAST_MONTH_LOGIN_TIME";


    public static final String DEPT_ID = "dept_id";
    public static final String PRE_SECEND_DEPT = "pre_secend_dept";
    public static final String PRE_DEPT = "pre_dept";
    public static final String SALES_TYPE = "sales_type";

    public static final String JOB_NUMBER = "job_number";
    public static final String LOGIN_NAME = "login_name";

    public static final String LIST_TASK_CODE = "list_task_code";
    public static final String LIST_ID = "list_id";

    public static final String ORDER_POWER = "order_power";
    public static final String SIGN_POWER = "sign_power";

    public static final String LOGIN_TYPE = "login_type";

    /**
     * These three values are upper case, unlike the snake_case keys near them.
     */
    public static final String NEXT_STATION = "NEXT_STATION";

    public static final String CONSIGNEE_PERSON = "CONSIGNEE_PERSON";
    public static final String DELIVE_RYPERSON = "DELIVE_RYPERSON";
    public static final String ENTRY_NUMBER = "entry_number";
    public static final String FINANCE_CENTER = "finance_center";


    /**
     * Each extra service from here down has its own host key and port key. The host key ends in
     * either _address or _ip depending on the service.
     */
    public static final String ADS_SERVER_ADDRESS = "ads_server_address";
    public static final String ADS_SERVER_PORT = "ads_server_port";

    public static final String GIS_SERVER_ADDRESS = "gis_server_address";
    public static final String GIS_SERVER_PORT = "gis_server_port";

    public static final String DZMD_ACTIVE_SERVER_IP = "dzmd_active_server_ip";
    public static final String DZMD_ACTIVE_SERVER_PORT = "dzmd_active_server_port";

    public static final String TEL_DECRYPT_SERVER_IP = "tel_decrypt_server_ip";

    public static final String TEL_DECRYPT_SERVER_PORT = "tel_decrypt_server_port";


    public static final String AREA_CODE_SERVER_IP = "area_code_server_ip";
    public static final String AREA_CODE_SERVER_PORT = "area_code_server_port";



    public static final String SEARCH_BALANCE_SERVER_IP = "search_balance_server_ip";
    public static final String SEARCH_BALANCE_SERVER_PORT = "search_balance_server_port";


    public static final String IS_NOTASK_LIST = "is_notask_list";

    public static final String CAR_CODE = "car_code";
    public static final String DEPT_NAME = "dept_name";

    public static final String PASS_WORD = "pass_word";

    /**
     * Unlike the snake_case keys around it, this value is a bare digit string.
     */
    public static final String ADMINSTRATOR = "9999";


    public static final String ADMIN_PWD = "ADMIN_PASSWORD_PLACEHOLDER";
    public static final String MAC_ADDRESS = "mac_address";

    public static final String TERMINAL_SERIAL = "terminal_serial";
    public static final String USER_NAME = "user_name";

    /**
     * This key is distinct from "LAST_MONTH_LOGIN_TIME", which differs in both wording and case.
     */
    public static final String LOGIN_TIME = "login_time";
}
