/*
 * Models a paged response whose list holds Unit entries. Each Unit acts both as a multi-type
 * adapter item through itemType and as a Parcelable. writeToParcel writes a Unit field by field,
 * and Creator rebuilds it by reading the same types in the same order. The companion's CREATOR
 * field is what Android looks up when reading a Unit back from a Parcel.
 */
package com.example.open_teach.regiontraining.bean

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

data class BookThreeBean(
    var msg: String,
    var code: Int,
    var data: Data
) {
    data class Data(
        val count: Int,
        val list: MutableList<Unit>,
        val pageIndex: Int,
        val pageSize: Int
    )

    data class Unit(
        var selected: Boolean = false,
        val chargeType: Int,
        val classificationTwoId: Int,
        val id: Int,
        val isPutaway: Int,
        val learnNum: Int,
        val size: String,
        val sort: Int,
        val type: Int,
        val price: Double,
        val unitName: String,
        override var itemType: Int
    ) : MultiItemEntity, Parcelable {
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Unit> = Creator()

            const val UNIT_WITH_TWO = 0     //运用二级菜单的单元
            const val UNIT_WITHOUT_TWO = 1  //不运用二级菜单的单元
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {

                // The Boolean is stored as 1 or 0, and createFromParcel turns any non-zero value
                // back into true.
                writeInt(if (selected) 1 else 0)
                writeInt(chargeType)
                writeInt(classificationTwoId)
                writeInt(id)
                writeInt(isPutaway)
                writeInt(learnNum)
                writeString(size)
                writeInt(sort)
                writeInt(type)
                writeDouble(price)
                writeString(unitName)
                writeInt(itemType)

            }
        }

        class Creator : Parcelable.Creator<Unit> {
            override fun createFromParcel(parcel: Parcel): Unit {
                // Arguments are read in the order they were written. The !! on readString throws
                // if a null string arrives.
                return Unit(
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): kotlin.Array<Unit?> {
                return arrayOfNulls(size)
            }

        }
    }


}
