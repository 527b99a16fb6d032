/*
 * Base for suppliers that rely on a native library. The library is named by the subclass and
 * loaded while the object is constructed. Touch-lock queries and indicator-light commands go
 * unchanged to the inherited provider.
 */
package norbeto.android.app.pda;

import norbeto.android.app.IndicatorLightType;
import norbeto.android.sdk.PDALog;

public abstract class NorbetoJniSupplier extends NorbetoPDASupplier {
    private static final String TAG = "NorbetoJniSupplier";

    public NorbetoJniSupplier(PDASupplier.Factory factory) {
        super(factory);
        // This runs inside the base constructor, so the subclass's getSoName override is called
        // before that subclass's field initializers. It must therefore return a value that needs
        // no instance state. If the library cannot be found, System.loadLibrary throws
        // UnsatisfiedLinkError.
        loadSoLibrary();
    }

    private void loadSoLibrary() {
        final String soName = getSoName();
        System.loadLibrary(soName);
        PDALog.d("load so ---> " + soName);
    }

    @Override
    public boolean isTouchScreenLocked() {
        return provider.isTouchScreenLocked();
    }

    @Override
    public void setIndicatorLightStatus(@IndicatorLightType int typeId, boolean status) {
        provider.setIndicatorLightStatus(typeId, status);
    }

    protected abstract String getSoName();

}
