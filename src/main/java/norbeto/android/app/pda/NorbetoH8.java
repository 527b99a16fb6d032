/*
 * Sets up a RongQiSupplier whose native library name and platform number both depend on whether
 * SDK_INT is above 22. Touch lock goes to the inherited provider. Home, menu and back keys are
 * instead switched by broadcasting one shared action, which carries a disable flag and a key
 * string. Indicator types are turned into device ids before being forwarded.
 */
package norbeto.android.app.pda;

import android.content.Intent;
import android.os.Build;

import norbeto.android.app.IndicatorLightType;

public class NorbetoH8 extends RongQiSupplier {

    public NorbetoH8(PDASupplier.Factory factory) {
        super(factory);
    }

    @Override
    protected String getSoName() {
        // For example, SDK 23 loads "kaicomh8m" and SDK 22 loads "kaicomh8".
        return Build.VERSION.SDK_INT > 22 ? "kaicomh8m" : "kaicomh8";
    }

    @Override
    public int getPlatform() {
        // Above SDK 22 the platform is fixed at 3; otherwise the parent's value is used.
        return Build.VERSION.SDK_INT > 22 ? 3 : super.getPlatform();
    }

    @Override
    public void setTouchScreenLocked(boolean locked) {
        provider.setTouchScreenLocked(locked);
    }

    @Override
    public boolean isTouchScreenLocked() {
        return false;
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        // The boolean extra uses the same key as the action and means "disable", so enabled=true
        // sends false. The string extra picks which key it applies to: "3" here, "82" for menu and
        // "4" for back.
        Intent intent = new Intent("com.norbeto.disable_keypad");
        intent.putExtra("com.norbeto.disable_keypad", !enabled);
        intent.putExtra("norbeto_disable_keypad_string", "3");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setMenuButtonEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable_keypad");
        intent.putExtra("com.norbeto.disable_keypad", !enabled);
        intent.putExtra("norbeto_disable_keypad_string", "82");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setBackButtonEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable_keypad");
        intent.putExtra("com.norbeto.disable_keypad", !enabled);
        intent.putExtra("norbeto_disable_keypad_string", "4");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setIndicatorLightStatus(@IndicatorLightType int typeId, boolean status) {
        // Types 1, 2 and 3 become 0x30, 0x50 and 0x60; any other type sends id 0.
        int id = 0;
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
        }
        provider.setIndicatorLightStatus(id, status);
    }
}
