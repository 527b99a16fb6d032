/*
 * Prints a list of sign-off records on a paired Bluetooth printer and reports progress, failure
 * and completion to a listener. print() loads the saved printer name and address, then a worker
 * thread checks Bluetooth state, builds a printer object chosen by name prefix and connects. The
 * printer object answers through printerHandler, whose success codes start toprint() on another
 * thread to send each record. Every notice goes through executor, which posts listener callbacks
 * to the main looper, and the record list is a static field shared by all instances.
 */
package com.pelvaro.netpda.blueprint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.ExceptionLog;
import com.galnotra.ame.AMEPrinter;
import com.galnotra.base.IBasePrinter;
import com.galnotra.jq.JQNewPrinter;
import com.galnotra.printermethod.ANPrintUtils6_YD_4;
import com.galnotra.printermethod.ANPrintUtils7_YD_2;
import com.galnotra.sprt.SPRTPrinter;
import com.galnotra.zp.zicoxMste;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public  class BluePrintSignManager {

    Context context;

    protected IBasePrinter mPrinter;

    protected PrintResultSign resultListener;
    /**
     * Static, so a newer constructor or print() call replaces the list every instance sees;
     * toprint() nulls it after success, and checkEnvironment() then fails until a new list is
     * given.
     */
    protected static List<PrintSignDataBean> beans;

    /**
     * Bound to the main looper, so Runnables posted here run on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    protected BluetoothAdapter mBTAdapter;
    protected String BluetoothAddrConfig = "";
    protected String BluetoothNameConfig = "";

    public BluePrintSignManager(Context context, PrintResultSign listener, List<PrintSignDataBean> datas) {
        this.context = context;
        BluePrintSignManager.beans = datas;
        resultListener = listener;
        executor = new Executor() {
            @Override
            public void execute(Runnable r) {
                mHandler.post(r);
            }
        };
    }

    //执行
    public void print(List<PrintSignDataBean> beans) {
        BluePrintSignManager.beans = beans;
        // Settings are read on the calling thread before the worker starts; checkEnvironment()
        // treats an empty name or address as not configured.
        BluetoothAddrConfig = AneFilePreference.getInstance(context).getBluethoothAddress();
        BluetoothNameConfig = AneFilePreference.getInstance(context).getBluethoothName();
        new Thread() {
            @Override
            public void run() {
                // Runs off the caller's thread because openPrint() sleeps two seconds before
                // connecting.
                initPrint();
                super.run();
            }
        }.start();
    }

    private void initPrint() {
        if (checkEnvironment()) {
            initPrintType();
            openPrint();
        }
    }

    //printerhandler处理
    protected Handler printerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The handler is bound to the looper of the thread that constructs the manager and is
            // passed to each printer object, which reports connection results here: 101 and 65280
            // start printing, 102 and 255 disconnect and fail, and 5172 carries a Boolean in
            // msg.obj that chooses either path. Other codes are ignored.
            switch (msg.what) {
                case 101:
                    noticeProcessMsg("蓝牙连接成功");
                    toprint();
                    break;
                case 102:
                    closeConnect();
                    noticeErrorMsg("蓝牙连接失败");
                    break;
                case 5172:
                    boolean mState = (boolean) msg.obj;
                    if (mState) {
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
                case 255:
                    closeConnect();
                    noticeErrorMsg("蓝牙连接失败");
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 开始打印
     */
    protected void toprint() {
        noticeProcessMsg("开始打印");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Records go out in list order; an exception on any record stops the loop,
                    // skips the rest and leads to one disconnect and one failure notice. A null
                    // list also ends up in the catch block, because beans.size() throws.
                    for (int i = 0; i < beans.size(); i++)
                        printData(beans.get(i));
                    closeConnect();
                    beans = null;
                    noticeSuccess("打印完成");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    closeConnect();
                    noticeErrorMsg("蓝牙打印失败");
                    ExceptionLog.getInstance();
                    ExceptionLog.writeLog("蓝牙打印失败：", ex.getMessage());
                }
            }
        }).start();

    }

    /**
     * Function: printData 调用打印方法，参考ANPrintUtils实现
     *
     * @param bean 签收打印数据
     */
    private void printData(PrintSignDataBean bean) {
        // Each record is printed twice, first through ANPrintUtils6_YD_4 and then through
        // ANPrintUtils7_YD_2, with a 300 ms pause after each, so three records spend at least 1.8
        // s sleeping. An interrupted sleep is only logged, and printing continues.
        ANPrintUtils6_YD_4.doPrint(context, mPrinter, bean);
        try {
            Thread.sleep(300);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ANPrintUtils7_YD_2.doPrint(context, mPrinter, bean);
        try {
            Thread.sleep(300);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("mPrinter" + mPrinter);
    }

    private void initPrintType() {
        // The first matching prefix wins: "JLP351" selects JQ, and names starting "XT41", "HDT" or
        // "CS" all select ZP. With no match, mPrinter keeps its earlier value; if that value is
        // null, connect() in openPrint() throws and a connection failure is reported.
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
        }
    }

    private void openPrint() {
        try {
            Thread.sleep(2000);
            mPrinter.connect(BluetoothNameConfig, BluetoothAddrConfig);
        } catch (Exception e) {
            e.printStackTrace();
            closeConnect();
            noticeErrorMsg("蓝牙连接失败");
        }
    }

    private void closeConnect() {
        try {
            // Skips a null printer and only logs disconnect errors, so every failure path can call
            // it.
            if (null != mPrinter) {
                mPrinter.disconnect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 1.初始化打印模块.<br>
     * 2.代理创建该厂商时候必须初始化一次该对象
     */
    private void initIPrinter(IBasePrinter.PrintManufacturer pm, String name, String address) {
        // Each run builds a new printer object wired to printerHandler, replacing mPrinter, and
        // both print utilities are set to the same family.
        switch (pm) {
            case SP:
                mPrinter = new SPRTPrinter(context, printerHandler);
                break;
            case JQ:
                mPrinter = new JQNewPrinter(context, printerHandler);
                break;
            case AME:
                mPrinter = new AMEPrinter(context, printerHandler);
                break;
            case ZP:
                mPrinter = new zicoxMste(context, printerHandler);
                break;
            default:
                break;
        }
        ANPrintUtils6_YD_4.setPrinterType(pm);
        ANPrintUtils7_YD_2.setPrinterType(pm);
    }

    /**
     * 检查环境状态，并提示是否支持蓝牙开单.<br>
     */
    private boolean checkEnvironment() {
        // Only the first failing check is reported, in this order: no adapter, adapter off, empty
        // name, empty address, no bonded devices, no records. The bonded check needs only one
        // paired device of any kind, not the configured address.
        mBTAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBTAdapter == null) {
            noticeErrorMsg("蓝牙设备故障");
        } else {
            if (!mBTAdapter.isEnabled()) {
                noticeErrorMsg("蓝牙未打开");
            } else {
                if ("".equals(BluetoothNameConfig)) {
                    noticeErrorMsg("请设置蓝牙打印机");
                } else if ("".equals(BluetoothAddrConfig)) {
                    noticeErrorMsg("请设置蓝牙打印机");
                } else {
                    Set<BluetoothDevice> pairedDevices = mBTAdapter.getBondedDevices(); // 获得本地蓝牙配对的设备
                    if (pairedDevices.size() == 0) {
                        noticeErrorMsg("请配对蓝牙打印机");
                    } else {
                        if (beans == null) {
                            noticeErrorMsg("打印失败,请重新打印");
                        } else {
                            return true;
                        }
                    }
                }
            }

        }
        return false;
    }

    /**
     * Assigned in the constructor; all three notice methods post through it, so listener callbacks
     * run on the main thread.
     */
    protected final Executor executor;

    /**
     * onProcess reports steps, onFail reports any check, connect or print failure, and onFinished
     * comes once after every record has printed.
     */
    public interface PrintResultSign {
        void onFinished(String data);

        void onFail(String msg);

        void onProcess(String msg);
    }

    /**
     * A null listener drops the message silently.
     */
    protected void noticeErrorMsg(final String msg) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onFail(msg);
                }
            }
        });
    }

    protected void noticeSuccess(final String data) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onFinished(data);
                }
            }
        });
    }

    protected void noticeProcessMsg(final String msg) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onProcess(msg);
                }
            }
        });
    }

}
