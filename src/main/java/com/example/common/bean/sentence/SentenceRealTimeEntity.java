/*
 * Holds a text fragment and an integer dp_type for one real-time result unit, and passes both
 * through a Parcel, writing the string first and then the int.
 */
package com.example.common.bean.sentence;

import android.os.Parcel;
import android.os.Parcelable;

public class SentenceRealTimeEntity implements Parcelable {
    public String charStr;
    public int dp_type;

    public SentenceRealTimeEntity() {
    }

    /**
     * Reads charStr before dp_type, matching writeToParcel; swapping the two reads would interpret
     * the string's data as the int and break the object.
     */
    protected SentenceRealTimeEntity(Parcel in) {
        this.charStr = in.readString();
        this.dp_type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.charStr);
        dest.writeInt(this.dp_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SentenceRealTimeEntity> CREATOR = new Creator<SentenceRealTimeEntity>() {
        @Override
        public SentenceRealTimeEntity createFromParcel(Parcel source) {
            return new SentenceRealTimeEntity(source);
        }

        @Override
        public SentenceRealTimeEntity[] newArray(int size) {
            return new SentenceRealTimeEntity[size];
        }
    };
}
