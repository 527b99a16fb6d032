/*
 * Single logging entry point that prints each message as one line on standard output.
 */
package com.ixmenex.uhf.protocol.utils;

/**
 * 协议层不依赖Android，日志直接输出到标准输出
 */
public class LogUtils {

    public static void info(String msg) {
        System.out.println(msg);
    }
}
