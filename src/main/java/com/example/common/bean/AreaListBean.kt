/*
 * Models a region response: a message, a code and a list of regions, each holding cities that hold
 * areas; Datum regroups cities under a province for a picker.
 */
package com.example.common.bean

import com.contrarywind.interfaces.IPickerViewData
import com.google.gson.annotations.SerializedName

data class AreaListBean(
    var msg: String,
    var code: Int,
    val data: MutableList<Data>
) {
    data class Data(
            val city: List<City>,
            val id: Int,
            val name: String
    )

    data class Datum(
        var provinceName: String,
        var cityList: MutableList<City>,
        var provinceId:String
        )
        : IPickerViewData {
        /**
         * The picker shows each Datum by its province name alone.
         */
        override fun getPickerViewText(): String {
            return provinceName
        }
    }
    /**
     * Gson fills each field from either key, so both cityName and name payloads parse.
     */
    data class City(
            @SerializedName(value = "cityName",alternate = arrayOf("name"))var cityName: String,
            @SerializedName(value = "areaList",alternate = arrayOf("area"))var areaList: List<Area>,
            @SerializedName(value = "cityId",alternate = arrayOf("id"))var cityId: Int
    )

    data class Area(
            @SerializedName(value = "areaId",alternate = arrayOf("id"))var areaId: Int,
            @SerializedName(value = "areaName",alternate = arrayOf("name"))var areaName: String
    )
}
