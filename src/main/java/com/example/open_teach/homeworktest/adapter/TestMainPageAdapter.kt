/*
 * Binds each QuestionListBean into a card with its title, HTML description, one image or an image
 * grid, and a nested TestTopicAdapter list of sub-questions. The `type` field chooses the row
 * layout and which controls appear. Type 1 shows a page counter and an expand toggle. Other types
 * show an audio play area, and type 4 adds a join/remove button that posts EventBus events and
 * calls the constructor callbacks. Playback state lives in four flags on each bean and in one
 * shared SoundPlayer. The reset methods clear those flags here and in each bean's stored nested
 * adapter before a new clip starts.
 */
package com.example.open_teach.homeworktest.adapter

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.imagegetter.EasyImageGetter
import com.example.common.imagegetter.EasyTagHandler
import com.example.common.util.SoundPlayer
import com.example.common.view.SpacesItemDecoration
import com.example.common.view.video.Utils
import com.example.open_main.bean.SelectImgBean
import com.example.open_teach.R
import com.example.open_teach.util.Event

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus

/**
 * Both callbacks default to no-ops and are only invoked by the type 4 button outside preview mode;
 * layoutResId is used for every type except 2, 4 and 5.
 */
class TestMainPageAdapter(
    layoutResId: Int,
    private val onRemoveItemClick: (QuestionListBean) -> Unit = {},
    private val onJoinItemClick: (QuestionListBean) -> Unit = {},
) :
    BaseQuickAdapter<QuestionListBean, BaseViewHolder>(layoutResId) {
    // Both lifecycleOwner and activity are only handed on to each nested TestTopicAdapter during
    // convert.
    var lifecycleOwner: LifecycleOwner? = null
    var activity: Activity? = null
    // Read by onCreateViewHolder as well as convert, so it should be set before rows are created;
    // holders already created keep the layout chosen then.
    var type = -1
    // Only sent as the first value of Event.RemoveBig when a selected type 4 item is deselected.
    var topicType = 0
    var passRate = "60"
    // Denominator of the type 1 counter: currentIndex 3 with totalpagecount 10 shows "第3/10题".
    var totalpagecount = 0
    // When true, the type 4 button deletes the item from this list instead of toggling its
    // selection.
    private var ispreview = false
    // Applied after the type-specific visibility, so false hides add_all whatever the type.
    var addBtnShow = true
    // Every play and stop in this adapter goes through this one instance, so stopPlaying in any
    // reset method halts whatever clip is running.
    private var soundPlayer1: SoundPlayer = SoundPlayer.getInstance()

    fun getIspreview(): Boolean {
        return ispreview
    }

    fun setIspreview(ispreview: Boolean) {
        this.ispreview = ispreview
    }

    //所有子题都是 itemType 32 且 threeType 1 时返回 true
    private fun isTaskReadInPop(info: QuestionListBean): Boolean {
        val list = info.testQuestionThreeVOList
        if (list.isNullOrEmpty()) {
            return false
        }
        return list.all { it.itemType == TestQuestionThreeVO.TASK_READ && it.threeType == 1 }
    }

    // For types 2, 4 and 5 the row is inflated with a null parent, so the RecyclerView's layout
    // params are not applied at inflation; other types use the base adapter's layoutResId.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder: BaseViewHolder
        if (type == 4 || type == 2 || type == 5) {
            holder = BaseViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_test_main_page, null, false)
            )
        } else {
            holder = super.onCreateViewHolder(parent, viewType)
        }
        return holder
    }

    // Holders are reused, so each visibility and listener is set in both branches of every check
    // to overwrite what a previous bind left behind.
    override fun convert(holder: BaseViewHolder, item: QuestionListBean) {
        holder.setText(R.id.title, item.title)
        // Html.fromHtml turns the markup in titleDescribe into styled text rather than showing the
        // tags.
        holder.setText(R.id.content, Html.fromHtml(item.titleDescribe))
        val item_toppic_list = holder.getView<RecyclerView>(R.id.item_toppic_list)
        item_toppic_list.layoutManager = LinearLayoutManager(context)

        //判断是否有图片
        if (item.imgUrl.isNullOrEmpty()) {
            holder.setGone(R.id.content_img, true)
            holder.setGone(R.id.img_list, true)

        } else {

            // imgUrl holds '#'-separated URLs: "a.jpg" gives one entry and goes to content_img,
            // while "a.jpg#b.jpg" gives two and fills the img_list grid.
            val list = item.imgUrl.split("#")
            if (list.size == 1) {
                holder.setGone(R.id.img_list, true)
                holder.setGone(R.id.content_img, false)
                Glide.with(context).load(item.imgUrl).into(holder.getView<ImageView>(R.id.content_img))
            } else {
                holder.setGone(R.id.content_img, true)
                holder.setGone(R.id.img_list, false)

                // Each image is paired with the testOptions entry at the same position, found by
                // splitting testOptions on '#' and looking up the URL's index in the image list.
                val imgurllist = item.testOptions.split("#")
                val mlist = ArrayList<SelectImgBean>()
                for (str in list) {
                    mlist.add(SelectImgBean(str, imgurllist[list.indexOf(str)]))
                }

                //设置图片list
                if (type == 2 || type == 4 || type == 5) {
                    item_toppic_list.layoutManager = LinearLayoutManager(context)
                } else {
                    item_toppic_list.layoutManager = GridLayoutManager(context, 3);
                }
                val imgListView = holder.getView<RecyclerView>(R.id.img_list)
                // The image grid is always three columns, independent of the type check above,
                // which only touches the sub-question list.
                imgListView.layoutManager = GridLayoutManager(context, 3);

                //设置apdpte
                imgListView.adapter = QuestPageImgListAdapter(R.layout.item_quest_img_list)
                //设置数据
                (imgListView.adapter as QuestPageImgListAdapter).setList(mlist)
            }
        }
        item_toppic_list.layoutManager = item_toppic_list.layoutManager
        //判断是否有主题
        if (item.titleDescription.isNullOrEmpty()) {
            holder.setGone(R.id.question_title, true)
        } else {
            holder.setGone(R.id.question_title, false)

            // For item.type 32 the description is parsed as HTML through EasyImageGetter with
            // EasyTagHandler, and LinkMovementMethod lets links inside it respond to taps; any
            // other type shows it as plain text.
            if (item.type == 32) {

                val tv = holder.getView<TextView>(R.id.question_title)
                var easyImageGetter = EasyImageGetter.create()
                easyImageGetter = easyImageGetter.setTagHandler(EasyTagHandler(context))

                easyImageGetter.loadHtml(item.titleDescription, tv)
                tv.setMovementMethod(LinkMovementMethod.getInstance());

            } else {
                holder.setText(R.id.question_title, item.titleDescription)
            }
        }
        //判断是否有下面阅读理解问题（传递数据）

        val adapter = TestTopicAdapter()

        adapter.activity = activity
        adapter.isTaskReadInPop = false
        adapter.lifecycleOwner = lifecycleOwner
        adapter.headerItem = item
        //子题开始播放时停止大题音频
        adapter.stopPlayer = { header ->
            val url = header?.mp3Url ?: ""
            if (!url.isBlank()) {
                stopHeaderPlayer(header)
                val playBtn: ImageView = holder.getView(R.id.play_btn)
                playBtn.setImageResource(R.drawable.voice_animal)
            }
        }

        item_toppic_list.adapter = adapter
        (item_toppic_list.adapter as TestTopicAdapter).examType = type

        // Taking focus away from the nested list keeps it from grabbing focus and scrolling the
        // outer list while it lays out.
        item_toppic_list.isFocusableInTouchMode = false
        item_toppic_list.isFocusable = false
        item.testadapter = (item_toppic_list.adapter as TestTopicAdapter)
        if (!item.testQuestionThreeVOList.isNullOrEmpty()) {
            //设置下面三个分类型题
            (item_toppic_list.adapter as TestTopicAdapter).setList(item.testQuestionThreeVOList)
        }
        //判断类型设置标头 1 是试题难度分析
        if (type == 1) {
            holder.setText(R.id.current_page, "第${item.currentIndex}/${totalpagecount}题")
            // Without sub-questions the toggle is hidden and the text content stays visible; with
            // sub-questions the content is shown only while isshowdetail is true.
            if (item.testQuestionThreeVOList.isNullOrEmpty()) {
                holder.setGone(R.id.content_img, true)
                holder.setGone(R.id.open_img, true)

                holder.setGone(R.id.content, false)
            } else {
                holder.setGone(R.id.open_img, false)
                holder.setGone(R.id.content, true)
            }
            if (!item.isshowdetail) {
                holder.setImageResource(R.id.open_img, R.mipmap.down_blue)
                if (item.testQuestionThreeVOList.isNullOrEmpty()) {
                    holder.getView<TextView>(R.id.content).visibility = View.VISIBLE
                } else {
                    holder.getView<TextView>(R.id.content).visibility = View.GONE
                }
            } else {
                holder.setImageResource(R.id.open_img, R.mipmap.up_blue)
                holder.getView<TextView>(R.id.content).visibility = View.VISIBLE
            }
            // Flipping isshowdetail rebinds every row through notifyDataSetChanged, which swaps
            // the arrow between down_blue and up_blue.
            holder.getView<ImageView>(R.id.open_img).setOnClickListener {
                item.isshowdetail = !item.isshowdetail
                notifyDataSetChanged()
            }
        } else {
            //正常试题
            if (item.mp3Url.isNullOrEmpty()) {
                holder.setGone(R.id.play_layout, true)
            } else {
                holder.setGone(R.id.play_layout, false)
                //判断播放状态 是否设置成默认状态
                setdefaultstate(item, holder)
                //设置录音和播放按钮
                setthreebtn(holder, item)
            }
        }
        //列表隐藏批量操作的按钮
        if (type == 2 || type == 5) {
            holder.getView<TextView>(R.id.add_all).visibility = View.GONE
            if (item_toppic_list.getItemDecorationCount() == 0) {
                val decor = HashMap<String, Int>()
                decor["top_space"] = Utils.dp2px(10f).toInt()
                decor["bottom_space"] = Utils.dp2px(10f).toInt()
                decor["left_space"] = Utils.dp2px(14f).toInt()
                decor["right_space"] = Utils.dp2px(14f).toInt()
                item_toppic_list.addItemDecoration(
                    SpacesItemDecoration(decor)
                )
            }
        }

        if (!addBtnShow) {
            holder.getView<TextView>(R.id.add_all).visibility = View.GONE
        }
        //都组题类型
        if (type == 4) {
            if (item.isSelected) {
                holder.setTextColor(R.id.add_all, 0xFF76C4FF.toInt())
                holder.setText(R.id.add_all, "移除")
                holder.setBackgroundResource(
                    R.id.add_all, R.drawable.corne_tran_blue_18
                )
            } else {
                holder.setTextColor(R.id.add_all, 0xFFFFFFFF.toInt())
                holder.setText(R.id.add_all, "加入")
                holder.setBackgroundResource(
                    R.id.add_all, R.drawable.corner_blue_18
                )
            }
            holder.getView<TextView>(R.id.add_all).setOnClickListener {
                holder.getView<TextView>(R.id.add_all).requestFocus()
                // In preview the removal event carries item.topicType as a number and falls back
                // to 4 when it does not parse.
                if (ispreview) {
                    var removeTopicType = 4
                    try {
                        removeTopicType = item.topicType.toInt()
                    } catch (e: Exception) {
                    }
                    EventBus.getDefault().post(
                        Event.AssignRemoveBigItem(
                            removeTopicType,
                            item,
                            1
                        )
                    )
                    soundPlayer1.stopPlaying()
                    // The position is taken before removal because indexOf returns -1 once the
                    // item is gone; notifyItemRemoved needs its old index.
                    val position = data.indexOf(item)
                    data.remove(item)
                    EventBus.getDefault().post(Event.ReMovePreViewItem())
                    notifyItemRemoved(position)
                } else {
                    // The callbacks see isSelected before the flip, so a selected item goes to
                    // onRemoveItemClick and an unselected one to onJoinItemClick.
                    if (item.isSelected) {
                        onRemoveItemClick(item)
                    }else{
                        onJoinItemClick(item)
                    }

                    // RemoveBig is posted only when deselecting. SelectOrNotUnitQuestion is posted
                    // after the flip and carries the new state, so selecting sends true and
                    // deselecting false.
                    if (item.isSelected)
                        EventBus.getDefault()
                            .post(Event.RemoveBig(topicType, item.httpid))
                    item.isSelected = !item.isSelected
                    EventBus.getDefault()
                        .post(
                            Event.SelectOrNotUnitQuestion(
                                item.isSelected,
                                mutableListOf(item)
                            )
                        )
                    notifyItemChanged(data.indexOf(item))
                }
            }
            // setVisible(false) keeps the badge's space in the layout; the badge shows for any
            // isUsed other than 1.
            if (item.isUsed == 1) {
                holder.setVisible(R.id.isused, false)
            } else {
                holder.setVisible(R.id.isused, true)
            }
        }
    }

    // Both branches set voice_animal. When isplayvoice is true the drawable is also cast to
    // AnimationDrawable and started, so that resource has to be an animation list.
    private fun setdefaultstate(item: QuestionListBean, holder: BaseViewHolder) {
        if (!item.isplayvoice) {
            val playView = holder.getView<ImageView>(R.id.play_btn)
            playView.setImageResource(R.drawable.voice_animal)
        } else {
            holder.getView<ImageView>(R.id.play_btn).setImageResource(R.drawable.voice_animal)
            val drawable = holder.getView<ImageView>(R.id.play_btn).getDrawable()
            (drawable as AnimationDrawable).start()
        }
    }

    private fun setthreebtn(holder: BaseViewHolder, item: QuestionListBean) {
        //播放
        holder
            .getView<RelativeLayout>(R.id.play_voice).setOnClickListener { v ->
                if (item.mp3Url.isNullOrEmpty()) {
                    item.mp3Url = ""
                }
                startorstopvoice(item, item.mp3Url, 0)
            }
    }

    // With isrecord other than 0 the method only resets the other rows and nested lists, then
    // rebinds every row.
    fun startorstopvoice(item: QuestionListBean, mp3Url: String, isrecord: Int) {
        //如果有Item 播放按钮是正在播放的状态，设置成默认状态 index设置成currentitem - 1
        setstatetoDefaultWithOutSelectBig(data.indexOf(item))
        if (isrecord == 0) {
            // isreplayvoice is passed through to startPlaying. On end or error, the callback
            // clears both play flags, sets isplayendoice and rebinds only that row.
            if (!item.isplayvoice) {
                //播放
                soundPlayer1.startPlaying(mp3Url, item.isreplayvoice, object : SoundPlayer.PlayCallBack {
                    override fun getProGress(l: Long) {}
                    override fun getDuration(i: Int) {}
                    override fun end() {
                        item.isplayvoice = false
                        item.isreplayvoice = false
                        item.isplayendoice = true
                        notifyItemChanged(data.indexOf(item))
                    }

                    override fun error() {
                        item.isplayvoice = false
                        item.isreplayvoice = false
                        item.isplayendoice = true
                        notifyItemChanged(data.indexOf(item))
                    }
                })
            } else {
                soundPlayer1.stopPlaying()
            }
            // The flags change after the player call. A first tap starts playback and flips
            // isplayvoice false to true; a second tap stops it and flips it back. Rows with the
            // same httpid toggle together, and all other rows are cleared.
            for (q in data) {
                if (q.httpid == item.httpid) {
                    q.isplayvoice = !q.isplayvoice
                    if (!q.isplayvoice) {
                        item.isreplayvoice = false
                    }
                    q.issrecord = false
                } else {
                    q.isplayvoice = false
                    q.issrecord = false
                }
            }
        }
        notifyDataSetChanged()
    }

    // When data is not empty, position has to be a valid index; only that row's nested adapter is
    // reset, after every top-level flag is cleared.
    fun setstatetodefault(position: Int) { //有数据，分别将各题中的图片都设置成默认状态
        setalltodefault()
        if (!data.isEmpty()) {
            val itemdata = data[position].testadapter
            if (itemdata != null) {
                (itemdata as TestTopicAdapter).setalltodefault()
            }
        }
    }

    // Unlike the positional overload, every row's nested adapter is reset.
    fun setstatetodefault() { //有数据，分别将各题中的图片都设置成默认状态
        setalltodefault()
        if (!data.isEmpty()) {
            for (q in data) {
                val itemdata = q.testadapter
                if (itemdata != null) {
                    (itemdata as TestTopicAdapter).setalltodefault()
                }
            }
        }
    }

    // Every nested adapter except the one passed in is reset, so a sub-question list can clear its
    // siblings while keeping its own state.
    fun setstatetoDefaultWithOutSelect(indexadapter: TestTopicAdapter) { //有数据，分别将各题中的图片都设置成默认状态
        setalltodefault()
        if (!data.isEmpty()) {
            for (q in data) {
                if (q.testadapter != indexadapter) {
                    val itemdata = q.testadapter
                    if (itemdata != null) {
                        (itemdata as TestTopicAdapter).setalltodefault()
                    }
                }
            }
        }
    }

    // Flags on the row at index are kept, but every nested adapter, including that row's, is
    // reset.
    fun setstatetoDefaultWithOutSelectBig(index: Int) { //有数据，分别将各题中的图片都设置成默认状态
        setalltodefaultWithOutIndex(index)
        if (!data.isEmpty()) {
            for (q in data) {
                val itemdata = q.testadapter
                if (itemdata != null) {
                    (itemdata as TestTopicAdapter).setalltodefault()
                }
            }
        }
    }

    // The player is stopped even for the excluded row. A full rebind happens only if some flag
    // actually changed, so a second call in a row does not redraw.
    fun setalltodefaultWithOutIndex(index: Int) {
        soundPlayer1.stopPlaying()
        var isshouldchange = false
        for (testQuestion in data) {
            if (data.indexOf(testQuestion) != index) {
                if (testQuestion.isplayendoice) {
                    testQuestion.isplayendoice = false
                    isshouldchange = true
                }
                if (testQuestion.isreplayvoice) {
                    testQuestion.isreplayvoice = false
                    isshouldchange = true
                }
                if (testQuestion.issrecord) {
                    testQuestion.issrecord = false
                    isshouldchange = true
                }
                if (testQuestion.isplayvoice) {
                    testQuestion.isplayvoice = false
                    isshouldchange = true
                }
            }
        }
        if (isshouldchange) {
            notifyDataSetChanged()
        }
    }

    // Same as setalltodefaultWithOutIndex but with no row excluded: stops the shared player and
    // clears all four flags on every bean.
    fun setalltodefault() {
        soundPlayer1.stopPlaying()
        var isshouldchange = false
        for (testQuestion in data) {
            if (testQuestion.isplayendoice) {
                testQuestion.isplayendoice = false
                isshouldchange = true
            }
            if (testQuestion.isreplayvoice) {
                testQuestion.isreplayvoice = false
                isshouldchange = true
            }
            if (testQuestion.issrecord) {
                testQuestion.issrecord = false
                isshouldchange = true
            }
            if (testQuestion.isplayvoice) {
                testQuestion.isplayvoice = false
                isshouldchange = true
            }
        }
        if (isshouldchange) {
            notifyDataSetChanged()
        }
    }

    // A null item gives index -1, so no row is excluded. The header's own four flags are then
    // cleared without a rebind, and the caller resets play_btn directly.
    private fun stopHeaderPlayer(item: QuestionListBean?) {

        val index = data.indexOf(item)
        setalltodefaultWithOutIndex(index)
        item?.isreplayvoice = false
        item?.isplayendoice = false
        item?.issrecord = false
        item?.isplayvoice = false

    }
}
