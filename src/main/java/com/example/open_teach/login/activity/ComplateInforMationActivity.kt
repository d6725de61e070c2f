/*
 * Collects a teacher's name, region and school after login and submits them through
 * CompletePresent, which calls back into this activity through the CompleteView methods. initView
 * picks the session token, then asks the presenter for the user's profile and the region list.
 * showuserInfo pre-fills the form, and showcitylist stores the regions used by the address picker.
 * Choosing a region triggers a school lookup, and showSchool shows the results in a wheel dialog.
 * On a successful submit the presenter calls jumptomain, which opens ToExamineActivity and clears
 * the back stack.
 */
package com.example.open_teach.login.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.example.common.MyApplication
import com.example.common.bean.AreaListBean
import com.example.common.core.BaseActivity
import com.example.common.util.AddressSeleUtils
import com.example.common.util.DialogUtils
import com.example.common.view.ClearEditText
import com.example.open_teach.R
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.login.bean.SchoolBean
import com.example.open_teach.login.present.CompletePresent
import com.example.open_teach.login.view.CompleteView
import com.example.open_teach.main.bean.TeacherInfoBean
import com.lljjcoder.citypickerview.widget.CityPicker
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter

class ComplateInforMationActivity : BaseActivity(),CompleteView {

    override fun getLayoutId(): Int {
        return R.layout.activity_complate_infor_mation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar(
            R.color.transparent
        )
    }

    /**
     * Created in initView; every click listener and callback that calls the presenter depends on
     * that having run first.
     */
    private lateinit var completePresent: CompletePresent


    private var token = ""
    /**
     * The token passed in the intent takes precedence; if it is missing or empty, the stored token
     * is used, and the chosen value is written back to SPUtils.
     */
    override fun initView() {
        if(!intent.getStringExtra("token").isNullOrEmpty()){
            token = intent.getStringExtra("token")!!
        }
        if (token.isEmpty()){
            token = SPUtils.getInstance().getString("token", "")
        }
        SPUtils.getInstance().put("token",token)
        completePresent = CompletePresent()
        completePresent.attachView(this)
        // The profile comes back through showuserInfo and the region list through showcitylist, so
        // the form fills in after these requests return.
        completePresent.getuserinfo()
        completePresent.getcitylist()



    }

    override fun onDestroy() {
        super.onDestroy()

    }
    /**
     * Only index 0 clears the chosen school and resets schoolid; any other index leaves the
     * selection unchanged.
     */
    private fun cleardata(index:Int){
        if(index == 0){
            findViewById<TextView>(R.id.selcet_school).text = ""
            schoolid = -1
        }
    }
   /**
    * -1 means no school is chosen; the submit handler refuses to send while it holds this value.
    */
   private var schoolid = -1
    override fun initListener() {
        super.initListener()
        // 注册
        findViewById<TextView>(R.id.regist_btn).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                val findViewById = findViewById<ClearEditText>(R.id.enter_phone)
                // The checks run in order (name, then region, then school), and only the first
                // missing field is reported in the toast.
                if(findViewById.text.isNullOrEmpty()){
                    Toast.makeText(this@ComplateInforMationActivity, "请输入姓名", Toast.LENGTH_SHORT).show()
                    return
                }
                if(areatext.isNullOrEmpty()){
                    Toast.makeText(this@ComplateInforMationActivity, "请选择地区", Toast.LENGTH_SHORT).show()
                    return
                }
                if(schoolid == -1){
                    Toast.makeText(this@ComplateInforMationActivity, "请选择学校", Toast.LENGTH_SHORT).show()
                    return
                }
                // The region values are codes taken from showuserInfo or extra picker values, not
                // the names shown in address_text; the other arguments are passed empty or null.
                completePresent.improveUserInfo(null,findViewById.text.toString(),"",null,provincetext,citytext,areatext,schoolid,"","","","")


            }
        })
        findViewById<ImageView>(R.id.back_btn).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        //完善地址
        findViewById<TextView>(R.id.address_text).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // 城市下拉
                var mCityPickerView: CityPicker

                // datums stays null until showcitylist has run, so a tap before the region list
                // arrives does nothing.
                if (datums != null) {
                    val findViewById = findViewById<TextView>(R.id.address_text)
                    mCityPickerView = AddressSeleUtils.initSelectedProvince(this@ComplateInforMationActivity,findViewById,datums)


                    mCityPickerView.setOnCityItemClickListener(object :
                        com.lljjcoder.citypickerview.widget.CityPicker.OnCityItemClickListener {
                        override fun onSelected(vararg citySel: String?) {

                            val pro = citySel[0]!!
                            var cit = citySel[1]!!
                            val are = citySel[2]!!
                            // Removes the province name from the city name. For example, province
                            // "广东省" and city "广东省广州市" give "广州市". For a city-level province such
                            // as "北京" with city "北京市", the result would be just "市", so the
                            // province is added back to give "北京市".
                            cit = cit.replace(pro,"").trim()
                            if(cit == "市"){
                                cit = pro+cit
                            }
                            findViewById<TextView>(R.id.address_text).text =
                                "${pro.trim()}-${cit}-${are.trim()}"
                            Log.d("TAG", "initListener: $citySel")
                            // Entries 3 to 5 hold the district, city and province values used for
                            // submission; when the picker returns only the three names, the
                            // earlier values are kept.
                            if(citySel.size > 3){
                                areatext = citySel[3]
                                citytext = citySel[4]
                                provincetext = citySel[5]
                            }
                            // A new region invalidates the chosen school, so the school text and
                            // id are cleared.
                            cleardata(0)

                        }

                    })
                }
            }
        })

        findViewById<TextView>(R.id.selcet_school).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {

                // Only null is checked here, so a region restored from the profile or picked
                // earlier allows the lookup, and the results arrive in showSchool.
                if(areatext != null){
                    completePresent.getschoolList(areatext!!)
                }
                else{
                    Toast.makeText(this@ComplateInforMationActivity, "请先选择地区", Toast.LENGTH_SHORT).show()
                }
            }
        })


    }

    override fun showuserico(httpPicUrl: String) {

    }

    override fun showuserInfo(baseUserInfoBean: TeacherInfoBean) {
        // The profile must contain data; the username fills the name field.
        findViewById<ClearEditText>(R.id.enter_phone).setText(baseUserInfoBean.data!!.username)
        val teacher = baseUserInfoBean.data
        // The province, city and district codes are stored only when a province name is present,
        // so the submitted values match the label built on the next lines.
        if(!teacher.regionProvinceName.isNullOrEmpty()){
            provincetext = teacher.regionProvinceCode.toString()
            citytext = teacher.regionCityCode.toString()
            areatext = teacher.regionDistrictId.toString()
            findViewById<TextView>(R.id.address_text).text ="${teacher.regionProvinceName}-${teacher.regionCityName}-${teacher.regionDistrictName}"
        }
        if(teacher.schoolName.isNotEmpty()){
            schoolid = teacher.schoolId
            findViewById<TextView>(R.id.selcet_school).text =teacher.schoolName
        }
    }
    var provincetext:String? = null
    var citytext:String? = null
    var areatext:String? = null

    /**
     * Region tree from the presenter, handed to AddressSeleUtils each time the address picker
     * opens.
     */
    var datums: List<AreaListBean.Data>? = null

    override fun showcitylist(datums: List<AreaListBean.Data>) {
        this.datums = datums
    }

    override fun showgrade(datums: List<GradeListBean.Data>) {

    }

    /**
     * A new dialog is built on each call, listing school names in a wheel in the same order as
     * datums.
     */
    override fun showSchool(datums: List<SchoolBean.Data>) {
        val schooldia   = DialogUtils.getinstence().initDialog(this@ComplateInforMationActivity,R.layout.dia_select_school,Gravity.BOTTOM) as Dialog
        val mViewProvince = schooldia.findViewById<WheelView>(R.id.id_province)
        schooldia.findViewById<TextView>(R.id.cancel_btn).setOnClickListener(object : OnClickListener{
            override fun onClick(v: View) {
               schooldia.dismiss()
            }

        })

        schooldia.findViewById<TextView>(R.id.okbtn).setOnClickListener(object : OnClickListener{
            override fun onClick(v: View) {
                schooldia.dismiss()

                // The wheel's current index maps directly into datums because the adapter list is
                // built from datums in the same order.
                findViewById<TextView>(R.id.selcet_school).text = datums[mViewProvince.currentItem]!!.schoolName
                schoolid = datums[mViewProvince.currentItem]!!.id
                cleardata(1)
            }

        })
        // Shows a link to ConnectServiceActivity for schools that are not listed, and passes the
        // current token along.
        schooldia.findViewById<RelativeLayout>(R.id.select_school_tips).visibility =View.VISIBLE
        schooldia.findViewById<RelativeLayout>(R.id.select_school_tips).setOnClickListener(object : OnClickListener{
            override fun onClick(v: View) {
                var intent: Intent = Intent()
                intent.putExtra("token",token)
                intent.setClass(this@ComplateInforMationActivity, ConnectServiceActivity::class.java)
                startActivity(intent)

            }

        })
        mViewProvince.setShadowColor(Color.parseColor("#B3FFFFFF"),Color.parseColor("#B3FFFFFF"),Color.parseColor("#B3FFFFFF"))

        var list: MutableList<String> = mutableListOf()
        for ( item in datums){
            list.add(item!!.schoolName)
        }
        val provinceArrayWheelAdapter:ArrayWheelAdapter<String> = ArrayWheelAdapter(this, list.toTypedArray());
        mViewProvince.setViewAdapter(provinceArrayWheelAdapter);

        schooldia.show()
    }

    override fun showerr(err: String) {

    }

    override fun showmsg(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }

    override fun destoryData() {

    }

    override fun hideLoding() {

    }

    override fun showLoding(msg: String?) {

    }

    /**
     * The stored token and the application token are cleared while the activity is in the
     * background, and onResume writes this activity's token back to SPUtils.
     */
    override fun onPause() {
        super.onPause()

        SPUtils.getInstance().put("token","")
        MyApplication.clearToken()
    }

    override fun onResume() {
        super.onResume()
        SPUtils.getInstance().put("token",token)

    }

    /**
     * Passes the token on to ToExamineActivity, then closes every other activity and this one, so
     * back navigation cannot return to the login flow.
     */
    override fun jumptomain() {
        var intentToResult = Intent()
        intentToResult.putExtra("token",token)
        intentToResult.setClass(this,ToExamineActivity::class.java)
        startActivity(intentToResult)
        ActivityUtils.finishAllActivitiesExceptNewest()
        this@ComplateInforMationActivity.finish()
    }
}
