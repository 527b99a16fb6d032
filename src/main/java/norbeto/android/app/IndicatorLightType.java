package norbeto.android.app;

/**
 * <div class="zh">指示灯类型</div>
 * <div class="en">indicator light type</div>
 */
public @interface IndicatorLightType {

    /**
     * <div class="zh">左侧红灯</div>
     * <div class="en">left red indicator light</div>
     */
    int LEFT_RED = 0x01;

    /**
     * <div class="zh">左侧绿灯</div>
     * <div class="en">left green indicator light</div>
     */
    int LEFT_GREEN = 0x03;

    /**
     * <div class="zh">左侧蓝灯</div>
     * <div class="en">left blue indicator light</div>
     */
    int LEFT_BLUE = 0x02;

    /**
     * <div class="zh">右侧红灯</div>
     * <div class="en">right red indicator light</div>
     */
    int RIGHT_RED = 0x04;

    /**
     * <div class="zh">右侧绿灯</div>
     * <div class="en">right green indicator light</div>
     */
    int RIGHT_GREEN = 0x06;

    /**
     * <div class="zh">右侧蓝灯</div>
     * <div class="en">right blue indicator light</div>
     */
    int RIGHT_BLUE = 0x05;
}
