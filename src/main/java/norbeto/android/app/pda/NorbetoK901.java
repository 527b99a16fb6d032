/*
 * Sets up a RongQiSupplier with the kaicomk901 native library. The three hardware-key setters go
 * straight to the inherited provider, and indicator types are turned into device ids before being
 * forwarded.
 */
package norbeto.android.app.pda;

import norbeto.android.app.IndicatorLightType;

public class NorbetoK901 extends RongQiSupplier {

    public NorbetoK901(PDASupplier.Factory factory) {
        super(factory);
    }

    @Override
    protected String getSoName() {
        return "kaicomk901";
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

    @Override
    public void setIndicatorLightStatus(@IndicatorLightType int typeId, boolean status) {
        // Types 1, 2 and 3 become 0x30, 0x40 and 0x90. Any other type leaves id at 0, and that 0
        // is still sent along with the status.
        int id = 0;
        switch (typeId) {
            case 1:
                id = 0x30;
                break;
            case 2:
                id = 0x40;
                break;
            case 3:
                id = 0x90;
                break;
        }
        provider.setIndicatorLightStatus(id, status);
    }
}
