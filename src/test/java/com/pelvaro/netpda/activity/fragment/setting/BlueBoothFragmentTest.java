/*
 * Robolectric tests for Bluetooth pairing in settings, where a scale or printer is found, paired,
 * tested and saved to AneFilePreference. Before each test the Bluetooth permissions are granted
 * and the shadow adapter is switched on. After each test the saved device names and addresses are
 * cleared. A device is either found by discovery or already bonded, and its address can be typed
 * or scanned. The title-bar confirm button moves through pairing, testing and saving.
 */
package com.pelvaro.netpda.activity.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.activity.SalesMainActivity;
import com.pelvaro.netpda.activity.Shell;
import com.pelvaro.netpda.file.AneFilePreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BlueBoothFragmentTest {
    /**
     * The default adapter, replaced before every test.
     */
    private BluetoothAdapter adapter;

    @Before
    public void bluetoothOn() {
        // Connect and scan permissions are granted first; the fragment's Bluetooth calls need
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    /** The paired devices are kept in the app's settings, which outlive a test: leave none behind. */
    @After
    public void forgetDevices() {
        // Both the scale slots and the printer slots are cleared, whichever device a test saved.
        AneFilePreference p = AneFilePreference.getInstance(RuntimeEnvironment.getApplication());
        p.setBtScaleName("");
        p.setBtScaleAddress("");
        p.setBluethoothName("");
        p.setBluethoothAddress("");
    }

    /**
     * Builds a remote device through the shadow adapter with the given name and bond state.
     */
    private BluetoothDevice device(String address, String name, int bondState) {
        BluetoothDevice d = adapter.getRemoteDevice(address);
        shadowOf(d).setName(name);
        shadowOf(d).setBondState(bondState);
        return d;
    }

    private SalesMainActivity openPairing() throws Exception {
        SalesMainActivity activity = Shell.open(R.id.tab_setting);
        Shell.click(activity, R.id.bluetooth_setting);
        return activity;
    }

    private static void confirm(SalesMainActivity activity) {
        // idleMainLooper lets the confirm handler and anything it posts run before the caller
        // asserts.
        activity.findViewById(R.id.btn_assist).performClick(); // 标题栏的"确定"
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void typedShortAddressIsRefused() throws Exception {
        SalesMainActivity activity = openPairing();
        ((EditText) Shell.top(activity).getView().findViewById(R.id.blue_address)).setText("00:11:22");
        // A typed address that is too short is refused, with the typed text added to the message.
        confirm(activity);
        assertEquals("蓝牙MAC地址有误00:11:22", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void foundScaleIsPairedTestedOverSppAndSavedAsTheScale() throws Exception {
        SalesMainActivity activity = openPairing();
        BluetoothDevice scale = device("00:11:22:33:44:55", "QH-W100", BluetoothDevice.BOND_NONE);
        // setCreatedBond(true) makes the bonding request succeed, so the device reaches
        // BOND_BONDED.
        shadowOf(scale).setCreatedBond(true);
        Shell.click(activity, R.id.blue_serach_btn);
        // Discovery must have started before ACTION_FOUND is sent, or the found device would not
        // be listed.
        TestEnv.waitFor(adapter::isDiscovering);
        // The found broadcast delivers the scale, which the fragment adds to its list.
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, scale));
        ShadowLooper.idleMainLooper();
        ListView list = Shell.top(activity).getView().findViewById(R.id.blue_tooth_listview);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);

        // The first confirm starts pairing; the second tests the now-bonded device and saves it,
        // asynchronously, in the scale slots.
        confirm(activity);
        assertEquals("开始配对", ShadowToast.getTextOfLatestToast());
        assertEquals(BluetoothDevice.BOND_BONDED, scale.getBondState());
        confirm(activity);
        AneFilePreference p = AneFilePreference.getInstance(activity);
        TestEnv.waitFor(() -> "00:11:22:33:44:55".equals(p.getBtScaleAddress()));
        assertEquals("QH-W100", p.getBtScaleName());
    }

    @Test
    public void scannedAmePrinterIsTestedThroughItsSdkAndSavedAsThePrinter() throws Exception {
        BluetoothDevice printer = device("66:55:44:33:22:11", "AB-320", BluetoothDevice.BOND_BONDED);
        // A printer that is already bonded is listed as soon as the screen opens.
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        SalesMainActivity activity = openPairing();
        ListView list = Shell.top(activity).getView().findViewById(R.id.blue_tooth_listview);
        assertEquals(1, list.getAdapter().getCount());

        // A scanned twelve-digit code is turned into a colon-separated address, "665544332211"
        // becoming "66:55:44:33:22:11".
        activity.sendBroadcast(new Intent("com.android.receive_scan_action").putExtra("data", "665544332211"));
        ShadowLooper.idleMainLooper();
        assertEquals("66:55:44:33:22:11", ((EditText) Shell.top(activity).getView().findViewById(R.id.blue_address)).getText().toString());
        // Because the device is already bonded, a single confirm tests it and saves it in the
        // printer slots.
        confirm(activity);
        AneFilePreference p = AneFilePreference.getInstance(activity);
        TestEnv.waitFor(() -> "66:55:44:33:22:11".equals(p.getBluethoothAddress()));
        assertEquals("AB-320", p.getBluethoothName());
    }
}
