/*
 * Flattens one BilingEntity into the fields of an order entry upload: waybill number, piece count,
 * sites, product and delivery codes, packaging text, sender region and images. Product type names
 * map to fixed service codes, and only the two mini parcel types also carry weight_mini. Image
 * paths are split on semicolons, and each existing file is encoded to Base64 through CompressImg,
 * so building the request reads files from storage. Packaging names come from AneApplication.app
 * resource arrays, which must be reachable when the constructor runs.
 */
package com.pelvaro.webservice.net.request;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.R;
import com.pelvaro.netpda.entity.BilingEntity;
import com.pelvaro.netpda.util.CompressImg;
import com.pelvaro.netpda.util.FileUtil;
import com.pelvaro.netpda.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:订单录入上传 补录
 */
public class OrderBillingUploadRequest {
    /**
     * Leaves every field null except scanSourceId, whose initializer runs before any constructor
     * body even though it is declared below.
     */
    public OrderBillingUploadRequest(){

    }

    /**
     * A null entity gives the same result as the no-arg constructor.
     */
    public OrderBillingUploadRequest(BilingEntity orderEntity) {
        if (orderEntity != null) {
            this.ewbNo = orderEntity.getBarCode();// 运单号
            this.piece = orderEntity.getListNum(); // 件数
            this.dispatchSiteId = orderEntity.arriveDepId;// 目的网点
            this.sendSiteId = orderEntity.startDepId;
            // printOrder repeats the piece count text.
            this.printOrder = this.piece;
            String proType = orderEntity.productType; // 产品类型
            // Stays 24 unless the name matches exactly. For example, 易碎品（MiNi小包） gives 213 and
            // copies miniWeight, while 易碎品（定时达） gives 212 and leaves weight_mini null.
            this.servicesTypeId = "24";

            if ("定时达".equals(proType)) {
                this.servicesTypeId = "23";
            } else if ("MiNi小包".equals(proType)) {
                this.servicesTypeId = "95";
                this.weight_mini = orderEntity.miniWeight;
            }
            else if ("易碎品（标准快运）".equals(proType)) {
                this.servicesTypeId = "211";
            }
            else if ("易碎品（MiNi小包）".equals(proType)) {
                this.servicesTypeId = "213";
                this.weight_mini = orderEntity.miniWeight;
            }
            else if ("易碎品（定时达）".equals(proType)) {
                this.servicesTypeId = "212";
            }

            // Only the exact text "门店自提" gives 112; anything else gives 111. pickUpType must be
            // non-null.
            this.pickGoodsModeId = orderEntity.pickUpType.equals("门店自提") ? "112"
                    : "111";// "交货方式：111-客户上门取货；112-网点自提；"
            StringBuilder packType = new StringBuilder();

            // isEmpty is called directly, so paperNum, woodNum, filmNum and otherPack must be
            // non-null. A positive count also needs a parseable type index within range. Parts are
            // appended in the order paper, wood, film, other.
            if (!orderEntity.paperNum.isEmpty()
                    && Integer.parseInt(orderEntity.paperNum) > 0) {
                packType.append(orderEntity.paperNum);
                packType.append(AneApplication.app.getResources()
                        .getStringArray(R.array.op_dates)[Integer
                        .parseInt(orderEntity.paperType)]);
            }

            if (!orderEntity.woodNum.isEmpty()
                    && Integer.parseInt(orderEntity.woodNum) > 0) {
                packType.append(orderEntity.woodNum);
                packType.append(AneApplication.app.getResources()
                        .getStringArray(R.array.array_effective)[Integer
                        .parseInt(orderEntity.woodType)]);
            }

            if (!orderEntity.filmNum.isEmpty()
                    && Integer.parseInt(orderEntity.filmNum) > 0) {
                packType.append(orderEntity.filmNum);
                packType.append(AneApplication.app.getResources()
                        .getStringArray(R.array.array_ption)[Integer
                        .parseInt(orderEntity.filmType)]);
            }

            if (!orderEntity.otherPack.isEmpty()) {
                packType.append(orderEntity.otherPack);
            }

            this.packageType = packType.toString();

            this.address = orderEntity.shipperAddr; // 寄件人详细地址
            // Set to 0 for every request built from an entity.
            this.blInput = "0"; // 是否核实地址
            this.countryId = orderEntity.sendCountryId; // 国家
            this.provinceId = orderEntity.sendProvinceId; // 省
            this.cityId = orderEntity.sendCityId; // 地级市
            this.countyId = orderEntity.sendCountyId; // 区县
            this.userId = orderEntity.jobId;// 上传人

            String imgpaths = orderEntity.photo_path;
            // Whenever an entity is given, images is a list, empty if no image could be read.
            images = parseImg(imgpaths);
        }
    }

    /**
     * Splits on ';', so "a.jpg;b.jpg" gives two candidates. Paths whose file is missing or fails
     * to encode are dropped rather than failing the whole request.
     */
    private List<ImageRequestItem> parseImg(String imgpaths) {
        // 上传图片

        List<ImageRequestItem> items = new ArrayList<ImageRequestItem>();
        if (!StringUtil.isEmpty(imgpaths)) {
            String[] paths = imgpaths.split(";");
            for (String path : paths) {
                ImageRequestItem item = getItemFromPath(path);
                if (item != null) {
                    items.add(item);
                }

            }

        }
        return items;
    }

    /**
     * Returns null when the file does not exist or when naming or encoding throws; the exception
     * is only printed.
     */
    private ImageRequestItem getItemFromPath(String path) {
        ImageRequestItem item = null;
        if (!FileUtil.isFileExist(path)) {
            return null;
        }
        try {
            item = new ImageRequestItem();
            item.setFileName(FileUtil.getFileName(path));
            item.setFileString(CompressImg.bitmapToBase64(path));

        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }

        return item;

    }

    /**
     * Kept as text in this request.
     */
    public String scanSourceId = "349";// 条码来源 ID
    public String ewbNo;// 运单号
    public String sendSiteId;// 发货网点ID
    public String dispatchSiteId;// 目的网点
    public String printOrder;
    public String servicesTypeId;// 产品类型
    public String pickGoodsModeId;// 交货方式
    public String piece; // 件数
    public String packageType;// 包装方式
    public String address; // 寄件人详细地址
    public String blInput; // 是否核实地址
    public String countryId; // 国家
    public String provinceId; // 省
    public String cityId; // 地级市
    public String countyId; // 区县
    public String userId;// 上传人ID
    /**
     * Set only for the two mini parcel product types.
     */
    public String weight_mini;// MiNi小包重量

    public List<ImageRequestItem> images; // 图片

}
