/*
 * Hand-written BaseAdapter showing each SearchKeyEntity's select code and name in a two-column
 * row. A Holder cached in the view tag avoids repeated findViewById calls on recycled rows.
 */
package com.pelvaro.netpda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.entity.SearchKeyEntity;

import java.util.List;

public class SelectKeyAdapter extends BaseAdapter {

	private Context context;

	private List<SearchKeyEntity> courierList;

	public SelectKeyAdapter(Context context, List<SearchKeyEntity> courierList) {
		this.courierList = courierList;
		this.context = context;
	}

	public int getCount() {
		// A null list counts as empty, so the list view requests no rows from getView in that
		// case.
		return courierList == null ? 0 : courierList.size();
	}

	public Object getItem(int position) {

		return this.courierList.get(position);
	}

	public long getItemId(int position) {

		// The row position doubles as the id, so ids change whenever the list contents shift.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;
		// A new row inflates the layout and stores its Holder in the tag, and a recycled row reads
		// the Holder back. Every convert view passed in must therefore have come from this method.
		if (view == null) {
			holder = new Holder();
			// Inflated without a parent, so the layout root's own layout params are dropped.
			view = LayoutInflater.from(context).inflate(R.layout.listview_twocolumn_item_layout, null);
			holder.courierCode = (TextView) view.findViewById(R.id._number);
			holder.courierName = (TextView) view.findViewById(R.id._name);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		holder.courierCode.setText(courierList.get(position).getSelectCode());
		holder.courierName.setText(courierList.get(position).getSelectName());
		return view;
	}

	class Holder {
		TextView courierCode;
		TextView courierName;
		
	}
}
