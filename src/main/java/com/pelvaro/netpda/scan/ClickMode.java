/*
 * Maps scan key presses to ScanManager. The first down event of a scan key starts a scan and key
 * 67 stops it; auto-repeats and key releases are ignored.
 */
package com.pelvaro.netpda.scan;

import android.view.KeyEvent;

public class ClickMode implements ScanTrigMode {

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
		}
		return false;
	}

}
