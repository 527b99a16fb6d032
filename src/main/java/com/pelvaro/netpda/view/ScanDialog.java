/*
 * A bare Dialog subclass on the default theme, with three string fields and only a constructor.
 */
package com.pelvaro.netpda.view;

import android.app.Dialog;
import android.content.Context;

public class ScanDialog extends Dialog {

    private String title;
    private String noticeMsg;
    private String message;

    public ScanDialog(Context context) {
        super(context);
    }
}
