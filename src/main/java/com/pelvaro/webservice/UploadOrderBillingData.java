/*
 * Uploads unsent billing records, each as a main request (uploadEwbFast), a supplementary request
 * (ewbsave), or both. getParamDto chooses the requests from the state and buluSendState strings.
 * It tags each item's code with the barcode plus a suffix (none, ? or :) so that execFinished can
 * tell which request finished and for which barcode. On success the matching local state is
 * updated, and a finished main request also hands its photo path to PictureManager. On failure a
 * message naming the barcode is stored for the base loop's final notice.
 */
package com.pelvaro.webservice;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.db.manager.BilingManager;
import com.pelvaro.netpda.db.manager.PictureManager;
import com.pelvaro.netpda.entity.BilingEntity;
import com.pelvaro.netpda.util.JsonUtil;
import com.pelvaro.webservice.net.ParamDto;
import com.pelvaro.webservice.net.request.BilingBuluInfoUploadRequest;
import com.pelvaro.webservice.net.request.OrderBillingUploadRequest;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p>
 * 类功能描述 上传开单信息
 */
public class UploadOrderBillingData extends UploadDataThread {
    private static final String kaiDan = "uploadEwbFast";// 开单
    private static final String billBulu = "ewbsave";// 补录开单信息
    private BilingManager dbManager = null;
    private static UploadOrderBillingData manager = null;

    /**
     * The private constructor forces callers through getInstance, which keeps one shared instance.
     */
    private UploadOrderBillingData() {
        super("开单信息");
        setName("UploadOrderBillingThread");
        dbManager = BilingManager.getInstance(AneApplication.app);
    }

    public static synchronized UploadOrderBillingData getInstance() {
        if (manager == null) {
            manager = new UploadOrderBillingData();
        }
        return manager;
    }

    @Override
    protected LinkedBlockingQueue<UploadDataQueue> getParamDto() {
        // A null list gives a null queue, which the base loop reports as having no data.
        List<BilingEntity> temp = dbManager.queryAllUnsend();
        LinkedBlockingQueue<UploadDataQueue> dtos = null;
        if (temp != null) {
            dtos = new LinkedBlockingQueue<UploadDataQueue>();
            for (BilingEntity enti : temp) {
                new OrderBillingUploadRequest(enti);
                // Built for every record but used only in the first and third branches.
                ParamDto buluDto = getBuluRequestDto(enti);
                // Combinations of the two states other than the three tested here queue nothing
                // for the record.
                if ("6".equals(enti.state) && "1".equals(enti.buluSendState) && buluDto != null) {
                    //开单状态为"6"且补录待上传 直接上传补录
                    UploadDataQueue dto = new UploadDataQueue(buluDto, enti.barCode + ":", enti.getPhoto_path());
                    dtos.add(dto);
                } else if ("6".equals(enti.buluSendState) && "1".equals(enti.state)) {
                    //拿到开单dto
                    ParamDto kaiDanDto = getKaidanRequestDto(enti);
                    UploadDataQueue dto = new UploadDataQueue(kaiDanDto, enti.barCode, enti.getPhoto_path());
                    dtos.add(dto);
                } else if ("1".equals(enti.buluSendState) && "1".equals(enti.state)) {
                    //这时需要判断是否为补录单
                    ParamDto kaiDanDto = getKaidanRequestDto(enti);
                    // The ? suffix marks a main request that may be followed by its paired
                    // supplementary request. For example, barcode A100 with both states 1 queues
                    // A100? and then A100:, in that order.
                    UploadDataQueue dto = new UploadDataQueue(kaiDanDto, enti.barCode + "?", enti.getPhoto_path());
                    dtos.add(dto);
                    if (buluDto != null) {
                        //开单也上传 补录也上传
                        UploadDataQueue dto1 = new UploadDataQueue(buluDto, enti.barCode + ":", enti.getPhoto_path());
                        dtos.add(dto1);
                    }
                }
            }
        }
        return dtos;
    }

    //获取开单
    private ParamDto getKaidanRequestDto(BilingEntity entity) {
        // Returns null for a null record. The run loop skips queue items whose dto is null.
        ParamDto dto = null;
        if (entity != null) {
            OrderBillingUploadRequest request = new OrderBillingUploadRequest(entity);
            dto = new ParamDto(kaiDan, JsonUtil.toJson(request));
        }
        return dto;
    }

    //获取补录
    private ParamDto getBuluRequestDto(BilingEntity entity) {
        ParamDto dto = null;
        if (entity != null) {
            BilingBuluInfoUploadRequest buluRequest = new BilingBuluInfoUploadRequest(entity);
            dto = new ParamDto(billBulu, JsonUtil.toJson(buluRequest));
        }
        return dto;
    }

    /**
     * Called once per sent item, with the item's queue entry as obj. The code suffix decides which
     * branch applies.
     */
    @Override
    protected void execFinished(Object obj, boolean result, String msgObj) {
        if (!result) {
            UploadDataQueue upData = (UploadDataQueue) obj;

            // ? is checked first. After stripping it, nextItem drops the next queued item, which
            // is the paired supplementary request that getParamDto put right after it. For
            // example, a failed A100? means A100: is not sent in this pass.
            if (upData.code.indexOf("?") != -1) {
                _noticeMsg = _UploadType + "上传失败:" + upData.code.replace("?", "") + msgObj;
                nextItem();
            } else if (upData.code.indexOf(":") != -1) {
                // Splitting on : keeps the barcode, so A100: gives A100.
                _noticeMsg = _UploadType + "上传失败:" + upData.code.split(":")[0] + msgObj;
            } else {
                _noticeMsg = _UploadType + "上传失败:" + upData.code + msgObj;
            }

        } else {
            UploadDataQueue upData = (UploadDataQueue) obj;
            // A : code marks only the supplementary request as done. Plain and ? codes lose the ?
            // to give the barcode, mark the main request as done, and insert the photo path into
            // PictureManager.
            if (upData.code.indexOf(":") != -1) {
                dbManager.updateBuLUStateByCode(upData.code.split(":")[0]);//添加 补录完成
            } else {
                BilingManager.getInstance(AneApplication.app).updateKaiDanStateByCode(upData.code.replace("?", ""));
                PictureManager.getInstance(AneApplication.app).insert(upData.photoPath);//添加 图片上传
            }
        }
    }
}
