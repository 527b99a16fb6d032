/*
 * Holds shared constants that implementing classes inherit. String keys are paired with integer
 * codes for next, car, site, center and dept, and there are keys for no-task screens. Codes 249 to
 * 253, 0xF001, 0xF002 and 0xFA00 are all distinct, so comparisons can tell them apart.
 */
package com.pelvaro.netpda.common;

public interface BaseHandleStaticValue {
    public static final int REQUEST_COUNT = 1;
    public static final String NEXT_ID ="next_id";
    public static final int NEXT_RESULT = 251;

    public static final String CAR_ID ="car_id";
    public static final int CAR_ID_RESULT = 250;

    public static final String SITE_ID ="site_id";
    public static final int SITE_RESULT = 252;

    public static final String CENTER_ID ="center_id";
    public static final int CENTER_RESULT = 253;
    public static final int DEPT_RESULT = 249;

    /**
     * The high bit is set, so as an int this value is negative (-16777216).
     */
    public static final int OTHER = 0xFF000000;

    public static final String VERTICAL_BAR = "|";

    public static final String NO_TASK_PUT_EXTRA_KEY = "NO_TASK_PUT_EXTRA_KEY";
    public static final String NO_TASK_PUT_SITE_OR_CENTER_KEY = "NO_TASK_PUT_SITE_OR_CENTER_KEY";
    public static final String NO_TASK_PUT_SITE_OR_CENTER_VALUE = "NO_TASK_PUT_SITE_OR_CENTER_VALUE";

    public static final int LAST_MAIN_CODE_RESULT = 0xFA00;
    public static final String LAST_MAIN_CODE_STR = "LAST_MAIN_CODE";

    public static final int NOTASK_LOADING_ADD_RESULT_REQ = 0xF001;
    public static final int NOTASK_LOADING_DEL_RESULT_REQ = 0xF002;

}
