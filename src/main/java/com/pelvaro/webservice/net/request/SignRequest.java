/*
 * Carries a sign-off submission as plain public fields: site, user and employee ids plus a list of
 * SignRequestItem entries. Nothing here builds or checks the values; callers set the fields
 * directly, and toString prints them along with the items.
 */
package com.pelvaro.webservice.net.request;

import java.util.List;

public class SignRequest {
    public String siteId;
    public String userId;
    public String employeeId;
    public List<SignRequestItem> signs;

    @Override
    public String toString() {
        return "SignRequest [siteid=" + siteId + ", userid=" + userId
                + ", employeeId=" + employeeId + ", signs=" + signs + "]";
    }

    /**
     * Non-static inner class, so an item can only be created through an enclosing SignRequest
     * instance.
     */
    public class SignRequestItem {
        public String ewbNo;
        public String signMan;
        public int signType;
        public String slipDesc;
        public Long slipTypeId;
        public List<ImageRequestItem> images;

        @Override
        public String toString() {
            return "SignRequestItem [ewbNo=" + ewbNo + ", signMan=" + signMan
                    + ", signType=" + signType + ", slipDesc=" + slipDesc
                    + ", slipTypeId=" + slipTypeId + ", images=" + images + "]";
        }


    }
}
