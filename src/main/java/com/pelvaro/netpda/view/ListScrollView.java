/*
 * ScrollView holding one registered inner ListView or GridView. It stops intercepting touches that
 * land on that view, so the inner list scrolls and the outer view does not. Registering a grid
 * replaces a registered list, and the reverse.
 */
package com.pelvaro.netpda.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 内嵌 ListView/GridView 的 ScrollView: 在内嵌列表上的触摸交给列表自己滚动
 */
public class ListScrollView extends ScrollView {

    private View innerView;

    public ListScrollView(Context context) {
        super(context);
    }

    public ListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListView(ListView listView) {
        this.innerView = listView;
    }

    public void setGridView(GridView gridView) {
        this.innerView = gridView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no inner view, or a hidden one, normal ScrollView interception applies.
        if (innerView != null && innerView.isShown()) {
            Rect rect = new Rect();
            innerView.getGlobalVisibleRect(rect);
            // The raw event coordinates are compared with the view's global visible rectangle;
            // returning false leaves the gesture to the child.
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
