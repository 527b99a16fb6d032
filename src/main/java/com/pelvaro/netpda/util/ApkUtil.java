/*
 * Static helpers that work through the application-wide AneApplication.app to read this package's
 * version and label, check whether packages are installed, relaunch the app's launcher activity
 * with an exit flag, broadcast a home-screen shortcut request, and open the system uninstall
 * screen. unInstallOtherApp combines the installed-package check with the uninstall screen for a
 * fixed set of package names.
 */
package com.pelvaro.netpda.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;

import com.pelvaro.netpda.AneApplication;

import java.util.List;

public final class ApkUtil
{

	public static final String PACKAGE_NAME_NORBETO = "com.norbeto.anenetapp";
	public static final String PACKAGE_NAME_YD = "com.Fingertip.ANE";
	public static final String PACKAGE_NAME_DJ = "com.seuic.ane";

	private ApkUtil()
	{
		// Throwing here blocks instantiation even through reflection, keeping the class purely
		// static.
		throw new RuntimeException("╮(╯▽╰)╭");
	}

	/**
	 * 取得apk版本呢
	 */
	public static String getVersionName()
	{
		// Stays empty when the package lookup fails, so callers get an empty string rather than
		// null.
		String curVersionName = "";
		try
		{
			PackageManager pManager = AneApplication.app.getPackageManager();
			PackageInfo packInfo = pManager.getPackageInfo(AneApplication.app.getPackageName(), 0);
			curVersionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return curVersionName;
	}

	/**
	 * 直接获得当前进程的客户端名字
	 */
	public static String getAppName()
	{
		// Unlike getVersionName, this returns null when the lookup fails; the label resource id is
		// resolved through the app's resources.
		String appname = null;
		try
		{
			PackageManager pManager = AneApplication.app.getPackageManager();
			PackageInfo packageInfo = pManager.getPackageInfo(AneApplication.app.getPackageName(), 0);
			int labelRes = packageInfo.applicationInfo.labelRes;
			appname = AneApplication.app.getResources().getString(labelRes);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return appname;
	}

	/**
	 * 检测指定包名是否存在改app 是否存在
	 */
	public static boolean checkApkExist(String packageName)
	{
		if (packageName == null || "".equals(packageName))
			return false;
		try
		{
			// The lookup throws NameNotFoundException for an unknown package, which is mapped to
			// false; the flag also lets the query match packages the system still lists as
			// uninstalled.
			AneApplication.app.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * 重启app
	 */
	public static void restart()
	{
		Intent i = AneApplication.app.getPackageManager().getLaunchIntentForPackage(AneApplication.app.getPackageName());
		// Both restart and exit send the same launch intent with FLAG_ACTIVITY_CLEAR_TOP; they
		// differ only in the boolean "exit" extra the launched activity receives.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("exit", false);
		AneApplication.app.startActivity(i);

	}

	/**
	 * 退出app
	 */
	public static void exit()
	{
		Intent i = AneApplication.app.getPackageManager().getLaunchIntentForPackage(AneApplication.app.getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("exit", true);
		AneApplication.app.startActivity(i);

	}

	/**
	 * 创建快捷方式
	 * 
	 * @param activity 快捷方式启动的Activity
	 */
	public static void createShortCut(Activity activity)
	{
		Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 不允许重复创建
		shortcutintent.putExtra("duplicate", false);
		PackageManager pManager = AneApplication.app.getPackageManager();

		int iconRes;
		int appname;
		// If the package lookup fails, the method returns before any broadcast is sent.
		try
		{
			PackageInfo packageInfo = pManager.getPackageInfo(AneApplication.app.getPackageName(), 0);
			iconRes = packageInfo.applicationInfo.icon;
			appname = packageInfo.applicationInfo.labelRes;

		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return;
		}
		// The label id is resolved through the passed activity, and the shortcut relaunches that
		// activity's class as a MAIN/LAUNCHER entry.
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(appname));
		Parcelable icon = Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(), iconRes);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

		// 设置该快捷方式点击后启动的Intent (下面代码设置该快捷方式启动传入的Activity)
		Intent appIntent = new Intent(activity.getApplicationContext(), activity.getClass());
		appIntent.setAction(Intent.ACTION_MAIN);
		appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, appIntent);
		activity.sendBroadcast(shortcutintent);

	}

	public static void unInstallApp(Context ctx, String appPackageName)
	{
		Intent intent = new Intent(Intent.ACTION_DELETE);
		intent.setData(Uri.parse("package:" + appPackageName));
		// 解决在非main.activity调用出现的android.util.AndroidRuntimeException:
		// Calling startActivity() from outside of an Activity context requires
		// the FLAG_ACTIVITY_NEW_TASK flag. Is this really what you want?
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/** 判断appPackageName是否存在 */
	public static boolean checkAppInstalled(Context ctx, String appPackageName)
	{
		boolean result = false;
		if (StringUtil.isEmpty(appPackageName))
		{
			return false;
		}
		PackageManager pManager = ctx.getPackageManager();
		// Scans the full installed-package list linearly and stops at the first exact name match;
		// a null or empty list yields false.
		List<PackageInfo> info = pManager.getInstalledPackages(0);
		if (null == info || info.isEmpty())
		{
			return false;
		}

		for (int i = 0; i < info.size(); i++)
		{
			if (appPackageName.equals(info.get(i).packageName))
			{
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 卸载其他app
	 * 
	 * @param ctx
	 */
	public static void unInstallOtherApp(Context ctx)
	{
		// Each of the three package names is checked separately, so an uninstall screen is started
		// for every one found, one after another, without waiting for the user.
		if (checkAppInstalled(ctx, PACKAGE_NAME_NORBETO))
		{
			unInstallApp(ctx, PACKAGE_NAME_NORBETO);
		}
		if (checkAppInstalled(ctx, PACKAGE_NAME_YD))
		{
			unInstallApp(ctx, PACKAGE_NAME_YD);
		}
		if (checkAppInstalled(ctx, PACKAGE_NAME_DJ))
		{
			unInstallApp(ctx, PACKAGE_NAME_DJ);
		}
	}
}
