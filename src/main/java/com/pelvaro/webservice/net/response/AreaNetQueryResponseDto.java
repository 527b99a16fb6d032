/*
 * Holds one page of a site query as paging counters and a list of SiteInfo entries. SiteInfo is
 * Serializable and is also filled by AreaGisQueryResponseDto.getSiteList, which sets each of its
 * fields.
 */
package com.pelvaro.webservice.net.response;

import java.io.Serializable;
import java.util.List;

public class AreaNetQueryResponseDto {
    public int pageSize;
    public int pageIndex;
    public int records;
    public int pageCount;
    public List<SiteInfo> siteList;

    public static class SiteInfo implements Serializable {

        public long siteId;
        public long centerSiteId;
        public String siteName;
        public String centerSite;// 所属总部名称
        public long cityId;
        public String pro;
        public String city;
        public long proId;
    }

}
