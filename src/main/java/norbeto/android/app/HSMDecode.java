/*
 * Wraps a barcode decoder library in an open, start, stop and close lifecycle driven by one
 * background polling thread. openHsm connects a fresh Decoder, starts the Task thread and
 * registers this object as the decoder listener. startDecode then raises the shared g_bKeepGoing
 * flag, which the thread picks up to run one blocking decode and report the text, or null, to the
 * ScanCallBack. stopDecode lowers the flag and closeHsm ends the thread loop and disconnects. The
 * decoder and all flags are static, so every instance shares them.
 */
package norbeto.android.app;

import android.util.Log;

import com.hsm.barcode.DecodeResult;
import com.hsm.barcode.Decoder;
import com.hsm.barcode.DecoderException;
import com.hsm.barcode.DecoderListener;

public class HSMDecode implements DecoderListener {
    private static final int DELAY_TIME = 50;
    /**
     * Passed unchanged as the wait limit to waitForDecodeTwo, and setTimeout overwrites it without
     * conversion; unlike the flags it belongs to one instance.
     */
    private int mTimeOut = 10000;
    private static Decoder m_decDecoder = null;
    private static boolean bRunThread = false;
    private static boolean bOkToScan = false;
    private static boolean toScanStop = false;
    private static boolean isFlagDecoding = false;
    private static boolean g_bKeepGoing = false;
    private static DecodeResult m_decResult = new DecodeResult();

    NorbetoJNI.ScanCallBack mScan;

    public HSMDecode(NorbetoJNI.ScanCallBack cb) {
        mScan = cb;
    }

    @Override
    public boolean onKeepGoingCallback() {
        // Hands the decoder library the same flag that startDecode raises and that stopDecode,
        // closeHsm and the worker lower.
        return g_bKeepGoing;
    }

    @Override
    public boolean onMultiReadCallback() {
        return false;
    }

    public synchronized void openHsm() {
        Log.i("xlf", "openHsm");
        // The decoder is discarded and rebuilt on every open, so a second openHsm never reuses the
        // previous Decoder object.
        m_decDecoder = null;
        if (m_decDecoder == null)
            m_decDecoder = new Decoder();

        g_bKeepGoing = false;
        bRunThread = false;
        toScanStop = false;
        bOkToScan = false;
        try {
            m_decDecoder.connectDecoderLibrary();
            g_bKeepGoing = false;
            // bRunThread must be true before the thread starts, or its while loop would exit at
            // once.
            bRunThread = true;
            new Thread(new Task()).start();
            m_decDecoder.setDecoderListeners(this);
        } catch (DecoderException E) {
            E.printStackTrace();
        }
    }

    public synchronized void startDecode() {
        Log.i("xlf", "startDecode");
        // 开启解码线程（调用HSM的解码引擎）
        if (g_bKeepGoing == false) {
            if (m_decDecoder == null)
                m_decDecoder = new Decoder();
            // Only raises the flag; the decode itself begins on the worker's next 50 ms pass, and
            // a call while a scan is already pending changes nothing.
            g_bKeepGoing = true;
        }
    }

    public synchronized void stopDecode() {
        Log.i("xlf", "stopDecode");
        // Only lowers the flag; a decode already blocked in waitForDecodeTwo finishes or times out
        // on the worker, which then still reports its result.
        if (g_bKeepGoing) {
            if (m_decDecoder == null)
                m_decDecoder = new Decoder();
            Log.d("ScanerService", "report SetScannerStop....");
            g_bKeepGoing = false;
        }
    }

    public synchronized void closeHsm() {
        Log.i("xlf", "closeHsm");
        if (m_decDecoder == null)
            m_decDecoder = new Decoder();
        g_bKeepGoing = false;
        // Clearing bRunThread ends the worker loop at its next check.
        bRunThread = false;
        toScanStop = false;
        bOkToScan = false;
        try {
            m_decDecoder.disconnectDecoderLibrary();
        } catch (DecoderException E) {
            E.printStackTrace();
        }

        // With the decoder null, disableSymbology does nothing until the next openHsm.
        m_decDecoder = null;
    }

    public synchronized boolean isScanning() {
        return g_bKeepGoing;
    }

    public synchronized void setTimeout(int sec) {
        mTimeOut = sec;
    }

    public void disableSymbology(int type) {
        // Does nothing before openHsm or after closeHsm, and any exception from the library is
        // dropped.
        if (m_decDecoder != null)
            try {
                m_decDecoder.disableSymbology(type);
            } catch (Exception e) {
            }
    }

    class Task implements Runnable {
        public void run() {
            while (bRunThread) {
                try {
                    // The 50 ms sleep per pass bounds how soon a startDecode is noticed.
                    Thread.sleep(DELAY_TIME);
                    // The lock is on the shared result object, not on this instance, so the
                    // synchronized lifecycle methods are not blocked while a decode waits.
                    synchronized (m_decResult) {
                        if (g_bKeepGoing == true) {
                            try {
                                if (m_decDecoder == null) {
                                    // The decoder is gone after closeHsm, so the thread clears
                                    // both flags and ends.
                                    bRunThread = false;
                                    g_bKeepGoing = false;
                                    return;
                                }
                                m_decDecoder.waitForDecodeTwo(mTimeOut, m_decResult);
                            } catch (DecoderException E) {
                                // A library failure is treated as no data by zeroing length, so it
                                // falls into the null-report branch below.
                                g_bKeepGoing = false;
                                m_decResult.length = 0;
                            }


                            if (m_decResult.length > 0) { // 判断是否收到数据
                                try {
                                    // Clearing the flag before delivery makes each startDecode
                                    // yield at most one result.
                                    g_bKeepGoing = false;
                                    byte[] t_utf8 = m_decDecoder.getBarcodeByteData();
                                    // The raw bytes are decoded as GBK text.
                                    String str = new String(t_utf8, "gbk");
                                    Log.i("xlf", "" + str);
                                    if (mScan != null) {
                                        Log.i("xlf", "mScan" + mScan.toString());
                                        // Both callback overloads receive the same text; the int
                                        // form always gets 0.
                                        mScan.onScanResults(str, 0);
                                        mScan.onScanResults(str);
                                    }
                                } catch (Exception e) {
                                    // Any failure while fetching or delivering the text skips the
                                    // callbacks, so the caller gets neither text nor null for this
                                    // scan.
                                    g_bKeepGoing = false;
                                    continue;
                                }
                            } else { // 没有数据
                                g_bKeepGoing = false;
                                if (mScan != null) {
                                    // A timeout or error is reported as null through both
                                    // overloads, letting the caller leave its scanning state.
                                    mScan.onScanResults(null, 0);
                                    mScan.onScanResults(null);
                                }
                                continue;
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt only logs; the loop keeps running while bRunThread is true.
                    e.printStackTrace();
                }
            }
        }
    }
}
