/*
 * Sets up a RongQiSupplier whose native library depends on the SDK level. Home, menu and back go
 * straight to the inherited provider. Six indicator types are turned into device ids before being
 * forwarded.
 */
package norbeto.android.app.pda;

import android.os.Build;

import norbeto.android.app.IndicatorLightType;

public class NorbetoK2 extends RongQiSupplier {

    public NorbetoK2(PDASupplier.Factory factory) {
        super(factory);
    }

    @Override
    protected String getSoName() {
        // At SDK 23 (M) or above "kaicomk2n" is loaded; below that, "kaicomk2".
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? "kaicomk2n" : "kaicomk2";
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
        // Starts at 0x30, the same value as type 1, so a type outside 1–6 is sent as 0x30. Types
        // 2–6 become 0x50, 0x60, 0x80, 0x40 and 0x90.
        int id = 0x30;
        switch (typeId) {
            case 1:
                id = 0x30;
                break;
            case 2:
                id = 0x50;
                break;
            case 3:
                id = 0x60;
                break;
            case 4:
                id = 0x80;
                break;
            case 5:
                id = 0x40;
                break;
            case 6:
                id = 0x90;
                break;
        }
        provider.setIndicatorLightStatus(id, status);
    }
}
