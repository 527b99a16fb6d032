/*
 * A RongQiSupplier variant that loads native library norbeto571; the home button cannot be set
 * here and always reads as disabled.
 */
package norbeto.android.app.pda;

public class Norbeto571 extends RongQiSupplier {

    public Norbeto571(PDASupplier.Factory factory) {
        super(factory);
    }

    @Override
    protected String getSoName() {
        return "norbeto571";
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
    }

    @Override
    public boolean isHomeButtonEnabled() {
        return false;
    }

}
