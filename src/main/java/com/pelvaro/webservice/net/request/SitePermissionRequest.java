/*
 * Request body holding only a site id for a site permission query.
 */
package com.pelvaro.webservice.net.request;

public class SitePermissionRequest {
    public String siteId;
}
