/*
 * Holds a city's id and name along with the id of its province.
 */
package com.pelvaro.webservice.net.response;

/**
 * 城市 dto
 */
public class CityId {
    public long cityId;
    public String cityName;
    public long provinceId;


}
