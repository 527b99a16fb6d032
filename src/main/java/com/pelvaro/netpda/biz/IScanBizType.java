/*
 * Contract for a scan business type that exposes its data-access object and display name.
 */
package com.pelvaro.netpda.biz;

import com.pelvaro.netpda.db.IBizDao;

public interface IScanBizType {

    IBizDao getBizDao();

    String getTypeName();
}
