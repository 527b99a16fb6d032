/*
 * Adapter that lists bill codes in reverse data order, with the last element of datas at the top,
 * and highlights one display row chosen through setItemPosition.
 */
package com.pelvaro.netpda.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.entity.AbstractBizEntity;

import java.util.List;

public class BizOneRecordListViewAdapter<T> extends AbsCommonAdapter<T> {

	public BizOneRecordListViewAdapter(Context context, List<T> datas,
			int itemLayoutId) {
		super(context, datas, itemLayoutId);
	}
	
	/**
	 * Display position to highlight, counted after reversal: 0 is the top row, not datas.get(0).
	 */
	private int itemPosition = 0;
	
	public void setItemPosition(int itemPosition) {
		this.itemPosition = itemPosition;
	}

	@Override
	public void convert(ViewHolder holder, T data, int position) {
		// Ignores the data argument and reads the list backwards. With 5 items, position 0 shows
		// datas index 4 and position 4 shows index 0. Every item must be an AbstractBizEntity or
		// the cast throws.
		AbstractBizEntity item  = (AbstractBizEntity) this.getItem(this.datas.size()-1-position);
		TextView text = (TextView) holder.getView(R.id.textInfo);
		if (item != null) {
			text.setText(item.getBillCode());
		}
		// Every row gets an explicit background, blue or transparent, so a recycled view never
		// keeps an old highlight. A new itemPosition shows only once rows are bound again.
		if(position == this.itemPosition){
			text.setBackgroundColor(this.context.getResources().getColor(R.color.blue));
		}else{
			text.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
		}
	}

}
