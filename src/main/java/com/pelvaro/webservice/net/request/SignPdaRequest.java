/*
 * Builds the upload request for sign-off records from one SignEntity or a list of them. Each
 * entity passes through getSignPdaRequestItem, which turns it into a SignPdaRequestItem appended
 * to signs and also copies the entity's scan site and scan man onto this request. Item building
 * reads the location from AneConfig, falls back to the stored IMEI when the entity has no device
 * code, and attaches each photo path as a Base64 image. The no-argument constructor leaves every
 * field null for the setters to fill.
 */
package com.pelvaro.webservice.net.request;

import com.pelvaro.netpda.AneApplication;
import com.pelvaro.netpda.AneConfig;
import com.pelvaro.netpda.file.AneFilePreference;
import com.pelvaro.netpda.server.upload.SignEntity;
import com.pelvaro.netpda.util.CompressImg;
import com.pelvaro.netpda.util.FileUtil;
import com.pelvaro.netpda.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * pda上传签收请求实体
 */
public class SignPdaRequest {
    /**
     * Overwritten by each item built, so after the list constructor it holds the scan site of the
     * last entity; employeeCode behaves the same way.
     */
    public String siteCode;
    public String employeeCode;
    /**
     * Null when a constructor receives null; an empty entity list gives an empty, non-null list.
     */
    public List<SignPdaRequestItem> signs;

    public SignPdaRequest() {
    }

    /**
     * Wraps a single entity as a one-item request; with null, signs and both codes stay null.
     */
    public SignPdaRequest(SignEntity entity) {
        if (entity != null) {
            this.signs = new ArrayList<>();
            SignPdaRequestItem signItem = getSignPdaRequestItem(entity);
            signs.add(signItem);
        }
    }

    /**
     * Items are added to signs in the list's iteration order, one per entity.
     */
    public SignPdaRequest(List<SignEntity> entity) {
        if (entity != null) {
            this.signs = new ArrayList<>();
            for (SignEntity signEntity : entity) {
                SignPdaRequestItem signItem = getSignPdaRequestItem(signEntity);
                signs.add(signItem);
            }
        }
    }

    /**
     * Maps one entity onto a new item and, as a side effect, sets this request's siteCode and
     * employeeCode from that entity.
     */
    private SignPdaRequestItem getSignPdaRequestItem(SignEntity entity) {
        SignPdaRequestItem signItem = new SignPdaRequestItem();
        this.siteCode = entity.getScanSite();
        this.employeeCode = entity.getScanMan();
        signItem.setEwbNo(entity.getMain_code());
        signItem.setSignMan(entity.getSign_man());
        // Sign type 0 is used only when the entity's type text equals this fixed string exactly;
        // any other text gives type 1, which later also fills the slip fields.
        if (entity.getSign_type().equals("\u6b63\u5e38\u7b7e\u6536")) {
            signItem.setSignType(0);
        } else {
            signItem.setSignType(1);
        }
        String imeicode = entity.getGunNumber();
        signItem.setDeviceCode(imeicode);
        signItem.setSignTime(entity.getScanDate());
        signItem.operateStatus = entity.getOperateStatus();
        String lat = String.valueOf(AneConfig.latitude);// 纬度
        String lng = String.valueOf(AneConfig.longitude);// 经度
        // A coordinate whose text is exactly "0.0" is sent as an empty string; for example
        // latitude 0.0 gives "" while 31.2 gives "31.2".
        if ("0.0".equals(lat)) {
            lat = "";
        }
        signItem.setLat(lat);
        if ("0.0".equals(lng)) {
            lng = "";
        }
        signItem.setLng(lng);

        //设备号为空的时候，则获取imie号
        if (signItem.getDeviceCode() == null || "".equals(signItem.getDeviceCode())) {
            signItem.setDeviceCode(AneFilePreference.getInstance(AneApplication.app).getIMIE());
        }

        // Only type-1 items carry slip details; Long.parseLong throws NumberFormatException when
        // the reason type text is not a number, and nothing here catches it.
        if (signItem.getSignType() == 1) {
            signItem.setSlipDesc(entity.getAbnormal_reason());
            signItem.setSlipTypeId(Long.parseLong(entity.getAbnormal_reason_type()));
        }
        // The image list is always set, so a record without photos has an empty list rather than
        // null.
        signItem.setImages(new ArrayList<ImageRequestItem>());
        String photoList = entity.getPhoto_path();
        if (!StringUtil.isEmpty(photoList)) {
            // Photo paths are separated by semicolons; "a.jpg;b.jpg" yields two images, each named
            // by FileUtil.getFileName and encoded by CompressImg.bitmapToBase64.
            String[] list = photoList.split(";");
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    // A path that fails to load or encode is logged and skipped, so an item can
                    // hold fewer images than there were paths.
                    try {
                        signItem.getImages().add(new ImageRequestItem(FileUtil.getFileName(list[i]),
                                CompressImg.bitmapToBase64(list[i])));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        return signItem;
    }

    @Override
    public String toString() {
        return "SignPdaRequest [siteCode=" + siteCode + ", employeeCode="
                + employeeCode + ", signs=" + signs + "]";
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public List<SignPdaRequestItem> getSigns() {
        return signs;
    }

    public void setSigns(List<SignPdaRequestItem> signs) {
        this.signs = signs;
    }

    /**
     * Non-static inner class, so each item needs an enclosing SignPdaRequest; hewbNo is not set
     * during building and stays null unless its setter is called.
     */
    public class SignPdaRequestItem {
        public String ewbNo;
        public String hewbNo;
        public String signMan;
        public int signType;
        /**
         * Starts at a fixed constant that getSignPdaRequestItem never changes; only the setter
         * replaces it.
         */
        private long scanSourceId = 0x15d;
        private String deviceCode;//设备码
        public String slipDesc;
        public Long slipTypeId;
        public List<ImageRequestItem> images;
        private String signTime;
        public String lat; //纬度
        public String lng; //经度

        public String getHewbNo() {
            return hewbNo;
        }

        public void setHewbNo(String hewbNo) {
            this.hewbNo = hewbNo;
        }

        public String getEwbNo() {
            return ewbNo;
        }

        public void setEwbNo(String ewbNo) {
            this.ewbNo = ewbNo;
        }

        public String getSignMan() {
            return signMan;
        }

        public void setSignMan(String signMan) {
            this.signMan = signMan;
        }

        public int getSignType() {
            return signType;
        }

        public void setSignType(int signType) {
            this.signType = signType;
        }

        public long getScanSourceId() {
            return scanSourceId;
        }

        public void setScanSourceId(long scanSourceId) {
            this.scanSourceId = scanSourceId;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getSlipDesc() {
            return slipDesc;
        }

        public void setSlipDesc(String slipDesc) {
            this.slipDesc = slipDesc;
        }

        public Long getSlipTypeId() {
            return slipTypeId;
        }

        public void setSlipTypeId(Long slipTypeId) {
            this.slipTypeId = slipTypeId;
        }

        public List<ImageRequestItem> getImages() {
            return images;
        }

        public void setImages(List<ImageRequestItem> images) {
            this.images = images;
        }

        public String getSignTime() {
            return signTime;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        @Override
        public String toString() {
            return "SignPdaRequestItem{" +
                    "deviceCode='" + deviceCode + '\'' +
                    ", ewbNo='" + ewbNo + '\'' +
                    ", hewbNo='" + hewbNo + '\'' +
                    ", signMan='" + signMan + '\'' +
                    ", signType=" + signType +
                    ", scanSourceId=" + scanSourceId +
                    ", signTime='" + signTime + '\'' +
                    ", slipDesc='" + slipDesc + '\'' +
                    ", slipTypeId=" + slipTypeId +
                    ", images=" + images +
                    ", lng='" + lng + '\'' +
                    ", lat='" + lat + '\'' +
                    '}';
        }

        /**
         * Copied from the entity's operate status in getSignPdaRequestItem; toString leaves it
         * out.
         */
        public int operateStatus;
    }
}
