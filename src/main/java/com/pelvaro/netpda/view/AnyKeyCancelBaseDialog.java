/*
 * A modal dialog with a title, a bold notice line, an input field, a message and two buttons,
 * which closes on any key press. Callers set strings with the setters and then call show(). show()
 * inflates the default layout unless setLayout gave another, sizes the window, and runs findView
 * and setText to bind the widgets and apply the strings. The strings are read only during show(),
 * so a later change needs another show(). The buttons only report through OnBackClickListener,
 * passing true for accept and false for cancel. The widget getters return null until show() has
 * run.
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
import android.widget.EditText;
import android.widget.TextView;

import com.pelvaro.netpda.R;

public class AnyKeyCancelBaseDialog extends Dialog {

    private View view;
    private Context context;
    private TextView vTitle;
    private EditText vPresentation;
    private TextView vMessage;
    private String title;
    private String noticeMsg;
    private String message;
    private String confirm;
    private String cancel;
    private Button vAccept;
    private Button vCanncel;
    private TextView vKeyNotice;

    private boolean enabledKeyEvent;

    private OnBackClickListener onBackClickListener;

    /**
     * Back and outside touches don't cancel, so the dialog closes through a key press or through a
     * dismiss() that the listener itself calls.
     */
    public AnyKeyCancelBaseDialog(Context context) {
        super(context, R.style.dialog_base_style);
        this.context = context;
        this.setEnabledKeyEvent(true);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    // Any key press closes the dialog
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        dismiss();
        // Dismisses first and then still passes the key on to Dialog's default handling.
        return super.onKeyDown(keyCode, event);
    }

    public void setLayout(int layout) {
        view = LayoutInflater.from(context).inflate(layout, null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void show() {
        // An exception here is caught and dropped, so show() returns without displaying anything.
        // One example is a custom layout that lacks one of the ids findView looks up.
        try {
            if (view == null) {
                setDefalutLayout();
            }
            setContentView(view);
            Window w = this.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            w.setAttributes(lp);
            // The width comes from the dialog_width dimension in pixels, and the height wraps the
            // content.
            w.setLayout((int) context.getResources().getDimension(R.dimen.dialog_width), LayoutParams.WRAP_CONTENT);
            w.setGravity(Gravity.CENTER);
            findView();
            super.show();
        } catch (Exception e) {
        }
    }

    /**
     * Shows any view without running findView, so the getters stay null and no button listeners
     * are set.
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
        view = LayoutInflater.from(context).inflate(R.layout.user_defined_alert_captcha, null);
    }

    /**
     * Needs view to exist already, from setLayout or an earlier show(); otherwise view is null
     * here.
     */
    public void setAnimation(Animation animation) {
        view.setAnimation(animation);
    }

    private void findView() {
        vTitle = (TextView) view.findViewById(R.id.version_info);
        vKeyNotice = (TextView) view.findViewById(R.id.keyword_notice);
        vPresentation = (EditText) view.findViewById(R.id.valid_edit);
        vMessage = (TextView) view.findViewById(R.id.time_info);
        vMessage.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        vAccept = (Button) view.findViewById(R.id.yes);
        vCanncel = (Button) view.findViewById(R.id.no);
        // A null or empty label leaves the layout's own button text; cancel below follows the same
        // rule.
        if (confirm != null && !confirm.equals("")) {
            vAccept.setText(confirm);
        }
        // Starts with focus on the input field.
        vPresentation.requestFocus();
        if (cancel != null && !cancel.equals("")) {
            vCanncel.setText(cancel);
        }
        setText();
        // Neither button dismisses the dialog; with no listener a tap does nothing. Accept passes
        // true and cancel passes false.
        vAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackClickListener != null) {
                    onBackClickListener.onBackClickListener(true);
                }
            }
        });
        vCanncel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onBackClickListener != null) {
                    onBackClickListener.onBackClickListener(false);
                }
            }
        });
    }

    private void setText() {
        // The title is set even when blank and then hidden if it is null or whitespace. noticeMsg
        // and message use the same blank test to choose between shown and GONE.
        vTitle.setText(title);
        if (title == null || title.trim().equals("")) {
            vTitle.setVisibility(View.GONE);
        }
        if (noticeMsg != null && !noticeMsg.trim().equals("")) {
            vKeyNotice.getPaint().setFakeBoldText(true); //加粗
            vKeyNotice.setText(noticeMsg);
        } else {
            vKeyNotice.setVisibility(View.GONE);
        }
        if (message != null && !message.trim().equals("")) {
            // Made VISIBLE explicitly because the same view is reused across show() calls, and an
            // earlier blank message may have hidden it.
            vMessage.setVisibility(View.VISIBLE);
            vMessage.setText(message);
        } else {
            vMessage.setVisibility(View.GONE);
        }
    }

    public TextView getvTitle() {
        return vTitle;
    }

    public EditText getvPresentation() {
        return vPresentation;
    }

    public TextView getvMessage() {
        return vMessage;
    }

    public void setTitles(String title) {
        this.title = title;
    }

    /**
     * Despite the parameter name, this stores the bold notice line, not the title.
     */
    public void setNotice(String title) {
        this.noticeMsg = title;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public void setEnabledKeyEvent(boolean isEnabledKeyEvent) {
        this.enabledKeyEvent = isEnabledKeyEvent;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
