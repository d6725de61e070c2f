package com.example.open_teach.main.fragment

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseFragment
import com.example.common.util.DateUtils
import com.example.open_main.bean.NotReadTagBean
import com.example.open_teach.R
import com.example.open_teach.account.activity.UserInfoActivity
import com.example.open_teach.bean.BannerInfo
import com.example.open_teach.bean.BannerWrapper
import com.example.open_teach.homeworktest.activity.WrongHomeWorkActivity
import com.example.open_teach.main.activity.ClassLearningActivity
import com.example.open_teach.main.adapter.HomeBannerAdapter
import com.example.open_teach.main.adapter.HomeWorkAdapter
import com.example.open_teach.main.bean.HomeTabBean
import com.example.open_teach.main.bean.HomeWorkListBean
import com.example.open_teach.main.bean.TeacherInfoBean
import com.example.open_teach.main.present.TeahcerHomePresent
import com.example.open_teach.main.view.TeacherHomeView
import com.example.open_teach.massage.activity.MessageHomePageActivity
import com.example.open_teach.massage.activity.NewBiesCourseActivity
import com.example.open_teach.modules.area_train.AreaTrainingActivity
import com.example.open_teach.modules.coursedownload.CourseDownLoadActivity
import com.example.open_teach.qrscaner.CustomCaptureActivity
import com.example.open_teach.util.Event
import com.example.open_teach.video.activity.VideoMainActivity
import com.gcssloop.widget.RCImageView
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeacherHomeFragment : BaseFragment(), TeacherHomeView {
    override fun getPageName() = "我的Fragment"
    override fun getLayoutId(): Int =
        R.layout.fragment_techer_home

    private var hidden = false

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.DeleteHomeHomeWork) {
        if (!hidden) {
            teahcerHomePresent.deleteHomeWork(event.homeworkId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: com.example.common.util.Event.ShowClassPage) {
        teahcerHomePresent.getNotReadTag()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: com.example.common.util.Event.RefreshMessageList) {
        teahcerHomePresent.getNotReadTag()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: com.example.common.util.Event.RefreshUserInfo) {
        teahcerHomePresent.getuserinfo()
    }

    private lateinit var teahcerHomePresent: TeahcerHomePresent
    private var firstPage = 1

    override fun initView(view: View) {
        EventBus.getDefault().register(this)
        val with = ImmersionBar.with(this)
        with.statusBarView(requireView().findViewById(R.id.top_view)).statusBarDarkFont(true).init()

        with.init()

        teahcerHomePresent = TeahcerHomePresent()
        teahcerHomePresent.attachView(this)
        teahcerHomePresent.getuserinfo()
        requireView().findViewById<RecyclerView>(R.id.teacher_checked_home_work).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.teacher_checked_home_work).adapter =
            HomeWorkAdapter(R.layout.item_home_work)

        val emptyView = LayoutInflater.from(requireActivity()).inflate(R.layout.no_data_layout, null)
        (requireView().findViewById<RecyclerView>(R.id.teacher_checked_home_work).adapter as HomeWorkAdapter).setEmptyView(emptyView)
        emptyView.findViewById<TextView>(R.id.no_data_text).text = "未布置作业去布置作业，体验一下自动阅卷"

        teahcerHomePresent.getBannerInfo()
        teahcerHomePresent.getHomeWorkList(firstPage, 1)
        teahcerHomePresent.getNotReadTag()
    }

    override fun onResume() {
        super.onResume()
        teahcerHomePresent.getNotReadTag()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshHomeWorkList) {
        firstPage = 1
        teahcerHomePresent.getHomeWorkList(firstPage, 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshHomeWorkListOther) {
        if (this.hidden) {
            firstPage = 1
            teahcerHomePresent.getHomeWorkList(firstPage, 1)
        }
    }

    override fun showuserInfo(baseUserInfoBean: TeacherInfoBean) {
        if (baseUserInfoBean.data != null) {
            com.bumptech.glide.Glide.with(requireActivity()).load(baseUserInfoBean.data!!.avatar).into(requireView().findViewById<RCImageView>(R.id.user_ico))
            requireView().findViewById<TextView>(R.id.teacher_name).text =
                DateUtils.getDateStr() + baseUserInfoBean.data!!.username!!
        }
    }

    override fun showtab(mutableList: MutableList<HomeTabBean>) {

    }

    override fun showFirstPageDate(list: HomeWorkListBean) {
        if (list.data != null) {
            if (firstPage == 1) {
                (requireView().findViewById<RecyclerView>(R.id.teacher_checked_home_work).adapter as HomeWorkAdapter).setNewInstance(
                    list.data!!.list as MutableList<HomeWorkListBean.HomeWorkBean>
                )
            } else {
                (requireView().findViewById<RecyclerView>(R.id.teacher_checked_home_work).adapter as HomeWorkAdapter).addData(
                    list.data!!.list
                )
            }
        } else {
            if (firstPage == 1) {
                (requireView().findViewById<RecyclerView>(R.id.teacher_checked_home_work).adapter as HomeWorkAdapter).setNewInstance(null)
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    override fun deleteHomeWorkSuccess(homeworkId: String) {
        var position = 0
        for (element in (requireView().findViewById<RecyclerView>(R.id.teacher_checked_home_work).adapter as HomeWorkAdapter).data) {
            if (element.id.toString() == homeworkId) {
                position =
                    (requireView().findViewById<RecyclerView>(R.id.teacher_checked_home_work).adapter as HomeWorkAdapter).data.indexOf(
                        element
                    )
            }
        }
        (requireView().findViewById<RecyclerView>(R.id.teacher_checked_home_work).adapter as HomeWorkAdapter).removeAt(
            position
        )

    }


    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }

    override fun showNotReadTag(data: NotReadTagBean.Data) {
        if (data.isNoRead == 1) {
            requireView().findViewById<RCImageView>(R.id.not_read_point).visibility = View.GONE
        } else {
            requireView().findViewById<RCImageView>(R.id.not_read_point).visibility = View.VISIBLE
        }

    }

    override fun showerr(err: String) {
        Toast.makeText(activity, err, Toast.LENGTH_SHORT).show()
    }

    override fun onHiddenChanged(hide: Boolean) {
        super.onHiddenChanged(hide)
        this.hidden = hide
    }

    override fun initListener() {
        requireView().findViewById<RCImageView>(R.id.user_ico).setOnClickListener {
            context?.let {
                var intent = Intent()
                intent.setClass(it, UserInfoActivity::class.java)
                it.startActivity(intent)
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener {
                firstPage++
                teahcerHomePresent.getHomeWorkList(firstPage, 1)
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener {
                firstPage = 1
                teahcerHomePresent.getHomeWorkList(firstPage, 1)
            }

        requireView().findViewById<ImageView>(R.id.bell_line).setOnClickListener {
            context?.let {
                var intent = Intent()
                intent.setClass(it, MessageHomePageActivity::class.java)
                it.startActivity(intent)
            }
        }

        requireView().findViewById<ImageView>(R.id.scanner_btn).setOnClickListener {
            IntentIntegrator(activity)
                .setCaptureActivity(CustomCaptureActivity::class.java) // 使用自定义的扫码界面
                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE) // 只扫描二维码
                .setPrompt("")
                .setCameraId(0) // 使用后置摄像头
                .setBeepEnabled(false) // 扫描成功时不发出提示音
                .setBarcodeImageEnabled(true) // 扫描成功的时候是否保存图像
                .initiateScan() // 开始扫描
        }
        requireView().findViewById<LinearLayout>(R.id.ll_assign_home_work).setOnClickListener {
            EventBus.getDefault().post(Event.ChooseMainTab(2))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_classes).setOnClickListener {
            context?.let { context ->
                var intent = Intent()
                intent.setClass(context, ClassLearningActivity::class.java)
                context.startActivity(intent)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_area).setOnClickListener {

            AreaTrainingActivity.open(requireActivity())

        }

        requireView().findViewById<LinearLayout>(R.id.ll_teacher_s).setOnClickListener {
            context?.let { context ->
                var intent = Intent()
                intent.setClass(context, VideoMainActivity::class.java)
                context.startActivity(intent)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_pdf_down_load).setOnClickListener {
            CourseDownLoadActivity.open(requireActivity())
        }
        requireView().findViewById<LinearLayout>(R.id.ll_use_tea).setOnClickListener {
            context?.let {context ->
                var intent = Intent()
                intent.setClass(context, NewBiesCourseActivity::class.java)
                context.startActivity(intent)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_wrong).setOnClickListener {
            context?.let {context ->
                var intent = Intent()
                intent.setClass(context, WrongHomeWorkActivity::class.java)
                context.startActivity(intent)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data) // 解析扫码结果

        if (result != null) {
            if (!data?.getStringExtra("qrcode").isNullOrEmpty()) {
                Toast.makeText(requireActivity(), data?.getStringExtra("qrcode"), Toast.LENGTH_LONG).show()
            } else {
                //说明是自带的扫码
                if (result.contents != null) {
                    if (result.contents.startsWith("syjy")) {
                        var msg = result.contents.split(",")
                        if (msg.size < 3) return
                        when (msg[1]) {
                            "login" -> {
                                if (msg[2] == "teacher") {
                                    if (msg.size > 3) {
                                        teahcerHomePresent.webLogin(msg[3])
                                    }
                                } else {
                                    Toast.makeText(requireActivity(), "请扫描网页版教师端二维码", Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    }
                }

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
            if (resultCode == Activity.RESULT_OK) {   //利用startActivityForResult 跳转
                if (requestCode == 0xC0DE) {     //成功返回,并携带数据
                    Toast.makeText(requireActivity(), data?.getStringExtra("qrcode"), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun bannerLoadSuccess(list: List<BannerInfo>) {
        var listData = mutableListOf<BannerWrapper>()
        if(list.isEmpty()){
            listData.add(BannerWrapper(1, R.mipmap.teacher_top_bg, null))
        }else{
            list.forEach {
                listData.add(BannerWrapper(0, 0, it))
            }
        }
        requireView().findViewById<Banner<BannerWrapper, HomeBannerAdapter>>(R.id.banner)
            .apply {
                setIndicator(CircleIndicator(activity))
                addBannerLifecycleObserver(viewLifecycleOwner)
                setAdapter(HomeBannerAdapter(listData))
            }
    }
}
