/*
 * Runs the same Bluetooth label print flow as a Thread subclass. The constructor reads the saved
 * printer name and address and stores the job, and run() checks the environment, picks a driver
 * from three name prefixes, waits and connects. A ready message on printerHandler starts a
 * separate thread that prints number copies, disconnects and reports through mHandler to the
 * PrintResultI listener. The job is held in a static field, so every instance shares one pending
 * entity and the newest constructor call wins.
 */
package com.pelvaro.netpda.blueprint;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.ExceptionLog;
import com.galnotra.ame.AMEPrinter;
import com.galnotra.base.IBasePrinter;
import com.galnotra.jq.JQNewPrinter;
import com.galnotra.printermethod.ANPrintUtils5_yyz;
import com.galnotra.sprt.SPRTPrinter;

import java.util.Locale;

/**
 * Build it on a thread with a Looper and start() it. Connecting and the 3 s wait run on this
 * thread.
 */
public class BluePrintManagerThread extends Thread {
    // 获取蓝牙适配器API
    private BluetoothAdapter mBTAdapter;

    // 打印业务logic api
    private IBasePrinter mPrinter;

    /**
     * Assigned in the constructor, so listener notices go to the Looper of the thread that built
     * this object, not to this thread.
     */
    private Handler mHandler = null;

    // 打印机回调: 101/65280 就绪, 102/255 失败
    protected Handler printerHandler = new Handler() {
        // Created at field initialisation on the constructing thread, so driver messages are
        // handled there. Ready codes start toprint(), and failure codes disconnect and report.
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
                case 65280:
                    noticeProcessMsg("蓝牙连接成功");
                    toprint();
                    break;
                default:
                    break;
            }
        }
    };

    Context context;

    private PrintResultI resultListener;

    private String BluetoothAddrConfig = "";

    private String BluetoothNameConfig = "";

    private int Type = 0;

    /**
     * Static, so constructing another instance replaces the job for all instances, and a
     * successful print clears it for all of them.
     */
    private static PrintDataBean _entity;

    /**
     * Settings are read once here, so a preference change after construction is not seen by this
     * instance.
     */
    public BluePrintManagerThread(Context contt,
                                   PrintResultI resultListener, int type, PrintDataBean entity) {
        context = contt;
        BluetoothAddrConfig = AneFilePreference.getInstance(context).getBluethoothAddress();
        BluetoothNameConfig = AneFilePreference.getInstance(context).getBluethoothName();
        this.mHandler = new Handler();
        this.resultListener = resultListener;
        this.Type = type;
        _entity = entity;
    }

    /**
     * Thread.run does nothing here because no Runnable target was supplied. The real work is
     * initPrint, run on this thread.
     */
    @Override
    public void run() {
        super.run();
        initPrint();
    }

    private void initPrint() {

        // Nothing is built or connected unless every check passes. The failing check has already
        // posted its message.
        if (checkEnvironment()) {
            initPrintType();

            openPrint();
        }

    }

    //停止打印机连接
    private void closeConnect() {
        try {
            if (mPrinter != null) {
                mPrinter.disconnect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prints on another thread so printerHandler's Looper is not held by the 300 ms pauses.
     */
    protected void toprint() {
        System.out.println("打印内容:" + _entity);
        noticeProcessMsg("开始打印");
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Both modes loop over all number copies. A non-numeric number throws and is
                    // reported as a print failure, and 0 prints nothing yet reports success.
                    int count = Integer.parseInt(_entity.number);

                    for (int i = 1; i <= count; i++) {
                        printData(count, i);
                        try {
                            Thread.sleep(300);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    closeConnect();
                    // Cleared before the success notice. Because the field is static, this also
                    // drops a job stored by another instance in the meantime.
                    _entity = null;
                    noticeSuccess("打印完成");
                } catch (Exception ex) {
                    closeConnect();
                    noticeErrorMsg("蓝牙打印失败");
                    ExceptionLog.getInstance().writeLog("蓝牙打印失败：", ex.getMessage());
                }
            }
        }, "printData").start();
    }

    /**
     * Builds the label strings for copy i of count and sends them to ANPrintUtils5_yyz.doPrint,
     * with true as the last argument.
     */
    private void printData(int count, int i) {
        String ewbNo = "", subEwbStrSimple = "", serialStr;
        System.out.println("mPrinter" + mPrinter);
        if (Type == 0) {
            //normal
            ewbNo = _entity.ewbNo;
            // For example, ewbNo "A123", count 3 and i 2 give the sub-line "A123 0003 0002" and
            // the serial label "第2件".
            String totolNum = String.format(Locale.CHINESE, "%04d", count);
            String serialNum = String.format(Locale.CHINESE, "%04d", i);
            subEwbStrSimple = _entity.ewbNo + " " + totolNum + " "
                    + serialNum;
            serialStr = "第" + i + "件";
        } else {
            //re_print
            String.format(Locale.CHINESE, "%04d", count);
            // Reprint labels carry the full number as the sub-line and the fixed "补打" serial text.
            // The main number is cut to its first 12 characters when it is longer than 11.
            subEwbStrSimple = _entity.ewbNo;
            serialStr = "补打";
            ewbNo = _entity.ewbNo;
            if (_entity.ewbNo.length() > 11) {
                ewbNo = _entity.ewbNo.substring(0, 12);
            }
        }
        System.out.println("打印内容:" + _entity.toString());
        ANPrintUtils5_yyz.doPrint(context, mPrinter, ewbNo, _entity.stype, _entity.destinationCenter,
                _entity.destination, _entity.currentSite, _entity.detailAddress, _entity.number, serialStr,
                _entity.dmethod, _entity.packageType, subEwbStrSimple, _entity.miniWeight, _entity.routeInfo,
                _entity.siteProvinceEqual, _entity.tiji, _entity.turnFlag, _entity.areaInfo, _entity.goodsPropName,
                _entity.advantageProduct, _entity.operationWeight, _entity.parentDispatchSiteName, true);
    }

    /**
     * Only three prefixes are mapped here. Any other name leaves mPrinter unchanged, and a null
     * driver makes connect throw, which is reported as a connection failure.
     */
    private void initPrintType() {
        if (BluetoothNameConfig.startsWith("L31")) {
            initIPrinter(IBasePrinter.PrintManufacturer.SP, BluetoothNameConfig, BluetoothAddrConfig);
        } else if (BluetoothNameConfig.startsWith("JLP")) {
            initIPrinter(IBasePrinter.PrintManufacturer.JQ, BluetoothNameConfig, BluetoothAddrConfig);
        } else if (BluetoothNameConfig.startsWith("AB-")) {
            initIPrinter(IBasePrinter.PrintManufacturer.AME, BluetoothNameConfig, BluetoothAddrConfig);
        }
    }

    /**
     * Blocks this thread for three seconds and then connects. Readiness arrives later as a message
     * on printerHandler.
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
     * Each driver receives printerHandler so its status messages come back to this object. The
     * parameters shadow the fields and are unused, and ANPrintUtils5_yyz.setPrinterType is not
     * called here.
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
        }
    }

    /**
     * Same ordered checks as BluePrintManager: the first failure posts its message and returns
     * false, and any bonded device satisfies the pairing check.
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
            canDoPrint = true;
        }

        return canDoPrint;
    }

    /**
     * Posts to mHandler so the listener runs on the constructing thread. Nothing happens if the
     * listener is null.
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
     * Only printerHandler is cleared. The listener stays set, so notices from running threads
     * still arrive.
     */
    public void onDestroy() {
        if (printerHandler != null) {
            printerHandler = null;
        }
    }

    /**
     * Callbacks delivered on the constructing thread: progress text, failure text, and "打印完成" on
     * success.
     */
    public interface PrintResultI {
        void onProcess(String msg);

        void onFail(String msg);

        void onFinished(String msg);
    }
}
