/*
 * Lets the user pick a Bluetooth device from the bonded list, a discovery scan or a scanned MAC
 * code, then pair with it or test a link to it, and save its name and address on success. The
 * search button either enables the adapter or starts discovery on a pool thread, and
 * BluetoothReceiver appends each found device to deviceList, which bdAdapter shows. Tapping a row
 * or scanning a code fills the address field. The activity's assist (confirm) button starts
 * bonding when the device is unbonded, or runs BlueToothMatchThread when it is bonded. That thread
 * reports BBT_SUCCESS or BBT_FAIL to bluehandler, which saves the result. The cancelDiscovery flag
 * is shared by the click handler, the match thread and the receiver.
 */
package com.pelvaro.netpda.activity.fragment.setting;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.activity.base.ScanFragment;
import com.pelvaro.netpda.adapter.BlueDerviceAdapter;
import com.pelvaro.netpda.thread.BaseThread;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.util.bluetooth.BluetoothUtil;
import com.pelvaro.netpda.view.edittext.BaseEditText;
import com.galnotra.jq.JQPrinter;
import com.galnotra.zp.zicoxMste;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import zqlabel.zqprinter;

/**
 * 蓝牙适配
 *
 */
public class BlueBoothFragment extends ScanFragment implements View.OnClickListener {

    Button btn_to_sys_bl;// 打开系统设置
    /**
     * Starts a device search; when the adapter is off, the same click enables it instead.
     */
    Button seachBtn;
    Button submit;// 配对连接
    Button cancel;
    /**
     * BBT_FAIL and BBT_SUCCESS are Message.what codes that the match thread sends to bluehandler;
     * they only need to differ from each other.
     */
    public final int BBT_FAIL = 34;

    public final int BBT_SUCCESS = 68;

    /**
     * Standard Serial Port Profile UUID, used for the RFCOMM socket to the chosen device.
     */
    final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";
    BaseEditText blue_addressET;// 用于显示扫描或者选取的蓝牙地址
    BaseEditText pin_CodeET;// 蓝牙配对的密码
    private TextView notice_txt;// 搜索中提示

    private BluetoothAdapter bluetoothAdapter;
    private BlueDerviceAdapter bdAdapter;

    private List<BluetoothDevice> deviceList;// 用显示具体的蓝牙设备信息

    /**
     * Request code that onActivityResult checks before adding bonded devices to the list.
     */
    private final int REQUEST_ENABLE_BT = 1;// 请求结果标志
    private ListView listView;// 显示搜索出来的蓝牙设备

    /**
     * Socket opened by the match thread and closed by cancelConnect, both from the match thread
     * and from onDestroy.
     */
    public BluetoothSocket btSocket;

    private BluetoothReceiver receiver;// 注册广播接受器，当搜索到蓝牙设备，在界面展示蓝牙设备的名称和MAC地址
    /**
     * Cached root view, so a recreated fragment view reuses the same widgets and list contents
     * instead of inflating again.
     */
    View view = null;
    private BlueToothSearchThread blueThread;// 蓝牙搜索线程
    BlueToothMatchThread matchThread;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.blue_booth_fragment, container,
                    false);
            initView(view);
        }
        initListener();
        // A view can have only one parent, so the cached view is detached from its old container
        // before being returned; otherwise adding it again would throw.
        ViewGroup vg = (ViewGroup) view.getParent();
        if (vg != null) {
            vg.removeView(view);
        }
        return view;
    }

    private void initView(View view) {
        seachBtn = (Button) view.findViewById(R.id.blue_serach_btn);
        this.seachBtn.requestFocus();
        btn_to_sys_bl = (Button) view.findViewById(R.id.btn_to_sys_bl);
        // The confirm button belongs to the hosting activity's layout, so it is looked up through
        // mActivity, not the fragment view.
        submit = (Button) mActivity.findViewById(R.id.btn_assist);
        blue_addressET = (BaseEditText) view.findViewById(R.id.blue_address);
        pin_CodeET = (BaseEditText) view.findViewById(R.id.pin_code);
        notice_txt = (TextView) view.findViewById(R.id.notice_txt);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 蓝牙未开启时先开启蓝牙
        if (!bluetoothAdapter.isEnabled()) {
            // Reuses the search click path, which calls enable() while the adapter is off rather
            // than searching.
            onClick(this.seachBtn);
        }
        // 注册蓝牙搜索广播
        mFilter = new IntentFilter();
        mFilter.addAction(BluetoothDevice.ACTION_FOUND);
        mFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        receiver = new BluetoothReceiver();
        deviceList = new ArrayList<BluetoothDevice>();
        // Seeding the list with bonded devices makes already-paired devices selectable without a
        // search.
        List<BluetoothDevice> bonddvList = getBondedDevice();
        deviceList.addAll(bonddvList);
        listView = (ListView) view.findViewById(R.id.blue_tooth_listview);
        bdAdapter = new BlueDerviceAdapter(mActivity, deviceList);
        listView.setAdapter(bdAdapter);
    }

    private void initListener() {
        this.submit.setOnClickListener(this);
        this.seachBtn.setOnClickListener(this);
        btn_to_sys_bl.setOnClickListener(this);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                BluetoothDevice blueDevice = (BluetoothDevice) parent
                        .getItemAtPosition(position);
                // Selecting a row copies that device's MAC address into the address field that the
                // confirm button reads.
                blue_addressET.setText(blueDevice.getAddress());
                pin_CodeET.setText("0000/1234");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blue_serach_btn:
                System.out.println("=========[blue_serach_btn]=========");
                // 蓝牙开启
                if (!bluetoothAdapter.isEnabled()) {
                    bluetoothAdapter.enable();
                } else {
                    // 蓝牙搜索处理
                    cancelDiscovery = bluetoothAdapter.isDiscovering();
                    bluetoothAdapter.cancelDiscovery();
                    clearListData();
                    clearMACAdress();
                    clearPINcode();
                    notice_txt.setVisibility(View.VISIBLE);
                    notice_txt.setText("正在搜索蓝牙设备...");
                    // The thread object is reused while non-null; the receiver nulls it after a
                    // normal finish so the next search builds a fresh one.
                    if (blueThread == null) {
                        blueThread = new BlueToothSearchThread();
                    }
                    AneApplication.getInstance().getExecutorPool()
                            .execute(blueThread);
                }
                break;
            case R.id.btn_to_sys_bl:
                // 进入系统蓝牙设置
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                break;
            case R.id.btn_assist:
                // An empty address field stops the press here with a toast.
                if (!checkMacAddressEdit()) {
                    AppCommonTools.showToast(mActivity, "请选择蓝牙配对的设备");
                    return;
                } else {
                    // 连接蓝牙
                    // 停止蓝牙搜索
                    cancelDiscovery = true;
                    bluetoothAdapter.cancelDiscovery();
                    // checkBluetoothAddress accepts only uppercase colon-separated form, for
                    // example "00:11:AA:BB:CC:DD"; lowercase or bare hex is rejected with a toast.
                    if (!BluetoothAdapter.checkBluetoothAddress(blue_addressET.getText().toString())) {
                        AppCommonTools.showToast(mActivity, "蓝牙MAC地址有误" + blue_addressET.getText().toString());
                        return;
                    }
                    BluetoothDevice blueDevice = bluetoothAdapter
                            .getRemoteDevice(blue_addressET.getText().toString());
                    int connectState = blueDevice.getBondState();
                    // Branches on the bond state. With no bond, createBond is invoked through
                    // reflection, and its boolean result is only logged. Bonding then proceeds on
                    // its own, and the user sees the outcome only by pressing confirm again, when
                    // the bond state is read anew.
                    if (connectState == BluetoothDevice.BOND_NONE) {
                        // 开始配对
                        Method createBondMethod = null;
                        try {
                            createBondMethod = BluetoothDevice.class
                                    .getMethod("createBond");
                            boolean returnValue = false;
                            AppCommonTools.showToast(mActivity, "开始配对");
                            returnValue = (Boolean) createBondMethod
                                    .invoke(blueDevice);
                            System.out.println("========[returnValue="
                                    + returnValue + "]========");
                        } catch (Exception e) {
                            AppCommonTools.showToast(mActivity, "配对失败");
                            e.printStackTrace();
                        }
                    } else if (connectState == BluetoothDevice.BOND_BONDED) {
                        // 已经配对成功
                        matchThread = new BlueToothMatchThread(mActivity,
                                bluehandler);
                        matchThread.showDialogByMessage("正在连接,请稍候...");
                        matchThread.setName("matchThread");
                        AneApplication.getInstance().getExecutorPool()
                                .execute(matchThread);
                    } else if (connectState == BluetoothDevice.BOND_BONDING) {
                        // 正在配对
                        AppCommonTools.showToast(mActivity, "正在配对......");
                    }
                }
                break;
            default:
                break;
        }
    }

    private void clearPINcode() {
        pin_CodeET.setText("");
    }

    private void clearMACAdress() {
        // Text is cleared only when the field is non-empty.
        if (checkMacAddressEdit()) {
            blue_addressET.setText("");
        }
    }

    /**
     * True when the field holds any non-empty text; the MAC format is checked separately with
     * checkBluetoothAddress.
     */
    private boolean checkMacAddressEdit() {
        return blue_addressET.getText() != null
                && !"".equals(blue_addressET.getText().toString());
    }

    private void clearListData() {
        if (deviceList != null) {
            deviceList.clear();
        }
        // bdAdapter was built over this same deviceList, so the notify makes the ListView drop the
        // cleared rows.
        bdAdapter.notifyDataSetChanged();
    }

    /**
     * No duplicate check: a device reported twice by discovery, or scanned twice, appears twice.
     */
    private void addListData(BluetoothDevice entity) {
        deviceList.add(entity);
        bdAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        System.out.println("=================[onDestroy]=================");
        // Pairs with the registration in onResume; cancelConnect then closes any socket still
        // open.
        mActivity.unregisterReceiver(receiver);
        cancelConnect();
        super.onDestroy();
    }

    @Override
    public void onScan(String result) {
        if (StringUtil.isNotEmpty(result)) {
            addCodeAndRefreshData(result);
        }
    }

    /**
     * Turns scanned hex into an uppercase MAC with a colon after every byte but the last. For
     * "0011aabbccdd" (length 12), i runs 0,2…10; at i=10, 12 > 11, so no colon is added, giving
     * "00:11:AA:BB:CC:DD". With length 13, i=10 gives 12 > 12, which is false, so the result ends
     * in ":" and drops the last character, and the address check below rejects it.
     */
    private void addCodeAndRefreshData(String result) {
        String upperResult = result.toUpperCase();
        int length = upperResult.length();
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length - 1; i += 2) {
            // 在最后两位需要判断一下,不用添加:
            if (i + 2 > length - 1) {
                sb.append(upperResult.substring(i, i + 2));
            } else {
                sb.append(upperResult.substring(i, i + 2) + ":");
            }
        }
        // 刷新界面
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BluetoothAdapter.checkBluetoothAddress(sb.toString())) {
                    blue_addressET.setText(sb.toString());
                    BluetoothDevice bd = bluetoothAdapter
                            .getRemoteDevice(sb.toString());
                    // A valid scanned address is both put in the field and appended to the device
                    // list.
                    addListData(bd);
                } else {
                    AppCommonTools.showToast(mActivity, "蓝牙MAC地址有误" + sb.toString());
                }

            }
        });
    }

    /**
     * The handler binds to the Looper of the thread that constructs the fragment, so handleMessage
     * runs there rather than on the match thread.
     */
    private Handler bluehandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BBT_SUCCESS:
                    if (msg.obj != null) {
                        // Saves the device name carried in msg.obj together with the address
                        // currently in the field.
                        BluetoothUtil.setBtScaleNameAndAddress(msg.obj.toString(),
                                blue_addressET.getContent());
                        System.out.println("===============[ dv]"
                                + msg.obj.toString());
                    }
                    System.out.println("==========[CONNECT_SUCCESS]==========");
                    AppCommonTools.showSingleDialog(mActivity, "蓝牙设置成功");
                    // matchThread is the thread that sent this message; cancelDialog closes the
                    // dialog it opened before running.
                    matchThread.cancelDialog();
                    break;
                case BBT_FAIL:
                    AppCommonTools.showToast(mActivity, "连接失败，请检测或重启蓝牙设备");
                    matchThread.cancelDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Tells BluetoothReceiver to ignore the next discovery-finished broadcast because it came from
     * a cancel, not from a search ending. The receiver resets it each time.
     */
    private boolean cancelDiscovery = false;

    private class BlueToothSearchThread extends Thread {
        @Override
        public void run() {
            if (bluetoothAdapter != null) {
                // startDiscovery returns at once; found devices and the finish arrive later as
                // broadcasts to BluetoothReceiver.
                bluetoothAdapter.startDiscovery();
            }
        }
    }

    private class BlueToothMatchThread extends BaseThread {

        /**
         * This adapter field shadows the fragment's. btDev is resolved from the address field when
         * the thread is constructed, so later edits to the field do not change the target device.
         */
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        // 远程蓝牙设备
        BluetoothDevice btDev = bluetoothAdapter
                .getRemoteDevice(blue_addressET.getText().toString());
        zqprinter zq;
        JQPrinter jqPrinter;
        Handler handler;
        private zicoxMste zm;
        private Handler zmHandler;

        public BlueToothMatchThread(Context context, Handler h) {
            super(context);
            handler = h;
            zmHandler = new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 5172:// 蓝牙连接结果
                            if ((Boolean) (msg.obj)) {

                                zm.disconnect();
                                System.out.println("====[ZP CONNECT_SUCESS]====");
                                handler.obtainMessage(BBT_SUCCESS,
                                        btDev.getName()).sendToTarget();
                            } else {

                                zm.disconnect();
                                System.out.println("====[ZP CONNECT_FAIL]====");
                                handler.obtainMessage(BBT_FAIL).sendToTarget();
                            }
                            break;
                    }
                }
            };
        }

        @Override
        public void run() {
            // Discovery is stopped again before connecting, because an active scan slows RFCOMM
            // connections.
            cancelDiscovery = true;
            bluetoothAdapter.cancelDiscovery();
            // Devices whose name starts with "AB-" are tested through zqprinter, where a
            // prn_Connect result of 0 counts as success. The connection is dropped right after in
            // both cases.
            if (btDev.getName().startsWith("AB-")) { // AB- 开头的设备通过 zqprinter 连接
                zq = new zqprinter();
                int result = zq.prn_Connect(blue_addressET.getText().toString());// 蓝牙连接
                if (result == 0) {
                    zq.prn_DisConnect();
                    System.out.println("====[AB CONNECT_SUCESS]====");
                    handler.obtainMessage(BBT_SUCCESS, btDev.getName())
                            .sendToTarget();
                } else {
                    zq.prn_DisConnect();
                    System.out.println("====[AB CONNECT_FAIL]====");
                    handler.obtainMessage(BBT_FAIL).sendToTarget();
                }
            } else { // 开始连接
                // Any socket left from an earlier attempt is closed and cleared before a new one
                // is created.
                if (btSocket != null) {
                    try {
                        btSocket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    btSocket = null;
                }
                UUID uuid = UUID.fromString(SPP_UUID);
                try {
                    // The first attempt uses the secure SPP socket. If connect throws, the
                    // fallback looks up the hidden createRfcommSocket(int) and asks for channel 1.
                    // It tries up to 30 times and stops at the first non-null socket. Exceptions
                    // from the fallback are swallowed, so a failure falls through to the
                    // isConnected check below and is reported as BBT_FAIL.
                    btSocket = btDev.createRfcommSocketToServiceRecord(uuid);
                    System.out.println("=======[beginConnect]=======");
                    try {
                        btSocket.connect();
                    } catch (IOException i) {
                        try {
                            BluetoothSocket tmp = null;
                            Method method = btDev.getClass().getMethod(
                                    "createRfcommSocket",
                                    new Class[]{int.class});
                            // 尝试30次重连
                            for (int x = 1; x <= 30; x++) {
                                tmp = (BluetoothSocket) method
                                        .invoke(btDev, 1);
                                if (tmp != null) {
                                    break;
                                }
                            }
                            btSocket = tmp;
                            btSocket.connect();
                        } catch (Exception e) {
                        }
                    }
                    // A link counts as working once the socket is connected and its input stream is
                    // non-null. It is then closed again, and only the device name (plus the address,
                    // in bluehandler) is kept.
                    if (btSocket != null && btSocket.isConnected()) {
                        InputStream inputStream = btSocket.getInputStream();
                        if (inputStream != null) {
                            cancelConnect();
                            try {
                                // The success message is sent 2000 ms after the socket has been
                                // closed.
                                sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            System.out.println("====[CONNECT_SUCESS]====");
                            handler.obtainMessage(BBT_SUCCESS, btDev.getName())
                                    .sendToTarget();

                        } else {
                            cancelConnect();
                            System.out.println("====[CONNECT_FAIL]====");
                            handler.obtainMessage(BBT_FAIL).sendToTarget();
                        }
                    } else {
                        cancelConnect();
                        System.out.println("====[CONNECT_FAIL]====");
                        handler.obtainMessage(BBT_FAIL).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cancelConnect();
                    handler.obtainMessage(BBT_FAIL).sendToTarget();
                }
            }

        }
    }

    /**
     * Handles the two actions registered in mFilter. ACTION_FOUND appends the device from
     * EXTRA_DEVICE. ACTION_DISCOVERY_FINISHED reports completion only when the flag is false, and
     * shows a toast when the list ended up empty.
     */
    private class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 从intent对象获取蓝牙设备对象
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                addListData(device);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                    .equals(action)) {
                if (!cancelDiscovery) {
                    if (blueThread != null) {
                        notice_txt.setText("蓝牙搜索完成!");
                        blueThread = null;
                    }
                    if (bdAdapter.getCount() == 0) {
                        AppCommonTools.showToast(mActivity, "没有发现蓝牙设备");
                    }
                }
                // Reset after every finish, so only the single finish that follows a cancel is
                // skipped.
                cancelDiscovery = false;

            }
        }
    }

    /**
     * Copies the adapter's bonded set into a new list; a null or empty set yields an empty list.
     */
    public List<BluetoothDevice> getBondedDevice() {
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        List<BluetoothDevice> list = new ArrayList<BluetoothDevice>();
        if (devices != null && devices.size() > 0) {
            for (Iterator<BluetoothDevice> iterator = devices.iterator(); iterator
                    .hasNext(); ) {
                BluetoothDevice bluetoothDevice = (BluetoothDevice) iterator
                        .next();
                list.add(bluetoothDevice);
            }
        }
        return list;
    }

    /**
     * Closes the input and output streams, then the socket, and clears the field. If any close
     * throws, the catch still tries to close the socket and sets it to null, so btSocket ends up
     * null on both paths.
     */
    public void cancelConnect() {
        try {
            if (btSocket != null) {
                if (btSocket.getInputStream() != null) {
                    btSocket.getInputStream().close();
                }
                if (btSocket.getOutputStream() != null) {
                    btSocket.getOutputStream().close();
                }
            }
            if (btSocket != null) {
                btSocket.close();
                btSocket = null;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (btSocket != null) {
                try {
                    btSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                btSocket = null;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                if (resultCode == mActivity.RESULT_OK) {
                    List<BluetoothDevice> devices = getBondedDevice();
                    for (BluetoothDevice device : devices) {
                        // Bonded devices are appended without clearing, so entries already in the
                        // list from initView can appear twice.
                        deviceList.add(device);
                    }
                    bdAdapter.notifyDataSetChanged();
                } else {
                    AppCommonTools.showToast(mActivity, "蓝牙开启失败");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("蓝牙设备设置");
        // Hides any leftover "searching" notice each time the fragment resumes, before the
        // receiver is registered again.
        notice_txt.setVisibility(View.GONE);
        if (mFilter != null) {
            mActivity.registerReceiver(receiver, mFilter);
        }
    }

    @Override
    public void recoverAssistButton() {
        super.recoverAssistButton();
        Button btn = getAssistButton();
        btn.setVisibility(View.VISIBLE);
        btn.setText("确定");
    }

    /**
     * Built in initView; a null value keeps onResume from registering the receiver.
     */
    IntentFilter mFilter = null;
}
