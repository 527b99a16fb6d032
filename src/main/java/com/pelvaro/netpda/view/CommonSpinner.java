/*
 * Generic Spinner base whose options come from a subclass's loadData. initAdapter loads the list,
 * binds it through an ArrayAdapter that shows each element's toString, and keeps the list for
 * indexOf lookups. Subclasses must call initAdapter themselves.
 */
package com.pelvaro.netpda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

/**
 * 数据来自 loadData() 的下拉框, 选项文字为元素的 toString()。子类在构造中调用 initAdapter。
 */
public abstract class CommonSpinner<T> extends Spinner {

    protected Context mContext;

    private List<T> datas;

    public CommonSpinner(Context context) {
        super(context);
    }

    public CommonSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected abstract List<T> loadData();

    protected void initAdapter(Context context) {
        // The list is kept so indexOf searches the same objects the adapter shows; until
        // initAdapter runs, indexOf returns -1.
        datas = loadData();
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(context, android.R.layout.simple_spinner_item, datas);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    /** 元素在选项中的位置(按 equals), 没有返回 -1 */
    public int indexOf(T item) {
        return datas == null ? -1 : datas.indexOf(item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getSelectedItem() {
        // Unchecked cast, valid because the items come from loadData; the result is null when
        // nothing is selected.
        return (T) super.getSelectedItem();
    }
}
