/*
 * Maps scan keys to ScanManager so that a scan runs only while the key is held: the first down
 * event starts it and the release stops it. Key 67 stops a scan when pressed.
 */
package com.pelvaro.netpda.scan;

import android.view.KeyEvent;

public class LongClickMode implements ScanTrigMode {

	@Override
	public boolean event(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			switch (keyCode) {
			// scan keys
			case 102:
			case 103:
			case 110:
				ScanManager.getInstance().startScan();
				break;
			case 67:
				ScanManager.getInstance().endScan();
				break;
			}
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (keyCode) {
			case 102:
			case 103:
			case 110:
				ScanManager.getInstance().endScan();
				break;
			}
		}
		
		return false;
	}

}
