/*
 * A RongQiSupplier variant that loads norbeto585 and reads status bar, USB debugging, screen lock
 * and install state straight from Android settings tables. The home button reads false and the
 * menu button reads true.
 */
package norbeto.android.app.pda;

public class Norbeto585 extends RongQiSupplier {

    public Norbeto585(PDASupplier.Factory factory) {
        super(factory);
    }

    @Override
    protected String getSoName() {
        return "norbeto585";
    }

    @Override
	public boolean isStatusBarExpandEnabled() {
		// A missing statusbar_enable_expand key defaults to 1, which reports expansion as allowed.
		return android.provider.Settings.Secure.getInt(getContext().getContentResolver(),
				"statusbar_enable_expand", 1) == 1;
	}

    @Override
	public boolean isUsbDebuggable() {
		// Unlike the other keys here, a missing adb_enabled defaults to 0, which reports debugging
		// as off.
		return android.provider.Settings.Secure.getInt(getContext().getContentResolver(),
				"adb_enabled", 0) == 1;
	}

    @Override
	public boolean isAutoScreenLockEnabled() {
		// This key is read from Settings.System, not Secure; a missing value reports the lock as
		// enabled.
		return android.provider.Settings.System.getInt(getContext().getContentResolver(),
				"screen_lock_on", 1) == 1;
	}

    @Override
	public boolean isHomeButtonEnabled() {
		return false;
	}

    @Override
	public boolean isMenuButtonEnabled() {
		return true;
	}

    @Override
	public boolean isAllowInstallThirdPackages() {
		return android.provider.Settings.Secure.getInt(getContext().getContentResolver(),
				"install_enabled", 1) == 1;
	}

}
