/*
 * Hosts two fragments in one container and switches between them with two header tabs. initView
 * adds both fragments once and registers with EventBus, then setTab bolds one label, shows its
 * underline and brings the matching fragment to front. A FinishSelfPage event returns to the
 * exercise tab and asks the notice fragment to refresh.
 */
package com.example.open_teach.regiontraining.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.common.core.BaseActivity
import com.example.open_teach.R
import com.example.open_teach.regiontraining.fragment.ExerciseFragment
import com.example.open_teach.regiontraining.fragment.TrainingNoticeFragment
import com.example.open_teach.util.Event

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegionTrainingEntryActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_region_training_entry
    }

    /**
     * Both fragments are created lazily on first access, which happens inside initView, so they
     * exist before any setTab call.
     */
    private val noticeFragment by lazy {
        TrainingNoticeFragment.newInstance()
    }

    private val exercisesFragment by lazy {
        ExerciseFragment()
    }

    override fun destoryData() {

    }

    override fun initView() {
        setAndroidNativeLightStatusBar(this, true)
        EventBus.getDefault().register(this)
        // Both fragments go into the same container once. Switching tabs later only hides and
        // shows them, so each keeps its state instead of being recreated.
        val trans = supportFragmentManager.beginTransaction()
        trans.add(
            R.id.fragment_container,
            noticeFragment
        ).add(
            R.id.fragment_container,
            exercisesFragment
        )
        // This shows the notice fragment, but setTab(0) right after commits a second transaction
        // that shows the exercise fragment instead.
        trans.hide(exercisesFragment).show(noticeFragment).commitAllowingStateLoss()
        setTab(0)
    }

    /**
     * Runs on the main thread because setTab touches views and commits a fragment transaction. The
     * exercise tab comes to front while the hidden notice fragment is told to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishPageEvent(event: Event.FinishSelfPage) {
        setTab(0)
        noticeFragment.startRefresh()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.rl_notice).setOnClickListener {
            setTab(1)
        }
        findViewById<RelativeLayout>(R.id.rl_training).setOnClickListener {
            setTab(0)
        }
    }

    /**
     * Index 0 selects the training label and exercise fragment, and any other value selects the
     * notice label and fragment. INVISIBLE keeps the hidden underline's layout space, so the
     * header does not shift. commitAllowingStateLoss lets the switch run even after state was
     * saved, though the change can then be lost on restore.
     */
    private fun setTab(index: Int) {
        val trans = supportFragmentManager.beginTransaction()
        if (index == 0) {
            findViewById<TextView>(R.id.training).paint.isFakeBoldText = true
            findViewById<TextView>(R.id.notice).paint.isFakeBoldText = false

            findViewById<View>(R.id.training_underline).visibility = View.VISIBLE
            findViewById<View>(R.id.notice_underline).visibility = View.INVISIBLE
            trans.hide(noticeFragment)
                .show(exercisesFragment).commitAllowingStateLoss()
        } else {
            findViewById<TextView>(R.id.notice).paint.isFakeBoldText = true
            findViewById<TextView>(R.id.training).paint.isFakeBoldText = false
            findViewById<View>(R.id.notice_underline).visibility = View.VISIBLE
            findViewById<View>(R.id.training_underline).visibility = View.INVISIBLE
            trans.hide(exercisesFragment)
                .show(noticeFragment).commitAllowingStateLoss()
        }
        // Changing the paint's bold flag does not redraw a view by itself, so both labels are
        // invalidated to show the new state.
        findViewById<TextView>(R.id.training).postInvalidate()
        findViewById<TextView>(R.id.notice).postInvalidate()
    }
}
