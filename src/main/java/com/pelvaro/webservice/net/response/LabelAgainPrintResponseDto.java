/*
 * Holds the data for reprinting a label: dispatch and sending site names, piece, packaging,
 * service and pickup details, address, weight, route entries, print time and product flags. Most
 * values, numbers included, are strings; only advantageProduct (an int) and operationWeight (a
 * double) are numeric. toString prints every field.
 */
package com.pelvaro.webservice.net.response;

import java.util.List;

public class LabelAgainPrintResponseDto {
    public String dispatchCenterSiteName;
    public String sendSiteName;
    public String dispatchSiteName;
    public String piece;
    public String packageType;
    public String serviceType;
    public String pickGoodMode;
    public String address;
    public String liushuihao;
    public String weight;
    /**
     * Holds the route entries as QueryRouteInfoResponse objects; toString prints this list between
     * weight and tiji.
     */
    public List<QueryRouteInfoResponse> routeaArr;
    public String tiji;
    public String upstairsNewCharge;
    public String turnFlag;
    public String siteProvinceEqual;
    /**
     * printTime is the only String field that starts as an empty string; every other String field
     * starts null.
     */
    public String printTime = "";
    public String goodsPropName;
    /**
     * A primitive int that reads 0 until set, matching the field in AdvantageProductResponseDto.
     */
    public int advantageProduct;
    public double operationWeight;
    public String parentDispatchSiteName;

    @Override
    public String toString() {
        return "LabelAgainPrintResponseDto{" +
                "dispatchCenterSiteName='" + dispatchCenterSiteName + '\'' +
                ", sendSiteName='" + sendSiteName + '\'' +
                ", dispatchSiteName='" + dispatchSiteName + '\'' +
                ", piece='" + piece + '\'' +
                ", packageType='" + packageType + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", pickGoodMode='" + pickGoodMode + '\'' +
                ", address='" + address + '\'' +
                ", liushuihao='" + liushuihao + '\'' +
                ", weight='" + weight + '\'' +
                ", routeaArr=" + routeaArr +
                ", tiji='" + tiji + '\'' +
                ", upstairsNewCharge='" + upstairsNewCharge + '\'' +
                ", turnFlag='" + turnFlag + '\'' +
                ", siteProvinceEqual='" + siteProvinceEqual + '\'' +
                ", printTime='" + printTime + '\'' +
                ", goodsPropName='" + goodsPropName + '\'' +
                ", advantageProduct=" + advantageProduct +
                ", operationWeight=" + operationWeight +
                ", parentDispatchSiteName='" + parentDispatchSiteName + '\'' +
                '}';
    }
}
