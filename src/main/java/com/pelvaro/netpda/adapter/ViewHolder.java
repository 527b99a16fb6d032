/*
 * Caches the child views of one list row: the row view carries its holder as its tag, so a
 * recycled row gives back the same holder and each id is searched for only once.
 */
package com.pelvaro.netpda.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项的控件缓存, 随 convertView 复用
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Setting the tag is what lets get find this holder again from a recycled convertView.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Assumes every non-null convertView was created by this class; any other tag makes the
        // cast throw ClassCastException.
        return (ViewHolder) convertView.getTag();
    }

    /** 按id取控件, 不用强转 */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // A missing id is cached as null and searched again next time; the cast to V is unchecked,
        // so a wrong type fails where the caller assigns the result.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
