/*
 * Request body with a single public product type id field.
 */
package com.pelvaro.webservice.net.request;

/**
 * 优势产品选择请求
 */
public class AdvantageProductRequest {
    public long productTypeId;
}
