/*
 * Native-library supplier that loads "norbeto50". Scan toggling, auto screen lock, touch lock and
 * key wake-up setup do nothing. Auto screen lock always reads as enabled, installing third-party
 * packages always reads as allowed, and key wake-up status is always 0.
 */
package norbeto.android.app.pda;

public class NorbetoK50 extends NorbetoJniSupplier {

    public NorbetoK50(PDASupplier.Factory factory) {
        super(factory);
    }

    @Override
    protected String getSoName() {
        return "norbeto50";
    }

    @Override
    public void setSystemScanEnabled(boolean enabled, boolean withEnter) {

    }

    @Override
    public void setAutoScreenLockEnabled(boolean lock) {

    }

    @Override
    public boolean isAutoScreenLockEnabled() {
        return true;
    }

    @Override
    public void setTouchScreenLocked(boolean locked) {

    }

    @Override
    public boolean isAllowInstallThirdPackages() {
        return true;
    }

    @Override
    public void configKeyWakeUp(int keyType) {

    }

    @Override
    public int getKeyWakeUpStatus() {
        return 0;
    }
}
