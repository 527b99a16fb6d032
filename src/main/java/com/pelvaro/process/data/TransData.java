/*
 * Parcelable holder for seven string values (port, IP, net code, date, sent and unsent counts as
 * strings, app version) so they can be passed between Android components. writeToParcel and the
 * CREATOR form a pair: one writes the fields in a fixed order and the other reads them back in
 * that same order into a fresh instance. The getters and setters do no checking, so any field may
 * be null or empty. toString prints every field for logging.
 */
package com.pelvaro.process.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TransData implements Parcelable {
    private String mPort;
    private String mIP;
    private String mNetCode;
    private String mDate;
    private String mSended;
    private String mNoneSend;
    private String mAppVersion;

    /**
     * Rebuilds an instance by reading the seven strings in exactly the order writeToParcel writes
     * them. Reordering, adding or removing a field on only one side shifts every later value into
     * the wrong field, for example mIP would receive the net code.
     */
    public static final Parcelable.Creator<TransData> CREATOR = new
            Parcelable.Creator<TransData>() {

                @Override
                public TransData createFromParcel(Parcel source) {
                    TransData _mTransData = new TransData();
                    _mTransData.mPort = source.readString();
                    _mTransData.mIP = source.readString();
                    _mTransData.mNetCode = source.readString();
                    _mTransData.mDate = source.readString();
                    _mTransData.mSended = source.readString();
                    _mTransData.mNoneSend = source.readString();
                    _mTransData.mAppVersion = source.readString();
                    return _mTransData;
                }

                @Override
                public TransData[] newArray(int size) {
                    return new TransData[size];
                }
            };

    /**
     * No field holds a file descriptor, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match createFromParcel field for field. The flags argument is not
     * used. Parcel.writeString also accepts null, and a null comes back as null on the reading
     * side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPort);
        dest.writeString(mIP);
        dest.writeString(mNetCode);
        dest.writeString(mDate);
        dest.writeString(mSended);
        dest.writeString(mNoneSend);
        dest.writeString(mAppVersion);
    }

    /**
     * @return 返回 mPort
     */
    public String getmPort() {
        return mPort;
    }

    /**
     * @param mPort 要设置的 mPort
     */
    public void setmPort(String mPort) {
        this.mPort = mPort;
    }

    /**
     * @return 返回 mIP
     */
    public String getmIP() {
        return mIP;
    }

    /**
     * @param mIP 要设置的 mIP
     */
    public void setmIP(String mIP) {
        this.mIP = mIP;
    }

    /**
     * @return 返回 mNetCode
     */
    public String getmNetCode() {
        return mNetCode;
    }

    /**
     * @param mNetCode 要设置的 mNetCode
     */
    public void setmNetCode(String mNetCode) {
        this.mNetCode = mNetCode;
    }

    /**
     * @return 返回 mDate
     */
    public String getmDate() {
        return mDate;
    }

    /**
     * @param mDate 要设置的 mDate
     */
    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    /**
     * @return 返回 mSended
     */
    public String getmSended() {
        return mSended;
    }

    /**
     * @param mSended 要设置的 mSended
     */
    public void setmSended(String mSended) {
        this.mSended = mSended;
    }

    /**
     * @return 返回 mNoneSend
     */
    public String getmNoneSend() {
        return mNoneSend;
    }

    /**
     * @param mNoneSend 要设置的 mNoneSend
     */
    public void setmNoneSend(String mNoneSend) {
        this.mNoneSend = mNoneSend;
    }

    public String getmAppVersion() {
        return mAppVersion;
    }

    public void setmAppVersion(String mAppVersion) {
        this.mAppVersion = mAppVersion;
    }

    /**
     * Lists every field in declaration order for logging, and null fields print as the text null.
     */
    @Override
    public String toString() {
        return "TransData [mPort=" + mPort + ", mIP=" + mIP + ", mNetCode=" + mNetCode
                + ", mDate=" + mDate + ", mSended=" + mSended + ", mNoneSend=" + mNoneSend
                + ", mAppVersion=" + mAppVersion + "]";
    }


}
