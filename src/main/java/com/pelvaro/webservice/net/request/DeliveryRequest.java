/*
 * Builds a dispatch upload from one DispatchEntity or a list of them, turning each into a
 * DispatchItem in dispatchinfos. Site and user ids are copied from each entity as its item is
 * built. A null argument leaves dispatchinfos null. An empty list gives an empty dispatchinfos
 * with null ids.
 */
package com.pelvaro.webservice.net.request;

import com.pelvaro.netpda.entity.DispatchEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:上传派件入参对象
 */
public class DeliveryRequest {

    public String siteid;// 网点 ID
    public String userid;// 当前登录人 ID

    public List<DispatchItem> dispatchinfos;

    public DeliveryRequest(DispatchEntity dispatchEntity){
        if(dispatchEntity!=null){
            dispatchinfos = new ArrayList<DispatchItem>();
            DispatchItem item = getDispatchItem(dispatchEntity);
            dispatchinfos.add(item);
        }
    }
    public DeliveryRequest(List<DispatchEntity> dispatchEntity){
        if(dispatchEntity!=null){
            dispatchinfos = new ArrayList<DispatchItem>();
            for(DispatchEntity entity:dispatchEntity){
                DispatchItem item = getDispatchItem(entity);
                dispatchinfos.add(item);
            }
        }
    }

    /**
     * Besides building the item, this overwrites siteid and userid, so with a list the ids of the
     * last entity win.
     */
    private DispatchItem getDispatchItem(DispatchEntity dispatchEntity){
        DispatchItem item = new DispatchItem();
        this.siteid=dispatchEntity.getSiteid();
        this.userid=dispatchEntity.getUserid();
        item.ewbNo=dispatchEntity.getBillCode();
        item.dispatchEmployeeId=dispatchEntity.getDispatchMan();
        item.deviceCode=dispatchEntity.getGunNumber();
        item.operateStatus=dispatchEntity.getOperateStatus();
        return item;
    }

    @Override
    public String toString() {
        return "DeliveryRequest [siteid=" + siteid + ", userid=" + userid
                + ", dispatchinfos=" + dispatchinfos + "]";
    }
    /**
     * Has no toString, so the request's toString prints the items in Object's default form.
     */
    class DispatchItem{
        /**
         * Every item starts with 349; nothing here changes it.
         */
        public long scanSourceId=349;// 条码来源 ID
        public String dispatchEmployeeId;// 派件人 ID
        public String ewbNo;// 运单号
        public String deviceCode;// 上传设备关键值
        public int operateStatus;//操作状态

    }
}
