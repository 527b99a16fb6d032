/*
 * Builds a problem entry upload from one ProblemEntity or a list, turning each into a
 * ProblemExpressItem. Site and user ids are copied from each entity as its item is built, so the
 * last one wins. Numeric fields are parsed from text; a failure is printed and leaves the field at
 * 0. Image paths split on semicolons are read from storage and encoded to Base64, and missing or
 * unreadable files are skipped.
 */
package com.pelvaro.webservice.net.request;

import com.pelvaro.netpda.server.upload.ProblemEntity;
import com.pelvaro.netpda.util.CompressImg;
import com.pelvaro.netpda.util.FileUtil;
import com.pelvaro.netpda.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:问题录入请求
 */
public class ProblemRegRequest {

    public String siteid;// 网点 ID
    public String userid;// 当前登录人 ID
    public List<ProblemExpressItem> problemExpress;

    /**
     * Leaves problemExpress null.
     */
    public ProblemRegRequest(){
    }

    public ProblemRegRequest(ProblemEntity problemEntity) {
        if (problemEntity != null) {
            problemExpress = new ArrayList<ProblemExpressItem>();
            ProblemExpressItem item = getProblemExpressItem(problemEntity);
            problemExpress.add(item);
        }
    }

    /**
     * A null list leaves problemExpress null; an empty one gives an empty list and null ids.
     */
    public ProblemRegRequest(List<ProblemEntity> problemEntityList) {
        if (problemEntityList != null) {
            problemExpress = new ArrayList<ProblemExpressItem>();
            for (ProblemEntity pEntity : problemEntityList) {
                ProblemExpressItem item = getProblemExpressItem(pEntity);
                problemExpress.add(item);
            }
        }
    }

    private ProblemExpressItem getProblemExpressItem(
            ProblemEntity problemEntity) {
        ProblemExpressItem item = new ProblemExpressItem();
        this.siteid = problemEntity.siteid;
        this.userid = problemEntity.userid;
        // Turned into text by string concatenation.
        item.id = problemEntity.getId()+"";
        item.ewbNo = problemEntity.getBillCode();
        item.problemDesc = problemEntity.getRemark();// 问题描述
        item.problemTypeName = problemEntity.getProblemTypeStr();// 问题类型
        item.deviceCode = problemEntity.getGunNumber();// 设备Code
        // 上传图片
        String imgpaths = problemEntity.getPicPath();
        // Always a list, possibly empty.
        item.images = parseImg(imgpaths);
        // noticeSite is parsed on its own, so if it fails only noticeSite stays 0; if only
        // lessPiece fails, problemTypeId keeps its value. A null string also
        // raises NumberFormatException here.
        try {
            item.noticeSite = Long.parseLong(problemEntity.getNoticeSite());// 通知网点
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            // If problemType fails to parse, lessPiece is never reached, so both stay 0. The int
            // result widens into the long field.
            item.problemTypeId = Integer.parseInt(problemEntity.getProblemType()); // 问题件类型ID
            item.lessPiece = Integer.parseInt(problemEntity.getLessPiece());//少件数
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Splits on ';', so "a.jpg;b.jpg" gives two candidates; those that come back null are dropped.
     */
    private List<ImageRequestItem> parseImg(String imgpaths) {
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
     * Null when the file is absent or when naming or encoding throws; the exception is only
     * printed.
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

    @Override
    public String toString() {
        return "ProblemRegRequest [siteid=" + siteid + ", userid=" + userid
                + ", problemExpress=" + problemExpress + "]";
    }

    public class ProblemExpressItem {
        public long problemTypeId;// 问题类型ID
        public long noticeSite;//通知网点
        public String ewbNo;// 运单号
        public String problemDesc;// 问题描述
        public List<ImageRequestItem> images;// 图片
        public String deviceCode;// 设备Code
        public long scanSourceId = 349;// 条码来源 ID
        public int lessPiece;//少件数
        public String problemTypeName;// 问题类型名称
        /**
         * Private and left out of toString, as are deviceCode, lessPiece, problemTypeName and
         * scanSourceId.
         */
        private String id;  // 问题件 id


        @Override
        public String toString() {
            return "ProblemExpressItem [problemTypeId=" + problemTypeId
                    + ", problemDesc=" + problemDesc + ", noticeSite="
                    + noticeSite + ", ewbNo=" + ewbNo + ", images=" + images
                    + "]";
        }

    }
}
