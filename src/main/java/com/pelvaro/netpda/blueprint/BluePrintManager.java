/*
 * Drives one Bluetooth label print job. print() loads the saved printer name and address, then a
 * background thread checks the adapter and settings, picks a printer driver from the name prefix,
 * waits three seconds and connects. The driver answers through printerHandler, and a ready message
 * starts a second thread that prints each copy through ANPrintUtils5_yyz and then disconnects.
 * Progress, failure and completion are posted through mHandler to the PrintResult listener. Both
 * handlers bind to the Looper of the thread that builds the manager, and _entity is shared state
 * that print() sets and a successful run clears.
 */
package com.pelvaro.netpda.blueprint;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.ExceptionLog;
import com.pelvaro.netpda.log.LogUtil;
import com.galnotra.ame.AMEPrinter;
import com.galnotra.base.IBasePrinter;
import com.galnotra.jq.JQNewPrinter;
import com.galnotra.printermethod.ANPrintUtils5_yyz;
import com.galnotra.sprt.SPRTPrinter;
import com.galnotra.zp.zicoxMste;

import java.util.Locale;

public class BluePrintManager {
    // 获取蓝牙适配器API
    private BluetoothAdapter mBTAdapter;

    // 打印业务logic api
    private IBasePrinter mPrinter;

    /**
     * Created with no arguments, so it posts listener callbacks to the Looper of the constructing
     * thread. Building the manager on a thread without a Looper fails here.
     */
    private Handler mHandler = new Handler();

    //ui回调监听
    private PrintResult resultListener;

    //蓝牙地址配置
    private String BluetoothAddrConfig = "";

    //蓝牙名称配置
    private String BluetoothNameConfig = "";

    //打印类型
    private int Type = 0;

    // 待打印实体类
    private PrintDataBean _entity;

    // 打印机回调: 101/65280 就绪, 5172 连接结果, 102/255 失败
    private Handler printerHandler = new Handler() {
        // Runs on the constructing thread's Looper. Each ready code calls toprint(), each failure
        // code disconnects and reports, and unknown codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            System.out.println("what" + msg.what);
            switch (msg.what) {
                case 101:
                    noticeProcessMsg("蓝牙连接成功");
                    toprint();
                    break;
                case 102:
                    closeConnect();
                    noticeErrorMsg("蓝牙连接失败");
                    break;
                case 255:
                    closeConnect();
                    noticeErrorMsg("蓝牙连接失败");
                    break;
                case 5172: // 蓝牙模式
                    // The connection result arrives as a Boolean in msg.obj. True starts printing
                    // like the other ready codes, and false disconnects and reports failure.
                    if ((Boolean) msg.obj) {
                        noticeProcessMsg("蓝牙连接成功");
                        toprint();
                    } else {
                        closeConnect();
                        noticeErrorMsg("蓝牙连接失败");
                    }
                    break;
                case 65280:
                    noticeProcessMsg("蓝牙连接成功");
                    toprint();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Used to read the saved printer settings, to build the driver and to render each label.
     */
    Context context;

    /**
     * Type 0 prints copies 1 to number in sequence. Any other value prints only the copy numbers
     * listed in the entity's printOrder.
     */
    public BluePrintManager(Context contt, PrintResult resultListener, int type) {
        context = contt;
        this.resultListener = resultListener;
        this.Type = type;
    }

    /**
     * Settings are re-read on every call, so a printer changed in preferences is used by the next
     * job. entity replaces any job still held in _entity.
     */
    public void print(final PrintDataBean entity) {
        BluetoothAddrConfig = AneFilePreference.getInstance(context).getBluethoothAddress();
        BluetoothNameConfig = AneFilePreference.getInstance(context).getBluethoothName();
        this._entity = entity;
        // Runs the checks, the three-second wait and the connect call off the calling thread.
        new Thread() {
            @Override
            public void run() {
                initPrint();
                super.run();
            }
        }.start();
    }

    private void initPrint() {

        // Stops at the first failed check, which has already posted its own message, so no driver
        // is built and no connect is tried.
        if (checkEnvironment()) {
            initPrintType();

            openPrint();
        }

    }

    //停止打印机连接
    public void closeConnect() {
        // Any exception from the driver is printed and swallowed, so every failure path can call
        // this without a second throw.
        try {
            if (mPrinter != null) {
                mPrinter.disconnect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called from printerHandler once the driver reports ready. Printing runs on its own thread so
     * the Looper thread is not held by the pauses and print calls.
     */
    protected void toprint() {
        noticeProcessMsg("开始打印");
        new Thread(new Runnable() {
            public void run() {
                try {
                    // number is the copy total. A non-numeric value throws here and the catch
                    // reports a print failure. With 0, type 0 prints nothing but still reports
                    // success.
                    int count = Integer.parseInt(_entity.number);
                    if (Type == 0) {
                        // Copies are numbered from 1. For example, number "3" prints copies 1, 2
                        // and 3 with a 300 ms pause after each.
                        for (int i = 1; i <= count; i++) {
                            printData(count, i);
                            try {
                                Thread.sleep(300);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Reprint sends only the chosen copy numbers, still formatted against the
                        // full total, with no pause between them.
                        for (int currentOrder : _entity.printOrder) {
                            printData(count, currentOrder);
                        }
                    }
                    // Disconnects before reporting, so the listener hears of completion after the
                    // link is closed. _entity is cleared only on this success path, so a later
                    // ready message would meet a null entity and end in the failure branch.
                    closeConnect();
                    noticeSuccess("打印完成" + _entity.ewbNo);
                    _entity = null;
                } catch (Exception ex) {
                    closeConnect();
                    LogUtil.printOut("蓝牙打印失败", ex);
                    noticeErrorMsg("蓝牙打印失败");
                    ExceptionLog.getInstance().writeLog("蓝牙打印失败：", ex.getMessage());
                }
            }
        }, "printData").start();
    }

    /**
     * Builds the per-copy strings and hands them, with the entity fields, to
     * ANPrintUtils5_yyz.doPrint on the connected mPrinter. count is the total and i is the copy
     * number.
     */
    private void printData(int count, int i) {
        String ewbNo = "", totolNum = "", serialNum = "", subEwbStrSimple = "", serialStr;
        System.out.println("mPrinter" + mPrinter);
        if (Type == 0) {
            //normal
            ewbNo = _entity.ewbNo;
            // Both numbers are zero-padded to four digits. For example, ewbNo "A123", count 3 and
            // i 2 give subEwbStrSimple "A123 0003 0002" and serialStr "2".
            totolNum = String.format(Locale.CHINESE, "%04d", count);
            serialNum = String.format(Locale.CHINESE, "%04d", i);
            subEwbStrSimple = _entity.ewbNo + " " + totolNum + " "
                    + serialNum;
            serialStr = i + "";
        } else {
            //re_print
            ewbNo = _entity.ewbNo;
            totolNum = String.format(Locale.CHINESE, "%04d", count);
            serialNum = String.format(Locale.CHINESE, "%04d", i);
            // A number longer than 11 characters is cut to its first 12. A 14-character number
            // keeps 12 characters, and a 12-character one is unchanged. The sub-line uses the cut
            // form too.
            if (_entity.ewbNo.length() > 11) {
                ewbNo = _entity.ewbNo.substring(0, 12);
            }

            subEwbStrSimple = ewbNo + " "
                    + totolNum + " " + serialNum;
            serialStr = i + "";
        }
        System.out.println("打印内容:" + _entity.toString());
        ANPrintUtils5_yyz.doPrint(context, mPrinter, ewbNo, _entity.stype, _entity.destinationCenter,
                _entity.destination, _entity.currentSite, _entity.detailAddress, _entity.number, serialStr,
                _entity.dmethod, _entity.packageType, subEwbStrSimple, _entity.miniWeight, _entity.routeInfo,
                _entity.siteProvinceEqual, _entity.tiji, _entity.turnFlag, _entity.areaInfo, _entity.goodsPropName,
                _entity.advantageProduct, _entity.operationWeight, _entity.parentDispatchSiteName, _entity.isLocalPrint);
    }

    /**
     * Maps the configured device name prefix to a manufacturer. A name matching no prefix leaves
     * mPrinter untouched; if it is still null, the later connect throws and is reported as a
     * connection failure.
     */
    private void initPrintType() {
        if (BluetoothNameConfig.startsWith("L31") || BluetoothNameConfig.startsWith("L51")) {
            initIPrinter(IBasePrinter.PrintManufacturer.SP, BluetoothNameConfig, BluetoothAddrConfig);
        } else if (BluetoothNameConfig.startsWith("JLP")) {
            initIPrinter(IBasePrinter.PrintManufacturer.JQ, BluetoothNameConfig, BluetoothAddrConfig);
        } else if (BluetoothNameConfig.startsWith("AB-")) {
            initIPrinter(IBasePrinter.PrintManufacturer.AME, BluetoothNameConfig, BluetoothAddrConfig);
        } else if (BluetoothNameConfig.startsWith("XT41")) {
            initIPrinter(IBasePrinter.PrintManufacturer.ZP, BluetoothNameConfig, BluetoothAddrConfig);
        } else if (BluetoothNameConfig.startsWith("HDT") || BluetoothNameConfig.startsWith("CS")) {
            initIPrinter(IBasePrinter.PrintManufacturer.ZP, BluetoothNameConfig, BluetoothAddrConfig);
        } else if (BluetoothNameConfig.startsWith("RPP")) {
            initIPrinter(IBasePrinter.PrintManufacturer.ZP, BluetoothNameConfig, BluetoothAddrConfig);
        }
    }

    /**
     * Waits three seconds on the worker thread before connecting. The code uses no return value
     * from connect; readiness is handled in printerHandler.
     */
    private void openPrint() {
        try {
            Thread.sleep(3000);

            mPrinter.connect(BluetoothNameConfig, BluetoothAddrConfig);
        } catch (Exception e) {
            e.printStackTrace();
            closeConnect();
            noticeErrorMsg("蓝牙连接失败");
        }
    }

    /**
     * Creates a driver bound to printerHandler so its status messages reach this manager, then
     * passes the chosen manufacturer to ANPrintUtils5_yyz. The name and address parameters shadow
     * the fields and are not used here.
     */
    private void initIPrinter(IBasePrinter.PrintManufacturer pm, String BluetoothNameConfig,
                              String BluetoothAddrConfig) {
        switch (pm) {
            case JQ: {
                mPrinter = new JQNewPrinter(context, printerHandler);
            }
            break;
            case SP: {
                mPrinter = new SPRTPrinter(context, printerHandler);
            }
            break;
            case AME: {
                mPrinter = new AMEPrinter(context, printerHandler);
            }
            break;
            case ZP: {
                mPrinter = new zicoxMste(context, printerHandler);
            }
            break;
        }
        ANPrintUtils5_yyz.setPrinterType(pm);
    }
    /**
     * Checks run in order and only the first failure is reported: no adapter, adapter off, empty
     * name, empty address, no bonded devices, then no entity. Any bonded device passes; the
     * configured one is not looked up.
     */
    private boolean checkEnvironment() {
        mBTAdapter = BluetoothAdapter.getDefaultAdapter(); // 获取蓝牙适配器

        boolean canDoPrint = false;
        if (mBTAdapter == null) {
            noticeErrorMsg("蓝牙设备故障");
        } else if (!mBTAdapter.isEnabled()) {
            noticeErrorMsg("蓝牙未打开");
        } else if ("".equals(BluetoothNameConfig)) {
            noticeErrorMsg("请设置蓝牙打印机");
        } else if ("".equals(BluetoothAddrConfig)) {
            noticeErrorMsg("请设置蓝牙打印机");
        } else if (mBTAdapter.getBondedDevices().size() == 0) {
            noticeErrorMsg("请配对蓝牙打印机");
        } else if (_entity == null) {
            noticeErrorMsg("打印失败,请重新打印");
        } else {
            System.out.println("打印内容:" + _entity.toString());
            canDoPrint = true;
        }

        return canDoPrint;
    }

    /**
     * Each notice is posted to mHandler so the listener runs on the constructing thread, and it is
     * dropped if onDestroy has cleared the listener.
     */
    protected void noticeErrorMsg(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onFail(msg);
                }
            }
        });
    }

    protected void noticeSuccess(final String data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onFinished(data);
                }
            }
        });
    }

    protected void noticeProcessMsg(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onProcess(msg);
                }
            }
        });
    }

    /**
     * Notices posted after this, or still queued, find no listener and are dropped.
     */
    public void onDestroy() {
        if (printerHandler != null) {
            printerHandler = null;
        }

        if (resultListener != null) {
            resultListener = null;
        }
    }

    /**
     * Callbacks delivered on the constructing thread: onProcess gets progress text, onFail gets
     * failure text, and onFinished gets the completion text followed by ewbNo.
     */
    public interface PrintResult {
        void onProcess(String msg);

        void onFail(String msg);

        void onFinished(String msg);
    }
}
