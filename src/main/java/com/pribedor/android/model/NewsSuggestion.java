/*
 * Holds a suggestion message with a timestamp and a local flag, and can be passed through an
 * Android Parcel. Only time and msg are written to the Parcel. A copy rebuilt from a Parcel
 * therefore starts with local set to false.
 */
package com.pribedor.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsSuggestion implements Parcelable {
    private long time;
    private String msg;
    private boolean local;

    // This method will be invoked by the createFromParcel(Parcel) method
    public NewsSuggestion(Parcel source) {
        // Fields are read in the order writeToParcel writes them: the long first, then the string.
        // Changing one order without the other would mix up the values.
        this.time = source.readLong();
        this.msg = source.readString();
    }

    public NewsSuggestion(String msg, long time, boolean local) {
        this.msg = msg;
        this.time = time;
        this.local = local;
    }

    /**
     * Sets the local flag that isLocal reports.
     */
    public void setSource(boolean value) {
        this.local = value;
    }

    public boolean isLocal() {
        return local;
    }

    public String getMsg() {
        return msg;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeString(msg);
    }

    public static final Parcelable.Creator<NewsSuggestion> CREATOR = new Parcelable.Creator<NewsSuggestion>() {
        public NewsSuggestion createFromParcel(Parcel in) {
            return new NewsSuggestion(in);
        }

        public NewsSuggestion[] newArray(int size) {
            return new NewsSuggestion[size];
        }
    };

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
