/*
 * Bean of area query parameters: a route and the product type given as a code, a name or both; any
 * field left unset stays null.
 */
package com.pelvaro.netpda.areacode.bean;

/**
 * 片区查询参数：路由及产品类型（编号或名称）
 */
public class ParamEntity {
    private String route;
    private String productType;
    private String productTypeName;

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }
}
