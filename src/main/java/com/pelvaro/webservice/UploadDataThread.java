/*
 * Runs a background loop that, once startUpload sets the upload flag, fetches a queue of requests
 * from the subclass through getParamDto. It sends each request through the WebService, parses the
 * JSON reply and reports each outcome to the subclass's execFinished. Notices go through the
 * executor to the main looper, which calls the listener and shows a toast. _lock guards isUpload
 * and isRun. The loop checks once a second while _Runloop holds and this thread is still the
 * current runner, so stopThread followed by startUpload restarts it on a fresh Thread.
 */
package com.pelvaro.webservice;

import android.os.Handler;
import android.os.Looper;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.util.AppCommonTools;
import com.pelvaro.netpda.util.NetUtil;
import com.pelvaro.webservice.net.MessageResultDto;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.WebService;

import java.util.Vector;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UploadDataThread extends Thread {
    /**
     * Hands each Runnable to mHandler, so notices and listener calls run on the main thread.
     */
    protected final Executor executor;
    /**
     * Set by startUpload on the caller's thread and read by the loop; cleared by execFinish and
     * uploadEnd.
     */
    protected volatile boolean isUpload = false;
    protected WebService service;
    protected Vector<String> _CodeList;
    protected String _UploadType = "";
    protected String _noticeMsg = "";
    protected boolean _Runloop = true;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected UploadResultListener resultListener;
    /**
     * Holds the pending items for the current pass and is replaced on each pass; nextItem and
     * isUploading also read it from other threads.
     */
    LinkedBlockingQueue<UploadDataQueue> dtos = null;
    Object _lock = new Object();
    /**
     * Set true under _lock once run begins; while it is true, startUpload starts no new thread.
     */
    boolean isRun = false;
    /** The thread that runs the upload loop: this one at first, a new one after stopThread. */
    private volatile Thread runner = this;

    /**
     * Server address and port are read from stored preferences only here, so later changes don't
     * reach this instance.
     */
    public UploadDataThread(String uploadType) {
        AneFilePreference pre = AneFilePreference.getInstance(AneApplication.app);
        String ip = pre.getServerAddress();
        int port = pre.getMainServerPort();
        service = new WebService(ip, port);
        _CodeList = new Vector<String>();
        _UploadType = uploadType;
        executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                mHandler.post(command);
            }
        };
    }

    public void startUpload() {
        synchronized (_lock) {
            isUpload = true;
            if (!isRun) {
                _Runloop = true;
                try {
                    if (getState() == State.NEW) {
                        start();
                    } else {
                        // A thread can't start twice: once stopThread has ended the loop, it runs
                        // again on a new thread, and a loop still winding down leaves off.
                        runner = new Thread(this);
                        runner.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Even when the loop is already running, isUpload was set true above, so the next
                // loop tick runs another pass.
                if (_CodeList.size() > 0) {
                    noticeMsg(null, false, "已有数据在上传");
                }
            }
        }
    }

    @Override
    public void run() {
        synchronized (_lock) {
            isRun = true;
        }
        // An old thread whose runner has been replaced exits at its next check.
        while (_Runloop && runner == Thread.currentThread()) {
            if (isUpload) {
                _noticeMsg = "";
                LogUtil.printOut("获取本机IP地址 :" + NetUtil.getIpAddress());
                // getParamDto is called again on every pass; a null or empty queue gives a "no
                // data" notice, and uploadEnd(true) clears the flag.
                dtos = getParamDto();
                if (dtos == null || dtos.isEmpty()) {
                    _noticeMsg = _UploadType + "  没有数据可上传";
                    uploadEnd(true);
                } else {
                    while (true) {
                        // poll removes the head; a concurrent nextItem call also removes items, so
                        // those are skipped.
                        UploadDataQueue dtoQueue = dtos.poll();
                        if (dtoQueue == null) {
                            break;
                        }
                        ParamDto dto = dtoQueue.dto;
                        if (dto != null) {
                            try {
                                String result = service.excuteRequest(dto);
                                MessageResultDto resultDto = parseMessageResultDto(result);
                                if (resultDto == null) {
                                    LogUtil.printOut("连接webservice异常 :" + dto);
                                }
                                if (resultDto.isSuccess()) {
                                    // For service code "signPda", the server's results string is
                                    // passed on; for every other code, the service code itself is
                                    // passed.
                                    if ("signPda".equals(dto.getServiceCode())) {
                                        execFinish(dtoQueue, true, resultDto.getResults());
                                    } else {
                                        execFinish(dtoQueue, true, dto.getServiceCode());
                                    }
                                } else {
                                    LogUtil.printOut("【请求数据】 :" + dto.toString());
                                    execFinish(dtoQueue, false, resultDto.getErrorMsg());
                                }
                            } catch (Exception e) {
                                LogUtil.printOutt(e);
                                if (dtos.isEmpty()) {
                                    uploadEnd(false);
                                }
                                // The failure text is kept, so the uploadEnd(true) after the drain
                                // shows it instead of the success text.
                                _noticeMsg = _UploadType + "上传失败";
                            }
                        }
                    }
                    uploadEnd(true);
                }
            }
            // Sleeps one second between checks, whether or not a pass ran.
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void nextItem() {
        if (dtos != null && !dtos.isEmpty()) {
            dtos.poll();
        }
    }

    /**
     * Linear scan comparing each item's code with the argument; returns false when there is no
     * queue or it is empty.
     */
    public boolean isUploading(String code) {
        boolean ret = false;
        if (dtos != null && !dtos.isEmpty()) {
            for (UploadDataQueue queue : dtos) {
                if (queue.code.equals(code)) {
                    ret = true;
                    break;
                }
            }

        }
        return ret;
    }

    /**
     * Clears isUpload so the loop idles until startUpload runs again; a notice is posted only when
     * isDataUp is true, with an empty _noticeMsg giving the default success text.
     */
    private void uploadEnd(boolean isDataUp) {
        synchronized (_lock) {
            isUpload = false;
        }
        if (isDataUp) {
            if ("".equals(_noticeMsg)) {
                noticeMsg(null, true, _UploadType + "上传成功");
            } else {
                noticeMsg(null, true, _noticeMsg);
            }
        }
    }

    /**
     * 解析返回的信息
     *
     * @param result
     * @return
     * @throws JSONException
     */
    private MessageResultDto parseMessageResultDto(String result) throws JSONException {
        // getString throws JSONException when a key is missing, and run's catch then treats the
        // request as failed.
        JSONObject obj = new JSONObject(result);
        MessageResultDto dto = new MessageResultDto();
        dto.setErrorCode(obj.getString("errorCode"));
        dto.setErrorMsg(obj.getString("errorMsg"));
        dto.setResults(obj.getString("results"));
        dto.setStatus(obj.getString("status"));
        return dto;
    }

    /**
     * Clears isUpload before handing off to the subclass; the inner loop doesn't check the flag,
     * so the rest of the queue is still sent.
     */
    private void execFinish(Object obj, boolean result, String msgOjb) {
        synchronized (_lock) {
            isUpload = false;
        }
        execFinished(obj, result, msgOjb);
    }

    protected abstract LinkedBlockingQueue<UploadDataQueue> getParamDto();

    protected abstract void execFinished(Object obj, boolean exc, String msgObj);

    /**
     * Neither flag is set under _lock; the running loop exits at its next check, up to about a
     * second later, and a false isRun lets startUpload create a new runner.
     */
    public void stopThread() {
        _Runloop = false;
        isRun = false;
    }

    /**
     * The listener, if set, is called first; a toast with msg is always shown afterwards.
     */
    protected void noticeMsg(final String data, final boolean result, final String msg) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onResult(data, result, msg);
                }
                AppCommonTools.showLazzToast(AneApplication.app, msg);
            }
        });
    }

    public void setResultListener(UploadResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public interface UploadResultListener {
        void onResult(String data, boolean result, String msg);
    }

    /**
     * Non-static inner class, so each instance needs an enclosing UploadDataThread; code is the
     * value that isUploading matches.
     */
    public class UploadDataQueue {
        public ParamDto dto;
        public String code;
        public String photoPath;

        public UploadDataQueue() {
        }

        public UploadDataQueue(ParamDto dto, String code, String photoPath) {
            this.dto = dto;
            this.code = code;
            this.photoPath = photoPath;
        }
    }
}
