/*
 * Base list adapter that holds the data list and the row layout id, reuses rows through
 * ViewHolder, and leaves only the filling of each row to subclasses through convert.
 */
package com.pelvaro.netpda.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器: 子类只需实现 convert 填充一行
 */
public abstract class AbsCommonAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> datas;
    private final int itemLayoutId;

    public AbsCommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.context = context;
        this.datas = datas;
        this.itemLayoutId = itemLayoutId;
    }

    /** 替换数据并刷新 */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty; the list asks getItem only for positions below this count.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder of a recycled row when convertView is given, otherwise inflates a new
        // row, so convert must set every view it touches or a row keeps values from an earlier
        // item.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, itemLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T data, int position);
}
