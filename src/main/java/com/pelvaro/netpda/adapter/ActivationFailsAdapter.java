/*
 * List adapter that shows, for each SendPieceDzmdEntity row, its getEwbNo value in the first text
 * view and its activation reason in the second.
 */
package com.pelvaro.netpda.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.entity.SendPieceDzmdEntity;

import java.util.List;

public class ActivationFailsAdapter extends AbsCommonAdapter<SendPieceDzmdEntity> {

    public ActivationFailsAdapter(Context context, List<SendPieceDzmdEntity> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, SendPieceDzmdEntity data, int position) {
        TextView tv_one = (TextView) holder.getView(R.id.tv_one);
        TextView tv_two = (TextView) holder.getView(R.id.tv_two);
        // A null entry skips both setText calls, leaving the row's text views untouched.
        if (data != null) {
            tv_one.setText(data.getEwbNo());
            tv_two.setText(data.getActiveReason());
        }
    }


}
