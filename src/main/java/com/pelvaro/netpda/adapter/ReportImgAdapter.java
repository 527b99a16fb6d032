/*
 * Adapter showing report attachment thumbnails, loading each attachment path with Picasso into
 * iv_abbreviation.
 */
package com.pelvaro.netpda.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.webservice.net.response.ReportGoodsRsponseEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ReportImgAdapter extends AbsCommonAdapter<ReportGoodsRsponseEntity.Attach> {

	public ReportImgAdapter(Context context,
			List<ReportGoodsRsponseEntity.Attach> datas, int itemLayoutId) {
		super(context, datas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder,
			ReportGoodsRsponseEntity.Attach data, int position) {
		ImageView iv_abbreviation  = (ImageView) holder.getView(R.id.iv_abbreviation);
		if (data != null) {	
			if (StringUtil.isNotEmpty(data.getAttachmentPath())) {
				// The path is parsed as a Uri and resized to the fifty dimension on both sides.
				// The "ANE" tag groups these requests so Picasso can pause or cancel them
				// together. A null item or empty path starts no load, so the view keeps its
				// current image.
				Picasso.with(context).load(Uri.parse(data.getAttachmentPath()))
						.resizeDimen(R.dimen.fifty, R.dimen.fifty).tag("ANE")
						.into(iv_abbreviation);
			}
		}
	}
}
