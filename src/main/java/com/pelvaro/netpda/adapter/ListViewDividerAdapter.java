/*
 * Untyped adapter that shows each item's toString in the textInfo view of the given row layout.
 */
package com.pelvaro.netpda.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pelvaro.netpda.R;

import java.util.List;

public class ListViewDividerAdapter<T> extends  AbsCommonAdapter  {

	public ListViewDividerAdapter(Context context, List datas, int itemLayoutId) {
		super(context, datas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, Object data, int position) {
		// Reads the item by position rather than from the data argument. A null item leaves the
		// text view unchanged.
		Object item = this.getItem(position);
		String info  = item == null ? null : item.toString();
		TextView text = (TextView) holder.getView(R.id.textInfo);
		if (info != null) {
			text.setText(info);
		}
	}

}
