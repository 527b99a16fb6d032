/*
 * Configures the device by broadcasting intents to the system and reads screen lock and touch
 * state back from Settings.Secure; the parent loads native library norbeto420. Status bar, USB
 * debugging, package install and helper queries come from the inherited provider. The home button
 * setter and key wake-up config do nothing, and their getters return false and 0.
 */
package norbeto.android.app.pda;

import android.content.Intent;
import android.support.annotation.Nullable;

import norbeto.android.app.WakeUpType;
import norbeto.android.app.provider.PDAHelper;

public class Norbeto420 extends NorbetoJniSupplier {

	public Norbeto420(Factory factory) {
		super(factory);
	}

	@Override
	protected String getSoName() {
		return "norbeto420";
	}

	@Override
	public void setSystemScanEnabled(boolean enabled, boolean withEnter) {
		//configuration scan message mode
		if (withEnter) {
			// When withEnter is true, both states send mode 0xAA; only the endfix differs, a
			// newline when enabled and a NUL character when disabled.
			Intent intent = new Intent("com.norbeto.scanner.runtime.mode");
			if (enabled) {
				intent.putExtra("com.norbeto.scanner.runtime.mode", 0xAA); // scan mode data with enter
				intent.putExtra("com.norbeto.scanner.endfix", "\n");
			}
			else {
				intent.putExtra("com.norbeto.scanner.runtime.mode", 0xAA); // scan mode data with enter
				intent.putExtra("com.norbeto.scanner.endfix", "\0");
			}
			getContext().sendBroadcast(intent);
		}
		else {
			Intent intent = new Intent("com.norbeto.scanner.runtime.mode");
			if (enabled) {
				intent.putExtra("com.norbeto.scanner.runtime.mode", 0xAA); // scan mode data with enter
				intent.putExtra("com.norbeto.scanner.endfix", "\n");
			}
			else {
				// Without withEnter, disabling sends mode 0 with no endfix extra, while enabling
				// matches the withEnter enabled case.
				intent.putExtra("com.norbeto.scanner.runtime.mode", 0);
			}
			getContext().sendBroadcast(intent);
		}
	}

	@Override
	public boolean isStatusBarExpandEnabled() {
		return provider.isStatusBarExpandEnabled();
	}

	@Override
	public boolean isUsbDebuggable() {
		return provider.isUsbDebuggable();
	}

	@Override
	public void setAutoScreenLockEnabled(boolean enabled) {
		//configuration screen lock state
		Intent intent = new Intent("com.norbeto.disable.screen_lock");
		// The extra holds the inverse of enabled because the action names a disable switch.
		intent.putExtra("com.norbeto.disable.screen_lock", !enabled);
		getContext().sendBroadcast(intent);
	}

	@Override
	public boolean isAutoScreenLockEnabled() {
		// Reads the same key from Settings.Secure; a missing key defaults to 1, which reports lock
		// as enabled.
		return android.provider.Settings.Secure.getInt(getContext().getContentResolver(),
				"com.norbeto.disable.screen_lock", 1) == 1;
	}

	@Override
	public void setTouchScreenLocked(boolean locked) {
		//configuration disable screen touch state
		Intent intent = new Intent("com.norbeto.disable.touch_screen");
		intent.putExtra("com.norbeto.disable.touch_screen", locked);
		getContext().sendBroadcast(intent);
	}

	@Override
	public boolean isTouchScreenLocked() {
		// A missing key defaults to 0, so touch reads as unlocked until the setting exists.
		return android.provider.Settings.Secure.getInt(getContext().getContentResolver(),
				"com.norbeto.disable.touch_screen", 0) == 1;
	}

	@Override
	public void setHomeButtonEnabled(boolean enabled) {
	}

	@Override
	public boolean isHomeButtonEnabled() {
		return false;
	}

	@Override
	public boolean isAllowInstallThirdPackages() {
		return provider.isAllowInstallThirdPackages();
	}

	@Override
	public void configKeyWakeUp(@WakeUpType int type) {

	}

	@Override
	public int getKeyWakeUpStatus() {
		// 0 is WakeUpType.ANY_KEY, since configKeyWakeUp changes nothing here.
		return 0;
	}

	@Nullable @Override public PDAHelper getPDAHelper() {
		return provider.getPDAHelper();
	}

}
