/*
 * Adapter that shows each PhotoItem's bitmap in the iv_photo view.
 */
package com.pelvaro.netpda.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.entity.PhotoItem;

import java.util.List;

public class PhotoAdapter extends AbsCommonAdapter<PhotoItem> {

	public static final String TAKE_PHOTO = "T";

	public PhotoAdapter(Context context, List<PhotoItem> datas) {
		super(context, datas, R.layout.photo_layout_item);
	}

	@Override
	public void convert(ViewHolder holder, PhotoItem data, int position) {
		ImageView imageView = (ImageView) holder.getView(R.id.iv_photo);
		// The item must be non-null; a null bitmap from getPic clears the image view.
		imageView.setImageBitmap(data.getPic());
	}

}
