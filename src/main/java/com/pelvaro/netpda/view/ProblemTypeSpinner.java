/*
 * A spinner of problem types whose loadData hook returns every record from ProblemTypeManager.
 */
package com.pelvaro.netpda.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvaro.netpda.db.manager.ProblemTypeManager;
import com.pelvaro.netpda.entity.ProblemTypeEntity;

import java.util.Collections;
import java.util.List;

public class ProblemTypeSpinner extends CommonSpinner<ProblemTypeEntity> {

    public ProblemTypeSpinner(Context context) {
        super(context);
        // Only this constructor assigns mContext itself.
        this.mContext = context;
        initAdapter(context);
    }

    public ProblemTypeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter(context);
    }

    public ProblemTypeSpinner(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        initAdapter(context);
    }

    @Override
    protected List<ProblemTypeEntity> loadData() {
        List<ProblemTypeEntity> array = ProblemTypeManager.getInstance(getContext()).queryAll();
        // A null query result becomes Collections.emptyList(), which is immutable, so callers must
        // not add to it.
        if (array == null) {
            array = Collections.emptyList();
        }
        return array;
    }
}
