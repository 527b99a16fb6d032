/*
 * Arrival scan upload holding site and user ids and a list of ReceiveRequestInfo entries. There is
 * no constructor logic, so callers fill every field.
 */
package com.pelvaro.webservice.net.request;

import java.util.List;

/**
 * @Description 揽件上传请求
 */

public class ReceiveRequest {
    public String siteid;// 网点 ID
    public String userid;// 当前登录人 ID
    public List<ReceiveRequestInfo> arriveinfos;


    @Override
    public String toString() {
        return "ReceiveRequest [siteid=" + siteid + ", userid=" + userid
                + ", arriveinfos=" + arriveinfos + "]";
    }


    /**
     * Inner, non-static class, so creating one needs an enclosing ReceiveRequest instance.
     */
    public class ReceiveRequestInfo {
        public String deviceCode;// 上传设备关键值
        /**
         * Starts at 349 for every entry.
         */
        public long scanSourceId = 349;// 条码来源 ID
        public String priorSiteId;// 前段网点id
        public String piece;// 件数(总单件数)
        public String ewbNo;// 运单号
        @Override
        public String toString() {
            return "ReceiveRequestInfo [ewbNo="
                    + ewbNo + ", priorSiteId=" + priorSiteId
                    + ", piece=" + piece + ", scanSourceId=" + scanSourceId + ", deviceCode=" + deviceCode + "]";
        }
    }
}
