/*
 * The app's standard confirm dialog, with a title, prompt text, message, an editable field, and
 * accept and cancel buttons. Callers set strings and options and then call show(). show() inflates
 * the default layout unless setLayout supplied one, sizes the window, and runs findView and
 * setText to bind the widgets and apply the text. Accept, cancel and a MENU-key release all
 * dismiss the dialog and report to OnBackClickListener, passing true only for accept. With
 * setIsAgainExit(true), cancel and MENU need two presses within 2 seconds, tracked in exitTime.
 * The widget getters return null until show() has run.
 */
package com.pelvaro.netpda.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.view.edittext.BaseEditText;

public class BaseDialog extends Dialog {

    private View view;
    private Context context;
    private TextView vTitle;
    private TextView vPresentation;
    private TextView vMessage;
    private BaseEditText editText;
    private String title;
    private String presentationMessage;
    private String message;
    private String confirm;
    private String cancel;
    private Button vAccept;
    private Button vCanncel;

    /**
     * Time of the last first press for the double-press check; 0 means no press is pending.
     */
    private long exitTime = 0;
    private boolean isAgainExit = false;

    private boolean enabledKeyEvent;

    private OnBackClickListener onBackClickListener;

    /**
     * Back and outside touches don't cancel, so closing goes through the buttons or the MENU key.
     */
    public BaseDialog(Context context) {
        super(context, R.style.dialog_base_style);
        this.context = context;
        this.setEnabledKeyEvent(true);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With key events disabled, every release goes straight to Dialog's default handling.
        if (enabledKeyEvent) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    if (isAgainExit) {
                        // Dismisses before calling the listener, so the dialog is already closed
                        // when the listener runs.
                        if (againExit()) {
                            dismiss();
                            if (onBackClickListener != null) {
                                onBackClickListener.onBackClickListener(false);
                            }
                        }
                    } else {
                        dismiss();
                        if (onBackClickListener != null) {
                            onBackClickListener.onBackClickListener(false);
                        }
                    }
                    break;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    public void setLayout(int layout) {
        view = LayoutInflater.from(context).inflate(layout, null);
    }

    /**
     * editText is bound only in show(), so calling this earlier hits a null field.
     */
    public void setEditTextVisibility(int visibility) {
        editText.setVisibility(visibility);
    }

    public BaseEditText getEditText() {
        return editText;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void show() {
        // Exceptions from inflating, sizing or binding are caught, and the dialog is then not
        // shown. One example is a layout that lacks an id findView needs.
        try {
            if (view == null) {
                setDefalutLayout();
            }
            setContentView(view);
            Window w = this.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            w.setAttributes(lp);
            // The width is fixed by the dialog_width dimension in pixels, and the height wraps the
            // content.
            w.setLayout((int) context.getResources().getDimension(R.dimen.dialog_width), LayoutParams.WRAP_CONTENT);
            w.setGravity(Gravity.CENTER);
            findView();
            super.show();
        } catch (Exception e) {
        }
    }

    /**
     * Shows any view without running findView, so the getters stay null and no buttons are wired.
     */
    public void showLog(View v) {
        setContentView(v);
        Window w = this.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        w.setAttributes(lp);
        w.setLayout((int) context.getResources().getDimension(R.dimen.dialog_width), LayoutParams.WRAP_CONTENT);
        w.setGravity(Gravity.CENTER);
        super.show();
    }

    private void setDefalutLayout() {
        view = LayoutInflater.from(context).inflate(R.layout.user_defined_alert, null);
    }

    public void setAnimation(Animation animation) {
        // view must already exist from setLayout or an earlier show().
        view.setAnimation(animation);
    }

    private void findView() {
        vTitle = (TextView) view.findViewById(R.id.version_info);
        vPresentation = (TextView) view.findViewById(R.id.prompt);
        vMessage = (TextView) view.findViewById(R.id.time_info);
        vMessage.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        editText = (BaseEditText) view.findViewById(R.id.dialog_edittext);
        vAccept = (Button) view.findViewById(R.id.yes);
        vCanncel = (Button) view.findViewById(R.id.no);
        if (confirm != null && !confirm.equals("")) {
            vAccept.setText(confirm);
        }
        // With a custom cancel label, cancel also takes focus, including in touch mode, so cancel
        // rather than the input starts focused.
        if (cancel != null && !cancel.equals("")) {
            vCanncel.setText(cancel);
            vCanncel.setFocusable(true);
            vCanncel.setFocusableInTouchMode(true);
            vCanncel.requestFocus();
            vCanncel.requestFocusFromTouch();
        }
        setText();
        vAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onBackClickListener != null) {
                    onBackClickListener.onBackClickListener(true);
                }
            }
        });
        vCanncel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isAgainExit) {
                    if (againExit()) {
                        dismiss();
                        if (onBackClickListener != null) {
                            onBackClickListener.onBackClickListener(false);
                        }
                    }
                } else {
                    dismiss();
                    if (onBackClickListener != null) {
                        onBackClickListener.onBackClickListener(false);
                    }
                }
            }
        });
    }

    // Requires a second press within 2 seconds to confirm leaving
    private boolean againExit() {
        boolean ret = false;
        // Example with exitTime 0: a press at t=10000 ms is more than 2000 ms later, so the toast
        // shows, exitTime becomes 10000 and the result is false. A press at 11500 is 1500 ms
        // later, so exitTime resets to 0 and the result is true. A second press 2500 ms after the
        // first would start over.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Helper.showSoundToast(context, "请再按一次", false);
            exitTime = System.currentTimeMillis();
        } else {
            exitTime = 0;
            ret = true;
        }
        return ret;
    }

    /**
     * This applies to cancel and MENU only; accept always closes on the first tap.
     */
    public void setIsAgainExit(boolean isAgainExit) {
        this.isAgainExit = isAgainExit;
    }

    private void setText() {
        vTitle.setText(title);
        // The title is set even when blank and then hidden if it is null or whitespace. The prompt
        // and the message are shown or hidden by the same blank test.
        if (title == null || title.trim().equals("")) {
            vTitle.setVisibility(View.GONE);
        }
        if (presentationMessage != null && !presentationMessage.trim().equals("")) {
            // Set VISIBLE explicitly because the same view is reused across show() calls, and an
            // earlier blank string may have hidden it.
            vPresentation.setVisibility(View.VISIBLE);
            vPresentation.setText(presentationMessage);
        } else {
            vPresentation.setVisibility(View.GONE);
        }
        if (message != null && !message.trim().equals("")) {
            vMessage.setVisibility(View.VISIBLE);
            vMessage.setText(message);
        } else {
            vMessage.setVisibility(View.GONE);
        }
    }

    public TextView getvTitle() {
        return vTitle;
    }

    public TextView getvPresentation() {
        return vPresentation;
    }

    public TextView getvMessage() {
        return vMessage;
    }

    /**
     * Strings are read only inside show(), so set them before calling it.
     */
    public void setTitles(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPresentationMessage(String presentationMessage) {
        this.presentationMessage = presentationMessage;
    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public Button getvAccept() {
        return vAccept;
    }

    public void setvAccept(Button vAccept) {
        this.vAccept = vAccept;
    }

    public Button getvCanncel() {
        return vCanncel;
    }

    public void setvCanncel(Button vCanncel) {
        this.vCanncel = vCanncel;
    }

    /**
     * The constructor sets this to true; false makes onKeyUp ignore MENU.
     */
    public void setEnabledKeyEvent(boolean isEnabledKeyEvent) {
        this.enabledKeyEvent = isEnabledKeyEvent;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
