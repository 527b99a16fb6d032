/*
 * Receives trimmed barcodes from ScanManager, which calls only the most recently attached
 * observer.
 */
package com.pelvaro.netpda.scan;

/**
 * 监听扫描结果
 *
 */
public interface ScanObserver {
    void onScan(String barcode);
}
