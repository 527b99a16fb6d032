/*
 * Turns dBm text into the reader's integer power value; non-numeric text makes parseFloat throw
 * NumberFormatException.
 */
package com.ixmenex.uhf.protocol.utils;

public class ProtocolUtils {

    /**
     * 功率以0.01dBm为单位发给读写器，如 "20" 得 2000，"18.5" 得 1850
     */
    public static int dbmToPaPower(String dbm) {
        return Math.round(Float.parseFloat(dbm.trim()) * 100);
    }
}
