/*
 * A RongQiSupplier variant whose native library name depends on the API level; the home button
 * setter does nothing and its getter always returns false.
 */
package norbeto.android.app.pda;

import android.os.Build;

public class Norbeto570 extends RongQiSupplier {

    public Norbeto570(PDASupplier.Factory factory) {
        super(factory);
    }

    @Override
    protected String getSoName() {
        // API 23 and later load norbeto570n; older releases load norbeto570.
        return Build.VERSION.SDK_INT >= 23 ? "norbeto570n" : "norbeto570";
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
    }

    @Override
    public boolean isHomeButtonEnabled() {
        return false;
    }

}
