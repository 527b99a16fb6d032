/*
 * Adapter for search-key rows that always shows the select code and, depending on visibleCount,
 * also the name and the id.
 */
package com.pelvaro.netpda.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.entity.SearchKeyEntity;

import java.util.List;

public class DataSelectAdapter extends AbsCommonAdapter<SearchKeyEntity> {

	public DataSelectAdapter(Context context, List<SearchKeyEntity> datas) {
		super(context, datas, R.layout.data_select_item);
	}

	/**
	 * Number of the three columns to show: 1 shows the code only, 2 adds the name, 3 adds the id.
	 * Defaults to 2.
	 */
	private int visibleCount = 2;

	public int getVisibleCount() {
		return visibleCount;
	}

	/**
	 * Clamps to the range 1 to 3, so 0 becomes 1 and 5 becomes 3. The setter does not refresh the
	 * list; rows pick up the new count when next bound.
	 */
	public void setVisibleCount(int visibleCount) {
		this.visibleCount = visibleCount;
		if (this.visibleCount < 1) {
			this.visibleCount = 1;
		} else if (this.visibleCount > 3) {
			this.visibleCount = 3;
		}
	}

	@Override
	public void convert(ViewHolder holder, SearchKeyEntity data, int position) {
		TextView codeTv = (TextView) holder.getView(R.id.tvCode);
		TextView nameTv = (TextView) holder.getView(R.id.tvName);
		TextView otherTv = (TextView) holder.getView(R.id.tvOther);
		codeTv.setText(data.getSelectCode());
		nameTv.setText(data.getSelectName());
		otherTv.setText(data.getId());
		// Each case sets both optional views explicitly, so recycled rows never keep an earlier
		// visibility. All three texts are set even when hidden, and data must be non-null.
		switch (this.visibleCount) {
		case 1:
			nameTv.setVisibility(View.GONE);
			otherTv.setVisibility(View.GONE);
			break;
		case 2:
			nameTv.setVisibility(View.VISIBLE);
			otherTv.setVisibility(View.GONE);
			break;
		case 3:
			nameTv.setVisibility(View.VISIBLE);
			otherTv.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

}
