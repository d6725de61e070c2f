/*
 * Plays tutorial videos in a player placed above a tab indicator and a pager that the user cannot
 * swipe. The presenter's calls and the events coming back keep the player and the pages in step.
 * initView reads isSync and tutorialId from the intent and asks VideoDetailPresent for the tabs,
 * the video list, the details and the comments. The presenter's show* callbacks either start
 * playback or post the data again as EventBus events for the pages. Subscriber methods take events
 * from other screens (lesson picked, refresh, play, send comment) and rebuild mJzDataSource
 * through the app proxy before they restart or switch the player. Orientation changes, the speed
 * popup and the episode popup all act on that same player view and data source.
 */
package com.example.open_teach.video.activity

import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd

import com.example.common.MyApplication
import com.example.common.core.BaseActivity
import com.example.common.util.ActivityUtil
import com.example.common.util.ScreenRotateUtils
import com.example.common.view.video.AGEpsodeEntity
import com.example.common.view.video.AGVideo
import com.example.common.view.video.customMedia.JZMediaIjk
import com.example.common.view.video.popup.VideoEpisodePopup
import com.example.common.view.video.popup.VideoSpeedPopup
import com.example.open_teach.R
import com.example.open_teach.util.Event
import com.example.open_teach.video.adapter.VideoDetailIndicatorAdapter
import com.example.open_teach.video.adapter.VideoDetailPageAdapter
import com.example.open_teach.video.bean.VideoCommentBean
import com.example.open_teach.video.bean.VideoDetailBean
import com.example.open_teach.video.bean.VideoDetailListBean
import com.example.open_teach.video.bean.VideoListIndicatorBean
import com.example.open_teach.video.present.VideoDetailPresent
import com.example.open_teach.video.view.VideoDetailView

import kotlinx.android.synthetic.main.activity_video_detail.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Each interface callback (player buttons, sensor orientation, speed, episode choice, presenter
 * results) ends up acting on the single video_content player view.
 */
class VideoDetailActivity : BaseActivity(), AGVideo.JzVideoListener,
    ScreenRotateUtils.OrientationChangeListener, VideoSpeedPopup.SpeedChangeListener,
    VideoEpisodePopup.EpisodeClickListener, VideoDetailView {

    /**
     * Read from the "isSync" intent extra with 0 as the default. The value 1 takes the
     * unit-and-lesson path (default video, then getKeShiList), and any other value takes the flat
     * episode-list path.
     */
    private var isSync : Int = 0
    private lateinit var videoDetailPresent: VideoDetailPresent
    /**
     * The source that is playing now. Every load builds a new one. changeSpeed dereferences it
     * with !!, so a video must be loaded before the speed is changed.
     */
    private var mJzDataSource: JZDataSource? = null
    /**
     * Both popups are built on the first click that needs them and are reused after that.
     */
    private var videoSpeedPopup: VideoSpeedPopup? = null
    private var videoEpisodePopup: VideoEpisodePopup? = null
    private var isPlayVideo: Boolean = false
    private var playingNum = 0
    /**
     * Lesson taken from the last UpLoadVideoKeshi or RefreshVideoDetail event.
     */
    private var item:VideoDetailListBean.VideoDetail? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_video_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // Registered in initView; BaseActivity.onDestroy unregisters it.
        EventBus.getDefault().register(this)
        isSync = intent.getIntExtra("isSync",0)
        // The view is attached before any request so that the presenter's callbacks have a target.
        videoDetailPresent = VideoDetailPresent().apply {
            attachView(this@VideoDetailActivity)
        }
        videoDetailPresent.getnavigatordata(isSync)
        ScreenRotateUtils.getInstance(applicationContext).setOrientationChangeListener(this)

        // The pager gets isSync so its pages can build themselves for the chosen mode. A limit of
        // 3 keeps nearby pages alive when the indicator jumps between them.
        fragment_page.adapter = VideoDetailPageAdapter(this,isSync)
        fragment_page.offscreenPageLimit = 3
        // 禁止手动滑动
        fragment_page.isUserInputEnabled = false
        // In sync mode the intent's own videoUrl/videoName start playing at once, before any list
        // arrives. Both branches then request the first page ("0") of the video list with the same
        // arguments.
        if(isSync == 1){
            setDefaultVIdeo()
            videoDetailPresent.getVideoList(intent.getStringExtra("tutorialId"),isSync,"0")
        }else{
            videoDetailPresent.getVideoList(intent.getStringExtra("tutorialId"),isSync,"0")
        }
        videoDetailPresent.getVideoDetail(intent.getStringExtra("tutorialId"))
        videoDetailPresent.getVideoComment(intent.getStringExtra("tutorialId"))

    }
    /**
     * The listener is set before setUp so that player button callbacks reach this activity. The
     * URL goes through the app proxy, and the UI is switched to a clean playing state with the
     * loading spinner hidden.
     */
    private fun setDefaultVIdeo(){
        video_content.setJzVideoListener(this)

        val proxy = MyApplication.getProxy(this);
        val proxyUrl = proxy!!.getProxyUrl(intent.getStringExtra("videoUrl"))
        mJzDataSource = JZDataSource(proxyUrl, intent.getStringExtra("videoName"))

        video_content.setUp(
            mJzDataSource,
            Jzvd.SCREEN_NORMAL,
            JZMediaIjk::class.java
        )
        video_content.startVideo()
        video_content.changeUiToPlayingClear()
        video_content.loadingProgressBar.visibility = View.INVISIBLE
    }
    @Subscribe (threadMode = ThreadMode.MAIN)
    /**
     * EventBus tells the four onTabChangeEvent overloads apart by their parameter type. This one
     * asks for the lessons of the chosen unit, and the reply goes to showKeShi.
     */
    fun onTabChangeEvent(event: Event.UpLoadVideoKeshi){
        item=event.item
        videoDetailPresent.getKeShiList("0",intent.getIntExtra("isSync",0), event.item.id.toString())
    }

    private fun initVideoData() {

    }

    override fun destoryData() {

    }

    override fun initListener() {
    }

    override fun onResume() {
        // The player resumes before super.onResume, and the orientation sensor starts only after
        // it.
        Jzvd.goOnPlayOnResume()
        super.onResume()
        ScreenRotateUtils.getInstance(this).start(this)
    }

    override fun onBackPressed() {
        // Jzvd.backPress returns true when it used the key to leave fullscreen or tiny mode. In
        // that case the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // The sensor stops before the player pauses, so no rotation can switch screens on a paused
        // view.
        ScreenRotateUtils.getInstance(this).stop()
        Jzvd.goOnPlayOnPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        Jzvd.releaseAllVideos()
        // Clears the listener so the instance from getInstance no longer points at this finished
        // activity.
        ScreenRotateUtils.getInstance(applicationContext).setOrientationChangeListener(null)
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    /**
     * Does a full setUp with the new lesson's URL and periodName, then reloads details and
     * comments for that lesson's tutorialId.
     */
    fun onTabChangeEvent(event: Event.RefreshVideoDetail){
        item=event.item
        video_content.setJzVideoListener(this)

        val proxy = MyApplication.getProxy(this);
        val proxyUrl = proxy!!.getProxyUrl(event.item.videoUrl)
        mJzDataSource = JZDataSource(proxyUrl, event.item.periodName)

        video_content.setUp(
            mJzDataSource,
            Jzvd.SCREEN_NORMAL,
            JZMediaIjk::class.java
        )
        video_content.startVideo()
        video_content.changeUiToPlayingClear()
        video_content.loadingProgressBar.visibility = View.INVISIBLE
        videoDetailPresent.getVideoDetail(event.item.tutorialId.toString())
        videoDetailPresent.getVideoComment(event.item.tutorialId.toString())
    }
    @Subscribe (threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.SendComment){
        // The comment always goes to the intent's tutorialId, not to the lesson held in item.
        videoDetailPresent.sendComment(event.commentStr,intent.getStringExtra("tutorialId"))
    }
    @Subscribe (threadMode = ThreadMode.MAIN)
    /**
     * Unlike the refresh event, this keeps the current player and only swaps its source with
     * changeUrl, starting at position 0 and using tutorialName as the title.
     */
    fun onTabChangeEvent(event: Event.PlayVideo){
        var item = event.item
        val proxy = MyApplication.getProxy(this);
        val proxyUrl = proxy!!.getProxyUrl(item!!.videoUrl)
        mJzDataSource = JZDataSource(proxyUrl, item.tutorialName)
        video_content.changeUrl(
            mJzDataSource,
            0
        )
    }
    /**
     * Filled only by showVideoList's non-sync branch. isNext reads its size, so it must not run
     * before that.
     */
    private lateinit var episodeList: MutableList<AGEpsodeEntity>
    override fun nextClick() {

    }

    /**
     * Turns the next button off on the last episode. With 5 episodes, position 4 gives false and
     * position 2 gives true.
     */
    private fun isNext(position: Int){
        if(position == episodeList.size -1){
            video_content.changeNextBottonUi(false)
        }else{
            video_content.changeNextBottonUi(true)
        }
    }
    /**
     * Switches the player to the current mJzDataSource from the start.
     */
    private fun playChangeUrl(){
        video_content.changeUrl(
            mJzDataSource,
            0
        )
    }

    override fun onProgress(progress: Int, position: Long, duration: Long) {
    }

    /**
     * Acts only while a player exists, is playing or paused, and is not in tiny mode. For example,
     * 90 switches a normal screen to fullscreen landscape, and 20 or 330 leaves fullscreen. The
     * value 315 itself counts as landscape.
     */
    override fun orientationChange(orientation: Int) {
        if (Jzvd.CURRENT_JZVD == null) return
        if (video_content.state != Jzvd.STATE_PLAYING && video_content.state != Jzvd.STATE_PAUSE) return
        // 小窗模式下不随屏幕旋转切换
        if (video_content.screen == Jzvd.SCREEN_TINY) return
        if (45 <= orientation && orientation <= 315) {
            //横屏
            //切换全屏
            if (video_content.screen == Jzvd.SCREEN_NORMAL) {
                changeScreenFullLandscape(ScreenRotateUtils.orientationDirection)
            }
        } else if (orientation in 0..44 || orientation > 315) {
            //竖屏退出全屏
            if (video_content.screen == Jzvd.SCREEN_FULLSCREEN) {
                changeScrenNormal()
            }
        }
    }
    private fun changeScrenNormal() {
        // The view lookup guards against running when the layout has no player view.
        if (findViewById<AGVideo>(R.id.video_content) != null) {
            if (video_content.screen == Jzvd.SCREEN_FULLSCREEN) {
                video_content.autoQuitFullscreen()
            }
        }
    }
    private fun changeScreenFullLandscape(orientation: Float) {
        if (findViewById<AGVideo>(R.id.video_content) != null) {
            if (video_content.screen != Jzvd.SCREEN_FULLSCREEN) {
                // Jzvd.lastAutoFullscreenTime is static and shared by all players, so
                // auto-fullscreen fires at most once every 2000 ms. If the last switch was at
                // 10000 ms, a call at 11500 is ignored, while one at 12100 switches and records
                // 12100.
                if ((System.currentTimeMillis() - Jzvd.lastAutoFullscreenTime) > 2000) {
                    video_content.autoFullscreen(orientation)
                    Jzvd.lastAutoFullscreenTime = System.currentTimeMillis()
                }
            }
        }
    }

    private fun dismissSpeedPopAndEpisodePop() {
        videoSpeedPopup?.dismiss()
        videoEpisodePopup?.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity but still passes the item on to super.
        if (item.itemId == android.R.id.home) {
            this.finish()
        }
        return super.onOptionsItemSelected(item)
    }


    override fun backClick() {
        // In fullscreen the popups are dismissed first so they do not stay over the normal-size
        // view. Outside fullscreen the back button closes the activity.
        if (video_content.screen == Jzvd.SCREEN_FULLSCREEN) {
            dismissSpeedPopAndEpisodePop()
            AGVideo.backPress()
        } else {
            finish()
        }
    }

    override fun throwingScreenClick() {
        Toast.makeText(this, "投屏", Toast.LENGTH_SHORT).show()
    }

    override fun selectPartsClick() {
        // The popup is built once and only after episodeList exists; episodeList is filled only in
        // showVideoList when isSync is not 1. If it was never filled, videoEpisodePopup stays null
        // and nothing is shown.
        if (this::episodeList.isInitialized && videoEpisodePopup == null) {
            videoEpisodePopup = VideoEpisodePopup(this, episodeList)
            videoEpisodePopup!!.setEpisondeClickListener(this)
        }

        videoEpisodePopup?.setPlayNum(1)
        videoEpisodePopup?.showAtLocation(window.decorView, Gravity.RIGHT, 0, 0)
    }

    override fun speedClick() {
        // Built lazily, and this activity is registered as its listener once.
        if (videoSpeedPopup == null) {
            videoSpeedPopup = VideoSpeedPopup(this)
            videoSpeedPopup!!.setSpeedChangeListener(this)
        }
        videoSpeedPopup!!.showAtLocation(window.decorView, Gravity.RIGHT, 0, 0)
    }

    override fun speedChange(speed: Float) {
        changeSpeed(speed)
    }

    private fun changeSpeed(speed: Float) {
        // The speed is applied to the media engine. It is also stored as a one-element array in
        // the source's first object slot, so the value travels with mJzDataSource. Finally the
        // player's own speed UI is updated. For 1.5 the toast reads "正在以1.5X倍速播放".
        val objArrs = arrayOfNulls<Any>(1)
        objArrs[0] = speed
        video_content.mediaInterface.setSpeed(speed)
        mJzDataSource!!.objects[0] = objArrs
        Toast.makeText(this, "正在以" + speed + "X倍速播放", Toast.LENGTH_SHORT).show()
        video_content.speedChange(speed)
    }

    override fun onEpisodeClickListener(entity: AGEpsodeEntity?, position: Int) {
        // position is not used. The chosen entity's URL is proxied, and the player switches to it
        // from position 0.
        val proxy = MyApplication.getProxy(this);
        val proxyUrl = proxy!!.getProxyUrl(entity!!.videoUrl)
        mJzDataSource = JZDataSource(proxyUrl, entity.videoName)
        video_content.changeUrl(
            mJzDataSource,
            0
        )
    }

    /**
     * Binds a CommonNavigator to indicator_list through a FragmentContainerHelper. Because the
     * pager cannot be swiped, picking a tab is the only way its page changes. Picking a tab also
     * closes the soft keyboard.
     */
    override fun shownavicatorlist(mutableList: MutableList<VideoListIndicatorBean>) {

        val commonNavigator = CommonNavigator(this)
        val indicatorAdapter = VideoDetailIndicatorAdapter()
        val helper = FragmentContainerHelper(indicator_list)
        indicatorAdapter.mDataList=mutableList
        indicatorAdapter.fragmentContainerHelper=helper
        indicatorAdapter.setOnIndicatorSelectListener(object : VideoDetailIndicatorAdapter.IndicatorSelectListener {
            override fun onIndicatorSelect(index: Int) {
                fragment_page.setCurrentItem(index)
                ActivityUtil.closeKeyboard(this@VideoDetailActivity)
            }

        })
        commonNavigator.adapter =indicatorAdapter
        indicator_list.navigator=commonNavigator
    }

    override fun showVideoList(data: VideoDetailListBean.Data) {
        // In sync mode, the unit list goes to the pages, and the lessons of the first unit are
        // requested at once. This reads data.list[0], so the reply must hold at least one unit.
        if(isSync == 1){
            EventBus.getDefault().post(Event.ShowUnitList(data))
            videoDetailPresent.getKeShiList("0",intent.getIntExtra("isSync",0), data.list[0].id.toString())
        }else{
            // Builds one episode per list item from its videoUrl and tutorialName. The pages get
            // the raw list, and the first episode starts playing.
            episodeList  = mutableListOf();
            for (i in 0 until data.list.size){
                val videoUrl:String = data.list[i].videoUrl
                val videoName:String = data.list[i].tutorialName
                episodeList.add(AGEpsodeEntity(videoUrl, videoName));
            }
            EventBus.getDefault().post(Event.LoadDataForVideoList(data.list,))

            video_content.setJzVideoListener(this)

            val proxy = MyApplication.getProxy(this);
            val proxyUrl = proxy!!.getProxyUrl(episodeList[0].videoUrl)
            val videoName = episodeList[0].videoName
            mJzDataSource = JZDataSource(proxyUrl, videoName)

            video_content.setUp(
                mJzDataSource,
                Jzvd.SCREEN_NORMAL,
                JZMediaIjk::class.java
            )
            video_content.startVideo()
            video_content.changeUiToPlayingClear()
            video_content.loadingProgressBar.visibility = View.INVISIBLE
        }
    }
    /**
     * Runs the same setUp, start and clear-UI sequence as the other loaders for any URL and title.
     * showKeShi uses it for the first lesson.
     */
    private fun setVideo(videoUrl:String,videoName: String){
        video_content.setJzVideoListener(this)

        val proxy = MyApplication.getProxy(this);
        val proxyUrl = proxy!!.getProxyUrl(videoUrl)
        mJzDataSource = JZDataSource(proxyUrl, videoName)

        video_content.setUp(
            mJzDataSource,
            Jzvd.SCREEN_NORMAL,
            JZMediaIjk::class.java
        )
        video_content.startVideo()
        video_content.changeUiToPlayingClear()
        video_content.loadingProgressBar.visibility = View.INVISIBLE
    }

    override fun showVideoInfo(data: VideoDetailBean.Data) {
        // Presenter results are not drawn here; they are posted for the pager's pages to show.
        EventBus.getDefault().post(Event.LoadDataForVideoInfo(data))
    }

    override fun showVideoComment(data: VideoCommentBean.Data) {
        EventBus.getDefault().post(Event.LoadDataForVideoComment(data))
    }

    override fun showMsg(msg: String) {
        Toast.makeText(this,msg, Toast.LENGTH_SHORT).show()
    }

    override fun showKeShi(data: VideoDetailListBean.Data) {
        // The first lesson is played on every lesson-list load, replacing whatever was playing,
        // and an empty list plays nothing.
        if (data.list.isNotEmpty()) setVideo(data.list[0].videoUrl,data.list[0].periodName)
        // The lesson list is posted even when it is empty.
        EventBus.getDefault().post(Event.LoadDataForVideoKeShi(data))
    }


}
