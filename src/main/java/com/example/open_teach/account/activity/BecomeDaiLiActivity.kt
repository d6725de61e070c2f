/*
 * Runs a form for applying as an agent, collecting a name, a phone number, an area and a school,
 * and sending them through BecomeDaiLiPresent. initView attaches the presenter and asks it for the
 * city list, which comes back through showcitylist and feeds the area picker. Picking an area
 * stores the area code used to request schools, and showSchool answers with a wheel dialog whose
 * choice fills in the school. The area must be chosen before the school, and a new area choice
 * clears the school. Submitting checks every field and the phone format, then calls addAgent.
 */
package com.example.open_teach.account.activity

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.example.common.bean.AreaListBean
import com.example.common.core.BaseActivity
import com.example.common.util.AddressSeleUtils
import com.example.common.util.DialogUtils
import com.example.common.view.ClearEditText
import com.example.open_teach.R
import com.example.open_teach.account.present.BecomeDaiLiPresent
import com.example.open_teach.account.view.BecomeDaiLiView
import com.example.open_teach.login.bean.SchoolBean
import com.lljjcoder.citypickerview.widget.CityPicker
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter
import java.util.regex.Pattern

class BecomeDaiLiActivity : BaseActivity(), BecomeDaiLiView {
    private lateinit var becomeDaiLiPresent: BecomeDaiLiPresent
    /**
     * Area code from the picker's fourth value; it is the key for the school request and the area
     * argument of addAgent.
     */
    var areatext: String? = null
    var citytext: String? = null
    var provincetext: String? = null
    /**
     * Area name shown in the third segment of the area field, passed to addAgent as its own
     * argument.
     */
    internal var areatextName: String? = null
    /**
     * City data from the presenter, handed to the area picker; it stays null until showcitylist
     * runs.
     */
    var datums: List<AreaListBean.Data>? = null
    /**
     * -1 means no school is picked; it is set from the dialog and reset to -1 whenever the area
     * changes.
     */
    private var schoolid = -1

    override fun destoryData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_become_dai_li
    }

    override fun initView() {
        val exam_analysis = findViewById<TextView>(R.id.exam_analysis)
        exam_analysis.setVisibility(View.GONE)
        val titile = findViewById<TextView>(R.id.titile)
        titile.setText("申请管理")
        becomeDaiLiPresent = BecomeDaiLiPresent()
        becomeDaiLiPresent.attachView(this)
        // The result arrives asynchronously in showcitylist or showerr, so the area picker may
        // open before datums is filled.
        becomeDaiLiPresent.getcitylist()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar(R.color._1CCA93)
    }

    override fun showLoding(msg: String?) {
        TODO("Not yet implemented")
    }

    override fun hideLoding() {
        TODO("Not yet implemented")
    }

    override fun showerr(err: String?) {
        Toast.makeText(this,err!!,Toast.LENGTH_SHORT).show()
    }

    override fun showcitylist(datums: List<AreaListBean.Data>?) {
        this.datums = datums
    }

    /**
     * The list passed in is read by index when OK is pressed, so the wheel positions must match
     * its order.
     */
    override fun showSchool(datums: List<SchoolBean.Data>) {
        var schooldia = DialogUtils.getinstence().initDialog(this, R.layout.dia_select_school, Gravity.BOTTOM)
        var mViewProvince = schooldia.findViewById<WheelView>(R.id.id_province)
        schooldia.findViewById<TextView>(R.id.cancel_btn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                schooldia.dismiss()
            }
        })
        schooldia.findViewById<TextView>(R.id.okbtn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                schooldia.dismiss()
                var view1 = findViewById<TextView>(R.id.real_school)
                // currentItem indexes the wheel, whose labels were built from datums in the same
                // order, so the same index gives the matching school and id.
                view1.setText(datums[mViewProvince.currentItem].schoolName)
                this@BecomeDaiLiActivity.schoolid = datums[mViewProvince.currentItem].id
                // Only status 0 clears anything, so this call leaves the fields as they are.
                this@BecomeDaiLiActivity.cleardata(1)
            }

        })

        // Alpha B3 makes the white shadow partly transparent, and the same color is used for all
        // three shadow layers.
        val color = Color.parseColor("#B3FFFFFF")
        mViewProvince.setShadowColor(color, color, color);

        var list : MutableList<String> = mutableListOf<String>()
        for (data in datums){
            list.add(data.schoolName)
        }
        val adapter1 = ArrayWheelAdapter(this,list.toTypedArray())
        mViewProvince.setViewAdapter(adapter1)
        schooldia.show()

    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.submit_btn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View) {
                var view1 = findViewById<ClearEditText>(R.id.real_name)
                // Checks run in on-screen order and stop at the first empty field, so only one
                // toast shows per tap.
                if(view1.getText()==null||view1.getText()!!.isEmpty()){
                    Toast.makeText(this@BecomeDaiLiActivity,"请输入用户名！",Toast.LENGTH_SHORT).show()
                    return
                }
                var view2 = findViewById<ClearEditText>(R.id.phone_name)
                if(view2.getText()==null||view2.getText()!!.isEmpty()){
                    Toast.makeText(this@BecomeDaiLiActivity,"请输入手机号！",Toast.LENGTH_SHORT).show()
                    return
                }

                var view3 = findViewById<TextView>(R.id.area_name)
                if(view3.getText()==null||view3.getText()!!.isEmpty()){
                    Toast.makeText(this@BecomeDaiLiActivity,"请选择地区！",Toast.LENGTH_SHORT).show()
                    return
                }
                var view4 = findViewById<TextView>(R.id.real_school)
                if(view4.getText()==null||view4.getText()!!.isEmpty()){
                    Toast.makeText(this@BecomeDaiLiActivity,"请选择学校！",Toast.LENGTH_SHORT).show()
                    return
                }
                val phoneNumber = findViewById<ClearEditText>(R.id.phone_name).text.toString()

                // The whole string must be 11 digits: a leading 1, a two-digit prefix from the
                // listed ranges, then 8 digits; for example anything whose second digit is 2
                // fails.
                val phonePattern = Pattern.compile("^1([38][0-9]|4[5-9]|5[0-3]|5[5-9]|6[67]|7[1-8]|9[135689])[0-9]{8}$")
                val matcher = phonePattern.matcher(phoneNumber)
                if(!matcher.matches()){
                    Toast.makeText(this@BecomeDaiLiActivity,"请输入正确的手机号！",Toast.LENGTH_SHORT).show()
                    return
                }

                // The school name is sent as shown in its field, next to its numeric id.
                becomeDaiLiPresent.addAgent(findViewById<ClearEditText>(R.id.real_name).text.toString(),findViewById<ClearEditText>(R.id.phone_name).text.toString(),areatext.toString(),areatextName!!,schoolid.toString(), findViewById<TextView>(R.id.real_school).text.toString())
            }

        })
        findViewById<ImageView>(R.id.back_btn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View) {
                finish()
            }
        })

        findViewById<RelativeLayout>(R.id.area_layout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                AddressSeleUtils.initSelectedProvince(this@BecomeDaiLiActivity,this@BecomeDaiLiActivity.findViewById<TextView>(R.id.area_name),datums).setOnCityItemClickListener(object :
                    CityPicker.OnCityItemClickListener {
                    override fun onSelected(vararg citySelected: String) {
                        var province = citySelected[0]
                        // The province prefix is stripped from the city label; if the label was
                        // just the province plus "市", only "市" is left.
                        var city=citySelected[1].replace(province,"").trim()
                        var areatext = citySelected[2]
                        // When only the "市" suffix remains, show the province name in front of it
                        if(city=="市"){
                            city= province+city

                        }

                        // This is the local area name, not the field; the field areatext is set
                        // only from the fourth value below.
                        this@BecomeDaiLiActivity.areatextName = areatext
                        this@BecomeDaiLiActivity.findViewById<TextView>(R.id.area_name).setText(province.trim()+"-"+city+"-"+areatext.trim())
                        Log.d("TAG", "initListener: "+citySelected)
                        // With three or fewer values, areatext, citytext and provincetext keep
                        // their earlier values.
                        if(citySelected.size>3){
                            this@BecomeDaiLiActivity.areatext = citySelected[3]
                            this@BecomeDaiLiActivity.citytext = citySelected[4]
                            this@BecomeDaiLiActivity.provincetext = citySelected[5]
                        }

                        // A school picked for the previous area no longer applies, so its name and
                        // id are reset.
                        cleardata(0)
                    }
                })
            }


        })

        findViewById<RelativeLayout>(R.id.school_layout).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Without an area code there is no key for the school request, so only a toast is
                // shown.
                if(areatext==null||areatext!!.isBlank()){
                    Toast.makeText(this@BecomeDaiLiActivity,"请选择地区",Toast.LENGTH_SHORT).show()

                }else{
                    becomeDaiLiPresent.getschoolList(areatext!!)
                }
            }

        })
    }

    fun cleardata(status:Int){
        // Only status 0 resets the school; every other value does nothing.
        if(status==0){
            this.findViewById<TextView>(R.id.real_school).setText("")
            this@BecomeDaiLiActivity.schoolid = -1
        }


    }

}
