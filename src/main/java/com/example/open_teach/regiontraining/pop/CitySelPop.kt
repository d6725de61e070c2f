/*
 * Inflates pop_city_sel, wires Cancel and OK, and waits for setUpData to fill the wheels from
 * builder.dataList. Moving the province wheel rebuilds the city wheel, and moving the city wheel
 * rebuilds the district wheel; each rebuilt wheel starts on the builder's preset name or on its
 * first row. OK reads the current rows, reports them to the listener and then closes.
 */
package com.example.open_teach.regiontraining.pop

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.example.common.bean.AreaListBean
import com.example.common.view.audiodialog.BasePopupWindow
import com.example.open_teach.R
import com.lljjcoder.citypickerview.widget.wheel.OnWheelChangedListener
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter

/**
 * Region picker pop of the exercise-book filter: wheels for province, city and (unless
 * onlyShowProvinceAndCity) district over the area list from common/area/findAllList, built
 * through a Builder with the preset names it should start on. OK reports the two lowest levels
 * shown as [upper name, upper name + lower name, upper id, lower id], e.g.
 * ["浙江省", "浙江省杭州市", "330000", "330100"].
 */
class CitySelPop private constructor(context: Context, private val builder: Builder) :
    BasePopupWindow(context) {

    interface OnCityItemClickListener {
        fun onSelected(vararg citySelected: String?)
    }

    /**
     * Wheels from the layout, assigned once in init. In two-level mode the district wheel is
     * hidden but still filled.
     */
    private val provinceWheel: WheelView
    private val cityWheel: WheelView
    private val districtWheel: WheelView
    private var listener: OnCityItemClickListener? = null

    /**
     * The rows now shown on each wheel, index for index, so a wheel's currentItem picks the
     * matching entry.
     */
    private var provinces: List<AreaListBean.Data> = emptyList()
    private var cities: List<AreaListBean.City> = emptyList()
    private var districts: List<AreaListBean.Area> = emptyList()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_city_sel, null)
        view.findViewById<TextView>(R.id.city_title).text = builder.title
        view.findViewById<TextView>(R.id.city_title).setTextColor(builder.textColor)
        provinceWheel = view.findViewById(R.id.id_province)
        cityWheel = view.findViewById(R.id.id_city)
        districtWheel = view.findViewById(R.id.id_district)
        if (builder.onlyShowProvinceAndCity) {
            districtWheel.visibility = android.view.View.GONE
        }
        view.findViewById<TextView>(R.id.city_cancel).setOnClickListener { dismiss() }
        // OK always dismisses, even when onOk returns early without reporting because a wheel has
        // no entry at its index.
        view.findViewById<TextView>(R.id.city_ok).setOnClickListener {
            onOk()
            dismiss()
        }
        width = builder.width
        contentView = view
    }

    fun setOnCityItemClickListener(listener: OnCityItemClickListener) {
        this.listener = listener
    }

    /** Fills the wheels from the data list and moves them to the preset province, city and district. */
    fun setUpData() {
        // A null dataList leaves every wheel empty, and OK then reports nothing.
        provinces = builder.dataList ?: emptyList()
        provinceWheel.viewAdapter = ArrayWheelAdapter(context, provinces.map { it.name }.toTypedArray())
        // An unmatched preset yields index -1, which coerceAtLeast(0) turns into the first
        // province.
        provinceWheel.currentItem = provinces.indexOfFirst { it.name == builder.province }.coerceAtLeast(0)
        // The listener is added after the preset is set, so updateCities is called by hand once
        // below. Later province moves rebuild the city wheel, and city moves rebuild the district
        // wheel.
        provinceWheel.addChangingListener(OnWheelChangedListener { _, _, _ -> updateCities() })
        cityWheel.addChangingListener(OnWheelChangedListener { _, _, _ -> updateDistricts() })
        updateCities()
    }

    private fun updateCities() {
        // An out-of-range index or a null city list gives an empty city wheel.
        cities = provinces.getOrNull(provinceWheel.currentItem)?.city ?: emptyList()
        cityWheel.viewAdapter = ArrayWheelAdapter(context, cities.map { it.cityName }.toTypedArray())
        // Every rebuild looks for the preset city again, so switching to a province that lacks it
        // starts on that province's first city.
        cityWheel.currentItem = cities.indexOfFirst { it.cityName == builder.city }.coerceAtLeast(0)
        updateDistricts()
    }

    private fun updateDistricts() {
        districts = cities.getOrNull(cityWheel.currentItem)?.areaList ?: emptyList()
        districtWheel.viewAdapter = ArrayWheelAdapter(context, districts.map { it.areaName }.toTypedArray())
        districtWheel.currentItem = districts.indexOfFirst { it.areaName == builder.district }.coerceAtLeast(0)
    }

    private fun onOk() {
        // Returns without calling the listener if either wheel has no entry at its index.
        val province = provinces.getOrNull(provinceWheel.currentItem) ?: return
        val city = cities.getOrNull(cityWheel.currentItem) ?: return
        if (builder.onlyShowProvinceAndCity) {
            listener?.onSelected(province.name, province.name + city.cityName,
                province.id.toString(), city.cityId.toString())
        } else {
            // Three-level mode shifts down one level. City 杭州市 with district 西湖区 reports "杭州市" and
            // "杭州市西湖区", then cityId and areaId as strings; the province is not reported.
            val district = districts.getOrNull(districtWheel.currentItem) ?: return
            listener?.onSelected(city.cityName, city.cityName + district.areaName,
                city.cityId.toString(), district.areaId.toString())
        }
    }

    /**
     * Collects settings through chained setters, each returning the builder; build hands this
     * builder to the pop, which reads the fields directly.
     */
    class Builder(private val context: Context) {
        internal var dataList: List<AreaListBean.Data>? = null
        internal var width: Int = android.view.ViewGroup.LayoutParams.MATCH_PARENT
        internal var title: String = ""
        internal var province: String = ""
        internal var city: String = ""
        internal var district: String = ""
        internal var textColor: Int = android.graphics.Color.BLACK
        internal var provinceCyclic = false
        internal var cityCyclic = false
        internal var districtCyclic = false
        internal var visibleItemsCount = 5
        internal var onlyShowProvinceAndCity = false

        fun setDataList(list: List<AreaListBean.Data>?) = apply { dataList = list }
        fun width(w: Int) = apply { width = w }
        fun title(t: String) = apply { title = t }
        fun province(p: String) = apply { province = p }
        fun city(c: String) = apply { city = c }
        fun district(d: String) = apply { district = d }
        fun textColor(c: Int) = apply { textColor = c }
        fun provinceCyclic(b: Boolean) = apply { provinceCyclic = b }
        fun cityCyclic(b: Boolean) = apply { cityCyclic = b }
        fun districtCyclic(b: Boolean) = apply { districtCyclic = b }
        fun visibleItemsCount(n: Int) = apply { visibleItemsCount = n }
        fun onlyShowProvinceAndCity(b: Boolean) = apply { onlyShowProvinceAndCity = b }
        /**
         * Defaults to the context the Builder was made with.
         */
        fun build(ctx: Context = context) = CitySelPop(ctx, this)
    }
}
