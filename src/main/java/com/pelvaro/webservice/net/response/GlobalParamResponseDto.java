/*
 * Holds a single system configuration value as a string, which toString prints in single quotes.
 */
package com.pelvaro.webservice.net.response;

/**
 * 系统配置
 */

public class GlobalParamResponseDto {
    public String globalValue;

    @Override
    public String toString() {
        return "GlobalParamResponseDto{" +
                "globalValue='" + globalValue + '\'' +
                '}';
    }
}
