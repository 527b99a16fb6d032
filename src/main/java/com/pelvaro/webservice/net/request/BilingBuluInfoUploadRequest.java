/*
 * Builds the upload body for a supplementary waybill from one BilingEntity. Site and user ids go
 * to the top level, and everything else goes into the nested ewb object. Choices picked on the
 * device become numeric code strings: pay type through the bulu_pay_type resource array, and
 * delivery and product type through fixed text comparisons. Packaging is flattened into one text
 * built from counts and names taken from resource arrays. The constructor reads AneApplication.app
 * resources, so the application object must already exist, and numeric text fields must parse or a
 * NumberFormatException leaves the constructor.
 */
package com.pelvaro.webservice.net.request;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.entity.BilingEntity;
import com.pelvaro.netpda.util.StringUtil;

/**
 * @Description:补录上传请求
 */
public class BilingBuluInfoUploadRequest {
    public String siteid;// 登录网点 ID
    public String userid;// 当前登录人 ID

    /**
     * Created along with the request, so the constructor can fill its fields in place.
     */
    public BilingBuluDataEntity ewb = new BilingBuluDataEntity();

    public BilingBuluInfoUploadRequest(BilingEntity buluItem) {
        siteid = buluItem.startDepId;
        userid = buluItem.jobId;
        // listNum must hold integer text; null, empty or non-numeric text throws
        // NumberFormatException.
        ewb.pcs = Integer.parseInt(buluItem.listNum);
        ewb.ewbNo = buluItem.barCode;
        ewb.destSite = buluItem.arriveDepId;
        // payType holds an index into bulu_pay_type, and the label found there picks the code; for
        // example the label 到付 yields 103. A label that matches none of the four leaves
        // ewb.payType null, and an index out of range throws.
        if (!StringUtil.isEmpty(buluItem.payType)) {
            String payType = AneApplication.app.getResources()
                    .getStringArray(R.array.bulu_pay_type)[Integer
                    .parseInt(buluItem.payType)];
            if ("现金".equals(payType)) {
                ewb.payType = "102";
            } else if ("到付".equals(payType)) {
                ewb.payType = "103";
            } else if ("月结".equals(payType)) {
                ewb.payType = "104";
            }
            else if ("返款到付".equals(payType)) {
                ewb.payType = "109";
            }

        }

        ewb.actualWeight = buluItem.actualWeight;// 实际重量
        ewb.volume = buluItem.volume;// 体积
        // Only "派送" gives 111; any other value, including empty, gives 112.
        ewb.deliveryType = buluItem.pickUpType.equals("派送") ? "111" : "112";// "交货方式：111-客户上门取货；112-网点自提；";
        ewb.freight = buluItem.freight;// 运费
        ewb.insuredAmount = buluItem.insuredAmount;// 保价金额
        ewb.returnEwbNo = buluItem.returnEwbNo;// 对应原运单号
        String proType = buluItem.productType; // 产品类型
        // Default code 24, replaced only when productType is exactly "定时达" (23) or "MiNi小包" (95).
        ewb.busineeMode = "24";

        if ("定时达".equals(proType)) {
            ewb.busineeMode = "23";
        } else if ("MiNi小包".equals(proType)) {
            ewb.busineeMode = "95";
        }

        // Each material with a positive count adds its count and then its name, in the order
        // paper, wood, film, then otherPack. For example, paperNum 2 and paperType 0 append "2"
        // followed by element 0 of op_dates. With no packaging the text stays empty.
        StringBuilder packType = new StringBuilder();
        // When the count is positive, the matching type field must be a valid index into its
        // array, or the parse or the array lookup throws.
        if (!StringUtil.isEmpty(buluItem.paperNum)
                && Integer.parseInt(buluItem.paperNum) > 0) {
            packType.append(buluItem.paperNum);
            packType.append(AneApplication.app.getResources().getStringArray(
                    R.array.op_dates)[Integer.parseInt(buluItem.paperType)]);
        }

        if (!StringUtil.isEmpty(buluItem.woodNum)
                && Integer.parseInt(buluItem.woodNum) > 0) {
            packType.append(buluItem.woodNum);
            packType.append(AneApplication.app.getResources().getStringArray(
                    R.array.array_effective)[Integer
                    .parseInt(buluItem.woodType)]);
        }

        if (!StringUtil.isEmpty(buluItem.filmNum)
                && Integer.parseInt(buluItem.filmNum) > 0) {
            packType.append(buluItem.filmNum);
            packType.append(AneApplication.app.getResources().getStringArray(
                    R.array.array_ption)[Integer.parseInt(buluItem.filmType)]);
        }

        // Other packaging is appended as given, with no count in front of it.
        if (!StringUtil.isEmpty(buluItem.otherPack)) {
            packType.append(buluItem.otherPack);
        }

        ewb.packageType = packType.toString();
        ewb.cargoName = buluItem.cargoName;// 托寄物
        ewb.consignee = buluItem.consignee;// 收货人
        ewb.consigneePhone = buluItem.consigneePhone;// 收货人电话
        ewb.consigneeAddr = buluItem.consigneeAddr;// 收货人详细地址
        ewb.receiveCountryId = buluItem.receiveCountryId;// 收件人所在国家id
        ewb.receiveProvinceId = buluItem.receiveProvinceId;// 收件人所在省份id
        ewb.receiveCityId = buluItem.receiveCityId;// 收件人所在城市id
        ewb.receiveCountyId = buluItem.receiveCountyId;// 收件人所在县/区id
        // The entity's sender fields fill the shipper fields.
        ewb.shipper = buluItem.sender;// 寄件人
        ewb.shipperPhone = buluItem.senderPhone;// 寄件人电话
        ewb.shipperAddr = buluItem.shipperAddr;// 寄件人详细地址
        ewb.sendCountryId = buluItem.sendCountryId;// 寄件人所在国家id
        ewb.sendProvinceId = buluItem.sendProvinceId;// 寄件人所在省份id
        ewb.sendCityId = buluItem.sendCityId;// 寄件人所在城市id
        ewb.sendCountyId = buluItem.sendCountyId;// 寄件人所在县/区id
    }

    /**
     * Inner, non-static class, so each instance belongs to an enclosing request; here it is
     * created as ewb.
     */
    public class BilingBuluDataEntity {
        public String destSite;// 目的网点
        /**
         * The only int field, set from listNum through parseInt.
         */
        public int pcs;// 件数
        public String ewbNo;// 运单号
        public String busineeMode;// 产品类型
        public String payType;// 付款方式

        public String actualWeight;// 实际重量
        public String volume;// 体积
        public String deliveryType;// 交货方式：111-客户上门取货；112-网点自提；
        public String freight;// 运费
        public String insuredAmount;// 保价金额
        public String returnEwbNo;// 对应原运单号
        public String packageType;// 包装方式
        public String cargoName;// 托寄物
        public String consignee;// 收货人
        public String consigneePhone;// 收货人电话
        public String consigneeAddr;// 收货人详细地址
        public String receiveCountryId;// 收件人所在国家id
        public String receiveProvinceId;// 收件人所在省份id
        public String receiveCityId;// 收件人所在城市id
        public String receiveCountyId;// 收件人所在县/区id
        public String shipper;// 寄件人
        public String shipperPhone;// 寄件人电话
        public String shipperAddr;// 寄件人详细地址
        public String sendCountryId;// 寄件人所在国家id
        public String sendProvinceId;// 寄件人所在省份id
        public String sendCityId;// 寄件人所在城市id
        public String sendCountyId;// 寄件人所在县/区id

    }
}
