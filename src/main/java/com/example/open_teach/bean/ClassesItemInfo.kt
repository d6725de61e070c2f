/*
 * Parcelable class record, so instances can be passed in Android bundles or intents. writeToParcel
 * writes four nullable strings and then two ints, and the secondary constructor reads them back in
 * the same order.
 */
package com.example.open_teach.bean

import android.os.Parcel
import android.os.Parcelable

data class ClassesItemInfo(
    val classesId: String?,
    val className: String?,
    val statistic: String?,
    val assignClassId : String?,
    val finished: Int,
    val allNum: Int
):Parcelable {
    /**
     * Reads must follow writeToParcel's order, because swapping any two lines would put values
     * into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(classesId)
        parcel.writeString(className)
        parcel.writeString(statistic)
        parcel.writeString(assignClassId)
        parcel.writeInt(finished)
        parcel.writeInt(allNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when rebuilding instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ClassesItemInfo> {
        override fun createFromParcel(parcel: Parcel): ClassesItemInfo {
            return ClassesItemInfo(parcel)
        }

        override fun newArray(size: Int): Array<ClassesItemInfo?> {
            return arrayOfNulls(size)
        }
    }
}
