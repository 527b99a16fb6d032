/*
 * An EditText for keypad-driven forms. It keeps the on-screen keyboard from opening on focus and
 * picks a numeric or phone raw input type based on the default input method. It moves focus
 * between BaseEditText fields. A center-key release runs the OK listener or moves focus down. A
 * delete release on an empty field moves focus up unless the field is marked first. The isBackKey
 * flag, cleared by text changes, swallows the delete that empties a field so that it does not also
 * jump focus.
 */
package com.pelvaro.netpda.view.edittext;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

/**
 * EditText基类
 *
 */
@SuppressLint("AppCompatCustomView")
public class BaseEditText extends EditText implements TextWatcher {

    /**
     * When set, it fully replaces the default focus-down action on the center key.
     */
    protected OnOKClickListener okListener;
    protected Context context;
    /**
     * The center key's onKeyUp returns the negation of this flag as its consumed result.
     */
    protected boolean isShowSoftInput;
    /**
     * When true, an empty-field delete does not move focus up.
     */
    protected boolean isFirst;
    /**
     * Example: the field holds "a" and delete is pressed. On key-up the length is 0 but this flag
     * is false, so that release is swallowed and the flag is reset to true. Only the next delete
     * on the now-empty field moves focus up.
     */
    protected boolean isBackKey = true;

    /**
     * A value of 0 means focusSearch in that direction is used; a non-zero value is resolved with
     * findViewById.
     */
    private int upFocusId;
    private int downFocusId;

    private InputMethodManager imm;


    public interface OnOKClickListener {
        public void onOkClicked(View view);
    }

    public BaseEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Order matters. shieldSoftKeyBoard runs after initSoftInputNumber, so on API 10 and below
     * TYPE_NULL overrides the raw type. Select-all-on-focus makes the next input replace the old
     * value.
     */
    protected void init() {
        judgeNeedSoftInput();
        getInputMethodManager();
        isBackKeyListener();
        initSoftInputNumber();
        shieldSoftKeyBoard();
        setSelectAllOnFocus(true);
    }


    private void initSoftInputNumber() {
        if (getRomVer()) {
            setRawInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            setRawInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    /**
     * 当前默认输入法是否为搜狗输入法
     */
    private boolean getRomVer() {
        boolean romVer = false;
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(context.INPUT_METHOD_SERVICE);
        String currIMEName = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD).toLowerCase();
        // Any occurrence of the literal in the lower-cased default input method id selects
        // TYPE_CLASS_NUMBER. Otherwise TYPE_CLASS_PHONE is used.
        if (currIMEName.lastIndexOf("sogouime") != -1) {
            romVer = true;
        } else {
            romVer = false;
        }

        return romVer;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isProcess;
        switch (keyCode) {
            // 确定键响应事件拦截
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Cancelling the long press first keeps a held center key from also firing
                // long-press handling before the OK action runs.
                cancelLongPress();
                onOkClicked();
                // With isShowSoftInput false this returns true, so the center-key release is
                // reported as consumed.
                isProcess = isShowSoftInputByOk();
                break;
            default:
                // All other keys keep the standard EditText handling.
                isProcess = super.onKeyUp(keyCode, event);
                break;
        }
        return isProcess;
    }

    /**
     * 确定事件处理
     */
    protected void onOkClicked() {
        // 对于事件自处理，要重载该方法
        // 外界注册的回调事件要优先与默认处理事件执行
        if (okListener != null) {
            // The listener receives this field, so one listener can serve several fields.
            okListener.onOkClicked(BaseEditText.this);
        } else {
            defaultOkEvent();
        }
    }

    /**
     * 默认确定键事件处理 默认为焦点向下移动
     */
    @SuppressLint("NewApi")
    public void defaultOkEvent() {
        // 默认事件
        focusToDownView();
    }

    /**
     * 设置确定键事件监听
     *
     * @param okListener
     */
    public void setOnOkClickListener(OnOKClickListener okListener) {
        this.okListener = okListener;
    }

    /**
     * 检测退格键的点击情况
     */
    protected void isBackKeyListener() {
        // The field watches its own text so that onTextChanged can clear isBackKey.
        addTextChangedListener(this);
    }

    private void judgeNeedSoftInput() {
    }

    /**
     * 是否弹出软键盘
     *
     * @return
     */
    protected boolean isShowSoftInputByOk() {
        return !isShowSoftInput;
    }

    /**
     * 获得输入法管理对象
     */
    private void getInputMethodManager() {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 显示或隐藏输入法
     */
    public void showOrHideIme() {
        // Toggles the keyboard; calling it twice returns to the starting state.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示输入法
     */
    public void showSoftInput() {
        imm.showSoftInput(this, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏输入法
     */
    public void hideSoftInput() {
        // Uses this field's window token, so it works only while the field is attached to a
        // window.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void shieldSoftKeyBoard() {
        // 关闭屏幕键盘
        if (Build.VERSION.SDK_INT <= 10) {
            setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                // 设置方法可访问
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // 监听退格键
        // 如果有退格时间产生，首先将焦点向上一个获取，然后消费掉该按键事件，不做后续处理，后续处理已经在用户代码中实现。
        // 标志位的增加是为了在获取焦点后出现清除上一EditText的问题。
        if (isDelClicked(keyCode, event)) {
            // The first empty delete after text was present only resets the flag; the event is
            // still consumed, so nothing else handles it.
            if (!isBackKey) {
                isBackKey = true;
                return true;
            }
            // Consumed after moving focus, so the key does not reach the input method.
            onDelClicked();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    protected boolean isDelClicked(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
            // A delete counts only on key-up and only when the field is already empty.
            return getText().length() == 0;
        }
        return false;
    }

    /**
     * 退格事件处理 默认向上移动焦点
     */
    public void onDelClicked() {
        // The first field in a form has nowhere to go back to, so the delete is dropped.
        if (isFirst) {
            return;
        }
        focusToUpView();
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    /**
     * 焦点向上移动
     */
    public void focusToUpView() {
        // 如果未指定上移焦点控件id则默认通过View位置方式进行焦点移动
        if (upFocusId == 0) {
            changeFocus(FOCUS_UP);
        } else {
            changeFocusWithId(upFocusId);
        }
    }

    /**
     * 焦点向下移动
     */
    public void focusToDownView() {
        // 如果未指定下移焦点控件id则默认通过View位置方式进行焦点移动
        if (downFocusId == 0) {
            changeFocus(FOCUS_DOWN);
        } else {
            changeFocusWithId(downFocusId);
        }
    }

    /**
     * 按照指定方向移动焦点
     *
     * @param direction
     */
    private void changeFocus(int direction) {
        // Focus moves only when the found view is another BaseEditText; otherwise focus stays on
        // this field.
        View view = focusSearch(direction);
        if (view != null) {
            if (view instanceof BaseEditText) {
                view.requestFocus();
            }
        }
    }

    /**
     * 获取指定id对应的视图并移动焦点
     *
     * @param viewId
     */
    private void changeFocusWithId(int viewId) {
        // A null result or a view that is not a BaseEditText leaves focus where it is.
        View view = findViewById(viewId);
        if (view != null) {
            if (view instanceof BaseEditText) {
                view.requestFocus();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change that leaves text clears isBackKey. A change that empties the field does not
        // set it again; only onKeyPreIme does.
        if (s.length() > 0) {
            isBackKey = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 验证有误时使EditText获取焦点弹出错误提示，伴随震动
     *
     * @param error
     */
    public void alertDataError(String error) {
        // Shows the error text, vibrates for 300 milliseconds, then takes focus so the user can
        // correct the value.
        setError(error);
        Vibrator vibratorService = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        vibratorService.vibrate(300);
        requestFocus();
    }

    /**
     * 获取editText的文本内容
     *
     * @return
     */
    public String getContent() {
        // Returns the current text as a String; an empty field gives "".
        return getText().toString();
    }

}
