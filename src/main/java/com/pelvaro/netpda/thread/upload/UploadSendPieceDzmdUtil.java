/*
 * Uploads pending electronic waybill records from SendPieceDzmdManager through GetServiceApi,
 * writes the server's reply back to the same rows, and tells the waiting-send screen to refresh by
 * posting EventBus strings. uploadData sends every row with upload flag "0" in one request.
 * uploadDataNew sends only the first row returned by queryAllBillCodeLess3 on each call.
 * uploadBatchDataNew sends one request per row of a caller-supplied list and counts the replies
 * down before calling back. Every request runs on the RxJava io scheduler and delivers its result
 * on the Android main thread, and the static flags and the single static progress dialog are
 * shared by all three entry points.
 */
package com.pelvaro.netpda.thread.upload;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pelvaro.netpda.appupdate.utils.GetServiceApi;
import com.pelvaro.netpda.db.manager.SendPieceDzmdManager;
import com.pelvaro.netpda.entity.SendPieceDzmdEntity;
import com.pelvaro.netpda.entity.SendPieceDzmdResponse;
import com.pelvaro.netpda.inter.RefreshWaitUpload;
import com.pelvaro.netpda.log.ExceptionLog;
import com.pelvaro.netpda.log.LogUtil;
import com.pelvaro.netpda.util.Helper;
import com.pelvaro.netpda.util.StringUtil;
import com.pelvaro.netpda.view.BaseProgressDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 上传待发件电子面单
 */

public class UploadSendPieceDzmdUtil {
    /**
     * 是否正在请求接口
     */
    private static boolean isReqingBatch = false;
    /**
     * Guards uploadDataNew: it is set before a single-row request and cleared when that request
     * ends. uploadBatchDataNew also sets it for the whole batch, so uploadDataNew returns at once
     * while a batch is running.
     */
    private static boolean isReqing = false;
    /**
     * The one progress dialog shared by every upload path; a non-null value means a dialog is
     * showing. It is reset to null on close, so the next showBaseProgress builds a fresh one with
     * the Context current at that time.
     */
    private static BaseProgressDialog baseProgress;

    /**
     * 以eventBus的方式通知待发件页面刷新界面
     */
    public static final String REFRESH_WAIT_DATA="refreshWaitData";

    /**
     * 通知待发件页面刷新计数
     */
    public static final String REFRESH_COUNT="refreshCount";

    /**
     * 通知展示盲区tips，事件内容后接运单号
     */
    public static final String SHOW_BLIND_ZONE_TIPS="showBlindZoneTips";


    /**
     * Uploads all rows with upload flag "0" in a single request and, when the JSON reply has a
     * true "result", marks every one of them "1". isReqingBatch rejects further calls until the
     * request ends; each exit path (empty list, exception, onError, onComplete) clears it and
     * dismisses the dialog, and a new exit path must do the same or later calls keep showing the
     * busy toast.
     */
    public static void uploadData(final Context mContext){
        if (isReqingBatch){
            Helper.showSoundToast(mContext,"一键上传中，请稍后。。。",false);
            return;
        }
        if (!Helper.isNetworkAvailable(mContext)) {
            Helper.showSoundToast(mContext,"网络异常，请稍后重试！",false);
            ExceptionLog.getInstance().writeLog("UploadSendPieceDzmdUtil uploadData","network is not available!");
            return;
        }
        try {
            isReqingBatch=true;
            showBaseProgress(mContext);
            // The query runs on the calling thread; only the network call is moved to the io
            // scheduler.
            List<SendPieceDzmdEntity> list = SendPieceDzmdManager.getInstance(mContext).queryAllBillCode("0");
            LogUtil.print("inner UploadSendPieceDzmdUtil");
            if (list != null && list.size() > 0) {
                Observable<String> reqObs= GetServiceApi.getInstance(mContext).uploadSendPieceDzmd(list);
                reqObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.print("UploadSendPieceDzmdUtil 发件数据开始上传电子面单");
                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.print("UploadSendPieceDzmdUtil onNext: " + s);
                        // A reply with result false or an empty body changes no rows and shows no
                        // toast, so the rows stay at "0" and are sent again on the next call.
                        if (StringUtil.isNotEmpty(s) && JSON.parseObject(s).getBoolean("result")) {
                            // The reply is read only for its top-level result, so the whole
                            // queried list is marked in one update.
                            SendPieceDzmdManager.getInstance(mContext).modifyIsUpload(list, "1");
                            Helper.showSoundToast(mContext,"上传成功，请稍后在电子面单系统核对激活状态！",true);
                            EventBus.getDefault().post(REFRESH_WAIT_DATA);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            Helper.showSoundToast(mContext,"上传失败 "+e.getMessage(),false);
                            ExceptionLog.getInstance().writeLog("UploadSendPieceDzmdUtil",e.getMessage());
                            LogUtil.print("UploadSendPieceDzmdUtil "+e.getMessage());
                        } else {
                            Helper.showSoundToast(mContext,"上传失败，请稍后重试！",false);
                        }
                        // Rx ends a stream with either onError or onComplete, so both callbacks
                        // must clear the flag and dismiss the dialog.
                        isReqingBatch=false;
                        dismissBaseProgress();
                    }

                    @Override
                    public void onComplete() {
                        isReqingBatch=false;
                        dismissBaseProgress();
                    }
                });
            } else {
                isReqingBatch=false;
                dismissBaseProgress();
            }
        } catch (Exception e) {
            isReqingBatch=false;
            dismissBaseProgress();
            e.printStackTrace();
        }
    }


    /***
     * 待扫描上传电子面单
     */
    public static void uploadDataNew(final Context mContext){
        // Each call sends at most one row and stays silent (no toast) when busy or offline, so
        // draining n rows takes n calls.
        if (isReqing){
            return;
        }
        if (!Helper.isNetworkAvailable(mContext)) {
            ExceptionLog.getInstance().writeLog("UploadSendPieceDzmdUtil uploadDataNew","network is not available!");
            return;
        }
        // Tells the finally block whether a subscription was made. If the list was empty or an
        // exception hit before subscribe, isReqing is cleared there; otherwise the Rx callbacks
        // clear it.
        boolean requestStarted=false;
        try {
            isReqing=true;
            final List<SendPieceDzmdEntity> list = SendPieceDzmdManager.getInstance(mContext).queryAllBillCodeLess3("0");
            if (list != null && list.size() > 0) {
                // Only list.get(0) is uploaded; the rest of the list is left for later calls.
                Observable<SendPieceDzmdResponse> reqObs= GetServiceApi.getInstance(mContext).uploadSendPieceDzmdNew(list.get(0));
                reqObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SendPieceDzmdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("UploadSendPieceDzmdUtil","start time"+System.currentTimeMillis());
                        LogUtil.print("UploadSendPieceDzmdUtil 发件数据开始上传电子面单");
                    }

                    @Override
                    public void onNext(SendPieceDzmdResponse entity) {
                        // Clearing the flag here lets a call made after the reply is handled start
                        // a new request even before onComplete runs.
                        isReqing=false;
                        List<SendPieceDzmdEntity> tempList=new ArrayList<>();
                        if (entity!=null&&entity.isResult()){
                            // setResultInfo copies the activation fields onto list.get(0) and puts
                            // that same object into tempList, so the database update writes the
                            // state the server returned.
                            setResultInfo(entity,tempList,list);
                            SendPieceDzmdManager.getInstance(mContext).modifyActiveAndSameStatusAll(tempList,"1");
                            //通知待发件页面刷新计数
                            EventBus.getDefault().post(REFRESH_COUNT);
                            // Sound and vibration fire when the server reports that the activation
                            // state differs or that activation failed; a null resultInfo gives no
                            // alert.
                            if (entity.getResultInfo()!=null&&(!entity.getResultInfo().isActiveSame()||!entity.getResultInfo().isActiveResult())){
                                //激活状态不一致或激活失败时，声音振动提示
                                Helper.showSoundAndVibrator(mContext,false);
                            }
                        }else {
                            // With no usable response, only the row itself goes into tempList, and
                            // modifyReqCount records one more attempt for it.
                            setResultInfo(null,tempList,list);
                            SendPieceDzmdManager.getInstance(mContext).modifyReqCount(tempList);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        isReqing=false;
                        List<SendPieceDzmdEntity> tempList=new ArrayList<>();
                        setResultInfo(null,tempList,list);
                        //接口请求失败，直接将接口请求次数+1
                        SendPieceDzmdManager.getInstance(mContext).modifyReqCount(tempList);

                        if (e != null) {
                            LogUtil.print("UploadSendPieceDzmdUtil "+e.getMessage());
                            ExceptionLog.getInstance().writeLog("UploadSendPieceDzmdUtil",e.getMessage());
                        }
                    }
                    @Override
                    public void onComplete() {
                        isReqing=false;
                        Log.e("UploadSendPieceDzmdUtil","end time"+System.currentTimeMillis());
                    }
                });
                requestStarted=true;
            }
        } catch (Exception e) {
            isReqing=false;
            e.printStackTrace();
        }finally {
            if (!requestStarted){
                isReqing=false;
            }
        }
    }

    /**
     * 批量上传
     */
    public static void uploadBatchDataNew(final Context mContext, List<SendPieceDzmdEntity> list, final RefreshWaitUpload refreshWait){
        // Unlike the other two paths, this one has no busy check. It sets isReqing for the whole
        // batch, which makes uploadDataNew skip until the last reply arrives.
        if (!Helper.isNetworkAvailable(mContext)) {
            Helper.showSoundToast(mContext,"网络异常，请稍后再试！",false);
            ExceptionLog.getInstance().writeLog("UploadSendPieceDzmdUtil uploadBatchDataNew","network is not available!");
            return;
        }
        if (list==null||list.size()==0) {
            Helper.showSoundToast(mContext,"没有可上传的数据！",false);
            return;
        }
        try{
            isReqing=true;
            showBaseProgress(mContext);
            // The loop removes each entity from this copy as it subscribes, so the copy keeps the
            // caller's list intact.
            List<SendPieceDzmdEntity> tempList=new ArrayList<>();
            tempList.addAll(list);
            /**
             * 请求是异步完成的，所以加入计数器记录未完成的请求数
             * 只有计数器为0的时候，才关闭进度条并通知刷新
             */
            final int[] sub={tempList.size()};
            // Example: three entities give sub {3}; each onNext or onError lowers it, and the
            // third reply brings it to 0. That clears isReqing, closes the dialog and calls
            // refreshWait.onRefresh once. A one-element array is used because anonymous observers
            // can only capture effectively final locals, and all decrements run on the main
            // thread.
            for (Iterator<SendPieceDzmdEntity> iterator=tempList.iterator();iterator.hasNext();){
                final SendPieceDzmdEntity dzmdEntity=iterator.next();
                Observable<SendPieceDzmdResponse> reqObs= GetServiceApi.getInstance(mContext).uploadSendPieceDzmdNew(dzmdEntity);
                reqObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SendPieceDzmdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("UploadSendPieceDzmdUtil","start time"+System.currentTimeMillis());
                        LogUtil.print("UploadSendPieceDzmdUtil 发件数据开始上传电子面单");
                    }

                    @Override
                    public void onNext(SendPieceDzmdResponse entity) {
                        // This local tempList shadows the outer copy and holds only dzmdEntity for
                        // the database call.
                        List<SendPieceDzmdEntity> tempList=new ArrayList<>();
                        if (entity!=null&&entity.isResult()){
                            // Uses the single-entity overload, which, unlike the list overload,
                            // posts no blind-zone event.
                            setResultInfo(entity,tempList,dzmdEntity);
                            SendPieceDzmdManager.getInstance(mContext).modifyActiveAndSameStatusAll(tempList,"1");
                            //通知待发件页面刷新计数
                            EventBus.getDefault().post(REFRESH_COUNT);
                            if (entity.getResultInfo()!=null&&(!entity.getResultInfo().isActiveSame()||!entity.getResultInfo().isActiveResult())){
                                Helper.showSoundAndVibrator(mContext,false);
                            }
                        }else {
                            setResultInfo(null,tempList,dzmdEntity);
                            SendPieceDzmdManager.getInstance(mContext).modifyReqCount(tempList);
                        }
                        sub[0]--;
                        if (sub[0]==0){
                            isReqing=false;
                            closeBaseProgress(refreshWait);
                        }
                        Log.e("UploadSendPieceDzmdUtil","end time"+System.currentTimeMillis());
                    }
                    @Override
                    public void onError(Throwable e) {
                        List<SendPieceDzmdEntity> tempList=new ArrayList<>();
                        setResultInfo(null,tempList,dzmdEntity);
                        //接口请求失败，直接将接口请求次数+1
                        SendPieceDzmdManager.getInstance(mContext).modifyReqCount(tempList);

                        if (e != null) {
                            LogUtil.print("UploadSendPieceDzmdUtil "+e.getMessage());
                            Helper.showToast(mContext,e.getMessage());
                            ExceptionLog.getInstance().writeLog("UploadSendPieceDzmdUtil",e.getMessage());
                        }else {
                            Helper.showToast(mContext,"上传失败！");
                        }
                        sub[0]--;
                        if (sub[0]==0){
                            isReqing=false;
                            closeBaseProgress(refreshWait);
                        }
                    }
                    // Nothing happens here: the counter is lowered only in onNext or onError, so
                    // each request is counted once.
                    @Override
                    public void onComplete() { }
                });
                // Removal must go through the iterator; calling tempList.remove here would make
                // the next iterator.next() throw ConcurrentModificationException.
                iterator.remove();
                try {
                    // Pauses the calling thread 100 ms after each subscription, so for n rows the
                    // method does not return for at least n×100 ms.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            // An exception stops the loop, closes the dialog and calls refreshWait right away,
            // without waiting for requests that were already subscribed.
            isReqing=false;
            closeBaseProgress(refreshWait);
            e.printStackTrace();
        }
    }

    /**
     * 用接口返回信息设置列表中第一个运单
     */
    private static void setResultInfo(SendPieceDzmdResponse entity,List<SendPieceDzmdEntity> tempList,List<SendPieceDzmdEntity> list){
        // Precondition: list is non-empty. Only its first element is updated and added, and it is
        // the same object, so callers see the new fields through their own list too.
        SendPieceDzmdEntity addEntity=list.get(0);
        if (entity!=null&&entity.getResultInfo()!=null){
            addEntity.setActiveResult(entity.getResultInfo().isActiveResult());
            addEntity.setActiveReason(entity.getResultInfo().getActiveReason());
            addEntity.setActiveSame(entity.getResultInfo().isActiveSame());//激活状态是否一致
            //如果接口返回激活失败原因为盲区，则通知展示盲区提示
            if ("收件地址盲区或无效地址".equals(entity.getResultInfo().getActiveReason())){
                // The event is the constant followed directly by the bill code; for example, bill
                // code 123 gives "showBlindZoneTips123". The reason must match the literal text
                // exactly.
                EventBus.getDefault().post(SHOW_BLIND_ZONE_TIPS+addEntity.getBillCode());
            }
        }
        tempList.add(addEntity);
    }


    /**
     * 设置单个运单时，返回信息
     */
    private static void setResultInfo(SendPieceDzmdResponse entity,List<SendPieceDzmdEntity> tempList,SendPieceDzmdEntity dzmdEntity){
        // Same copying as the list overload but without the blind-zone event. A null response or
        // resultInfo leaves the entity's fields unchanged, but the entity is still added.
        if (entity!=null&&entity.getResultInfo()!=null){
            dzmdEntity.setActiveResult(entity.getResultInfo().isActiveResult());
            dzmdEntity.setActiveReason(entity.getResultInfo().getActiveReason());
            dzmdEntity.setActiveSame(entity.getResultInfo().isActiveSame());
        }
        tempList.add(dzmdEntity);
    }


    private static void showBaseProgress(final Context context){
        // A dialog is created only when none is showing, so overlapping uploads share one dialog
        // and the first close hides it for all of them.
        if (baseProgress==null){
            baseProgress=new BaseProgressDialog(context);
            baseProgress.showDialogByMessage("正在排队上传数据...",true);
        }
    }

    private static void dismissBaseProgress(){
        if (baseProgress!=null){
            baseProgress.cancelDialog();
            baseProgress=null;
        }
    }

    /**
     * Like dismissBaseProgress, but it also calls refreshWait.onRefresh, even when no dialog was
     * showing, so refreshWait must not be null.
     */
    private static void closeBaseProgress(RefreshWaitUpload refreshWait){
        if (baseProgress!=null){
            baseProgress.cancelDialog();
            baseProgress=null;
        }
        refreshWait.onRefresh();
    }
}
