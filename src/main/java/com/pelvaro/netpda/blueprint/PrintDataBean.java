/*
 * Holds the fields of one label print as public, mutable fields, with no logic beyond toString(),
 * which formats them for logging.
 */
package com.pelvaro.netpda.blueprint;

import java.util.List;

public class PrintDataBean  {

    /**
     * Nothing here checks its contents, and toString() prints it through the List's own format,
     * for example [1, 2, 3].
     */
    public List<Integer> printOrder;//功能排序

    public boolean isLocalPrint;//是否满足同城条件

    public String ewbNo;//订单号
    public String destinationCenter;//目的操作站部
    public String destination;//到达网点
    public String currentSite;//当前网点--各条线路上所属网点
    public String detailAddress;//目的地

    public String stype;//轻重分类（一级分类）
    public String dmethod;//二级分类

    public String number;//发货件数
    public String packageType;//包装类型
    public String miniWeight;//发货代收款/取件费
    public String routeInfo;//线路编码（包含简码）
    public String siteProvinceEqual;//不超过站部

    public String tiji;//体积
    public String turnFlag;//转单标志

    public String areaInfo;//新增的3条土打印内容

    public String goodsPropName;//物品属性()

    /**
     * Numeric fields default to 0 and 0.0, while string and list fields default to null.
     */
    public int advantageProduct;//优势件标志-EA_SITE
    public double operationWeight;//到达地磅

    public String parentDispatchSiteName;//上级中心名称

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and the numbers and the list are not, so a null
        // ewbNo prints as ewbNo='null'. isLocalPrint is left out, and printOrder appears after
        // packageType rather than in declaration order.
        return "PrintDataBean{" +
                "ewbNo='" + ewbNo + '\'' +
                ", destinationCenter='" + destinationCenter + '\'' +
                ", destination='" + destination + '\'' +
                ", currentSite='" + currentSite + '\'' +
                ", detailAddress='" + detailAddress + '\'' +
                ", stype='" + stype + '\'' +
                ", dmethod='" + dmethod + '\'' +
                ", number='" + number + '\'' +
                ", packageType='" + packageType + '\'' +
                ", printOrder=" + printOrder +
                ", miniWeight='" + miniWeight + '\'' +
                ", routeInfo='" + routeInfo + '\'' +
                ", siteProvinceEqual='" + siteProvinceEqual + '\'' +
                ", tiji='" + tiji + '\'' +
                ", turnFlag='" + turnFlag + '\'' +
                ", areaInfo='" + areaInfo + '\'' +
                ", goodsPropName='" + goodsPropName + '\'' +
                ", advantageProduct=" + advantageProduct +
                ", operationWeight=" + operationWeight +
                ", parentDispatchSiteName='" + parentDispatchSiteName + '\'' +
                '}';
    }
}
