/*
 * Holds the SQL text and column names for the local billing table, whose rows are keyed by bar
 * code. CREATE_BILING_TABLE builds the table from the column constants below plus the backup
 * columns inherited from AneBaseConstant. CREATE_BILING_INDEX indexes the bar code, and the two
 * alter statements add areaInfo and ADVANTAGE_PRODUCT to a table that lacks them.
 */
package com.pelvaro.netpda.db.constant;

/**
 * Extending AneBaseConstant lets the statements use BACKUPS_ONE to BACKUPS_FOUR by simple name.
 */
public interface AneBilingConstant extends AneBaseConstant {
    String BILING_TABLE = "biling_table";
    /**
     * Columns declared further down are written as AneBilingConstant.X, because a simple-name use
     * of a later field in an initializer is an illegal forward reference, while the qualified form
     * compiles and, each being a constant string, takes its literal value. The first three columns
     * are typed as literals and must stay equal to PRODUCT_TYPE, BAR_CODE and ARRIVE_DEP_ID.
     * bar_Code is the primary key, so a second row with the same bar code is rejected.
     */
    String CREATE_BILING_TABLE = "CREATE TABLE  if not exists "
            + BILING_TABLE
            + "("
            + "product_Type VARCHAR(30),"
            + "bar_Code VARCHAR(40) primary key,"
            + "arrive_Dep_id VARCHAR(40),"

            + AneBilingConstant.ARRIVE_DEP_NAME + " VARCHAR(40)," + AneBilingConstant.shipperAddr + " VARCHAR(64),"

            + AneBilingConstant.DESTINATION_ID + " VARCHAR(40)," + AneBilingConstant.DESTINATION_NAME + " VARCHAR(40)," + AneBilingConstant.START_DEP_ID + " VARCHAR(40)," + AneBilingConstant.START_DEP_NAME + " VARCHAR(40),"

            + AneBilingConstant.LIST_NUM + " VARCHAR(40),"
            + AneBilingConstant.PICKUP_TYPE + " VARCHAR(40),"
            + AneBilingConstant.PAPER_NUM + " VARCHAR(40)," + AneBilingConstant.PAPER_TYPE + " VARCHAR(40)," + AneBilingConstant.WOOD_NUM
            + " VARCHAR(40)," + AneBilingConstant.WOOD_TYPE + " VARCHAR(40)," + AneBilingConstant.FILM_NUM + " VARCHAR(40)," + AneBilingConstant.FILM_TYPE + " VARCHAR(40)," + AneBilingConstant.OTHER_PACK + " VARCHAR(40),"
            + AneBilingConstant.BILING_DATE + " VARCHAR(40),"

            + AneBilingConstant.PHOTO_PATH + " TEXT,"
            + AneBilingConstant.consigneeAddr + " VARCHAR(40),"
            + AneBilingConstant.receiveProvinceId + " VARCHAR(40)," + AneBilingConstant.receiveCountryId + " VARCHAR(40)," + AneBilingConstant.receiveCountyId + " VARCHAR(40)," + AneBilingConstant.receiveCityId + " VARCHAR(40),"

            + AneBilingConstant.STATE + " VARCHAR(20)," + AneBilingConstant.JOBID + " VARCHAR(20)," + AneBilingConstant.PRINT_STATE + " VARCHAR(20)," + AneBilingConstant.sendCountryId + " VARCHAR(20)," + AneBilingConstant.sendProvinceId
            + " VARCHAR(20)," + AneBilingConstant.sendCityId + " VARCHAR(20)," + AneBilingConstant.sendCountyId + " VARCHAR(20),"

            + AneBilingConstant.PAY_TYPE + " VARCHAR(40)," + AneBilingConstant.ACTUAL_WEIGHT + " VARCHAR(40)," + AneBilingConstant.VOLUME + " VARCHAR(40)," + AneBilingConstant.FREIGHT + " VARCHAR(40)," + AneBilingConstant.INSURED_AMOUNT
            + " VARCHAR(40)," + AneBilingConstant.RETURN_EWBNO + " VARCHAR(40)," + AneBilingConstant.CARGO_NAME + " VARCHAR(40),"

            + AneBilingConstant.CONSIGNEE + " VARCHAR(40)," + AneBilingConstant.CONSIGNEE_PHONE + " VARCHAR(40)," + AneBilingConstant.BULU_SEND_STATE + " VARCHAR(40)," + AneBilingConstant.BULU_SEND_TIME + " VARCHAR(40)," + AneBilingConstant.BULU_TIME + " VARCHAR(40)," + AneBilingConstant.KAIDAN_SEND_TIME + " VARCHAR(40)," + AneBilingConstant.RECODE_DATE + " VARCHAR(40)," + AneBilingConstant.PERFECT_STATE + " VARCHAR(40)," + AneBilingConstant.shipper + " " +
            "VARCHAR(40)," + AneBilingConstant.shipperPhone + " VARCHAR(40)," + AneBilingConstant.TIME_ID + " VARCHAR(32),"
            + BACKUPS_ONE + " char(32),"
            + BACKUPS_TWO + " char(64)," + BACKUPS_THREE + " char(128)," + BACKUPS_FOUR + " char(256)," + AneBilingConstant.AREA_INFO + " TEXT," + AneBilingConstant.ADVANTAGE_PRODUCT + " INTEGER)";

    String BILING_INDEX = "biling_index";
    /**
     * IF NOT EXISTS lets this run again on an existing index without error.
     */
    String CREATE_BILING_INDEX = "CREATE INDEX  if not exists " + BILING_INDEX + " ON " + BILING_TABLE + " (" + AneBilingConstant.BAR_CODE + ")";


    /**
     * The create statement already defines areaInfo, so this only applies to a table without the
     * column; adding a column the table already has is an error.
     */
    String ADD_AREA_INFO_COLUMN = "alter table " + BILING_TABLE + " add " + AneBilingConstant.AREA_INFO + " TEXT";
    /**
     * Same rule as the areaInfo alter: use it only on a table that lacks ADVANTAGE_PRODUCT.
     */
    String ADD_ADVANTAGE_PRODUCT_COLUMN = "alter table " + BILING_TABLE + " add " + AneBilingConstant.ADVANTAGE_PRODUCT + " INTEGER";

    /**
     * Dropping and then running CREATE_BILING_TABLE gives a table with every column, so no alter
     * is needed after it.
     */
    String DROP_BILING_TABLE = "drop table if exists " + BILING_TABLE;

    /**
     * Each name must match the column text in CREATE_BILING_TABLE exactly, including mixed case
     * such as product_Type.
     */
    String PRODUCT_TYPE = "product_Type";
    String BAR_CODE = "bar_Code";
    String ARRIVE_DEP_ID = "arrive_Dep_id";
    String ARRIVE_DEP_NAME = "arrive_Dep_name";
    String shipperAddr = "shipperAddr";
    String DESTINATION_ID = "destination_id";
    String DESTINATION_NAME = "destination_name";
    String START_DEP_ID = "start_dep_id";
    String START_DEP_NAME = "start_dep_name";
    String LIST_NUM = "list_Num";
    String PICKUP_TYPE = "pickUp_Type";
    String PAPER_NUM = "paper_num";
    String PAPER_TYPE = "paper_type";
    String WOOD_NUM = "wood_num";
    String WOOD_TYPE = "wood_type";
    String FILM_NUM = "film_num";
    String FILM_TYPE = "film_type";
    String OTHER_PACK = "other_Pack";
    String BILING_DATE = "biling_date";

    String PHOTO_PATH = "photo_path";
    String consigneeAddr = "consigneeAddr";
    String receiveProvinceId = "receiveProvinceId";
    String receiveCountryId = "receiveCountryId";
    String receiveCountyId = "receiveCountyId";
    String receiveCityId = "receiveCityId";

    String STATE = "state";
    String JOBID = "jobid";
    String PRINT_STATE = "print_state";
    String sendCountryId = "sendCountryId";
    String sendProvinceId = "sendProvinceId";
    String sendCityId = "sendCityId";
    String sendCountyId = "sendCountyId";

    String PAY_TYPE = "pay_Type";
    String ACTUAL_WEIGHT = "actual_Weight";
    String VOLUME = "volume";
    String FREIGHT = "freight";
    String INSURED_AMOUNT = "insured_Amount";
    String RETURN_EWBNO = "return_ewbno";
    String CARGO_NAME = "cargo_Name";

    String CONSIGNEE = "consignee";
    String CONSIGNEE_PHONE = "consignee_Phone";
    String BULU_SEND_STATE = "bulu_send_state";
    String BULU_SEND_TIME = "bulu_send_time";
    String BULU_TIME = "bulu_time";
    /**
     * The column this names is kaidan_send_state, so code should reach it through this constant.
     */
    String KAIDAN_SEND_TIME = "kaidan_send_state";
    String RECODE_DATE = "recode_date";
    String PERFECT_STATE = "perfect_state";

    String shipper = "shipper";
    String shipperPhone = "shipperPhone";
    String TIME_ID = "time_id";

    String AREA_INFO = "areaInfo";
    /**
     * Held as INTEGER, the only column of this table not stored as text.
     */
    String ADVANTAGE_PRODUCT = "ADVANTAGE_PRODUCT";
}
