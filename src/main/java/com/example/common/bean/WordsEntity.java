/*
 * Holds a word's phonogram and its list of word types, and implements Parcelable so it can be
 * written to and rebuilt from an Android Parcel.
 */
package com.example.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WordsEntity implements Parcelable {

        public String phonogram;

        public List<String> wordsType;

        public static final Creator<WordsEntity> CREATOR = new Creator<WordsEntity>() {
            @Override
            public WordsEntity createFromParcel(Parcel in) {
                return new WordsEntity(in);
            }

            @Override
            public WordsEntity[] newArray(int size) {
                return new WordsEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Written phonogram first, then wordsType; the Parcel constructor must read them back
            // in that same order.
            parcel.writeString(phonogram);
            parcel.writeStringList(wordsType);
        }

        public WordsEntity() {
        }

        protected WordsEntity(Parcel in) {
            phonogram = in.readString();
            // createStringArrayList builds a new ArrayList from the parcel, or returns null if a
            // null list was written.
            wordsType = in.createStringArrayList();
        }

        @Override
        public String toString() {
            return "WordsEntity{" +
                    "phonogram='" + phonogram + '\'' +
                    ", wordsType=" + wordsType +
                    '}';
        }
    }
