/*
 * Binds one row of an unload sub-bill list, showing a waybill number, the expected piece count,
 * the scanned count and their difference, and colours the row by how the scan compares with the
 * expected pieces. Rows whose entry is null or not marked as existing get red text on a yellow
 * background instead.
 */
package com.pelvaro.netpda.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.webservice.net.response.GetEwbsListInfoResponseDto;

import java.util.List;

/**
 * 卸车分单适配器
 */

public class UnloadSubBillAdapter<T> extends AbsCommonAdapter {


    public UnloadSubBillAdapter(final Context context, List datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(final ViewHolder holder, Object data, final int position) {
        // The row is read through getItem(position) rather than the data argument, and the cast
        // requires every list element to be an EwbsListInfo.
        GetEwbsListInfoResponseDto.EwbsListInfo info = (GetEwbsListInfoResponseDto.EwbsListInfo) getItem(position);
        View ll_father = holder.getView(R.id.ll_father);
        TextView tv_bill_code = holder.getView(R.id.tv_bill_code);
        TextView tv_give_count = holder.getView(R.id.tv_give_count);
        TextView tv_scan_count = holder.getView(R.id.tv_scan_count);
        TextView tv_diff_count = holder.getView(R.id.tv_diff_count);
        int diff = 0;
        if (info != null) {
            tv_bill_code.setText(info.getEwbNo());
            tv_give_count.setText("" + info.getPiece());
            tv_scan_count.setText("" + info.getScanCount());
            // The difference is scanned minus expected. With 5 pieces, 3 scanned gives -2 (short,
            // red) and 7 scanned gives 2 (over, yellow).
            diff = info.getScanCount() - info.getPiece();
            tv_diff_count.setText("" + diff);
        }
        // A null entry also falls to the else branch, so it gets red text on yellow with no text
        // set.
        if (info != null && info.isExistence) {
            tv_bill_code.setTextColor(context.getResources().getColor(R.color.black));
            tv_give_count.setTextColor(context.getResources().getColor(R.color.black));
            tv_scan_count.setTextColor(context.getResources().getColor(R.color.black));
            tv_diff_count.setTextColor(context.getResources().getColor(R.color.black));

            //未扫描白色、差值为负红色、差值为正黄色、相等绿色
            if (info.getScanCount() == 0) {
                ll_father.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                if (diff < 0) {
                    ll_father.setBackgroundColor(context.getResources().getColor(R.color.red));
                } else if (diff > 0) {
                    ll_father.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                } else if (diff == 0) {
                    ll_father.setBackgroundColor(context.getResources().getColor(R.color.green));
                }
            }
        } else {
            tv_bill_code.setTextColor(context.getResources().getColor(R.color.red));
            tv_give_count.setTextColor(context.getResources().getColor(R.color.red));
            tv_scan_count.setTextColor(context.getResources().getColor(R.color.red));
            tv_diff_count.setTextColor(context.getResources().getColor(R.color.red));
            ll_father.setBackgroundColor(context.getResources().getColor(R.color.yellow));
        }
    }


}
