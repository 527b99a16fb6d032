/*
 * Builds a sign-for upload from one ConsigneePieceEntity or a list of them, turning each into a
 * ConsigneeItem in receiveinfos. Site and user ids come from the entities themselves and are
 * copied while the items are built. A null argument leaves receiveinfos null. An empty list gives
 * an empty receiveinfos with null ids.
 */
package com.pelvaro.webservice.net.request;

import com.pelvaro.netpda.entity.ConsigneePieceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:签收请求
 */
public class ConsigneeRequest {
    public String siteid;// 网点 ID
    public String userid;// 当前登录人 ID

    public List<ConsigneeItem> receiveinfos;
    public ConsigneeRequest(ConsigneePieceEntity piece){
        if(piece!=null){
            receiveinfos = new ArrayList<ConsigneeItem>();
            ConsigneeItem item = getConsigneeItem(piece);
            receiveinfos.add(item);
        }
    }
    public ConsigneeRequest(List<ConsigneePieceEntity> pieceList){
        if(pieceList!=null){
            receiveinfos = new ArrayList<ConsigneeItem>();
            for(ConsigneePieceEntity piece:pieceList){
                ConsigneeItem item = getConsigneeItem(piece);
                receiveinfos.add(item);
            }
        }
    }

    /**
     * Besides building the item, this overwrites siteid and userid, so with a list the ids of the
     * last piece win.
     */
    private ConsigneeItem getConsigneeItem(ConsigneePieceEntity piece){
        ConsigneeItem item = new ConsigneeItem();
        this.siteid= piece.getSiteid();
        this.userid=piece.getUserid();
        item.ewbNo = piece.getBillCode();
        item.receiveEmployeeId = piece.getReceiveEmployeeId();
        item.deviceCode= piece.getGunNumber();
        item.operateStatus=piece.getOperateStatus();
        return item;
    }

    /**
     * Has no toString, so the request's toString prints the items in Object's default form.
     */
    class  ConsigneeItem{
        /**
         * Every item starts with 349; nothing here changes it.
         */
        public long scanSourceId = 349;// 条码来源 ID
        public String receiveEmployeeId;// 签收人 ID
        public String ewbNo;// 运单号
        public String deviceCode;// 上传设备关键值
        int operateStatus;//操作状态

    }

    @Override
    public String toString() {
        return "ConsigneeRequest [siteid=" + siteid + ", userid=" + userid
                + ", receiveinfos=" + receiveinfos + "]";
    }
}
