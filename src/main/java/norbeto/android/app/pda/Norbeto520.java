/*
 * Inherits RongQiSupplier behaviour and loads native library norbeto520; the home button cannot be
 * set and always reads false.
 */
package norbeto.android.app.pda;

public class Norbeto520 extends RongQiSupplier {

    public Norbeto520(PDASupplier.Factory factory) {
        super(factory);
    }

	@Override
	protected String getSoName() {
		return "norbeto520";
	}

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
    }

    @Override
    public boolean isHomeButtonEnabled() {
        return false;
    }

}
