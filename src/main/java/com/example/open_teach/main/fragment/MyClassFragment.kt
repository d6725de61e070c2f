/*
 * Shows the teacher's classes in a paged, pull-to-refresh list and sends edits through
 * MyClassPresent, which reports back through the MyClassView methods here. initView creates and
 * attaches the presenter, registers with EventBus and loads page 1. Refresh, load-more and the
 * ShowClassPage and RefreshClassList events each set `page` and then request that page.
 * showClassList replaces the rows when `page` is 1 and appends them otherwise. Notice edits and
 * teaching-edition changes store the affected class in `item` and call the presenter; when the
 * presenter answers, the changed row is rebound.
 */
package com.example.open_teach.main.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseFragment
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.open_teach.R
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.main.adapter.ClassListAdapter
import com.example.open_teach.main.bean.ChangeEditionBean
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.main.bean.ClassListBean.MyClasses
import com.example.open_teach.main.present.MyClassPresent
import com.example.open_teach.main.view.MyClassView
import com.example.open_teach.myclass.activity.CreateClassActivity
import com.example.open_teach.myclass.activity.EditClassActivity
import com.example.open_teach.myclass.adapter.GradeAdapter
import com.example.open_teach.myclass.adapter.SelectEditionTwoAdapter
import com.example.open_teach.myclass.adapter.SelectGradeAdapter
import com.example.open_teach.myclass.bean.EditionBookBean
import com.example.open_teach.util.Event.ChooseGrade
import com.example.open_teach.util.Event.ClassNotify
import com.example.open_teach.util.Event.RefreshClassList
import com.gcssloop.widget.RCImageView
import com.gyf.immersionbar.ImmersionBar
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode

class MyClassFragment : BaseFragment(), MyClassView {

    override fun getPageName() = "我的Fragment"
    /**
     * The page number of the last request; showClassList reads it to choose between replacing and
     * appending, so it must be set before each getClassList call.
     */
    private var page = 1
    private var stageType = "0"
    private var gradeId = ""
    private var gradeClassesId = ""
    private var gradeClassesName = ""
    private var gradeName = ""
    private var teacherName = ""
    private var textbookId = ""
    private var teachingEditionId = ""

    private var gradeAdapter: SelectGradeAdapter? = null
    private lateinit var cityDialog: Dialog
    private var teachEditDialog: Dialog? = null
    private lateinit var selectEditionAdapter: SelectEditionTwoAdapter

    /**
     * The class last picked for a notice or an edition change, set by onEvent(ClassNotify) and
     * showTeachType. Reading it before either has run throws UninitializedPropertyAccessException.
     */
    private lateinit var item: MyClasses

    private lateinit var myClassPresent: MyClassPresent

    override fun showLoding(loadingMessage: String?) {
        // The qualifier picks MyClassView's implementation of the loading indicator.
        super<MyClassView>.showLoding(loadingMessage)
    }

    override fun hideLoding() {
        super<MyClassView>.hideLoding()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_class
    }

    override fun initView(view: View) {

        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarView(requireView().findViewById(R.id.top_view))
        immersionBar.statusBarDarkFont(true)
        immersionBar.init()
        immersionBar.init()
        //获取presenter
        myClassPresent = MyClassPresent()
        //订阅
        EventBus.getDefault().register(this)

        // The view is attached before the first request so the presenter has somewhere to deliver
        // the result.
        myClassPresent.attachView(this)
        myClassPresent.getClassList(page)

        // The shared title bar is set up for this page: the back arrow is hidden, the title reads
        // "My classes", and the right button becomes the edit entry.
        requireView().findViewById<ImageView>(R.id.back_img).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.titile).text = "我的班级"

        requireView().findViewById<ImageView>(R.id.right_btn).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.right_btn).setImageResource(R.mipmap.edit_btn)

        //初始列表
        requireView().findViewById<RecyclerView>(R.id.my_class_list).layoutManager =
            (LinearLayoutManager(activity))
        requireView().findViewById<RecyclerView>(R.id.my_class_list).adapter =
            (ClassListAdapter(R.layout.item_my_class_detail))
        //set无数据状态
        requireView().findViewById<RecyclerView>(R.id.my_class_list).adapter!!.apply {
            this as ClassListAdapter
            // This layout is shown while the adapter has no rows, for example before the first
            // page arrives or after a refresh clears the list.
            this.setEmptyView(R.layout.no_data_class)
            // The adapter gets this fragment's presenter, so actions taken in a row go through the
            // same presenter that calls back into this view.
            this.myClassPresent = this@MyClassFragment.myClassPresent
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.ShowClassPage) {
        // Resetting to page 1 makes showClassList replace the rows instead of appending to them.
        page = 1
        myClassPresent.getClassList(page)
    }

    //编辑班级通知
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ClassNotify) {
        // `position` stays -1 when no class id matches `event.classId`, as with a notice typed
        // while creating a class, which `CreateClassActivity` takes; then nothing is sent.
        var position = -1
        requireView().findViewById<RecyclerView>(R.id.my_class_list).adapter!!.apply {
            this as ClassListAdapter
            // Each row's id is compared as a string with event.classId; if several rows match, the
            // last one sets both `item` and `position`.
            this.data.forEach {
                if (it.id.toString().equals(event.classId)) {
                    item = it
                    position = (requireView().findViewById<RecyclerView>(R.id.my_class_list).adapter as ClassListAdapter).data.indexOf(it)
                }
            }
        }
        if (position == -1) return
        // The notice is written into the list element before the request. When the presenter later
        // calls jumpToMainAndExit with this position, rebinding that row shows the new text.
        item.classesNotice = event.content
        myClassPresent.sendNotice(item.id.toString(), item.classesNotice,position)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: RefreshClassList) {
        page = 1
        myClassPresent.getClassList(page)
    }


    /**
     * Unregistering here pairs with the registration in `initView`. Subscriber methods must not
     * run after the fragment's view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    // The page is raised before the request: after the first load `page` is 1, so
                    // the first load-more asks for page 2 and showClassList appends it.
                    page += 1
                    myClassPresent.getClassList(page)
                }

            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    // The rows are cleared before page 1 is requested, so old rows are not shown
                    // while the request runs.
                    page = 1
                    (requireView().findViewById<RecyclerView>(R.id.my_class_list).adapter!! as ClassListAdapter).setList(
                        null
                    )
                    myClassPresent.getClassList(page)
                }
            })


        requireView().findViewById<RCImageView>(R.id.create_class)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    activity?.apply {
                        var intent = Intent()
                        intent.setClass(this, CreateClassActivity::class.java)
                        startActivity(intent)
                    }
                }

            })

        requireView().findViewById<ImageView>(R.id.right_btn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The edit screen opens only when the adapter holds at least one class;
                    // otherwise a toast asks the user to create a class first.
                    if ((requireView().findViewById<RecyclerView>(R.id.my_class_list).adapter as ClassListAdapter).data.size > 0)
                        activity?.apply {
                            var intent = Intent()
                            intent.setClass(this, EditClassActivity::class.java)
                            startActivity(intent)
                        } else {
                        Toast.makeText(activity, "请先创建班级", Toast.LENGTH_SHORT).show()
                    }
                }

            })
    }

    /**
     * Builds a bottom dialog with two lists that share one GradeAdapter filled with the strings
     * "1" to "10". Cancel and OK both only dismiss the dialog. showselectteachinfo opens it.
     */
    private fun showchosedia() {
        DialogUtils.setStyle(R.style.date_picker_dialog)
        cityDialog = DialogUtils.getinstence().initDialog(activity, R.layout.dia_choose_class, Gravity.BOTTOM)


        var gradelist = cityDialog.findViewById<RecyclerView>(R.id.grade_list)
        var classlist = cityDialog.findViewById<RecyclerView>(R.id.class_list)
        var choostitile = cityDialog.findViewById<TextView>(R.id.choos_titile)
        cityDialog.apply {
            this.findViewById<TextView>(R.id.cancel_btn).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    cityDialog.dismiss()
                }

            })

            cityDialog.findViewById<TextView>(R.id.okbtn).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    cityDialog.dismiss()
                }

            })
        }

        gradelist.layoutManager = LinearLayoutManager(activity)
        gradelist.adapter = GradeAdapter(R.layout.item_grade).apply {
            setNewInstance(ArrayList<String>().apply {
                for (i: Int in 1..10) {
                    this.add(i.toString())
                }
            })
        }

        classlist.layoutManager = LinearLayoutManager(activity)
        // Both lists use the same adapter instance, so they show the same ten entries.
        classlist.adapter = gradelist.adapter

        choostitile.text = "选择教材"

        cityDialog.show()
    }


    //选择教材
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChooseGrade) {
        // Every ChooseGrade event takes the else branch, whatever its type. gradeName must parse
        // as a Long, or toLong throws NumberFormatException.
        when (event.type) {
            //获取版本列表
            else -> {
                myClassPresent.getTeachEditionTwoList(event.gradeName.toLong())
            }
        }
    }

    /**
     * Shows a wheel that lists the names from datums.data in their original order. Because the
     * order is kept, the wheel's currentItem is also the index of the chosen entry in datums.data.
     */
    private fun showChoseTeachDia(datums: GradeListBean) {
        var schooldia =
            DialogUtils.getinstence().initDialog(activity, R.layout.dia_select_school, Gravity.BOTTOM)

        var choostitile = schooldia.findViewById<TextView>(R.id.choos_titile)
        choostitile.text = "选择教材"

        val mViewProvince = schooldia.findViewById<WheelView>(R.id.id_province)
        schooldia.findViewById<TextView>(R.id.cancel_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                schooldia.dismiss()
            }

        })

        schooldia.findViewById<TextView>(R.id.okbtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The selected edition's id is sent together with `item`'s id. For example, if the
                // wheel rests on the third name, currentItem is 2 and datums.data[2].id is used.
                myClassPresent.changeEdition(item.id.toString(), datums.data[mViewProvince.currentItem].id.toString())
                schooldia.dismiss()
            }

        })

        // In ARGB form, alpha B3 (179 of 255, about 70 percent) is applied over white. The same
        // color is passed for all three shadow arguments.
        val color = Color.parseColor("#B3FFFFFF")
        //设置内容区域外的阴影
        mViewProvince.setShadowColor(color, color, color)

        val provinceStringList = ArrayList<String>()

        datums.data.forEach {
            provinceStringList.add(it.name)
        }
        val wheelViewAdapter = ArrayWheelAdapter(activity, provinceStringList.toTypedArray());
        mViewProvince.viewAdapter = wheelViewAdapter
        schooldia.show()
    }

    override fun showEditList(data: EditionBookBean) {
        selectEditionAdapter.setList(data.data.datums)
    }

    override fun showTeachType(datums: GradeListBean, item: MyClasses) {
        // `item` is stored before the dialog opens because the dialog's confirm button reads it
        // when changeEdition is called.
        this.item = item
        showChoseTeachDia(datums)
    }

    /**
     * Finds the row whose id equals data.id, copies the new teachingEditionName into it and
     * rebinds that row. `index` starts at 0, so if no row matches, row 0 is rebound with unchanged
     * data.
     */
    override fun refreshClass(data: ChangeEditionBean.Data) {
        var index =
            0
        (requireView().findViewById<RecyclerView>(R.id.my_class_list).adapter as ClassListAdapter).data.forEach {
            if (it.id == data.id){
                index = (requireView().findViewById<RecyclerView>(R.id.my_class_list).adapter as ClassListAdapter).data.indexOf(it)
                it.teachingEditionName = data.teachingEditionName
            }
        }
        (requireView().findViewById<RecyclerView>(R.id.my_class_list).adapter as ClassListAdapter).notifyItemChanged(index)

    }


    override fun showselectteachinfo() {
        showchosedia()
    }

    override fun showClassList(myClassesList: MutableList<ClassListBean.MyClasses>) {
        // For page 1 the rows are replaced; for any later page they are appended. Both indicators
        // are then finished, since either a refresh or a load-more may have started this request.
        if (page == 1)
            (requireView().findViewById<RecyclerView>(R.id.my_class_list).adapter!! as ClassListAdapter).also { it.setList(myClassesList) }
        else
            (requireView().findViewById<RecyclerView>(R.id.my_class_list).adapter!! as ClassListAdapter).also { it.addData(myClassesList) }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    override fun refresh() {
    }

    override fun showMsg(s: String) {
        Toast.makeText(activity, s, Toast.LENGTH_SHORT).show()
    }

    /**
     * The presenter passes back the position that onEvent(ClassNotify) gave to sendNotice.
     * Rebinding that row displays the notice that was already stored on the element.
     */
    override fun jumpToMainAndExit(
        classId: String,
        index: Int
    ) {
        requireView().findViewById<RecyclerView>(R.id.my_class_list).adapter?.apply {
            notifyItemChanged(index)
        }
    }

    override fun jumpToMainAndExit(classId: String) {
    }

    override fun showerr(err: String?) {
        super<MyClassView>.showerr(err)
        // After the base error handling, both the refresh and the load-more indicators are stopped
        // so a failed request does not leave either one spinning.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

}
