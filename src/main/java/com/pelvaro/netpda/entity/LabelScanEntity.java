/*
 * Carries three bill-number strings that can be passed between Android components as a Parcelable.
 * writeToParcel writes ewbNo, originalBill and scanedBill in that order. CREATOR rebuilds an
 * instance through the Parcel constructor, which reads them back in the same order.
 */
package com.pelvaro.netpda.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelScanEntity implements Parcelable {
    private static final long serialVersionUID = 1L;
    private String ewbNo;
    /**
     * Both bill fields start as empty strings rather than null, while ewbNo starts as null, so a
     * default-constructed instance parcels two empty strings and one null.
     */
    private String originalBill = ""; //原单号
    private String scanedBill = ""; //扫面单号

    public LabelScanEntity() {

    }

    /**
     * Reads must follow the write order in writeToParcel exactly; swapping two reads would
     * silently put each string into the wrong field.
     */
    protected LabelScanEntity(Parcel in) {
        ewbNo = in.readString();
        originalBill = in.readString();
        scanedBill = in.readString();
    }

    public static final Creator<LabelScanEntity> CREATOR = new Creator<LabelScanEntity>() {
        @Override
        public LabelScanEntity createFromParcel(Parcel in) {
            return new LabelScanEntity(in);
        }

        @Override
        public LabelScanEntity[] newArray(int size) {
            return new LabelScanEntity[size];
        }
    };

    /**
     * ewbNo stays null here, and Parcel carries a null string through the round trip as null.
     */
    public LabelScanEntity(String originalBill, String scanedBill) {
        this.originalBill = originalBill;
        this.scanedBill = scanedBill;
    }

    public LabelScanEntity(String ewbNo, String originalBill, String scanedBill) {
        this.ewbNo = ewbNo;
        this.originalBill = originalBill;
        this.scanedBill = scanedBill;
    }

    public String getEwbNo() {
        return ewbNo;
    }

    public void setEwbNo(String ewbNo) {
        this.ewbNo = ewbNo;
    }

    public String getOriginalBill() {
        return originalBill;
    }

    public void setOriginalBill(String originalBill) {
        this.originalBill = originalBill;
    }

    public String getScanedBill() {
        return scanedBill;
    }

    public void setScanedBill(String scanedBill) {
        this.scanedBill = scanedBill;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ewbNo);
        dest.writeString(originalBill);
        dest.writeString(scanedBill);
    }
}
