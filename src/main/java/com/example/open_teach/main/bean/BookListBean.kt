/*
 * Wraps one page of books as count, pageIndex, pageSize and a mutable list; each Book is
 * Parcelable, so it can travel in an Intent or Bundle.
 */
package com.example.open_teach.main.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A page of region-training exercise books.
 */
data class BookListBean(
    val code: Int,
    val data: Data,
    val msg: String
) {
    data class Data(
        val count: Int,
        val list: MutableList<Book>,
        val pageIndex: Int,
        val pageSize: Int
    )

    data class Book(
        val id: Int,
        val textbookName: String?,
        val titlePicUrl: String?,
        val apply: String?,
        val isVip: Int,
        val type: Int,
        val learnNum: Int,
        val learnRate: Int,
        val classificationOneId: Int
    ) : Parcelable {
        /**
         * Declared in the body, so it is left out of equals, hashCode, copy and the parcel: a Book
         * read back from a parcel has itemType 0.
         */
        var itemType: Int = 0

        /**
         * Reads in exactly the order writeToParcel writes: id, three nullable strings, then five
         * ints; changing one side needs the same change in the other.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(textbookName)
            parcel.writeString(titlePicUrl)
            parcel.writeString(apply)
            parcel.writeInt(isVip)
            parcel.writeInt(type)
            parcel.writeInt(learnNum)
            parcel.writeInt(learnRate)
            parcel.writeInt(classificationOneId)
        }

        override fun describeContents(): Int = 0

        /**
         * Naming the companion CREATOR gives Java the static CREATOR field that Parcelable
         * requires.
         */
        companion object CREATOR : Parcelable.Creator<Book> {
            override fun createFromParcel(parcel: Parcel): Book = Book(parcel)
            override fun newArray(size: Int): Array<Book?> = arrayOfNulls(size)
        }
    }
}
