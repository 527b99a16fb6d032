/*
 * An EditText that picks its input type from the device's default input method and lets the star
 * key switch a numeric field to text. Every constructor runs initIME, and onKeyPreIme sees keys
 * before the input method does.
 */
package com.pelvaro.netpda.view;

import android.content.Context;
import android.provider.Settings;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class IMEEditText extends EditText {

    protected Context context;

    public IMEEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initIME();
    }

    public IMEEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initIME();
    }

    public IMEEditText(Context context) {
        super(context);
        this.context = context;
        initIME();
    }

    public void initIME() {
        // Uses the number type when the default IME id contains the marker string, and the phone
        // type otherwise.
        if (getRomVer()) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    // True when the default input method is Sogou
    private boolean getRomVer() {
        boolean ret = false;
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reads the default IME component id and lowercases it, so the substring match ignores
        // case.
        String str = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD).toLowerCase();
        int index = str.lastIndexOf("sogouime");
        if (index != -1) {
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // Acts only on a star release in a number-type field: the field becomes plain text and the
        // key is consumed. Nothing here switches it back, though a call to initIME() can.
        if (keyCode == KeyEvent.KEYCODE_STAR && event.getAction() == KeyEvent.ACTION_UP && getInputType() == InputType.TYPE_CLASS_NUMBER) {
            setInputType(InputType.TYPE_CLASS_TEXT);
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
