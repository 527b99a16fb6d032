/*
 * An AutoCompleteTextView whose three constructors all run init(), so every instance gets the same
 * input setup.
 */
package com.pelvaro.netpda.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.pelvaro.netpda.entity.SearchKeyEntity;

import java.util.List;

public class BaseAutoCompleteTextView extends AutoCompleteTextView {
    List<SearchKeyEntity> list;
    private InputMethodManager imm;

    public BaseAutoCompleteTextView(Context context) {
        super(context);
        init();
    }

    public BaseAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BaseAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        // Focus selects all the text, so new input replaces the old. The raw phone input type
        // requests a phone keypad without changing the key listener, and the width is fixed at 242
        // pixels.
        setSelectAllOnFocus(true);
        this.imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        this.setRawInputType(InputType.TYPE_CLASS_PHONE);

        this.setWidth(242);

    }
}
