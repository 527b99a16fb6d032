/*
 * Runs as a foreground service that feeds a three-thread pool. The DownloadBroad receiver turns
 * each download broadcast into one download thread per table id, and each upload broadcast into an
 * UploadThread. Those threads report back through the shared handler. The handler shows toasts
 * and, when an upload finishes, stamps the upload time in the sender or receiver piece table and
 * broadcasts UPLOAD_DATA_UPDATE_ACTION. Every start or bind re-arms a repeating alarm that fires
 * UPLOAD_DATA_ACTION every two minutes and starts three app timers. onDestroy unregisters the
 * receiver, stops the timers and shuts the pool down.
 */
package com.pelvaro.netpda.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvaro.netpda.R;
import com.pelvaro.netpda.appupdate.UpdateTimer;
import com.pelvaro.netpda.db.manager.ReceiverPieceManager;
import com.pelvaro.netpda.db.manager.SendPieceManager;
import com.pelvaro.netpda.log.ExceptionLog;
import com.pelvaro.netpda.thread.DownloadThreadFactory;
import com.pelvaro.netpda.thread.upload.UploadThread;
import com.pelvaro.netpda.timer.GlobalParamTimer;
import com.pelvaro.netpda.timer.UploadPrintTimeTimer;
import com.pelvaro.netpda.util.DateUtil;
import com.pelvaro.netpda.util.Helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AneService extends Service {

    /**
     * Fired by the repeating alarm set in autoUploadPending; DownloadBroad answers it by queuing
     * an UploadThread.
     */
    public static final String UPLOAD_DATA_ACTION = "upload_data_action";
    /**
     * Broadcasts with this action carry an int array under DOWNLOAD_TABLE, and each entry becomes
     * one download thread.
     */
    public static final String DOWNLOAD_INFO_ACTION = "download_info_action";
    public static final String CONNECT_WEBSERVICE_ACTION = "connect_webserice_action";
    /**
     * Sent after an upload result has been written to the database, so listeners can reload their
     * data.
     */
    public static final String UPLOAD_DATA_UPDATE_ACTION = "upload_data_update_action";
    public static final String DOWNLOAD_TABLE = "download_table";
    public static final String SCAN_TYPE_DATA = "scan_type_data";

    /**
     * Returned from onBind; a bound client calls getService on it to reach this running instance.
     */
    private AneServiceBinder serviceBinder = new AneServiceBinder();
    private DownloadBroad downloadBroad;
    public static final int UPLOAD_PRINT_TIME = 0x45;
    /**
     * Request code of the upload PendingIntent; using the same code with FLAG_UPDATE_CURRENT makes
     * every re-arm address the same PendingIntent.
     */
    public static final int autoUploadId = 56831;

    /**
     * At most three download or upload threads run at once and any others wait in the queue.
     * Created in onCreate, then shut down and set to null in onDestroy.
     */
    private ExecutorService pool;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message codes: 67 shows obj as text; 99 carries upload outcomes; 121 carries
            // download outcomes, with the table name in the "key_table" bundle entry.
            switch (msg.what) {
                case 67:
                    Helper.showToast(AneService.this, msg.obj.toString());
                    break;
                case 99:
                    if ("upload_error".equals(msg.obj)) {
                        Helper.showToast(AneService.this, getString(R.string.upload_error));
                    }

                    if ("upload_finish".equals(msg.obj)) {
                        // arg1 22: sender pieces, 33: receiver pieces
                        if (msg.arg1 == 22) {
                            String filePath = msg.getData().getString("file_path");
                            // The "file_path" bundle entry identifies which piece rows get stamped
                            // with today's date as their upload time.
                            updateUploadState(filePath, true);
                            sendUpdateBroadcast();
                        }

                        if (msg.arg1 == 33) {
                            String filePath = msg.getData().getString("file_path");
                            updateUploadState(filePath, false);
                            sendUpdateBroadcast();
                        }
                    }
                    break;
                case 121:
                    if ("download_error".equals(msg.obj)) {
                        String table = getTableName(msg);
                        Helper.showToast(AneService.this, table + getString(R.string.download_error));
                    }

                    if ("download_finish".equals(msg.obj)) {
                        String table = getTableName(msg);
                        Helper.showToast(AneService.this, table + getString(R.string.download_finish));
                    }
                    if ("download_empty".equals(msg.obj)) {
                        String table = getTableName(msg);
                        Helper.showToast(AneService.this, table + getString(R.string.download_empty));
                    }
                    break;
                default:
                    break;
            }
        }

        // Returns "" only when there is no bundle; a bundle without "key_table" gives null, which
        // the concatenation in the toast prints as "null".
        private String getTableName(Message msg) {
            Bundle bundle = msg.getData();
            String table = "";
            if (bundle != null) {
                table = bundle.getString("key_table");
            }
            return table;
        }
    };

    /**
     * Lets code holding the service hand this handler to its own threads so they report with the
     * same message codes.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * isSender chooses the table: true updates sender pieces through SendPieceManager, false
     * updates receiver pieces through ReceiverPieceManager; both pass DateUtil.getToday() and the
     * file path.
     */
    private void updateUploadState(String filePath, boolean isSender) {
        String updateTime = DateUtil.getToday();
        if (isSender) {
            SendPieceManager.getInstance(AneService.this).modifyUploadStatus(updateTime, filePath);
        } else {
            ReceiverPieceManager.getInstance(AneService.this).modifyUploadStatus(updateTime, filePath);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Notification id 1 puts the service in the foreground so the system is less likely to
        // kill it while uploads and downloads run.
        startForeground(1, new Notification());
        pool = Executors.newFixedThreadPool(3);
        downloadBroad = new DownloadBroad();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPLOAD_DATA_ACTION);
        filter.addAction(DOWNLOAD_INFO_ACTION);
        // The receiver must be registered before onStartCommand arms the alarm, otherwise the
        // first UPLOAD_DATA_ACTION would reach nobody.
        registerReceiver(downloadBroad, filter);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // autoUploadPending cancels any earlier alarm before arming a new one, so repeated starts
        // leave a single repeating alarm rather than stacking them.
        autoUploadPending();
        UpdateTimer.getInstance(getApplicationContext()).starTimer();
        UploadPrintTimeTimer.getInstance(getApplicationContext()).starTimer();
        GlobalParamTimer.getInstance(getApplicationContext()).starTimer();
        return super.onStartCommand(intent, Service.START_STICKY, startId);

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding performs the same alarm and timer setup as starting, so a service that is only
        // bound still uploads on schedule.
        autoUploadPending();
        UpdateTimer.getInstance(getApplicationContext()).starTimer();
        UploadPrintTimeTimer.getInstance(getApplicationContext()).starTimer();
        GlobalParamTimer.getInstance(getApplicationContext()).starTimer();
        return serviceBinder;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered first so that no broadcast can reach addDownloadPool or
        // addUploadPool after the pool below is shut down and set to null.
        unregisterReceiver(downloadBroad);

        UpdateTimer.getInstance(getBaseContext()).stopTimer();
        UploadPrintTimeTimer.getInstance(getApplicationContext()).stopTimer();
        GlobalParamTimer.getInstance(getApplicationContext()).stopTimer();
        downloadBroad = null;
        // shutdown lets queued and running threads finish but rejects new submissions.
        pool.shutdown();
        pool = null;
    }

    public class AneServiceBinder extends Binder {
        public AneService getService() {
            return AneService.this;
        }

    }


    /**
     * onReceive runs on the main thread and only submits work; all network and database work
     * happens in the pool.
     */
    class DownloadBroad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DOWNLOAD_INFO_ACTION)) {
                // Each int is a table type handed to DownloadThreadFactory; for example, {1, 3}
                // queues two threads. A missing array queues nothing.
                int[] array = intent.getIntArrayExtra(DOWNLOAD_TABLE);
                if (array != null) {
                    for (int value : array) {
                        addDownloadPool(value);
                    }
                }
            } else if (action.equals(UPLOAD_DATA_ACTION)) {
                System.out.println("开始上传数据");
                // Each alarm tick queues a new UploadThread with the same scan type. If one upload
                // takes longer than two minutes, ticks can overlap, up to the pool's three
                // threads.
                addUploadPool(-25);
            } else if (CONNECT_WEBSERVICE_ACTION.equals(action)) {
                System.out.println("连接webservice");
            }
        }
    }

    private void addDownloadPool(int type) {
        // The service handler is passed so the thread can report with code 121 and its table name.
        Thread thread = DownloadThreadFactory.createDownloadThread(this, type, null, handler);
        pool.submit(thread);
    }

    private void addUploadPool(int scanType) {
        pool.submit(new UploadThread(this, handler, scanType));
    }


    private void autoUploadPending() {
        // autoUpload is fixed at 2, so the check below always passes and the alarm is always
        // armed.
        int autoUpload = 2;
        closeUploadTimer();
        if (autoUpload >= 2) {
            Intent intent = new Intent(UPLOAD_DATA_ACTION);
            uploadSender = PendingIntent.getBroadcast(this, autoUploadId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            uploadTimer = (AlarmManager) getSystemService(ALARM_SERVICE);
            // The first broadcast comes 2 seconds from now and then every 120,000 ms. RTC_WAKEUP
            // wakes the device, and since API 19 the system treats repeating alarms as inexact.
            uploadTimer.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 2 * 1000L, 2 * 60 * 1000L, uploadSender);
        }
    }


    /**
     * Both fields are kept so closeUploadTimer can cancel the exact alarm and PendingIntent that
     * were armed.
     */
    private AlarmManager uploadTimer; //上传数据定时器
    private PendingIntent uploadSender; //发送上传数据定时器


    private void sendUpdateBroadcast() {
        Intent intent = new Intent(UPLOAD_DATA_UPDATE_ACTION);
        sendBroadcast(intent);
        System.out.println("sendUpdateBroadcast");
    }


    /**
     * Each field is checked for null on its own, so calling this with nothing armed does nothing.
     * Errors are logged to ExceptionLog rather than thrown, so a start or bind still goes on to
     * re-arm the alarm.
     */
    public void closeUploadTimer() {
        try {
            if (uploadTimer != null) {
                uploadTimer.cancel(uploadSender);
                uploadTimer = null;
            }
            if (uploadSender != null) {
                uploadSender.cancel();
                uploadSender = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ExceptionLog.writeLog("关闭自动上传定时器出错:", ex.getMessage());
        }
    }


    /**
     * Non-null while the notice is showing; both the button and the cancel listener reset it, so
     * the next call can show a new notice.
     */
    private AlertDialog _dialog = null;

    private void showUpgradeInfo(String hastenMsg) {
        // The notice appears only for a non-empty message and only while no other notice is open,
        // so repeated calls do not stack dialogs.
        if (!hastenMsg.equals("") && _dialog == null) {
            Helper.vibratorToast(this, 500);
            LayoutInflater factory = LayoutInflater.from(AneService.this);
            View view = factory.inflate(R.layout.ane_upgrade_notice, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            TextView msgHastenText = (TextView) view.findViewById(R.id.notice_detailview);
            msgHastenText.setText(hastenMsg);

            builder.setTitle("提示").setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    _dialog = null;
                }
            });
            _dialog = builder.create();

            // A service has no activity window, so the dialog needs the system-alert window type
            // to appear; on recent Android this type requires overlay permission.
            _dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            _dialog.setCancelable(true);
            _dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    _dialog = null;
                }
            });
            _dialog.show();
            Helper.showSoundAndVibrator(AneService.this, false);
        }
    }

}
