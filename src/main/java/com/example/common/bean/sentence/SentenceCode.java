/*
 * Holds one scored unit of a sentence result as public fields and serialises it through a Parcel.
 * The fields are a text string, integer scores and timings, a double fluency, and paired ref/score
 * integers for stress, tone, sense and liaison. The sequence written in writeToParcel is the
 * contract that the Parcel constructor reads back, and fluency is the only double in that stream.
 */
package com.example.common.bean.sentence;

import android.os.Parcel;
import android.os.Parcelable;

public class SentenceCode implements Parcelable {
    public String charStr;
    /**
     * start, end and dur are stored independently; nothing here checks that dur equals end minus
     * start.
     */
    public int score, fakePron, start, end, dur;
    public double fluency;
    public int stressref, stressscore;
    public int toneref, tonescore;
    public int senseref, sensescore;
    public int liaisonref, liaisonscore;
    public int dpType, isPause;

    public SentenceCode() {
    }

    @Override
    public String toString() {
        return "SentenceCode{" +
                "charStr='" + charStr + '\'' +
                ", score=" + score +
                ", fakePron=" + fakePron +
                ", start=" + start +
                ", end=" + end +
                ", dur=" + dur +
                ", fluency=" + fluency +
                ", stressref=" + stressref +
                ", stressscore=" + stressscore +
                ", toneref=" + toneref +
                ", tonescore=" + tonescore +
                ", senseref=" + senseref +
                ", sensescore=" + sensescore +
                ", liaisonref=" + liaisonref +
                ", liaisonscore=" + liaisonscore +
                ", dpType=" + dpType +
                ", isPause=" + isPause +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order on the wire is charStr, five ints, the double fluency, then ten ints. A Parcel
        // keeps no field names, so a reader must consume them in this same sequence.
        dest.writeString(this.charStr);
        dest.writeInt(this.score);
        dest.writeInt(this.fakePron);
        dest.writeInt(this.start);
        dest.writeInt(this.end);
        dest.writeInt(this.dur);
        // fluency is the only double; writing or reading it as an int would misalign every field
        // after it.
        dest.writeDouble(this.fluency);
        dest.writeInt(this.stressref);
        dest.writeInt(this.stressscore);
        dest.writeInt(this.toneref);
        dest.writeInt(this.tonescore);
        dest.writeInt(this.senseref);
        dest.writeInt(this.sensescore);
        dest.writeInt(this.liaisonref);
        dest.writeInt(this.liaisonscore);
        dest.writeInt(this.dpType);
        dest.writeInt(this.isPause);
    }

    /**
     * Mirrors writeToParcel field for field, so an object sent through a Parcel comes back with
     * the same values.
     */
    protected SentenceCode(Parcel in) {
        this.charStr = in.readString();
        this.score = in.readInt();
        this.fakePron = in.readInt();
        this.start = in.readInt();
        this.end = in.readInt();
        this.dur = in.readInt();
        this.fluency = in.readDouble();
        this.stressref = in.readInt();
        this.stressscore = in.readInt();
        this.toneref = in.readInt();
        this.tonescore = in.readInt();
        this.senseref = in.readInt();
        this.sensescore = in.readInt();
        this.liaisonref = in.readInt();
        this.liaisonscore = in.readInt();
        this.dpType = in.readInt();
        this.isPause = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild parcelled SentenceCode objects; newArray
     * supplies the typed array for parcelled lists of them.
     */
    public static final Creator<SentenceCode> CREATOR = new Creator<SentenceCode>() {
        @Override
        public SentenceCode createFromParcel(Parcel source) {
            return new SentenceCode(source);
        }

        @Override
        public SentenceCode[] newArray(int size) {
            return new SentenceCode[size];
        }
    };
}
