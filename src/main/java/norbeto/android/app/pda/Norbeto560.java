/*
 * Implements PDASupplier directly over the vendor MeigCustomManager system service and hands
 * scanning to a MeigScanner built in the constructor. meig stays null until onCreate fetches the
 * service, so onCreate must run before any call that reaches it. Most methods pass straight
 * through, negating flags where the manager stores a disable or no-install switch.
 */
package norbeto.android.app.pda;

import android.annotation.SuppressLint;
import android.app.MeigCustomManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.ixmenex.uhf.protocol.utils.StringUtils;

import norbeto.android.app.ScannerModel;
import norbeto.android.app.WakeUpType;
import norbeto.android.app.provider.PDAHelper;
import norbeto.android.app.scanner.MeigScanner;
import norbeto.android.app.scanner.Scanner;

public class Norbeto560 implements PDASupplier {

	private static final String MEIG_CUSTOM_SERVICE = "meig_custom_service";

	private final Context context;
	private MeigCustomManager meig;
	private final MeigScanner scanner;

	public Norbeto560(Context context) {
		this.context = context;
		this.scanner = new MeigScanner(context);
	}

	@SuppressLint("WrongConstant")
	@Override public void onCreate() {
		// The lint check is suppressed because this service name is not a framework Context
		// constant; the cast throws if the service has another type.
		meig = (MeigCustomManager) context.getSystemService(MEIG_CUSTOM_SERVICE);
	}

	@Override public void onDestroy() {
	}

	@NonNull @Override public Context getContext() {
		return context;
	}

	@Override public String getLibraryVersion() {
		return meig.getScannerLib();
	}

	@NonNull @Override public Scanner getScanner() {
		return scanner;
	}

	@Override public int getPlatform() {
		return 0;
	}

	@Override public ScannerModel getScannerModel() {
		meig.getScannerType();
		// Whatever the manager holds, the model reported is always EM1350.
		return ScannerModel.EM1350;
	}

	@Override public void setMachineCode(@NonNull String machineCode) {
		meig.setCustomCode(machineCode);
	}

	@NonNull @Override public String getMachineCode() {
		final String customCode = meig.getCustomCode();
		// When isNotEmpty rejects the stored code, an empty string is returned instead.
		return StringUtils.isNotEmpty(customCode) ? customCode : "";
	}

	@Override public void reboot() {
		meig.reboot();
	}

	@Override public void shutdown() {
		meig.powerOff();
	}

	@Override public void setSystemTime(long milliseconds) {
		meig.setTime(milliseconds);
	}

	@Override
	public void setSystemScanEnabled(boolean enabled, boolean withEnter) {
		// Only enabled reaches the manager, as 1 or 0; withEnter has no effect on this device.
		meig.setSysScanStatus(enabled ? 1 : 0);
	}

	/**
	 * Scan status codes; setSystemScanEnabled here only ever sends the values of SCAN_DISABLE and
	 * SCAN_ENABLE.
	 */
	public static final int SCAN_DISABLE = 0;

	public static final int SCAN_ENABLE = 1;

	public static final int SCAN_ENTER = 2;

	public static final int SCAN_TAB = 3;

	public static final int SCAN_AUTO = 4;

	@Override
	public void setStatusBarExpandEnabled(boolean enabled) {
		meig.setStatusBarEpxand(enabled);
	}

	@Override
	public boolean isStatusBarExpandEnabled() {
		return meig.getStatusBarEpxand();
	}

	@Override
	public void setUsbDebugEnabled(boolean enabled) {
		meig.setAdbEnable(enabled);
	}

	@Override
	public boolean isUsbDebuggable() {
		return meig.getAdbEnable();

	}

	@Override
	public void setAutoScreenLockEnabled(boolean enabled) {
		meig.setKeyguardEnable(enabled);
	}

	@Override
	public boolean isAutoScreenLockEnabled() {
		return meig.getKeyguardEnable();

	}

	@Override
	public void setTouchScreenLocked(boolean locked) {
		meig.setScreenStatus(locked);
	}

	@Override
	public boolean isTouchScreenLocked() {
		return meig.getScreenStatus();

	}

	@Override
	public void setBrowserEnabled(boolean enabled) {
		meig.setBrowserStatus(enabled);
	}


	@Override public void setHomeButtonEnabled(boolean enabled) {
		// The manager takes a disable flag per key code, hence the negation; menu and back below
		// work the same way.
		meig.setButtonDisable(KeyEvent.KEYCODE_HOME, !enabled);
	}

	@Override public boolean isHomeButtonEnabled() {
		meig.getButtonDisable();
		return false;
	}

	@Override public void setMenuButtonEnabled(boolean enabled) {
		meig.setButtonDisable(KeyEvent.KEYCODE_MENU, !enabled);
	}

	@Override public boolean isMenuButtonEnabled() {
		return false;
	}

	@Override public void setBackButtonEnabled(boolean enabled) {
		meig.setButtonDisable(KeyEvent.KEYCODE_BACK, !enabled);
	}

	@Override public boolean isBackButtonEnabled() {
		return false;
	}


	@Override
	public void setInstallThirdPackagesAllowable(boolean canInstall) {
		// The manager stores a no-install flag, so the value is negated here and again when it is
		// read back.
		meig.setNoInstallApkStatus(!canInstall);
	}

	@Override public boolean isAllowInstallThirdPackages() {
		return !meig.getNoInstallApkStatus();
	}

	@Override
	public void installApkWithSilence(@NonNull String filepath, boolean launchAfterFinish) {
		final boolean installApp = meig.installApp(filepath);
		// Launches only when installApp reports success and launchAfterFinish is set.
		if (installApp && launchAfterFinish) {
			final String packageName = getPackageNameFormApkFile(filepath);
			if (packageName != null) {
				final Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
				// packages without a launcher activity have no launch intent
				if (launch != null) {
					// NEW_TASK lets the start work from a context that may not be an Activity;
					// CLEAR_TOP drops activities above an existing instance of the target.
					launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(launch);
				}
			}
		}
	}

	private String getPackageNameFormApkFile(@NonNull String apkPath) {
		final PackageManager pm = context.getPackageManager();
		// Parses the archive on disk; a null PackageInfo or applicationInfo yields null, and the
		// install path then skips the launch.
		final PackageInfo apkInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		if (apkInfo != null) {
			final ApplicationInfo appInfo = apkInfo.applicationInfo;
			if (appInfo != null) {
				return appInfo.packageName;
			}
		}
		return null;
	}

	@Override public void configKeyWakeUp(@WakeUpType int type) {
		// Wake-up by other keys is enabled only for ANY_KEY; POWER_KEY or any other value disables
		// it.
		meig.setWakeupEnable(WakeUpType.ANY_KEY == type);
	}

	@Override
	public void setIndicatorLightStatus(int type, boolean open) {
		// For the given light type, on sets brightness 160 and off sets 0.
		meig.setLedBrightness(type, open ? 160 : 0);
	}

	@Override
	public int getKeyWakeUpStatus() {
		// Maps the manager's flag back to the WakeUpType values, true to ANY_KEY and false to
		// POWER_KEY.
		return meig.getWakeupEnable() ? WakeUpType.ANY_KEY : WakeUpType.POWER_KEY;
	}

	@Nullable @Override public PDAHelper getPDAHelper() {
		// This device has no helper, so callers must handle null.
		return null;
	}

}
