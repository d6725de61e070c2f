/*
 * Shows a grade's listening papers in a list and plays the chosen paper's audio in a bottom bar
 * with play/pause, previous, next and a seek bar. initView attaches the presenter and asks it for
 * the list using the id from the launch intent, and loadSuccess hands the result to the adapter. A
 * row tap or the next/previous buttons mark one row checked through refreshItem and then call
 * initBottomUi, which resets the bar and starts playback. The player callbacks update the times,
 * the progress and the play button, and the tag on frame_start_pause ("1" playing, "0" paused) is
 * the state that play/pause toggles from. The player is released in onDestroy.
 */
package com.example.open_teach.modules.racelistener

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.core.BaseActivity
import com.example.common.util.DateUtils
import com.example.open_teach.R
import com.example.open_teach.bean.ListenItemInfo
import com.example.open_teach.bean.ListenItemWrapper
import com.example.open_teach.util.audioplayer.IPlayCallback
import com.example.open_teach.util.audioplayer.MediaPlayer
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.actvity_race_listener.*

class RaceListenerActivity : BaseActivity(),IRaceListenerView {
    private var gradeId: Int = 0
    private val player:MediaPlayer  by lazy { MediaPlayer() }

    private val adapter: RaceListenerAdapter by lazy {
        // The lambda gets the tapped row's item after the adapter has already marked that row
        // checked.
        RaceListenerAdapter(this){
            // item 点击回调
            initBottomUi(it)
        }
    }

    private val presenter: RaceListenerPresenter by lazy { RaceListenerPresenter() }

    override fun getLayoutId(): Int {
        return R.layout.actvity_race_listener
    }

    override fun destoryData() {
    }

    override fun initView() {
        setDefaultStatusBar()
        presenter.attachView(this)
        // A missing extras bundle or key falls back to 0, and that 0 is still sent to the
        // presenter.
        gradeId = intent?.extras?.getInt("id", 0) ?: 0
        titile.text = "报纸听力"
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        presenter.loadListDetailByFlag(gradeId)

    }

    override fun initListener() {
        back_img.setOnClickListener { finish() }
        frame_start_pause.setOnClickListener {
            // 播放/暂停
            if (frame_start_pause.tag.toString() == "1"){
                player.pause()
                frame_start_pause.tag = "0"
                play_btn.setImageResource(R.drawable.icon_extensive_review_play)
            }else{
                player.reStart()
                frame_start_pause.tag = "1"
                play_btn.setImageResource(R.drawable.icon_extensive_review_pause)

            }

        }
        frame_next_music.setOnClickListener {
            val list = adapter.data
            // The search uses the checked row. With no row checked, index goes from -1 to 0 and
            // then to 1, so the second row plays.
            var index = adapter.data.indexOfFirst {
                it.isChecked
            }
            if (index < 0){
                index = 0
            }
            index++
            // 播放下一首
            if (index<list.size){
                val info = list[index]
                adapter.refreshItem(index)
                initBottomUi(info.item)
            }
        }
        frame_pre_music.setOnClickListener {
            // 播放上一首

            val list = adapter.data
            var index = adapter.data.indexOfFirst {
                it.isChecked
            }
            // With no row checked, or with the first row checked, index ends at -1 and nothing
            // happens.
            if (index < 0){
                index = 0
            }
            index--
            if (index<list.size && index >=0){
                val info = list[index]
                adapter.refreshItem(index)
                initBottomUi(info.item)

            }
        }

        play_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Progress is treated as a percentage of the duration stored by the latest
                // onPlayPrepared. For example, 50 with a duration of 180000 seeks to 90000; before
                // any prepare, duration is 0 and the seek goes to 0.
                val size = ((seekBar?.progress?:0)/100.0)*duration
                player.pause()
                player.seekTo(size.toInt())
                player.reStart()
            }
        })
    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String?) {

    }

    override fun loadSuccess(list: List<ListenItemWrapper>) {
        // The empty view is set before the data, so an empty list shows no_data_layout. An empty
        // list is also what the presenter sends on failure.
        adapter.setEmptyView(R.layout.no_data_layout)
        // The only shown caller passes an ArrayList, which this cast accepts.
        adapter.setNewInstance(list as MutableList<ListenItemWrapper>?)

    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()

    }

    // Puts the bar back to a paused state with zero progress and no total time. It runs before
    // each new play and on a play error.
    private fun resetBottomUi(){
        tv_start_time.text = "00:00"
        play_progress.progress = 0
        tv_end_time.text = ""
        frame_start_pause.tag = "0"
        play_btn.setImageResource(R.drawable.icon_extensive_review_play)

    }

    // Called from the adapter's click lambda and from the next/previous buttons. The bar is made
    // visible before playback starts.
    internal fun initBottomUi(item:ListenItemInfo){
        cons_bottom.visibility = View.VISIBLE
        tv_pager_name.text = item.paperName?:""
        // 开始播放
        startPlay(item)
    }
    // Total length from the latest onPlayPrepared. The seek bar reads it to turn a percentage into
    // a position, and it stays 0 until the first prepare.
    private var duration = 0
    private fun startPlay(info:ListenItemInfo){
        resetBottomUi()
        // A null audioPath is passed to the player as an empty string.
        player.play(info.audioPath?:"",object :IPlayCallback{
            override fun onPlayPrepared(duration: Int) {
                Logger.d(" onPlayPrepared = $duration")
                this@RaceListenerActivity.duration = duration
                // 显示音频总时长
                tv_end_time.text = DateUtils.dateFormat(java.sql.Date(duration.toLong()),"mm:ss")
                frame_start_pause.tag = "1"
                play_btn.setImageResource(R.drawable.icon_extensive_review_pause)

            }

            override fun onPlayProgress(duration: Int, progress: Int) {
                Logger.d(" onPlayProgress = " +"duration = $duration progress = $progress")
                // 设置当前的进度
                play_progress.progress = (progress*100)/(duration)
                tv_start_time.text = DateUtils.dateFormat(java.sql.Date(progress.toLong()),"mm:ss")

            }

            override fun onPlayError(msg: String) {
                // 失败啦，重置为开始状态
                resetBottomUi()
            }

            override fun onPlayComplete() {
                // 播放完成，重置进度
                tv_start_time.text = "00:00"
                play_progress.progress = 0
                frame_start_pause.tag = "0"
                play_btn.setImageResource(R.drawable.icon_extensive_review_play)
            }

        })
    }

    companion object {
        /**
         * Puts the id under the key "id", which initView reads back.
         */
        fun openActivity(mContext: Context, id: Int) {
            val intent = Intent(mContext, RaceListenerActivity::class.java)
            val mBundle = Bundle().apply { putInt("id", id) }
            intent.putExtras(mBundle)
            mContext.startActivity(intent)
        }
    }
}
