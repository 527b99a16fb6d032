/*
 * Drives machine code, reboot, shutdown, clock, scan messages, screen and touch lock and key
 * wake-up by broadcasting intents; the parent loads native library norbeto550. A broadcast gives
 * no result or error back, so setters return before any change is known. Machine code and screen
 * lock are read from Settings.Global, and key wake-up status comes from the inherited provider.
 */
package norbeto.android.app.pda;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import norbeto.android.app.WakeUpType;

public class Norbeto550 extends NorbetoJniSupplier {

	public Norbeto550(Factory factory) {
		super(factory);
	}

	@Override
	protected String getSoName() {
		return "norbeto550";
	}

	/**
	 * Fire-and-forget broadcast; getMachineCode reads the global setting norbeto_machine_code, so
	 * an immediate read may still see the old value.
	 */
	@Override public void setMachineCode(@NonNull String machineCode) {
		Intent intent = new Intent("com.norbeto.set.machine.code");
		intent.putExtra("com.norbeto.set.machine.code", machineCode);
		getContext().sendBroadcast(intent);
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	@NonNull @Override public String getMachineCode() {
		// Settings.Global needs API 17 (JELLY_BEAN_MR1), hence the annotation.
		return android.provider.Settings.Global.getString(getContext().getContentResolver(),
				"norbeto_machine_code");
	}

	@Override public void reboot() {
		Intent intent = new Intent("com.norbeto.system_reboot");
		getContext().sendBroadcast(intent);
	}

	@Override public void shutdown() {
		Intent intent = new Intent("com.norbeto.system_shutdown");
		getContext().sendBroadcast(intent);
	}

	@Override public void setSystemTime(long milliseconds) {
		Intent intent = new Intent("com.norbeto.set_system_time");
		// The value travels as a decimal string under extra key time; for example, 1500 is sent as
		// "1500".
		intent.putExtra("time", String.valueOf(milliseconds));
		getContext().sendBroadcast(intent);
	}

	@Override public void setSystemScanEnabled(boolean enabled, boolean withEnter) {
		//configuration scan message mode
		if (withEnter) {
			// withEnter chooses which of two switches to flip, and each extra is the inverse of
			// enabled because both actions name a disable flag.
			Intent intent = new Intent("com.norbeto.disable.scan.message.enter");
			intent.putExtra("com.norbeto.disable.scan.message.enter", !enabled);
			getContext().sendBroadcast(intent);
		}
		else {
			Intent intent = new Intent("com.norbeto.disable.scan.message");
			intent.putExtra("com.norbeto.disable.scan.message", !enabled);
			getContext().sendBroadcast(intent);
		}
	}

	@Override
	public void setAutoScreenLockEnabled(boolean enabled) {
		//configuration screen lock state
		Intent intent = new Intent("com.norbeto.disable.screen_lock");
		intent.putExtra("com.norbeto.disable.screen_lock", !enabled);
		getContext().sendBroadcast(intent);
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public boolean isAutoScreenLockEnabled() {
		// A missing screen_lock_on defaults to 1, which reports the lock as enabled.
		return android.provider.Settings.Global.getInt(getContext().getContentResolver(),
				"screen_lock_on", 1) == 1;
	}

	@Override
	public void setTouchScreenLocked(boolean locked) {
		//configuration disable screen touch state
		Intent intent = new Intent("com.norbeto.disable.touch_screen");
		intent.putExtra("com.norbeto.disable.touch_screen", locked);
		getContext().sendBroadcast(intent);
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
		// Always reports installs as not allowed, without asking the provider.
		return false;
	}

	@Override
	public void configKeyWakeUp(@WakeUpType int type) {
		// Only POWER_KEY sends false, turning any-key wake-up off; ANY_KEY and any other int send
		// true.
		if (type == WakeUpType.POWER_KEY) {
			Intent intent = new Intent("com.norbeto.anykey.wakeup");
			intent.putExtra("com.norbeto.anykey.wakeup", false);
			getContext().sendBroadcast(intent);
		}
		else {
			Intent intent = new Intent("com.norbeto.anykey.wakeup");
			intent.putExtra("com.norbeto.anykey.wakeup", true);
			getContext().sendBroadcast(intent);
		}
	}

	@Override
	public int getKeyWakeUpStatus() {
		return provider.getKeyWakeUpStatus();
	}
}
