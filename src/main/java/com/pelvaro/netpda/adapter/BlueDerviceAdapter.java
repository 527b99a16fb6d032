/*
 * Adapter listing Bluetooth devices in a two-column row: the device name goes in the _number view
 * and the hardware address in the _name view.
 */
package com.pelvaro.netpda.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.widget.TextView;

import com.pelvaro.netpda.R;

import java.util.List;

/**
 * @see 蓝牙设备 list适配器
 */
public class BlueDerviceAdapter extends AbsCommonAdapter<BluetoothDevice> {

	public BlueDerviceAdapter(Context context, List<BluetoothDevice> datas) {
		super(context, datas, R.layout.listview_twocolumn_item_layout);
	}

	@Override
	public void convert(ViewHolder holder, BluetoothDevice data, int position) {
		// Reads the device through getItem(position) rather than the data argument.
		BluetoothDevice blueDevice = this.getItem(position);
		TextView blueName = (TextView) holder.getView(R.id._number);
		TextView blueAddress = (TextView) holder.getView(R.id._name);
		if (blueDevice != null) {
			// getName can return null, and TextView shows null text as empty.
			blueName.setText(blueDevice.getName());
			blueAddress.setText(blueDevice.getAddress());
		}

	}
}
