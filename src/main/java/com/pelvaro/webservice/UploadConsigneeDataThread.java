/*
 * Uploads all unsent consignee scan records in one batch through the shared loop of
 * UploadDataThread. getParamDto reads every unsent row from the DAO and keeps that list in
 * uploadRequestTemp. It then wraps the list in one request under the service code receiveScan.
 * When the server reports success, execFinished deletes exactly that kept list from the database.
 * On failure it stores a message that the base loop shows at the end of the pass.
 */
package com.pelvaro.webservice;

import com.pelvaro.netpda.db.dao.ConsigneePieceDao;
import com.pelvaro.netpda.entity.ConsigneePieceEntity;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.request.ConsigneeRequest;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class UploadConsigneeDataThread extends UploadDataThread {
    private static UploadConsigneeDataThread manager = null;
    protected List<ConsigneePieceEntity> uploadRequestTemp = null;
    private ConsigneePieceDao dbManager = new ConsigneePieceDao();

    public UploadConsigneeDataThread() {
        super("收件扫描");
        setName("UploadConsigneeDataThread");
    }

    /**
     * Lazily creates the single shared instance. The method is synchronized so that two concurrent
     * first calls cannot build two threads.
     */
    public static synchronized UploadConsigneeDataThread getInstance() {
        if (manager == null) {
            manager = new UploadConsigneeDataThread();
        }
        return manager;
    }

    @Override
    protected LinkedBlockingQueue<UploadDataQueue> getParamDto() {
        ParamDto dtoo;
        UploadDataQueue dto;
        LinkedBlockingQueue<UploadDataQueue> dtos = null;
        // Kept in a field because execFinished, called later in the same pass, must delete the
        // rows that were actually sent, not rows added since.
        uploadRequestTemp = dbManager.getUnsendAll();
        if (uploadRequestTemp != null) {
            dtos = new LinkedBlockingQueue<UploadDataQueue>();
            ConsigneeRequest request = new ConsigneeRequest(uploadRequestTemp);
            dtoo = new ParamDto("receiveScan", JsonUtil.toJson(request));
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
