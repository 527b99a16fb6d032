/*
 * A modal dialog with an input field, a title, a notice, a message and confirm and cancel buttons.
 * Clicks on these buttons report true or false to a single OnBackClickListener. Callers store
 * texts, labels, the listener and optionally a layout before show(). show() inflates the default
 * layout if none is set, sizes the window to the dialog_width dimension with wrapped height,
 * centres it, binds the controls and applies the stored strings. Neither button dismisses the
 * dialog; only the menu-key path calls dismiss().
 */
package com.pelvaro.netpda.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvaro.netpda.R;

/**
 * 基础对话框基类,自带确定取消按钮
 *
 */
public class ValidBaseDialog extends Dialog {

    /**
     * Set by setLayout or filled lazily by show(). It must be non-null before setAnimation is
     * called.
     */
    private View view;
    private Context context;
    private EditText vPresentation;
    private TextView vTitle;
    private TextView vMessage;
    private TextView vKeyNotice;
    /**
     * 自定义的监听事件
     */
    private OnBackClickListener onBackClickListener;
    /**
     * 设置对话框主标题
     */
    private String title;
    /**
     * 信息提示
     */
    private String noticeMsg;
    /**
     * 对话框内容
     */
    private String message;
    /**
     * 设置确定按钮显示的文字
     */
    private String confirm;
    /**
     * 设置取消按钮显示的文字
     */
    private String cancel;
    /**
     * 如果需要动态设置文字的颜色及显示内容，需要引入这两个类
     */
    private Button vAccept;
    private Button vCanncel;

    /* 是否启用键盘事件(菜单键) */
    private boolean enabledKeyEvent;

    /**
     * Back presses and outside touches cannot close the dialog, so it closes only through
     * dismiss() or cancel().
     */
    public ValidBaseDialog(Context context) {
        super(context, R.style.dialog_base_style);
        this.context = context;
        setEnabledKeyEvent(true);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The layout must contain every id that findView looks up. If one is missing, show() catches
     * the resulting exception, prints it, and does not display the dialog.
     */
    public void setLayout(int resId) {
        view = LayoutInflater.from(context).inflate(resId,null);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key reports false and dismisses only when a listener is set. With no listener,
        // the key does nothing here. The event always reaches super afterwards.
        if(enabledKeyEvent) {
            switch(keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    if (onBackClickListener != null){
                        onBackClickListener.onBackClickListener(false);
                        dismiss();
                    }
                    break;
                default:
                    break;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void show() {
        // Any exception in this sequence is printed and swallowed, so the caller is not told that
        // the dialog failed to appear.
        try {
            if (view == null) {
                setDefalutLayout();
            }
            //设置布局并获得dialog的window窗口
            setContentView(view);
            Window window = getWindow();
            //获得window窗口的属性
            WindowManager.LayoutParams windowManager = window.getAttributes();
            window.setAttributes(windowManager);
            //设置窗口宽度为对话框宽度，高度为包裹内容
            window.setLayout((int)context.getResources().getDimension(R.dimen.dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置窗口居中基准
            window.setGravity(Gravity.CENTER);
            //从布局中获得控件
            findView();
            //显示dialog
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the passed view rather than the stored one and skips findView. On this path the stored
     * title, notice, message and labels are not applied, and no button listeners are attached.
     */
    public void showLog(View view){
        //设置布局并获得dialog的window窗口
        setContentView(view);
        Window window = getWindow();
        //获得window窗口的属性
        WindowManager.LayoutParams windowManager = window.getAttributes();
        window.setAttributes(windowManager);
        //设置窗口宽度为对话框宽度，高度为包裹内容
        window.setLayout((int)context.getResources().getDimension(R.dimen.dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置窗口居中基准
        window.setGravity(Gravity.CENTER);
        //显示dialog
        super.show();
    }

    private void setDefalutLayout() {
        //加载对话框布局
        view = LayoutInflater.from(context).inflate(R.layout.user_defined_alert_captcha,null);
    }

    /**
     * Throws if called before setLayout or show() has set the view.
     */
    public void setAnimation(Animation animation) {
        view.setAnimation(animation);
    }

    /**
     * 从布局中获得控件
     */
    private void findView() {
        // Runs on every show(), so controls are rebound and fresh click listeners are attached
        // each time.
        vTitle = (TextView)view.findViewById(R.id.version_info);

        vKeyNotice = (TextView)view.findViewById(R.id.keyword_notice);
        vPresentation = (EditText)view.findViewById(R.id.valid_edit);
        vMessage = (TextView)view.findViewById(R.id.time_info);
        vMessage.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        vAccept = (Button)view.findViewById(R.id.yes);
        vCanncel = (Button)view.findViewById(R.id.no);
        // A null or empty label keeps the text from the layout; whitespace is not trimmed here,
        // unlike in setText.
        if(confirm != null && !confirm.equals("")) {
            vAccept.setText(confirm);
        }
        // Focus goes to the input field so that entered text lands there first.
        vPresentation.requestFocus();
        if(cancel != null && !cancel.equals("")) {
            vCanncel.setText(cancel);
        }
        setText();
        //点击确定按钮
        vAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports true without dismissing; closing the dialog is left to the listener.
                if (onBackClickListener != null) {
                    onBackClickListener.onBackClickListener(true);
                }
            }
        });

        //点击取消按钮
        vCanncel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackClickListener != null) {
                    onBackClickListener.onBackClickListener(false);
                }
            }
        });
    }

    /**
     * 设置文本控件的类容
     */
    private void setText() {
        // The title is set even when null, then hidden if it is blank after trim. For example, "
        // " trims to "" and sets the view to GONE.
        vTitle.setText(title);
        if(title == null || title.trim().equals("")) {
            vTitle.setVisibility(View.GONE);
        }
        // The notice is shown in fake bold only when non-blank; otherwise its view is removed from
        // the layout.
        if(noticeMsg != null && !noticeMsg.trim().equals("")) {
            vKeyNotice.getPaint().setFakeBoldText(true);
            vKeyNotice.setText(noticeMsg);
        }else {
            vKeyNotice.setVisibility(View.GONE);
        }
        // The message is made VISIBLE explicitly, so a message set before a later show() reappears
        // even if an earlier show() hid it.
        if (message != null && !message.trim().equals("")) {
            vMessage.setVisibility(View.VISIBLE);
            vMessage.setText(message);
        } else {
            vMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null until the first show() has bound the controls.
     */
    public TextView getvTitle() {
        return vTitle;
    }

    public EditText getvPresentation() {
        return vPresentation;
    }

    public TextView getvMessage() {
        return vMessage;
    }

    /**
     * Stored strings take effect only at the next show(), because setText runs only from findView.
     */
    public void setTitles(String titleTag) {
        this.title = titleTag;
    }

    public void setNotice(String msg){
        this.noticeMsg = msg;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    /**
     * Only one listener is held; setting another replaces it.
     */
    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    /**
     * Returns null until the first show() has bound the controls.
     */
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
     * When false, onKeyUp skips the menu-key handling and passes every key to super.
     */
    public void setEnabledKeyEvent(boolean enabledKeyEvent) {
        this.enabledKeyEvent = enabledKeyEvent;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
