/*
 * Spinner adapter over the raw AbsCommonAdapter that shows each QueryServiceTypeBySiteIdResponse's
 * type dict name.
 */
package com.pelvaro.netpda.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pelvaro.webservice.net.response.QueryServiceTypeBySiteIdResponse;

import java.util.List;

/**
 * @see 业务类型spinner的选项适配器
 */
public class SpinnerGoodsAdapter<T> extends AbsCommonAdapter{

	public SpinnerGoodsAdapter(Context context, List datas, int itemLayoutId) {
		super(context, datas, itemLayoutId);
	}
	@Override
	public QueryServiceTypeBySiteIdResponse getItem(int position) {
		return (QueryServiceTypeBySiteIdResponse)super.getItem(position);
	}
	@Override
	public void convert(ViewHolder holder, Object data, int position) {
		QueryServiceTypeBySiteIdResponse info  = (QueryServiceTypeBySiteIdResponse) this.getItem(position);
		// Looks up the framework id android.R.id.text1 by name at run time, so the item layout
		// must contain a view with that id.
		TextView text = (TextView) holder.getView(this.context.getResources().getIdentifier("text1", "id", "android"));
		if (info != null) {
			text.setText(info.getTypeDictName());
		}	
	}

}
