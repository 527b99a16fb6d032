/*
 * Holds the account details returned by a query, namely phone, creation time, employee code and
 * name, and site name, as public fields that toString prints in full.
 */
package com.pelvaro.webservice.net.response;

public class AccountInfoQueryResponseDto {
    public String phone;
    public String createdTime;
    public String employeeCode;
    public String employeeName;
    public String siteName;

    @Override
    public String toString() {
        return "AccountInfoQueryResponseDto [phone=" + phone + ", createdTime="
                + createdTime + ", employeeCode=" + employeeCode
                + ", employeeName=" + employeeName + ", siteName=" + siteName
                + "]";
    }


}
