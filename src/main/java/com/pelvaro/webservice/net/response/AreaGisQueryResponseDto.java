/*
 * Holds one site from a GIS query and converts it into the site list type used by
 * AreaNetQueryResponseDto. getSiteList copies the ids and names, takes province and city names
 * from the space-separated address, and takes their ids from addressId. It returns null whenever
 * either string is missing, has fewer than three parts, or has an id that does not parse as a
 * number.
 */
package com.pelvaro.webservice.net.response;

import java.util.ArrayList;
import java.util.List;

/**
 * gis查询网点信息
 */
public class AreaGisQueryResponseDto {
    public long siteId;
    public long centerSiteId;
    public String siteCode;
    public String siteName;
    public String centerSiteName;// 所属总部名称
    public String sitePinyin; //拼音首字母
    public String addressId;
    public String address;


    /**
     * 获取网点信息
     *
     * @return 网点列表，地址信息不完整时为null
     */
    public List<AreaNetQueryResponseDto.SiteInfo> getSiteList() {
        // The list is returned only after every check passes, so callers get either one site or
        // null, never an empty list.
        List<AreaNetQueryResponseDto.SiteInfo> siteList = new ArrayList<>();
        AreaNetQueryResponseDto.SiteInfo site = new AreaNetQueryResponseDto.SiteInfo();
        site.siteId = siteId;
        site.siteName = siteName;
        site.centerSite = centerSiteName;
        site.centerSiteId = centerSiteId;
        if (address == null) {
            return null;
        } else {
            // Index 0 is skipped: for address "A B C D", pro is "B" and city is "C", and extra
            // parts are ignored.
            String[] pixName = address.split(" ");
            if (pixName.length < 3) {
                return null;
            } else {
                site.pro = pixName[1];
                site.city = pixName[2];
                if (addressId == null) {
                    return null;
                } else {
                    // addressId must follow the same layout with numbers; "1 11 1101" gives proId
                    // 11 and cityId 1101, while "1 x 1101" makes Long.valueOf throw and the method
                    // returns null.
                    String[] pixId = addressId.split(" ");
                    if (pixId.length < 3) {
                        return null;
                    } else {
                        try {
                            site.proId = Long.valueOf(pixId[1]);
                            site.cityId = Long.valueOf(pixId[2]);
                        } catch (Exception e) {
                            return null;
                        }
                        siteList.add(site);
                        return siteList;
                    }
                }
            }
        }
    }

}
