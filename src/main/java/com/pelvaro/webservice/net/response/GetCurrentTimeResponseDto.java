/*
 * Holds the server time as a string and an Integer result code that stays null until set.
 */
package com.pelvaro.webservice.net.response;

/**
 * 获取服务器时间
 */
public class GetCurrentTimeResponseDto {
    public String time; //服务器时间
    public Integer result;
}
