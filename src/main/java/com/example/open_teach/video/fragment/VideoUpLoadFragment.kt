/*
 * Collects a video course's title, introduction, audience, grade/subject/edition, cover image and
 * video list into one VideoUpLoadPageBean, then hands it to VideoUpLoadPresent to send. Picked
 * videos come back through onActivityResult, are appended to the adapter, and each one gets a
 * file-token request; upload progress then arrives as EventBus events that update the matching
 * row. The presenter calls back through VideoUploadView: showTypeList opens the category dialog,
 * showuserico stores the cover value and showMsg ends the screen. initView must run before
 * initListener, because the listeners use the lateinit bean, adapter and presenter created there.
 */
package com.example.open_teach.video.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.example.common.core.BaseFragment
import com.example.common.util.DialogUtils
import com.example.common.util.GlideEngine
import com.example.common.util.UIUtils
import com.example.common.view.ClearEditText
import com.example.open_teach.R
import com.example.open_teach.homeworktest.adapter.TestPaperAdapter
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.util.Event
import com.example.open_teach.video.adapter.VideoUpLoadAdapter
import com.example.open_teach.video.bean.VideoAllTypeBean
import com.example.open_teach.video.bean.VideoUpLoadPageBean
import com.example.open_teach.video.bean.VideoUploadBean
import com.example.open_teach.video.present.VideoUpLoadPresent
import com.example.open_teach.video.view.VideoUploadView
import com.gcssloop.widget.RCImageView
import com.kongzue.dialog.v3.TipDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoUpLoadFragment : BaseFragment(), VideoUploadView {
    private val pageName: String = "视频上传列表"
    lateinit var videoUpLoadPresent: VideoUpLoadPresent
    override fun getPageName(): String = pageName
    override fun getLayoutId(): Int
        = R.layout.fragment_video_upload

    /**
     * Single form state: the text watchers, the category dialog and showuserico each write their
     * own field into it, and the send button attaches the adapter rows just before sending.
     */
    private lateinit var videoUploadBean: VideoUpLoadPageBean
    private lateinit var adater:VideoUpLoadAdapter
    private lateinit var teachEditDialog: Dialog
    override fun initView(view: View) {
        // Starts with an empty period list; the real rows are assigned only at send time from
        // adater.data.
        videoUploadBean=VideoUpLoadPageBean(periodDTOList = ArrayList())
        // Registered here and unregistered in onDestroyView, so progress events reach the list for
        // as long as its view exists.
        EventBus.getDefault().register(this)
        videoUpLoadPresent=VideoUpLoadPresent()
        // Lets the presenter call back into showuserico, showTypeList and showMsg on this
        // fragment.
        videoUpLoadPresent.attachView(this)
        requireView().findViewById<RecyclerView>(R.id.up_load_video_list).layoutManager=LinearLayoutManager(activity)
        adater= VideoUpLoadAdapter(R.layout.item_video_upload)
        requireView().findViewById<RecyclerView>(R.id.up_load_video_list).adapter=adater
        // Zero durations and no change animations, so each notifyItemChanged from a progress event
        // redraws the row in place without running an animation.
        closeDefaultAnimator(requireView().findViewById<RecyclerView>(R.id.up_load_video_list))
        requireView().findViewById<RecyclerView>(R.id.up_load_video_list).isNestedScrollingEnabled=false
        requireView().findViewById<RecyclerView>(R.id.up_load_video_list).isFocusable=false

    }

    /**
     * Both handlers run the same logic. One takes the common module's Event.UpLoadProGress and the
     * other takes this module's Event.UpLoadProGress. EventBus dispatches by parameter type, so
     * whichever of the two classes is posted gets handled. MAIN thread mode keeps adapter updates
     * on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: com.example.common.util.Event.UpLoadProGress) {
            for(p in adater.data){
                // Every row whose videoUrl equals the event's fileName is updated. For example,
                // progress 0.5 only stores 0.5, while a value exactly equal to 1.0 also sets
                // complate.
                if(p.videoUrl==event.fileName){
                  p.progress=event.progress

                  if(event.progress==1.0){
                      p.complate=true
                  }
                    // indexOf returns the position of the first equal element, and that row is
                    // redrawn.
                    adater.notifyItemChanged(adater.data.indexOf(p))
                }
            }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.UpLoadProGress) {
        for(p in adater.data){
            if(p.videoUrl==event.fileName){
                p.progress=event.progress
                if(event.progress==1.0){
                    p.complate=true
                }
                adater.notifyItemChanged(adater.data.indexOf(p))
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register call in initView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this)
    }
    fun closeDefaultAnimator(mRvCustomer :RecyclerView?) {
        if(mRvCustomer==null){
            return
        }
        // The !! assumes an animator is present. The default RecyclerView animator is a
        // DefaultItemAnimator, which is a SimpleItemAnimator, so the cast below holds unless
        // another animator was set.
        mRvCustomer.itemAnimator!!.addDuration = 0
        mRvCustomer.itemAnimator!!.changeDuration = 0
        mRvCustomer.itemAnimator!!.moveDuration = 0
        mRvCustomer.itemAnimator!!.removeDuration = 0
        (mRvCustomer.itemAnimator as SimpleItemAnimator?)!!.supportsChangeAnimations = false
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.send_video).setOnClickListener {
            //上传按钮
            if(videoUploadBean.tutorialName.isNullOrBlank()) {
                // Only a blank title blocks sending; the other fields are not checked here.
                ToastUtils.showShort("有信息参数不完整，请检查后再上传")
            }else{
                // The adapter's list is assigned at send time, so rows added by later picks and
                // their progress values are included.
                videoUploadBean.periodDTOList=adater.data
                videoUpLoadPresent.sendVideo(videoUploadBean)
            }
        }

        requireView().findViewById<TextView>(R.id.change_video_bg).setOnClickListener {
            showselectphotodia()
        }
        requireView().findViewById<ImageView>(R.id.add_new_video).setOnClickListener {
            showSelectVideoDia()
        }

        // Shares the picker with the add button; results are appended with addData, not used to
        // replace the list.
        requireView().findViewById<TextView>(R.id.update_video_list).setOnClickListener {
            showSelectVideoDia()
        }
        requireView().findViewById<ClearEditText>(R.id.title_set).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter shows the current length against 30, so 12 characters gives "12/30".
                // Each change also copies the whole text into tutorialName.
                requireView().findViewById<TextView>(R.id.size_hint).text=requireView().findViewById<ClearEditText>(R.id.title_set).text.length.toString()+"/30"
                videoUploadBean.tutorialName=requireView().findViewById<ClearEditText>(R.id.title_set).text.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        requireView().findViewById<ClearEditText>(R.id.video_intro_edit).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Same counter pattern as the title, writing tutorialIntroduct.
                requireView().findViewById<TextView>(R.id.intro_size_hint).text=requireView().findViewById<ClearEditText>(R.id.video_intro_edit).text.length.toString()+"/30"
                videoUploadBean.tutorialIntroduct=requireView().findViewById<ClearEditText>(R.id.video_intro_edit).text.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        requireView().findViewById<ClearEditText>(R.id.filter_size_edit).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Same counter pattern again, writing applyGroup.
                requireView().findViewById<TextView>(R.id.filter_size_hint).text=requireView().findViewById<ClearEditText>(R.id.filter_size_edit).text.length.toString()+"/30"
                videoUploadBean.applyGroup=requireView().findViewById<ClearEditText>(R.id.filter_size_edit).text.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        requireView().findViewById<RelativeLayout>(R.id.select_type_layout).setOnClickListener {
            // Only requests the category data; the dialog opens when the presenter answers through
            // showTypeList.
            videoUpLoadPresent.getVideoAllType()
        }
    }

    /**
     * Builds three 3-column grids from the grade, subject and edition lists. Each entry is mapped
     * to GradeListBean.Data(id, name, false), so nothing starts selected.
     */
    private fun showTestPaperDia(allTypeList: VideoAllTypeBean.Data) {
        DialogUtils.setStyle(R.style.date_picker_dialog)
        teachEditDialog =
            DialogUtils.getinstence().initDialog(activity, R.layout.dia_choose_video_list, Gravity.BOTTOM)
        val gradleList = teachEditDialog.findViewById<RecyclerView>(R.id.grade_list)
        val sublist = teachEditDialog.findViewById<RecyclerView>(R.id.sub_list)
        val typelist=teachEditDialog.findViewById<RecyclerView>(R.id.type_list)
        var confirmBtn=teachEditDialog.findViewById<TextView>(R.id.confirm_btn)
        gradleList.layoutManager=GridLayoutManager(activity, 3)
        sublist.layoutManager=GridLayoutManager(activity, 3)
        typelist.layoutManager=GridLayoutManager(activity, 3)
        val adapter = TestPaperAdapter(R.layout.item_test_paper_type)
        GradeListBean.Data(0, "全部", true)
        var list = mutableListOf<GradeListBean.Data>()
        allTypeList.grade.forEach {
            var data=GradeListBean.Data(it.gradeId, it.gradeName, false)
            list.add(data)
        }
        adapter.setList(list)

        val subAdapter = TestPaperAdapter(R.layout.item_test_paper_type)
        GradeListBean.Data(0, "全部", true)
        var sublist2 = mutableListOf<GradeListBean.Data>()
        allTypeList.subject.forEach {
            sublist2.add(GradeListBean.Data(it.subjectId, it.subjectName, false))
        }
        subAdapter.setList(sublist2)


        val typeListAdapter = TestPaperAdapter(R.layout.item_test_paper_type)
        GradeListBean.Data(0, "全部", true)
        var typeListlist = mutableListOf<GradeListBean.Data>()
        allTypeList.edition.forEach {
            typeListlist.add(GradeListBean.Data(it.id, it.name, false))
        }
        typeListAdapter.setList(typeListlist)

        sublist.adapter=subAdapter
        typelist.adapter=typeListAdapter
        gradleList.adapter = adapter
        // For each grid, every selected entry writes its id and name into the bean, so if several
        // are selected the last one wins. All selected names are appended to the label. Grade and
        // subject names end with "·" and the edition name has none, so one pick of each gives
        // "G·S·E".
        confirmBtn.setOnClickListener {
            var buffer=StringBuffer()
            (gradleList.adapter as TestPaperAdapter).data.forEach {
                if(it.selected){
                    videoUploadBean.gradeId=it.id
                    videoUploadBean.gradeName=it.name
                    buffer.append(it.name+"·")
                }
            }
            (sublist.adapter as TestPaperAdapter).data.forEach {
                if(it.selected){
                    videoUploadBean.subjectId=it.id
                    videoUploadBean.subjectName=it.name
                    buffer.append(it.name+"·")
                }
            }
            (typelist.adapter as TestPaperAdapter).data.forEach {
                if(it.selected){
                    videoUploadBean.editionId=it.id
                    videoUploadBean.editionName=it.name
                    buffer.append(""+it.name)
                }
            }
            requireView().findViewById<TextView>(R.id.type_list_text).text=buffer
            // Hidden rather than dismissed. Each later open builds a new dialog through initDialog
            // and reassigns teachEditDialog.
            teachEditDialog.hide()
        }
        teachEditDialog.show()
    }


    //选择视频
    private fun showSelectVideoDia() {
        // Uses request code 188, which is also used by the gallery cover picker. onActivityResult
        // tells the two apart by the first item's mime type.
        PictureSelector.create(this).openGallery(PictureMimeType.ofVideo())
            .imageEngine(GlideEngine.createGlideEngine())
            .isEnableCrop(true)
            .forResult(188)

    }
    //选择封面图
    private fun showselectphotodia() {
        var selectDia =
            DialogUtils.getinstence()
                .initDialog(activity, R.layout.dia_select_pictype, -2, -2, Gravity.CENTER)
        selectDia.findViewById<TextView>(R.id.take_photo).setOnClickListener {
            // Camera cover shots use request code 909 and are cropped to a 33:18 aspect ratio.
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(true)
                .withAspectRatio(33,18)
                .forResult(909)
            selectDia.dismiss()
        }
        selectDia.findViewById<TextView>(R.id.select_photo).setOnClickListener {
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(true)
                .withAspectRatio(33,18)
                .forResult(188)
            selectDia.dismiss()
        }
        selectDia.show()
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode== Activity.RESULT_OK){
            when(requestCode){
                188->{
                    // Only the first item's mime type chooses the branch, so the list is expected
                    // to hold at least one item.
                    val mediaList = PictureSelector.obtainMultipleResult(data)
                    val s = mediaList[0].mimeType
                    if(s.startsWith("image")){
                        // Shows the cropped file (cutPath) as a preview and uploads it. The stored
                        // cover value arrives later through showuserico.
                        Glide.with(this).load(File(mediaList[0].cutPath)).into(requireView().findViewById<RCImageView>(R.id.video_img))
                        videoUpLoadPresent.uploadimg(mediaList[0])
                    }else if(s.startsWith("video")){
                        //上传视频
                        if(mediaList.any { it.size/1024/1024>250 }){
                            // Reached if any picked file's size, integer-divided into megabytes,
                            // is over 250. A 250.9 MB file truncates to 250 and passes, while one
                            // over-limit file rejects the whole batch.
                            Toast.makeText(activity, "选择的视频大小不能超过250M,请联系客服人员！", Toast.LENGTH_SHORT).show()
                        }else{
                            var listdata= mutableListOf<VideoUploadBean>()

                            for(media in mediaList){
                                // Prefers realPath, then path, then an empty string.
                                var path=if(media.realPath.isNullOrBlank()){
                                    media.path?:""
                                }else{
                                    media.realPath?:""
                                }
                                var videoName =
                                    if(media.fileName.isNullOrBlank()){
                                        // Falls back to the last path segment, so
                                        // "/sdcard/DCIM/a.mp4" gives "a.mp4". When there is no
                                        // slash after index 0, the name becomes the current millis
                                        // plus ".mp4".
                                        var point=path.lastIndexOf("/")
                                        if(point>0){
                                            path.substring(point+1, path.length)
                                        }else{
                                            System.currentTimeMillis().toString()+".mp4"
                                        }
                                    }else{
                                        media.fileName?:""
                                    }

                                // Each new row is created with 0.0 and false, which the progress
                                // handler later overwrites.
                                var video=VideoUploadBean(videoName, path, null, 0.0, false)
                                // A token is requested per file inside the loop, and all rows are
                                // then added to the adapter in one batch after the loop.
                                videoUpLoadPresent.getUploadFileToken(videoName, File(path))
                                listdata.add(video)
                            }
                            adater.addData(listdata)
                        }
                    }
                }
                909->{
                    val mediaList = PictureSelector.obtainMultipleResult(data)
                    // The camera result is always an image, so it takes the same
                    // preview-and-upload path as a gallery image.
                    Glide.with(this).load(File(mediaList[0].cutPath)).into(requireView().findViewById<RCImageView>(R.id.video_img))
                    videoUpLoadPresent.uploadimg(mediaList[0])
                }
            }
        }
    }

    override fun showuserico(data: String) {
        // Until this callback arrives, coverImg keeps whatever value it had before.
        videoUploadBean.coverImg=data
    }

    override fun showTypeList(data: VideoAllTypeBean.Data) {
        showTestPaperDia(data)
    }

    override fun showMsg(msg: String) {
        // The cast requires the fragment to be attached to an AppCompatActivity.
        TipDialog.show(activity as AppCompatActivity, msg, TipDialog.TYPE.SUCCESS).setTipTime(1500)
        // Finishes the hosting activity after the same 1500 ms the tip is shown; the safe call
        // skips finishing if the fragment has detached by then.
        UIUtils.postDelayed({
            activity?.finish()
        }, 1500)
    }
}
