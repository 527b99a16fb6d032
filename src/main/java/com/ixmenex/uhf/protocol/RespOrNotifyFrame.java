/*
 * Parsing side of inbound frames: setContent fills the fields, then handleBy dispatches.
 */
package com.ixmenex.uhf.protocol;

/**
 * 读写器返回的响应帧或通知帧
 */
public interface RespOrNotifyFrame {

    /**
     * @param content 参数加最后的校验和
     */
    void setContent(int[] content);

    void handleBy(RespAndNotifyHandler handler);
}
