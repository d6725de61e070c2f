/*
 * Shows and edits a teacher's profile (avatar, name, phone, ID number, region, school and managed
 * class) through a CompletePresent that loads and saves the data and reports back through the
 * CompleteView callbacks below. initView attaches the presenter and requests both the profile and
 * the region list. showuserInfo fills the screen and seeds the region codes and school id, and
 * showcitylist keeps the region data that the area picker needs. The edit button toggles isedit:
 * the first tap reveals the row arrows and unlocks the row listeners, the second sends the
 * collected values to commituserinfo, and jumptomain returns the screen to view mode.
 */
package com.example.open_teach.account.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.example.common.bean.AreaListBean
import com.example.common.core.BaseActivity
import com.example.common.util.AddressSeleUtils
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.common.util.FileUtils
import com.example.common.util.GlideEngine
import com.example.common.view.ClearEditText
import com.example.open_teach.R
import com.example.open_teach.account.ValiDataPhoneActivity
import com.example.open_teach.login.activity.ConnectServiceActivity
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.login.bean.SchoolBean
import com.example.open_teach.login.present.CompletePresent
import com.example.open_teach.login.view.CompleteView
import com.example.open_teach.main.bean.TeacherInfoBean
import com.example.open_teach.myclass.activity.EditClassActivity
import com.gcssloop.widget.RCImageView
import com.lljjcoder.citypickerview.widget.CityPicker
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.permissionx.guolindev.PermissionX
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements CompleteView so the presenter can push profile, region, school and message results
 * into this screen.
 */
class UserInfoActivity:BaseActivity(),CompleteView {
     lateinit var completePresent: CompletePresent
    private lateinit var viewlist: MutableList<View>
    private lateinit var clicklist: MutableList<View>
    private var httpPicUrl: String? = null
    /**
     * False means view mode, where row taps do nothing and the edit button only switches modes;
     * true means edit mode, where rows open their editors and the button saves.
     */
    var isedit=false
    /**
     * Runs on the main thread and asks the presenter for the profile again, which is the same
     * request initView makes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshUserInfo) {
        completePresent.getuserinfo()
    }
    private var currentclassid:String?=null
//0:地区 school 1: 班级
    fun cleardata(index:Int) {
        when(index)
        {
            1->
            {
                currentclassid=""
                findViewById<TextView>(R.id.my_class).text=""
            }
            0->
            {
                findViewById<TextView>(R.id.school_name_text).text=""
                 schoolid=-1
                currentclassid=null

                findViewById<TextView>(R.id.my_class).text=""

            }
            2->
            {
                currentclassid=null
                findViewById<TextView>(R.id.my_class).text=""
            }
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }
    override fun initView() {
        setDefaultStatusBar()
        // Registration happens here, so RefreshUserInfo events reach onEvent only after initView
        // has run.
        EventBus.getDefault().register(this)
        completePresent= CompletePresent()
        // The view must be attached before the two requests below, because their results come back
        // through this activity's callbacks.
        completePresent.attachView(this)
        completePresent.getuserinfo()
        completePresent.getcitylist()
         // Arrow icons, one for each editable row; they become visible on entering edit mode and
         // are hidden again by jumptomain.
         viewlist= mutableListOf(findViewById<ImageView>(R.id.go_name),findViewById<ImageView>(R.id.go_phone),findViewById<ImageView>(R.id.go_id_card)
        ,findViewById<ImageView>(R.id.go_area),findViewById<ImageView>(R.id.go_school),findViewById<ImageView>(R.id.go_class))
        // Tappable rows. initListener iterates this list, so initView must fill it first, or
        // reading the lateinit property throws.
        clicklist= mutableListOf(findViewById<RelativeLayout>(R.id.my_userico_layout),findViewById<RelativeLayout>(R.id.my_name_layout),
            findViewById<RelativeLayout>(R.id.my_phone_layout),findViewById<RelativeLayout>(R.id.my_id_card_layout),
        findViewById<RelativeLayout>(R.id.my_area_layout), findViewById<RelativeLayout>(R.id.my_school_layout),
            findViewById<RelativeLayout>(R.id.my_ma_class_layout)
            )
        findViewById<TextView>(R.id.titile).text="个人资料"
    }
    /**
     * Stays empty until a picture result arrives, and the save path uploads a new avatar only when
     * it is non-empty.
     */
    private var imgPath=""
    /**
     * Loads the picked image and keeps halving its sample size until FileUtils.getBitmapSize
     * reports at most 2 MiB (1024 * 1024 * 2 = 2,097,152). It then writes the result as PNG to a
     * new file from FileUtils.getImageFile and returns that file.
     */
    private fun compressImg(): File { //调用自己的压缩图片的简单实现方法
        val targePath = FileUtils.getImageFile()
        var bitmap = ImageUtils.getBitmap(imgPath)
        // Each pass with sample size 2 halves the width and the height. A bitmap that needs two
        // passes therefore ends at a quarter of each original dimension.
        while (FileUtils.getBitmapSize(bitmap) > 1024 * 1024 * 2) {
            bitmap = ImageUtils.compressBySampleSize(bitmap, 2)
        }
        //保存图片
        ImageUtils.save(bitmap, targePath, Bitmap.CompressFormat.PNG)
        return targePath
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.edit_user_info).setOnClickListener {
            if(isedit)
            {
                // Compresses the avatar only when a new image was picked, and passes null
                // otherwise. The name, ID number and phone are read back from the on-screen text.
                // The region codes and schoolid come from showuserInfo or the latest picker
                // choices, and schoolid is -1 if a region change cleared the school.
                completePresent.commituserinfo(
                    if(imgPath.isNotEmpty())
                        compressImg() else null,findViewById<TextView>(R.id.my_name_edit).text.toString(),  findViewById<TextView>(R.id.id_card).text.toString()
                    ,null,provincetext,citytext, areatext, schoolid, "","", "",findViewById<TextView>(R.id.mobile_phone).text.toString()
                )

            }
            else
            {
                // The first tap only enters edit mode; nothing is saved until the button is tapped
                // again.
                viewlist.forEach {
                    it.visibility=View.VISIBLE
                }
                isedit=!isedit
                findViewById<TextView>(R.id.edit_user_info).setBackgroundResource(R.drawable.corner_green_24)
                findViewById<TextView>(R.id.edit_user_info).text="保存资料"
            }

        }
        clicklist.forEach{
            it.setOnClickListener{
                // Every row ignores taps in view mode. In edit mode, the clicked view is matched
                // against each row looked up by id.
                if(isedit)
                {
                   when(it){
                       findViewById<RelativeLayout>(R.id.my_area_layout)->{
                           AddressSeleUtils.initSelectedProvince(this,findViewById<TextView>(R.id.area_text),
                               datums).setOnCityItemClickListener(object: CityPicker.OnCityItemClickListener {

                               override fun onSelected(vararg citySelected: String?) {
                                   citySelected!!.let {
                                       // Shows "province-city-district". Any copy of the province
                                       // name is stripped out of the city name. For example,
                                       // province "P" and city "P市" leave just "市", so the
                                       // province is put back to show "P市".
                                       findViewById<TextView>(R.id.area_text).text =
                                           it[0]!!.trim()+"-"+it[1]!!.replace(it[0]!!,"").trim()
                                               .let { city ->
                                                   //直辖市时城市名与省份相同，只剩下"市"
                                                   if (city=="市")
                                                       it[0]!!+city
                                                   else city
                                               }+"-"+it[2]!!.trim()
                                       Log.d("TAG", "initListener: "+it.toString())
                                       // Entries 3 to 5 carry the district, city and province
                                       // codes that commituserinfo sends. The display names above
                                       // are not sent.
                                       if(it.size>3)
                                       {
                                           areatext=it[3]	//区/县
                                           citytext=it[4]	//城市
                                           provincetext=it[5] //省份
                                       }
                                       // A new region makes the current school and class invalid,
                                       // so both are cleared.
                                       cleardata(0)



                                   }
                               }
                           })

                       }
                       findViewById<RelativeLayout>(R.id.my_school_layout)->{
                           // The school list is looked up by the district code. Results arrive in
                           // showSchool, and without a district only a toast is shown.
                           if(areatext!=null)
                           completePresent.getschoolList(
                               areatext!!)
                           else Toast.makeText(this,"请先选择地区",Toast.LENGTH_SHORT).show()

                       }
                       findViewById<RelativeLayout>(R.id.my_userico_layout)->{
                           // The photo source dialog opens only when storage and camera
                           // permissions are all granted; otherwise a toast asks for them.
                           PermissionX.init(this)
                               .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                               .request { allGranted, grantedList, deniedList ->
                                   if (allGranted){
                                       showselectphotodia()

                                   }else{
                                       Toast.makeText(this,"请同意相关权限！",Toast.LENGTH_SHORT).show()
                                   }
                               }

                       }
                       findViewById<RelativeLayout>(R.id.my_name_layout)->{
                           // Prefills the dialog with the current name. OK copies the edited text
                           // back to the screen, and the name is only saved later by the edit
                           // button.
                           val name_dia=DialogUtils.getinstence().initDialog(this,R.layout.dia_input_name,Gravity.BOTTOM)
                           name_dia.findViewById<ClearEditText>(R.id.input_name).setText(findViewById<TextView>(R.id.my_name_edit).text)
                           name_dia.findViewById<TextView>(R.id.cancel_btn).setOnClickListener{
                               name_dia.dismiss()
                           }
                           name_dia.findViewById<TextView>(R.id.okbtn).setOnClickListener{
                               findViewById<TextView>(R.id.my_name_edit).text= name_dia.findViewById<ClearEditText>(R.id.input_name).text
                               name_dia.dismiss()
                           }
                           name_dia.show()

                       }
                       findViewById<RelativeLayout>(R.id.my_id_card_layout)->{
                           val id_card_dia=DialogUtils.getinstence().initDialog(this,R.layout.dia_input_id_card,Gravity.BOTTOM)
                           // Prefills both the name and the ID number, but OK copies back only the
                           // ID number.
                           id_card_dia.findViewById<ClearEditText>(R.id.input_name).setText(findViewById<TextView>(R.id.my_name_edit).text)
                           id_card_dia.findViewById<ClearEditText>(R.id.input_id_card).setText(findViewById<TextView>(R.id.id_card).text)
                           id_card_dia.findViewById<TextView>(R.id.cancel_btn).setOnClickListener{
                               id_card_dia.dismiss()
                           }
                           id_card_dia.findViewById<TextView>(R.id.okbtn).setOnClickListener{
                               id_card_dia.dismiss()
                               findViewById<TextView>(R.id.id_card).text=id_card_dia.findViewById<TextView>(R.id.input_id_card).text
                           }
                           id_card_dia.show()

                       }
                       findViewById<RelativeLayout>(R.id.my_phone_layout)->{

                           // Opens phone verification with the current number. The activity does
                           // not wait for a result here.
                           Intent().let {
                               it.putExtra("title","绑定新手机")
                               it.putExtra("phoneCode",findViewById<TextView>(R.id.mobile_phone).text.toString())
                               it.setClass(this@UserInfoActivity,
                                   ValiDataPhoneActivity::class.java)
                               startActivity(it)
                           }


                       }
                       findViewById<RelativeLayout>(R.id.my_ma_class_layout)->{
                           // Opens class editing with flag 1. The class text is not refreshed from
                           // a result here.
                           Intent(this@UserInfoActivity, EditClassActivity::class.java
                           ).let {
                               it.putExtra("flag",1)
                               it.setClass(this@UserInfoActivity, EditClassActivity::class.java)
                               startActivity(it)
                           }
                       }
                   }
                }

            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks leave imgPath and the avatar unchanged.
        if(resultCode==RESULT_OK)
        {
            when(requestCode){
                PictureConfig.CHOOSE_REQUEST->{
                    val localMedia=PictureSelector.obtainMultipleResult(data)
                    // When realPath is missing, the plain path is used; otherwise the cropped path
                    // is used. Either way, the chosen path is shown at once and stored in imgPath
                    // for compressImg.
                    if(localMedia[0].realPath==null||localMedia[0].realPath.isEmpty())
                    {
                        Glide.with(this).load(File( localMedia[0].path)).into(findViewById<RCImageView>(R.id.user_ico))
                        imgPath=localMedia[0].path
                    }
                    else
                    {
                        Glide.with(this).load(File( localMedia[0].cutPath)).into(findViewById<RCImageView>(R.id.user_ico))
                        imgPath=localMedia[0].cutPath
                    }

                }
                // 909 is the request code that showselectphotodia passes for the camera. Cropping
                // is enabled there, so cutPath is used.
                909->{
                    val localMedia=PictureSelector.obtainMultipleResult(data)
                    Glide.with(this).load(File( localMedia[0].cutPath)).into(findViewById<RCImageView>(R.id.user_ico))
                    imgPath=localMedia[0].cutPath
                }

            }

        }

    }
    /**
     * -1 means no school is selected; cleardata(0) returns to this value.
     */
    var schoolid=-1
     /**
      * Region codes as strings; showuserInfo fills them from the profile and the area picker
      * overwrites them.
      */
     var areatext:String?=null
     var citytext:String?=null
     var provincetext:String?=null

    fun showselectphotodia()
    {
        // A centered dialog offering either the camera or the gallery. Each choice closes the
        // dialog after starting the picker.
        val selectdia=DialogUtils.getinstence().initDialog(this,R.layout.dia_select_pictype,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.CENTER)
        selectdia.findViewById<TextView>(R.id.take_photo).setOnClickListener {
            // Camera capture cropped to a 1:1 square; its result is handled in the 909 branch of
            // onActivityResult.
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(true)
                .withAspectRatio(1,1)
                .forResult(909)
            selectdia.dismiss()
        }
        selectdia.findViewById<TextView>(R.id.select_photo).setOnClickListener {
           // Gallery pick of a single image, cropped to 1:1 and requested with code 188.
           PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(true)
                .maxSelectNum(1)
                .withAspectRatio(1,1)
                .forResult(188)
            selectdia.dismiss()
        }
        selectdia.show()
    }
    /**
     * Fills every field from the loaded profile and seeds the region codes and schoolid. A later
     * save without changes therefore sends the stored values back.
     */
    override fun showuserInfo(baseUserInfoBean: TeacherInfoBean) {
        val basedata=baseUserInfoBean.data
        Glide.with(this).load(baseUserInfoBean.data.avatar).into(findViewById<RCImageView>(R.id.user_ico))
        findViewById<TextView>(R.id.my_name_edit).text=basedata.realname
        findViewById<TextView>(R.id.mobile_phone).text=basedata.telephone
        findViewById<TextView>(R.id.id_card).text=basedata.pid
        // The ids are converted with toString, so these fields hold text even though the profile
        // stores them as other types.
        areatext=basedata.regionDistrictId.toString()
        citytext=basedata.regionCityCode.toString()
        provincetext=basedata.regionProvinceCode.toString()
        schoolid=basedata.schoolId

        // The area line is written only when a province name exists, and the school name only when
        // it is non-empty. Otherwise the previous text stays.
        if(!basedata.regionProvinceName.isNullOrEmpty())
            findViewById<TextView>(R.id.area_text).text=basedata.regionProvinceName+"-"+basedata.regionCityName+"-"+basedata.regionDistrictName
        if((basedata.schoolName?.length?:0)>0) findViewById<TextView>(R.id.school_name_text).text=basedata.schoolName
        findViewById<TextView>(R.id.my_class).text=baseUserInfoBean.data.manageClassName
    }

    override fun showuserico(httpPicUrl: String) {

        this.httpPicUrl=httpPicUrl
    }

    /**
     * Region data for the area picker. It stays null until showcitylist delivers the list
     * requested in initView.
     */
    var datums:List<AreaListBean.Data>?=null
    override fun showcitylist(datums: List<AreaListBean.Data>) {

        this.datums=datums
    }

    /**
     * Builds a bottom wheel dialog listing the returned schools. The wheel adapter is built from
     * datums in the same order, so the wheel's currentItem indexes straight into datums.
     */
    override fun showSchool(datums: List<SchoolBean.Data>)
    {
        val schooldia=DialogUtils.getinstence().initDialog(this,R.layout.dia_select_school,Gravity.BOTTOM)
        val mViewProvince =schooldia.findViewById<WheelView>(R.id.id_province)
        schooldia.findViewById<TextView>(R.id.cancel_btn).setOnClickListener {
            schooldia.dismiss()
        }
        // OK applies the highlighted school's name and id, then clears the class because it
        // belonged to the previous school.
        schooldia.findViewById<TextView>(R.id.okbtn).setOnClickListener {
            schooldia.dismiss()
            findViewById<TextView>(R.id.school_name_text).let {
                it.text=datums[mViewProvince.currentItem].schoolName
                schoolid=datums[mViewProvince.currentItem].id
                cleardata(1)
            }
        }
        // This row is always made visible and opens ConnectServiceActivity when tapped.
        schooldia.findViewById<RelativeLayout>(R.id.select_school_tips).let {
            it!!.visibility=View.VISIBLE
            it!!.setOnClickListener{
                Intent().let {
                    it.setClass(this@UserInfoActivity, ConnectServiceActivity::class.java)
                    startActivity(it)
                }

            }
        }
        // The same color is used for all three shadow layers of the wheel.
        val textColor = Color.parseColor("#B3FFFFFF")
        mViewProvince.setShadowColor(textColor,textColor,textColor)
        mViewProvince.setViewAdapter(ArrayWheelAdapter(this,datums.map{
            it.schoolName
        }.toTypedArray()))
       schooldia.show()
    }

    /**
     * Among the view callbacks here, this is the only one that shows anything to the user; it does
     * so as a short toast.
     */
    override fun showmsg(s: String) {
        Toast.makeText(this,s,Toast.LENGTH_SHORT).show()
    }

    override fun showLoding(msg: String?) {

    }
    /**
     * Undoes what the first edit tap did: it flips isedit back, hides the arrows and restores the
     * button's look and label.
     */
    override fun jumptomain() {
        isedit=!isedit
        viewlist.forEach {
            it.visibility=View.GONE
        }
        findViewById<TextView>(R.id.edit_user_info).setBackgroundResource(R.drawable.corner_blue_24)
        findViewById<TextView>(R.id.edit_user_info).text="编辑资料"

    }

    override fun showerr(err: String?) {

    }

    override fun hideLoding() {

    }

    override fun destoryData() {

    }

    override fun showgrade(datums: List<GradeListBean.Data>) {

    }
}
