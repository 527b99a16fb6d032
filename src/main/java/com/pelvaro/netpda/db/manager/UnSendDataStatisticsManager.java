/*
 * Reports how many scan records are held locally by counting rows through SendPieceManager for
 * loading scans and ReceiverPieceManager for unloading scans. It keeps the first Context it is
 * given and passes it to those managers on each call, and the boolean arguments of the two count
 * methods do not change what they return.
 */
package com.pelvaro.netpda.db.manager;

import android.content.Context;

public class UnSendDataStatisticsManager {
    private Context context;
    private static UnSendDataStatisticsManager manager;

    private UnSendDataStatisticsManager(Context context) {
        this.context = context;
    }

    public synchronized static UnSendDataStatisticsManager getInstance(Context context) {
        if (manager == null) {
            manager = new UnSendDataStatisticsManager(context);
        }
        return manager;
    }

    /**
     * 统计装车扫描数据
     *
     * @return 未上传条数
     */
    public int getStatisticsDepartLoadingCar() {

        return getStatisticsHasTaskLoadingScan(false);
    }

    /**
     * 统计卸车扫描数据
     *
     * @return 未上传条数
     */
    public int getStatisticsArriveUnLoadingCar() {

        // Passes true, while the loading counterpart passes false; neither value changes the
        // count.
        return getStatisticsHasTaskUnloadScan(true);
    }

    /**
     * @param isNow 未使用
     * @return 装车扫描条数
     */
    public int getStatisticsHasTaskLoadingScan(boolean isNow) {
        int localScanCount = 0;
        // 扫描
        localScanCount += SendPieceManager.getInstance(context).queryAllCount();
        return localScanCount;
    }

    /**
     * @param isNoNet 未使用
     * @return 卸车扫描条数
     */
    public int getStatisticsHasTaskUnloadScan(boolean isNoNet) {
        int localScanCount = 0;
        // 扫描
        localScanCount += ReceiverPieceManager.getInstance(context).queryAllCount();
        return localScanCount;
    }
}
