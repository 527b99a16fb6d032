/*
 * Binds each pending send record to a two-column row: the waybill number and a fixed not-uploaded
 * label, which every row shows whatever the record's own state.
 */
package com.pelvaro.netpda.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.entity.SendPieceDzmdEntity;

import java.util.List;

public class WaitiingUploadAdapter extends AbsCommonAdapter<SendPieceDzmdEntity> {

    public WaitiingUploadAdapter(Context context, List<SendPieceDzmdEntity> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(final ViewHolder holder, final SendPieceDzmdEntity data, int position) {
        TextView tv_one = holder.getView(R.id.tv_one);
        TextView tv_two = holder.getView(R.id.tv_two);
        // A null record sets neither column.
        if (data != null) {
            tv_one.setText(data.getEwbNo());
            tv_two.setText("未上传");
        }
    }
}
