/*
 * Holds a single int, advantageProduct, readable directly or through its getter and setter and
 * printed by toString.
 */
package com.pelvaro.webservice.net.response;

/**
 * 查询站点是否有优势产品权限的实体类
 */
public class AdvantageProductResponseDto {
    /**
     * Being a primitive int, it reads 0 until a value is set.
     */
    public int advantageProduct;

    public int getAdvantageProduct() {
        return advantageProduct;
    }

    public void setAdvantageProduct(int advantageProduct) {
        this.advantageProduct = advantageProduct;
    }

    @Override
    public String toString() {
        return "AdvantageProductResponseDto{" +
                "advantageProduct=" + advantageProduct +
                '}';
    }
}
