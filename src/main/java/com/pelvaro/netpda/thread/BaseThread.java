/*
 * Base thread that keeps a Context and an optional BaseProgressDialog. run adds nothing to
 * Thread.run, so subclasses supply the work in their own run.
 */
package com.pelvaro.netpda.thread;

import android.content.Context;

import com.pelvaro.netpda.view.BaseProgressDialog;

public class BaseThread extends Thread {

    protected Context context;

    private BaseProgressDialog pDialog;

    /**
     * 接口地址的端口号
     */
    protected static final int AVIATION_VERSION_PORT = 4024;

    public BaseThread(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
    }

    /**
     * 说明：启动进度条对话框
     */
    public void showDialog() {

        // Always creates a new dialog and replaces the stored reference, unlike
        // showDialogByMessage.
        pDialog = new BaseProgressDialog(context);
        pDialog.showDialog();

    }

    public void showDialogByMessage(String message) {
        // Shows a dialog only when none is held, so a second call while one is open is ignored.
        if (pDialog == null) {
            pDialog = new BaseProgressDialog(context);
            pDialog.showDialogByMessage(message);
        }
    }

    public void cancelDialog() {
        // The dialog is cancelled and cleared only while it is showing, after which either show
        // method creates a new one.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
            pDialog = null;
        }
    }

}
