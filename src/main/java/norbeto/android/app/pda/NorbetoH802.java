/*
 * Sets up a RongQiSupplier with the kaicomh802 native library, a fixed platform number 11 and a
 * fixed HN5600 scanner model; all other behaviour is inherited.
 */
package norbeto.android.app.pda;

import norbeto.android.app.ScannerModel;

public class NorbetoH802 extends RongQiSupplier {
    public NorbetoH802(PDASupplier.Factory factory) {
        super(factory);
    }

    @Override
    protected String getSoName() {
        return "kaicomh802";
    }

    @Override
    public int getPlatform() {
        return 11;
    }

    @Override
    public ScannerModel getScannerModel() {
        return ScannerModel.HN5600;
    }
}
