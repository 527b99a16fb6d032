/*
 * Declares battery sampling, adjustment and voltage reads, a hardware version query, and Ts-event
 * switch and timeout settings.
 */
package norbeto.android.app.provider;

public interface PDAHelper {
    void setBatterySampleOpen(boolean open);
    void setBatteryAdjustValue(int i);

    int getBatteryVoltage();

    int getHardWareVersion();

    void setRandomTsEventOn(boolean on);

    void setRandomTsEventTimeOut(int timeOut);
}
