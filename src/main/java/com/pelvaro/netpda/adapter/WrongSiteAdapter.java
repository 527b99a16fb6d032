/*
 * Binds wrong-site send records to rows with a check box, waybill number and print status. Each
 * record's checked flag is kept in step with its check box, so the selection can be read back from
 * the list data.
 */
package com.pelvaro.netpda.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.entity.SendPieceDzmdEntity;

import java.util.List;

public class WrongSiteAdapter extends AbsCommonAdapter<SendPieceDzmdEntity> {

    public WrongSiteAdapter(Context context, List<SendPieceDzmdEntity> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(final ViewHolder holder, final SendPieceDzmdEntity data, int position) {
        CheckBox cb_select = holder.getView(R.id.cb_select);
        TextView tv_one = holder.getView(R.id.tv_one);
        TextView tv_two = holder.getView(R.id.tv_two);
        if (data != null) {
            // The listener is replaced before setChecked runs. If the box still carried a listener
            // from an earlier bind, setChecked would otherwise write this row's state into that
            // earlier record.
            cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    data.setChecked(isChecked);
                }
            });
            cb_select.setChecked(data.isChecked());
            tv_one.setText(data.getEwbNo());
            tv_two.setText(data.getPrintStatus());
        }
    }
}
