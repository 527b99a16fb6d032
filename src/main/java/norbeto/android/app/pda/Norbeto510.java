/*
 * Sends the same scan-mode broadcasts as Norbeto420, loads native library norbeto510 through its
 * parent, and sends screen lock changes to a service in one named package. Lock status, package
 * installs, key wake-up and the helper come from the inherited provider. The touch lock and home
 * button setters do nothing, and the home button always reads false.
 */
package norbeto.android.app.pda;

import android.content.Intent;
import android.support.annotation.Nullable;

import norbeto.android.app.WakeUpType;
import norbeto.android.app.provider.PDAHelper;

public class Norbeto510 extends NorbetoJniSupplier {

	public Norbeto510(Factory factory) {
		super(factory);
	}

	@Override
	protected String getSoName() {
		return "norbeto510";
	}

	@Override
	public void setSystemScanEnabled(boolean enabled, boolean withEnter) {
//configuration scan message mode
		if (withEnter) {
			Intent intent = new Intent("com.norbeto.scanner.runtime.mode");
			// With withEnter set, disabling still sends mode 0xAA and swaps the newline endfix for
			// a NUL character; only the other branch ever sends mode 0.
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
				intent.putExtra("com.norbeto.scanner.runtime.mode", 0);
			}
			getContext().sendBroadcast(intent);
		}
	}

	@Override
	public void setAutoScreenLockEnabled(boolean enabled) {
		Intent intent = new Intent("com.norbeto.disable.screen_lock");
		// The value is inverted because the action names a disable switch.
		intent.putExtra("com.norbeto.disable.screen_lock", !enabled);
		// setPackage makes the service intent explicit; Android 5.0 and later reject implicit
		// intents passed to startService.
		intent.setPackage("com.android.kailibtest");
		getContext().startService(intent);
	}

	@Override
	public boolean isAutoScreenLockEnabled() {
		return provider.isAutoScreenLockEnabled();
	}

	@Override
	public void setTouchScreenLocked(boolean locked) {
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
		provider.configKeyWakeUp(type);
	}

	@Override
	public int getKeyWakeUpStatus() {
		return provider.getKeyWakeUpStatus();
	}

	@Nullable @Override public PDAHelper getPDAHelper() {
		return provider.getPDAHelper();
	}

}
