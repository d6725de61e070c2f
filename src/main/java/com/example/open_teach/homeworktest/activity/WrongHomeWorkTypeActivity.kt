/*
 * Builds a filter screen for wrong-homework lists where the teacher picks a class, a time range, a
 * type and an error rate, each from a drop-down. Clicking a row asks the presenter for that row's
 * options, and the presenter answers through the showXxx view callbacks, which open a
 * TeachingMetaSelPop anchored under the row. Picking an option writes its name into the row's
 * label, and the labels themselves hold the current selection. Confirming checks that all four
 * labels are filled, turns them into codes and posts a RefreshWrongHomeWorkList event before
 * closing.
 */
package com.example.open_teach.homeworktest.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.example.common.bean.SelectBean
import com.example.common.core.BaseActivity
import com.example.common.view.TeachingMetaSelPop
import com.example.open_teach.R
import com.example.open_teach.homeworktest.present.WrongHomeWorkTypePresent
import com.example.open_teach.homeworktest.view.WrongHomeWorkTypeView
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.util.Event
import kotlinx.android.synthetic.main.activity_wrong_home_work_type.*

import org.greenrobot.eventbus.EventBus

class WrongHomeWorkTypeActivity : BaseActivity(), WrongHomeWorkTypeView {

    /**
     * Id of the chosen class, sent in the event; seeded from the "classId" extra and replaced
     * whenever a class is picked from the pop-up.
     */
    private var classId: String = "";

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar(R.color.color_76c4ff)
    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String?) {

    }


    /**
     * Class data arrives as ClassListBean entries, so it takes its own helper that converts them
     * to SelectBean rows.
     */
    override fun showClassPop(myClassesList: MutableList<ClassListBean.MyClasses>) {
        showClassPops(select_class, class_name, myClassesList);
    }

    override fun showTimePop(datalist: MutableList<SelectBean>) {
        showTimePops(select_time, time_name, datalist);
    }

    override fun showTypePop(datalist: MutableList<SelectBean>) {
        showTimePops(select_type, type_name, datalist);
    }

    override fun showWrongRateList(datalist: MutableList<SelectBean>) {
        showTimePops(pass_rate, pass_rate_name, datalist);
    }

    /**
     * Shared by the time, type and error-rate pop-ups. It works on a copy of the list and marks as
     * selected the entry whose name equals the label's current text, so an empty label marks
     * nothing.
     */
    private fun showTimePops(showView:View, showTextView: TextView, myClassesList: MutableList<SelectBean>) {
        val datalist = mutableListOf<SelectBean>();
        datalist.addAll(myClassesList);
        datalist.forEach {
            it.isselect = showTextView.text.isNotEmpty()&&showTextView.text.toString() == it.name;
        }
        // The pop-up takes the anchor row's measured width and drops 5 pixels below it.
        TeachingMetaSelPop(this, showView.measuredWidth)
                .setdata(datalist).setOnItemClick(object : TeachingMetaSelPop.OnItemClick {
                    override fun onItemClick(index: Int) {
                        showTextView.text = datalist.get(index).name;
                    }
                }).showAsDropDown(showView, 0, 5)
    }

    /**
     * Builds one SelectBean per class in the same order as myClassesList, so a pop-up index also
     * indexes the matching class.
     */
    private fun showClassPops(showView:View, showTextView: TextView, myClassesList: MutableList<ClassListBean.MyClasses>) {
        val datalist = mutableListOf<SelectBean>();
        myClassesList.forEach {
            if (showTextView.text.isNotEmpty()&&showTextView.text.toString() == it.classesName){
                datalist.add(SelectBean(true,it.classesName));
            }else {
                datalist.add(SelectBean(false,it.classesName));
            }
        }
        TeachingMetaSelPop(this, showView.measuredWidth)
                .setdata(datalist).setOnItemClick(object : TeachingMetaSelPop.OnItemClick {
                    override fun onItemClick(index: Int) {
                        showTextView.text = datalist.get(index).name;
                        // Relies on the matching order above to take the id of the class that was
                        // clicked.
                        classId = myClassesList.get(index).id.toString();
                    }
                }).showAsDropDown(showView, 0, 5)
    }

    override fun destoryData() {
    }


    /**
     * Lateinit, and assigned in initView; the row click listeners below call it, so it must be set
     * before any click.
     */
    private lateinit var wrongHomeWorkTypePresent: WrongHomeWorkTypePresent;

    override fun initListener() {
        super.initListener()
        back_btn.setOnClickListener { finish() }

        ok_btn.setOnClickListener {
            // Checked in screen order and stops at the first empty label, so only one toast is
            // shown per click.
            if (class_name.text == null || class_name.text.isEmpty()) {
                Toast.makeText(this, "请选择班级", Toast.LENGTH_SHORT).show();
                return@setOnClickListener;
            }
            if (time_name.text == null || time_name.text.isEmpty()) {
                Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
                return@setOnClickListener;
            }
            if (type_name.text == null || type_name.text.isEmpty()) {
                Toast.makeText(this, "请选择类型", Toast.LENGTH_SHORT).show();
                return@setOnClickListener;
            }
            if (pass_rate_name.text == null || pass_rate_name.text.isEmpty()) {
                Toast.makeText(this, "请选择错误率", Toast.LENGTH_SHORT).show();
                return@setOnClickListener;
            }
            // map the selected labels to the codes sent with the refresh event
            var cateGoryLevel = when (type_name.text.toString()) {
                "教材练习" -> {
                    1;
                }
                "单元测试" -> {
                    2;
                }
                else -> {
                    3;
                }
            }
            // The three known time labels map to 2, 3 and 6, and any other label maps to -1.
            var timeValue = when (time_name.text.toString()) {
                "本周" -> {
                    2;
                }
                "本月" -> {
                    3;
                }
                "本学期" -> {
                    6
                }
                else -> {
                    -1;
                }
            }
            // Strips the percent sign and scales to a fraction, e.g. "80%" gives 80.0 / 100 = 0.8.
            var passrate = pass_rate_name.text.toString().replace("%", "").toDouble() / 100;

            // The last argument joins the four labels with "/", the same format initView splits
            // from the "showStrs" extra, so the caller can pass it back to refill this screen.
            EventBus.getDefault().post(Event.RefreshWrongHomeWorkList(classId, cateGoryLevel.toString(), passrate.toString(), timeValue.toString(), class_name.text.toString() + "/" + time_name.text.toString() + "/" + type_name.text.toString() + "/" + pass_rate_name.text.toString()));

            this.finish();

        }
        select_class.setOnClickListener {
            wrongHomeWorkTypePresent.getClassList(1);
        }
        select_time.setOnClickListener {
            wrongHomeWorkTypePresent.initSelectTimeItem();
        }
        select_type.setOnClickListener {
            wrongHomeWorkTypePresent.initSelectTypeList();
        }
        pass_rate.setOnClickListener {
            wrongHomeWorkTypePresent.initWrongRateList();
        }
        // Clears only the visible labels, which sends the screen back to the empty state the
        // confirm check rejects.
        reset.setOnClickListener {
            class_name.text = "";
            time_name.text = "";
            type_name.text = "";
            pass_rate_name.text = "";
        }
    }

    override fun initView() {
        titile.text = "添加错题筛选条件";
        wrongHomeWorkTypePresent = WrongHomeWorkTypePresent();
        wrongHomeWorkTypePresent.attachView(this);
        // The !! throws if the caller started the screen without a "classId" extra.
        classId = intent.getStringExtra("classId")!!;
        // Any value longer than one character is split on "/" and must have at least four parts,
        // or the indexing throws; parts fill class, time, type and rate in that order.
        if (intent.getStringExtra("showStrs")!!.length > 1) {
            class_name.text = intent.getStringExtra("showStrs")!!.split("/")[0];
            time_name.text = intent.getStringExtra("showStrs")!!.split("/")[1];
            type_name.text = intent.getStringExtra("showStrs")!!.split("/")[2];
            pass_rate_name.text = intent.getStringExtra("showStrs")!!.split("/")[3];
        }


    }

    override fun getLayoutId(): Int = R.layout.activity_wrong_home_work_type

}
