/*
 * Modal loading dialog built in code, with a spinning ProgressBar beside a message line. It is
 * shown with a given text and can optionally be cancelled by the back key. Calling show again
 * while it is visible only updates the text and the cancel setting, and cancelDialog dismisses it
 * only when it is showing.
 */
package com.pelvaro.netpda.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvaro.netpda.R;

/**
 * 加载中对话框: 转圈进度条加提示文字, 默认不可取消
 */
public class BaseProgressDialog extends Dialog {

    private TextView vMessage;

    public BaseProgressDialog(Context context) {
        super(context, R.style.dialog_base_style);
        // Converts 16 dp to pixels: at density 1.5 this gives 24 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        vMessage = new TextView(context);
        vMessage.setPadding(padding, 0, 0, 0);
        layout.addView(vMessage);
        setContentView(layout);
        // Not cancelable at first; showDialogByMessage sets cancelability again on each call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        showDialogByMessage("正在加载，请稍后...");
    }

    public void showDialogByMessage(String message) {
        showDialogByMessage(message, false);
    }

    /**
     * @param cancelable 能否用返回键取消
     */
    public void showDialogByMessage(String message, boolean cancelable) {
        vMessage.setText(message);
        setCancelable(cancelable);
        // 界面已关闭等情况下显示失败时不抛出
        try {
            // While already visible, the call only changes the message and cancelability.
            if (!isShowing()) {
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
