/*
 * Holds a county's id and name along with the id of its city.
 */
package com.pelvaro.webservice.net.response;

/**
 * 县区 dto
 */
public class CountyId {

    public long cityId;
    public String countyName;
    public long countyId;

}
