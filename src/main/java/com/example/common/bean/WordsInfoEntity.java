/*
 * Holds one word entry (a title, a list of WordsEntity items and four more strings) and moves it
 * between components through an Android Parcel. writeToParcel and the Parcel constructor must
 * handle the same six fields in the same order. CREATOR is the static field the framework looks up
 * to rebuild instances.
 */
package com.example.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 单词
 */
public class WordsInfoEntity implements Parcelable {
    public String title;
    public List<WordsEntity> words;
    public String overall;
    public String phone;
    public String stress;
    public String thesaurus;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // writeTypedList writes each WordsEntity through its own writeToParcel, and the read side
        // uses WordsEntity.CREATOR, so that element type must stay Parcelable; a null list is
        // written as a marker and read back as null.
        dest.writeTypedList(words);
        dest.writeString(this.overall);
        dest.writeString(this.phone);
        dest.writeString(this.stress);
        dest.writeString(this.thesaurus);
    }

    public WordsInfoEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; adding or moving a field in
     * only one of the two methods makes every later read land on the wrong value.
     */
    protected WordsInfoEntity(Parcel in) {
        this.title = in.readString();
        this.words = in.createTypedArrayList(WordsEntity.CREATOR);
        this.overall = in.readString();
        this.phone = in.readString();
        this.stress = in.readString();
        this.thesaurus = in.readString();
    }

    public static final Creator<WordsInfoEntity> CREATOR = new Creator<WordsInfoEntity>() {
        @Override
        public WordsInfoEntity createFromParcel(Parcel source) {
            return new WordsInfoEntity(source);
        }

        @Override
        public WordsInfoEntity[] newArray(int size) {
            return new WordsInfoEntity[size];
        }
    };

    @Override
    public String toString() {
        return "WordsInfoEntity{" +
                "title='" + title + '\'' +
                ", words=" + words +
                ", overall='" + overall + '\'' +
                ", phone='" + phone + '\'' +
                ", stress='" + stress + '\'' +
                ", thesaurus='" + thesaurus + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
