package com.action.actionmdm;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class MDMApi {
	
	/**
	 * Supplies the ContentResolver and, in install, the FileProvider lookup and startActivity
	 * call.
	 */
	private Context mContext;
    /**
     * Filled in the constructor; every method still re-fetches it when null, so no call depends on
     * the constructor having set it.
     */
    private ContentResolver resolver = null;
    /**
     * Authority-only URI, used both for the presence check and as the target of every call.
     */
    private static final Uri ACTION_MDM_URI = Uri.parse("content://com.action.mdm_provider");
    
    private static final String TAG = "act-mdm";
    
    
    /**
     * Each of these strings doubles as the call method name and as the Bundle key for its argument
     * or result, so a setter and its getter use different keys.
     */
    private static final String GET_MEID_IMEI = "get_meid_imei";
    
    private static final String GET_DISABLE_INSTALL_PKGS = "get_disable_install_pkgs";
    private static final String SET_DISABLE_INSTALL_PKGS = "set_disable_install_pkgs";
    
    private static final String IS_DISABLE_INSTALL_ALL_APP = "is_disable_install_all_app";
    private static final String SET_DISABLE_INSTALL_ALL_APP = "set_disable_install_all_app";
    
    private static final String IS_DISABLED_STATUSBAR = "is_disabled_statusbar";
    private static final String SET_DISABLED_STATUSBAR = "set_disabled_statusbar";
    
    private static final String GET_NOT_DISPLAY_DESKTOP_ICONS = "get_not_display_desktop_icons";
    private static final String SET_NOT_DISPLAY_DESKTOP_ICONS = "set_not_display_desktop_icons";

    /**
     * Uninstall is the one call whose method name differs from its argument keys: UNINSTALLER_APP
     * names the call, the other three key the package and the two flags.
     */
    private static final String UNINSTALLER_APP = "uninstaller_app";
    private static final String UNINSTALLER_PKG = "uninstaller_pkg";
    private static final String UNINSTALLER_ALLUSERS = "uninstaller_allusers";
    private static final String UNINSTALLER_SILENCE = "uninstaller_pkg_silence";
    
    private static final String SET_TIME = "set_time";

    private static final String REBOOT_DEVICE_KEY = "reboot_device";
    private static final String SHUTDOWN_DEVICE_KEY = "shutdown_device";
    
    /**
     * Not a provider method: an Intent extra that install attaches in its N-and-above branch.
     */
    private static final String DEFAULT_OPEN = "default_open";
    private static final String SET_TRICOLOR_LAMP = "set_tricolor_lamp";

    /**
     * Only caches the context and resolver; no provider is contacted until a method is called.
     */
    public MDMApi(Context context) {
        mContext = context;
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
    }

    /**
     * 获取设备meid和imei
     */
    public List<String> getMeidAndImei() {
        // Returns null when the provider is missing, the call returns no Bundle, or the string is
        // empty; otherwise the list holds the comma-separated parts, e.g. "A1,B2" gives
        // ["A1","B2"].
        List<String> res = null;
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        String meidImei = null;
        // The client is never used for the call itself; it only shows that the authority resolves,
        // and it is released right after the call returns.
        ContentProviderClient providerClient = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (providerClient != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle extras = new Bundle();
            // The empty Bundle is only the argument; the provider's reply replaces the reference.
            extras = resolver.call(ACTION_MDM_URI, GET_MEID_IMEI, null, extras);
            providerClient.release();
            if (extras != null) {
                meidImei = extras.getString(GET_MEID_IMEI, null);
            }

            if (!TextUtils.isEmpty(meidImei)) {
                String[] ids = meidImei.split(",");
                // Arrays.asList gives a fixed-size view of the array, so callers that add or
                // remove items get UnsupportedOperationException.
                res = Arrays.asList(ids);
            }

        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
        return res;
    }

    /**
     * 获取禁止安装包名
     */
    public List<String> getDisableInstallPkgs() {
        // Reads the list that setDisableInstallPkgs writes. String.split drops trailing empty
        // parts but keeps inner ones, e.g. "a,,b," reads back as ["a","","b"].
        List<String> res = null;
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        String pkgs = null;
        ContentProviderClient providerClient = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (providerClient != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle extras = new Bundle();
            extras = resolver.call(ACTION_MDM_URI, GET_DISABLE_INSTALL_PKGS, null, extras);
            providerClient.release();
            if (extras != null) {
                pkgs = extras.getString(GET_DISABLE_INSTALL_PKGS, null);
            }

            if (!TextUtils.isEmpty(pkgs)) {
                String[] pkgArray = pkgs.split(",");
                res = Arrays.asList(pkgArray);
            }

        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
        return res;
    }

    /**
     * 禁止安装包名
     */
    public void setDisableInstallPkgs(List<String> pkgList) {
        // A null list returns before any provider call. An empty list sends "", which lifts
        // every restriction.
        if (pkgList == null) {
            return;
        }
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        // Joins with a comma after every item, so ["a","b"] builds "a,b," before the trim below.
        String pkgs = "";
        for (String pkg : pkgList) {
            pkgs += pkg + ",";
        }
        // Drops the trailing comma, e.g. ["a","b"] becomes "a,b," and then "a,b". An empty list
        // has none. A list of [""] becomes "", and a package name that contains a comma splits
        // into two on read.
        if (pkgs.length() > 0) {
            pkgs = pkgs.substring(0, pkgs.length() - 1);
        }
        ContentProviderClient providerClient = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (providerClient != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle extras = new Bundle();
            // The joined string travels under the same key as the method name, which is the key
            // the getter reads back.
            extras.putString(SET_DISABLE_INSTALL_PKGS, pkgs);
            resolver.call(ACTION_MDM_URI, SET_DISABLE_INSTALL_PKGS, null, extras);
            providerClient.release();
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * 是否禁止所有应用安装
     */
    public boolean isDisableInstallAllApk() {
        // Stays false when the provider is missing or its reply lacks the key, so "not disabled"
        // is also the answer when nothing can be asked.
        boolean isDisable = false;
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient providerClient = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (providerClient != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle extras = new Bundle();
            extras = resolver.call(ACTION_MDM_URI, IS_DISABLE_INSTALL_ALL_APP, null, extras);
            providerClient.release();
            if (extras != null) {
                isDisable = extras.getBoolean(IS_DISABLE_INSTALL_ALL_APP, false);
            }

        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
        return isDisable;
    }

    /**
     * 设置禁止所有应用安装
     */
    public void setDisableInstallAllApk(boolean isDisable) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient providerClient = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (providerClient != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle extras = new Bundle();
            // Sent under the set key; the reply is ignored, so there is no sign of whether the
            // provider applied it.
            extras.putBoolean(SET_DISABLE_INSTALL_ALL_APP, isDisable);
            resolver.call(ACTION_MDM_URI, SET_DISABLE_INSTALL_ALL_APP, null, extras);
            providerClient.release();
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * 是否禁止下拉通知栏
     */
    public boolean isDisableStatusBar() {
        // Same fallback as isDisableInstallAllApk: false unless the provider replies with the key
        // set.
        boolean isDisable = false;
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient providerClient = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (providerClient != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle extras = new Bundle();
            extras = resolver.call(ACTION_MDM_URI, IS_DISABLED_STATUSBAR, null, extras);
            providerClient.release();
            if (extras != null) {
                isDisable = extras.getBoolean(IS_DISABLED_STATUSBAR, false);
            }

        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
        return isDisable;
    }

    /**
     * 设置禁止下拉通知栏
     */
    public void setDisableStatusBar(boolean isDisable) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        ContentProviderClient providerClient = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (providerClient != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle extras = new Bundle();
            // The reply Bundle is discarded.
            extras.putBoolean(SET_DISABLED_STATUSBAR, isDisable);
            resolver.call(ACTION_MDM_URI, SET_DISABLED_STATUSBAR, null, extras);
            providerClient.release();
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * 获取禁止显示的桌面图标
     */
    public List<String> getNotDisplayDesktopIcons() {
        // Same decoding as getDisableInstallPkgs: null for a missing provider or an empty string,
        // else the comma-split list.
        List<String> res = null;
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        String pkgs = null;
        ContentProviderClient providerClient = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (providerClient != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle extras = new Bundle();
            extras = resolver.call(ACTION_MDM_URI, GET_NOT_DISPLAY_DESKTOP_ICONS, null, extras);
            providerClient.release();
            if (extras != null) {
                pkgs = extras.getString(GET_NOT_DISPLAY_DESKTOP_ICONS, null);
            }

            if (!TextUtils.isEmpty(pkgs)) {
                String[] pkgArray = pkgs.split(",");
                res = Arrays.asList(pkgArray);
            }

        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
        return res;
    }

    /**
     * 设置禁止显示的桌面图标
     */
    public void setNotDisplayDesktopIcons(List<String> pkgList) {

        // A null list returns without contacting the provider. An empty list sends "", which
        // shows every icon again.
        if (pkgList == null) {
            return;
        }
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        // Same join and trim as setDisableInstallPkgs, e.g. ["x"] builds "x," and sends "x"; a
        // single "" item sends "", which clears the list just as an empty list does.
        String pkgs = "";
        for (String pkg : pkgList) {
            pkgs += pkg + ",";
        }
        if (pkgs.length() > 0) {
            pkgs = pkgs.substring(0, pkgs.length() - 1);
        }

        ContentProviderClient providerClient = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (providerClient != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle extras = new Bundle();
            extras.putString(SET_NOT_DISPLAY_DESKTOP_ICONS, pkgs);
            resolver.call(ACTION_MDM_URI, SET_NOT_DISPLAY_DESKTOP_ICONS, null, extras);
            providerClient.release();
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * 卸载APP
     *
     * @param pkg        包名
     * @param allUsers   是否卸载所有用户
     * @param isSilence  是否静默卸载
     */
    public void uninstallApp(String pkg, boolean allUsers, boolean isSilence) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient providerClient = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (providerClient != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);

            Bundle extras = new Bundle();
            // pkg is put as given, including null; the provider decides what a missing package
            // means.
            extras.putString(UNINSTALLER_PKG, pkg);
            extras.putBoolean(UNINSTALLER_ALLUSERS, allUsers);
            extras.putBoolean(UNINSTALLER_SILENCE, isSilence);

            resolver.call(ACTION_MDM_URI, UNINSTALLER_APP, null, extras);
            providerClient.release();
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }

    }

    /**
     * 设置系统时间，单位：毫秒
     */
    public void setTime(long timeMillis) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient providerClient = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (providerClient != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);

            Bundle extras = new Bundle();
            // Milliseconds go through unchanged; no range check is made here.
            extras.putLong(SET_TIME, timeMillis);
            resolver.call(ACTION_MDM_URI, SET_TIME, null, extras);
            providerClient.release();
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }


    /**
     * 重启设备
     */
    public void reboot() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient providerClient = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (providerClient != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);

            Bundle extras = new Bundle();
            // No arguments: the method name alone selects the action, and the empty Bundle is sent
            // only because call takes one.
            resolver.call(ACTION_MDM_URI, REBOOT_DEVICE_KEY, null, extras);
            providerClient.release();
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * 关闭设备
     */
    public void shutdown() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient providerClient = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (providerClient != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);

            Bundle extras = new Bundle();
            // Like reboot, only the method name carries meaning.
            resolver.call(ACTION_MDM_URI, SHUTDOWN_DEVICE_KEY, null, extras);
            providerClient.release();
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * 设置三色灯
     */
    public void setTricolor(int value) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient providerClient = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (providerClient != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle extras = new Bundle();
            // The int is passed through unchanged; what each value selects is left to the
            // provider.
            extras.putInt(SET_TRICOLOR_LAMP, value);
            resolver.call(ACTION_MDM_URI, SET_TRICOLOR_LAMP, null, extras);
            providerClient.release();
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * @param filePath     apk路径
     * @param canRunNormal 安装后是否打开
     */
    public void install(String filePath, boolean canRunNormal) {
        // Does not touch the provider; a missing file makes it return silently with no log.
        File file = new File(filePath);
        if (!file.exists()) return;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // NEW_TASK is needed because mContext may not be an Activity, and starting an activity
        // from a non-Activity context without it throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 版本大于 N ，开始使用 fileProvider 进行安装
            Log.w(TAG, "版本大于 N ，开始使用 fileProvider 进行安装…");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Only this branch adds DEFAULT_OPEN; below N the intent carries the file URI and no
            // such extra.
            intent.putExtra(DEFAULT_OPEN, canRunNormal);
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for that authority, and it needs a FileProvider declared under that
            // authority.
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.example.otg.otgmaster.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive-silence");
        } else {
            Log.w(TAG, "正常进行安装…");
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive-silence");
        }
        // Throws ActivityNotFoundException when no activity handles this data type.
        mContext.startActivity(intent);
    }

    /**
     * @return true：启用Adb，false：禁用Adb
     */
    public boolean hasAdbEnable() {
        // Uses inline string literals where the other methods use constants; method name and reply
        // key are both "get_adb_state".
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient providerClient = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        // Stays false when the provider is missing or its reply lacks the key.
        boolean adbEnable = false;
        if (providerClient != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle extras = new Bundle();
            extras = resolver.call(ACTION_MDM_URI, "get_adb_state", null, extras);
            providerClient.release();
            if (extras != null) {
                adbEnable = extras.getBoolean("get_adb_state", false);
            }
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
        return adbEnable;
    }

    /**
     * @param enable：true：启用Adb，false：禁用Adb
     */
    public void setAdbEnable(boolean enable) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient providerClient = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (providerClient != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle extras = new Bundle();
            // Reply ignored, as in the other setters.
            extras.putBoolean("set_adb_state", enable);
            resolver.call(ACTION_MDM_URI, "set_adb_state", null, extras);
            providerClient.release();
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * @return true：启用按键，false：禁用按键
     */
    public boolean hasVirtualKeyEnable(String key) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient providerClient = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        // With no provider, or no key in the reply, this stays false, so the method returns true
        // and reports the key as enabled.
        boolean keyEnable = false;
        if (providerClient != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle extras = new Bundle();
            // The key to query travels under the same name as the method, and the answer comes
            // back under that name too.
            extras.putString("get_key_state", key);
            extras = resolver.call(ACTION_MDM_URI, "get_key_state", null, extras);
            providerClient.release();
            if (extras != null) {
                keyEnable = extras.getBoolean("get_key_state", false);
            }
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
        // the provider reports the disabled state
        return !keyEnable;
    }

    /**
     * @param enable：true：启用按键，false：禁用按键
     * @param key：按键标识
     */
    public void setVirtualKeyEnable(String key, boolean enable) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient providerClient = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (providerClient != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle extras = new Bundle();
            extras.putString("set_key_state_key", key);
            // The flag is inverted to match the getter, e.g. setVirtualKeyEnable(k, false) sends
            // true, and hasVirtualKeyEnable(k) then reads true and returns false.
            extras.putBoolean("set_key_state_value", !enable);
            resolver.call(ACTION_MDM_URI, "set_key_state", null, extras);
            providerClient.release();
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }
}
