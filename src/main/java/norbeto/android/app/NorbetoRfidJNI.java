/*
 * Drives a UHF RFID module over a serial port: each public command builds a protocol CmdFrame and
 * sends its toString text through SerialPort.sendCmd. Replies arrive on onScanResults(String), are
 * wrapped in a Message and handed to the Handler, which parses them with RespAndNotifyFactory and
 * dispatches each frame to the matching protocolHandler method. Every handler forwards its
 * response to the static RfidCallBack, which must be set before any reply arrives because the
 * handlers call it without a null check. Continuous polling is kept alive by re-sending a
 * multi-poll command on a 500 ms timer that incoming data keeps pushing back.
 */
package norbeto.android.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixmenex.uhf.protocol.RespAndNotifyFactory;
import com.ixmenex.uhf.protocol.RespAndNotifyHandler;
import com.ixmenex.uhf.protocol.RespOrNotifyFrame;
import com.ixmenex.uhf.protocol.cmd.CmdDeviceInfo;
import com.ixmenex.uhf.protocol.cmd.CmdFrame;
import com.ixmenex.uhf.protocol.cmd.CmdModemGet;
import com.ixmenex.uhf.protocol.cmd.CmdModemSet;
import com.ixmenex.uhf.protocol.cmd.CmdPaPowerGet;
import com.ixmenex.uhf.protocol.cmd.CmdPaPowerSet;
import com.ixmenex.uhf.protocol.cmd.CmdPollingMulti;
import com.ixmenex.uhf.protocol.cmd.CmdPollingSingle;
import com.ixmenex.uhf.protocol.cmd.CmdPollingStop;
import com.ixmenex.uhf.protocol.cmd.CmdTagDataRead;
import com.ixmenex.uhf.protocol.cmd.CmdTagDataWrite;
import com.ixmenex.uhf.protocol.cmd.CmdTagSelect;
import com.ixmenex.uhf.protocol.resp.RespDeviceInfo;
import com.ixmenex.uhf.protocol.resp.RespModemGet;
import com.ixmenex.uhf.protocol.resp.RespModemSet;
import com.ixmenex.uhf.protocol.resp.RespPaPowerGet;
import com.ixmenex.uhf.protocol.resp.RespPaPowerSet;
import com.ixmenex.uhf.protocol.resp.RespPollingSingle;
import com.ixmenex.uhf.protocol.resp.RespPollingStop;
import com.ixmenex.uhf.protocol.resp.RespTagDataError;
import com.ixmenex.uhf.protocol.resp.RespTagDataRead;
import com.ixmenex.uhf.protocol.resp.RespTagDataWrite;
import com.ixmenex.uhf.protocol.resp.RespTagSelect;
import com.ixmenex.uhf.protocol.type.DeviceInfoType;
import com.ixmenex.uhf.protocol.type.MemBank;
import com.ixmenex.uhf.protocol.utils.ProtocolUtils;

import java.util.List;

public class NorbetoRfidJNI implements SerialPort.ScanCallBack {
    private SerialPort rjni;
    /**
     * Static, so the callback set last through any instance receives every response.
     */
    private static RfidCallBack mRfidCallBack = null;
    private static NorbetoRfidJNI norbetoRfidJNI = null;
    /**
     * Count placed in every CmdPollingMulti frame, both the first one and each timed resend.
     */
    private static final int MAX_POLLING_COUNT = 61440;
    private static final String KEY_MSG = "key_msg";
    /**
     * Holds the most recent tag read or write frame built by the bank-specific methods.
     */
    private CmdFrame cmdData;
    private String pc;
    /**
     * While true, the 500 ms resend timer keeps rescheduling itself; set by startMultiPoll and
     * cleared by stopPolling and setRfidOff.
     */
    private boolean isPollingInfinite = false;
    /**
     * Gain values cached from the last RespModemGet and reused by setModem; they stay 0 until a
     * getModem has been answered.
     */
    private int DEFAULT_IF_G;
    private int DEFAULT_MIXER_G;

    private RespAndNotifyFactory factory = new RespAndNotifyFactory();

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates this object, and all parsing and callbacks run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            if (data.containsKey("key_msg")) {
                // receive returns a list, so one incoming string can yield several frames, each
                // dispatched in order through its own handleBy to the overload below.
                List<RespOrNotifyFrame> msgList = factory.receive(msg.getData().getString(KEY_MSG));
                for (RespOrNotifyFrame frame : msgList) {
                    frame.handleBy(protocolHandler);
                }
            }
        }
    };

    private RespAndNotifyHandler protocolHandler = new RespAndNotifyHandler() {
        @Override
        public void handle(RespModemGet resp) {
            Log.i("xlf", "RespModemGet");
            // The gains are cached before forwarding, so a setModem issued from the callback
            // already uses the new values.
            DEFAULT_IF_G = resp.getIfG();
            DEFAULT_MIXER_G = resp.getMixerG();
            mRfidCallBack.onRfidResult(resp);
        }

        @Override
        public void handle(RespTagDataWrite resp) {
            Log.i("xlf", "RespTagDataWrite");
            // Failed writes are forwarded too; the callback reads resp.isSuccess().
            mRfidCallBack.onRfidResult(resp);
        }

        @Override
        public void handle(RespPaPowerSet resp) {
            Log.i("xlf", "RespPaPowerSet");
            mRfidCallBack.onRfidResult(resp);
        }

        @Override
        public void handle(RespPaPowerGet resp) {
            Log.i("xlf", "RespPaPowerGet");
            mRfidCallBack.onRfidResult(resp);
        }

        @Override
        public void handle(RespTagSelect resp) {
            Log.i("xlf", "RespTagSelect");
            mRfidCallBack.onRfidResult(resp);
        }

        @Override
        public void handle(RespTagDataError resp) {
            Log.i("xlf", "RespTagDataError");
            mRfidCallBack.onRfidResult(resp);
        }

        @Override
        public void handle(RespTagDataRead resp) {
            Log.i("xlf", "RespTagDataRead");
            mRfidCallBack.onRfidResult(resp);
        }

        @Override
        public void handle(RespDeviceInfo resp) {
            Log.i("xlf", "RespDeviceInfo");
            mRfidCallBack.onRfidResult(resp);
        }

        private RespPollingSingle latestResp;

        @Override
        public void handle(RespPollingSingle resp) {
            Log.i("xlf", "RespPollingSingle");
            mRfidCallBack.onRfidResult(resp);
        }

        @Override
        public void handle(RespModemSet resp) {
            Log.i("xlf", "RespModemSet");
            mRfidCallBack.onRfidResult(resp);
        }

        @Override
        public void handle(RespPollingStop resp) {
            Log.i("xlf", "RespPollingStop");
            mRfidCallBack.onRfidResult(resp);
        }
    };

    /**
     * Opens nothing yet; it only builds the SerialPort and registers this object to receive its
     * data.
     */
    public NorbetoRfidJNI(Context context) {
        if (rjni == null) {
            rjni = new SerialPort(context);
            rjni.setmScanCB(this);
        }
    }

    private Runnable infinitePollingThread = new Runnable() {
        @Override
        public void run() {
            // removeCallbacks before postDelayed keeps at most one pending run; the send below
            // happens on every run, and only the next run depends on the flag.
            if (isPollingInfinite) {
                handler.removeCallbacks(infinitePollingThread);
                handler.postDelayed(infinitePollingThread, 500);
            }
            write(new CmdPollingMulti(MAX_POLLING_COUNT));
        }

    };

    /**
     * Lazily creates one shared instance, keeping the Context of the first call.
     */
    public static NorbetoRfidJNI getInstance(Context context) {
        if (norbetoRfidJNI == null) {
            norbetoRfidJNI = new NorbetoRfidJNI(context);
        }
        return norbetoRfidJNI;
    }

    public boolean setRfidOn() {
        Log.i("xlf", "setRfidOn");
        // The request is queued before the port is reopened but runs 2 s later, after openUHF
        // below has returned; its reply reaches the callback as RespDeviceInfo.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                write(new CmdDeviceInfo(DeviceInfoType.HARDWARE));
            }
        }, 2000);

        // Closing first lets a repeated setRfidOn start from a closed port.
        rjni.closeUHF();

        int success = rjni.openUHF();
        // Any non-negative openUHF result counts as success, e.g. 0 gives true and -1 gives false.
        return success >= 0 ? true : false;
    }

    public void setRfidOff() {
        Log.i("xlf", "setRfidOff");
        isPollingInfinite = false;
        // Removing the pending run stops any further multi-poll frames after power-off.
        handler.removeCallbacks(infinitePollingThread);
        rjni.closeUHF();
    }

    public void setRfidCallBack(RfidCallBack cb) {
        mRfidCallBack = cb;
    }

    public void startPollSingle() {
        write(new CmdPollingSingle());
    }

    public void startMultiPoll() {
        Log.i("xlf", "startMultiPoll");
        isPollingInfinite = true;
        write(new CmdPollingMulti(MAX_POLLING_COUNT));
        // The first frame goes out immediately; the timer sends the next one 500 ms later unless
        // incoming data pushes it back.
        handler.postDelayed(infinitePollingThread, 500);
    }

    public void epcWrite(String epcwr, int sa, int dl) {
        // Arguments pass through unchanged; the memory bank is the only thing that differs among
        // the eight read and write methods.
        cmdData = new CmdTagDataWrite(MemBank.EPC, sa, dl, epcwr);
        write(cmdData);
    }

    public void epcRead(int sa, int dl) {
        cmdData = new CmdTagDataRead(MemBank.EPC, sa, dl);
        write(cmdData);
    }

    public void userWrite(String usrwr, int sa, int dl) {
        cmdData = new CmdTagDataWrite(MemBank.USER, sa, dl, usrwr);
        write(cmdData);
    }

    public void userRead(int sa, int dl) {
        cmdData = new CmdTagDataRead(MemBank.USER, sa, dl);
        write(cmdData);
    }

    public void rfuWrite(String rfuwr, int sa, int dl) {
        cmdData = new CmdTagDataWrite(MemBank.RFU, sa, dl, rfuwr);
        write(cmdData);
    }

    public void rfuRead(int sa, int dl) {
        cmdData = new CmdTagDataRead(MemBank.RFU, sa, dl);
        write(cmdData);
    }

    public void tidWrite(String tidwr, int sa, int dl) {
        cmdData = new CmdTagDataWrite(MemBank.TID, sa, dl, tidwr);
        write(cmdData);
    }

    public void tidRead(int sa, int dl) {
        cmdData = new CmdTagDataRead(MemBank.TID, sa, dl);
        write(cmdData);
    }

    /**
     * One overload per response type; the overload is chosen by the static type of the frame in
     * each protocolHandler method, all called on the handler's thread.
     */
    public interface RfidCallBack {

        void onRfidResult(RespDeviceInfo resp);

        void onRfidResult(RespModemGet resp);

        void onRfidResult(RespModemSet resp);

        void onRfidResult(RespPaPowerGet resp);

        void onRfidResult(RespPaPowerSet resp);

        void onRfidResult(RespPollingSingle resp);

        void onRfidResult(RespPollingStop resp);

        void onRfidResult(RespTagDataError resp);

        void onRfidResult(RespTagDataRead resp);

        void onRfidResult(RespTagDataWrite resp);

        void onRfidResult(RespTagSelect resp);

    }

    public void stopPolling() {
        // The stop frame is sent even when no multi-poll is running; the timer is cleared only if
        // one was.
        write(new CmdPollingStop());
        if (isPollingInfinite) {
            isPollingInfinite = false;
            handler.removeCallbacks(infinitePollingThread);
        }
    }

    public void selectTag(String pcepc) {
        write(new CmdTagSelect(pcepc));
    }

    public void getPa() {
        write(new CmdPaPowerGet());
    }

    public void setPa(String power) {
        // The dBm text is converted by ProtocolUtils.dbmToPaPower before framing.
        write(new CmdPaPowerSet(ProtocolUtils.dbmToPaPower(power)));
    }

    public void getModem() {
        write(new CmdModemGet());
    }

    public void setModem(String modem) {
        // The modem string is read as hex, e.g. "1A" becomes 26, and sent with the cached mixer
        // and IF gains; a non-hex string throws NumberFormatException.
        write(new CmdModemSet(DEFAULT_MIXER_G, DEFAULT_IF_G, Integer.parseInt(modem, 16)));
    }

    private void write(CmdFrame cmd) {
        // Every command goes out as the frame's toString text; no reply is awaited here.
        rjni.sendCmd(cmd.toString());
    }


    @Override
    public void onScanResults(String barcode) {
        // Data is posted rather than parsed here, so parsing and callbacks run on the handler's
        // thread whatever thread calls this.
        Message msg = Message.obtain(handler);
        Bundle data = new Bundle();
        data.putString(KEY_MSG, barcode);
        msg.setData(data);
        msg.sendToTarget();
        // Each reply while polling restarts the 500 ms countdown, so a resend goes out only after
        // 500 ms without data.
        if (isPollingInfinite) {
            handler.removeCallbacks(infinitePollingThread);
            handler.postDelayed(infinitePollingThread, 500);
        }
    }

    @Override
    public void onScanResults(String str, int type) {

    }
}
