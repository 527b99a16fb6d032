package com.pelvaro.netpda.db.constant;

/**
 * Values shared by every table interface. Status codes are strings, so compare them with equals.
 * UNSEND and PRINT are both "1", so which field was read decides the meaning.
 */
public interface AneBaseConstant {
    /** 未上传 **/
    String UNSEND = "1";
    /** 已上传 **/
    String SENT = "6";

    /** 已打印 **/
    String PRINT = "1";
    /** 未打印 **/
    String UNPRINT = "2";

    /** 快件数据完整状态 **/
    String PERFECT = "4";
    /** 快件数据整理状态未完成 **/
    String UN_PERFECT = "3";


    /**
     * Names of spare columns added to most tables. Each table sets its own width for them.
     */
    String BACKUPS_ONE = "backups_one";
    String BACKUPS_TWO = "backups_two";
    String BACKUPS_THREE = "backups_three";
    String BACKUPS_FOUR = "backups_four";


    /**定时达*/
    String DINGSD = "定时达";

    /**到件扫描*/
    String ARRIVE_SACN = "到件扫描";
    /**到件上传*/
    String ARRIVE_UPLOAD = "到件上传";
    /**到件撤销*/
    String ARRIVE_REVOKE = "到件撤销";
    /**到件手加*/
    String ARRIVE_ADD = "到件手加";

    /**派件扫描*/
    String DELIVERY_SCAN = "派件扫描";
    /**派件上传*/
    String DELIVERY_UPLOAD = "派件上传";
    /**派件手加*/
    String DELIVERY_ADD = "派件手加";


    /**发车撤销*/
    String SENDER_REVOKE = "发车撤销";
    /**发件扫描*/
    String SENDER_SACN = "发件扫描";
    /**发件上传*/
    String SENDER_UPLOAD = "发件上传";


    /**开单扫描*/
    String KAIDAN_SCAN = "开单扫描";
    /**开单上传*/
    String KAIDAN_UPLOAD = "开单上传";
    /**开单删除*/
    String KAIDAN_DEL = "开单删除";
    /**标签重打*/
    String KAIDAN_REPRINT = "标签重打";
    /**补录信息*/
    String KAIDAN_BULU = "补录信息";


    /**正常签收*/
    String SIGN_NORMAL = "正常签收";
    /**签收上传*/
    String SIGN_UPLOAD = "签收上传";
    /**签收删除*/
    String SIGN_DEL = "签收删除";
    /**签收异常*/
    String SIGN_EXCEPTION = "异常签收";


    /**
     * Ints stored in list_table color_status. The list table marks 10 red, 30 yellow and 40 green.
     */
    int RED_STATUS = 10;
    int WHITE_STATUS = 20;
    int YELLOW_STATUS = 30;
    int GREEN_STATUS = 40;

    /**问题件上传*/
    String PROBLEM_UPLOAD = "问题件上传";
    /**问题件删除*/
    String PROBLEM_DEL = "问题件删除";
    /**问题件扫描*/
    String PROBLEM_SCAN = "问题件扫描";

    /**有任务 可卸车*/
    String HAS_TASK_UNLOAD = "3";
    /**无任务 可卸车*/
    String NO_TASK_UNLOAD = "4";
    /**无任务 可无网装车*/
    String NO_NET_LOAD_CAR_TASK = "5";
    /**无任务 可无网卸车*/
    String NO_NET_UNLOAD_CAR_TASK = "6";
    /**有任务 可装车*/
    String HAS_TASK_LOADING = "1";
    /**无任务 可装车*/
    String NO_TASK_LOADING = "2";

    /**用来标记是否是当前任务*/
    String NOW_TASK = "0";
}
