/*
 * Uploads all unsent dispatch scan records in one batch through the shared loop of
 * UploadDataThread. getParamDto reads every unsent row from DispatchDao and keeps the list in
 * uploadRequestTemp. It then wraps the list in a single request under the service code
 * dispatchScan. On reported success, execFinished deletes exactly that kept list from the
 * database. On failure it stores a message for the base loop to show when the pass ends.
 */
package com.pelvaro.webservice;

import com.pelvaro.netpda.db.dao.DispatchDao;
import com.pelvaro.netpda.entity.DispatchEntity;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.request.DeliveryRequest;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class UploadDeliveryDataThread extends UploadDataThread {
    private static UploadDeliveryDataThread manager = null;
    protected List<DispatchEntity> uploadRequestTemp = null;
    private DispatchDao dbManager = new DispatchDao();

    public UploadDeliveryDataThread() {
        super("派件扫描");
        setName("UploadDeliveryDataThread");
    }

    /**
     * Lazily creates the single shared instance. The method is synchronized so that concurrent
     * first calls cannot build two threads.
     */
    public static synchronized UploadDeliveryDataThread getInstance() {
        if (manager == null) {
            manager = new UploadDeliveryDataThread();
        }
        return manager;
    }

    @Override
    protected LinkedBlockingQueue<UploadDataQueue> getParamDto() {
        ParamDto dtoo;
        UploadDataQueue dto;
        LinkedBlockingQueue<UploadDataQueue> dtos = null;
        // Stored in a field so that execFinished deletes the same rows that were sent, not rows
        // added after the request was built.
        uploadRequestTemp = dbManager.getUnsendAll();
        if (uploadRequestTemp != null) {
            dtos = new LinkedBlockingQueue<UploadDataQueue>();
            DeliveryRequest request = new DeliveryRequest(uploadRequestTemp);
            dtoo = new ParamDto("dispatchScan", JsonUtil.toJson(request));
            dto = new UploadDataQueue(dtoo, "", "");
            dtos.add(dto);
        }
        return dtos;
    }

    @Override
    protected void execFinished(Object obj, boolean result, String msgObj) {
        UploadDataQueue upData = (UploadDataQueue) obj;
        if (result) {
            if (uploadRequestTemp != null) {
                // The success notice is posted only when at least one row was deleted.
                if (dbManager.deleteSendedData(uploadRequestTemp) > 0) {
                    noticeMsg(null, true, _UploadType + "上传成功");
                }
            }
        } else {
            if (upData != null) {
                _noticeMsg = _UploadType + "上传失败:" + msgObj;
            }
        }
    }
}
