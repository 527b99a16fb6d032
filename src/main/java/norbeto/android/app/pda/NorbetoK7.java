/*
 * Sets up a RongQiSupplier that picks its native library from the SDK level and the build display
 * string. For the SE955 scanner model it refines the result with a system property. Home, menu and
 * back go straight to the inherited provider.
 */
package norbeto.android.app.pda;

import android.os.Build;
import android.os.SystemProperties;

import norbeto.android.app.ScannerModel;
import norbeto.android.sdk.PDALog;

public class NorbetoK7 extends RongQiSupplier {

    public NorbetoK7(PDASupplier.Factory factory) {
        super(factory);
    }

    @Override
    protected String getSoName() {
        // Above SDK 22 "kaicomk7u" is loaded. Otherwise characters 2–3 of Build.DISPLAY are
        // checked: a display of "AB72…" loads "kaicomk7s", and anything else loads "kaicomk7". A
        // display string shorter than four characters makes substring throw.
        return Build.VERSION.SDK_INT > 22 ? "kaicomk7u" :
                (Build.DISPLAY.substring(2, 4).equalsIgnoreCase("72") ? "kaicomk7s" : "kaicomk7");
    }

    @Override
    public ScannerModel getScannerModel() {
        ScannerModel model = super.getScannerModel();
        // Only an SE955 result is looked up further. An unset or non-numeric property makes
        // parseInt throw, which is logged, and the parent's model is kept.
        if (model == ScannerModel.SE955) {
            try {
                String type = SystemProperties.get("ixmenex.scan.type");
                int intType = Integer.parseInt(type);
                model = ScannerModel.of(intType);
            } catch (Exception e) {
                PDALog.e(e);
            }
        }
        PDALog.d("NorbetoK7#getScannerModel: " + model.description());
        return model;
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        provider.setHomeButtonEnabled(enabled);
    }

    @Override
    public void setMenuButtonEnabled(boolean enabled) {
        provider.setMenuButtonEnabled(enabled);
    }

    @Override
    public void setBackButtonEnabled(boolean enabled) {
        provider.setBackButtonEnabled(enabled);
    }
}
