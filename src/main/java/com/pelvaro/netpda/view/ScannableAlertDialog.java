/*
 * A dialog that passes the scanner trigger keys listed below on to its owning Activity, when its
 * context is one. A key-up of those codes sets onKeyPress and forwards the event. A later
 * key-down, seen while the flag is true, cancels the dialog and forwards that key-down. So a
 * trigger press stays inside the dialog until one key-up has been seen.
 */
package com.pelvaro.netpda.view;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

public class ScannableAlertDialog extends BaseDialog {

    /**
     * Starts false. setOnKeyPress(false) makes the next key-down stay in the dialog again.
     */
    private boolean onKeyPress = false;

    private Context context;

    public ScannableAlertDialog(Context context) {
        super(context);
        this.context = context;
    }

    public boolean isOnKeyPress() {
        return onKeyPress;
    }

    public void setOnKeyPress(boolean onKeyPress) {
        this.onKeyPress = onKeyPress;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 110: //定义的右扫枪的keyCode
            case 102://定义的左扫描枪头扫码键值
            case 103: //定义的右扫描枪头扫码键值
                if (checkIsActivity() && onKeyPress) {
                    // The dialog is cancelled before the Activity handles the key. super.onKeyDown
                    // still runs for every key code.
                    cancel();
                    ((Activity) context).onKeyDown(keyCode, event);

                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean checkIsActivity() {
        return context instanceof Activity ? true : false;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 110: //定义的右扫枪的keyCode
            case 102://定义的左扫描枪头扫码键值
            case 103: //定义的右扫描枪头扫码键值
                if (checkIsActivity()) {
                    onKeyPress = true;
                    ((Activity) context).onKeyUp(keyCode, event);
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }
}
