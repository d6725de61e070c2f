/*
 * Covers the region training screens against the Backend server. These are the
 * AreaTrainingActivity hub, ExerciseFragment's book list with its city, year and grade filters, a
 * book's units, and a paper's preview in AssignAreaActivity. They also include a trial run scored
 * in WorkResultActivity and ScoreAnalyActivity, and publishing through PublishJobActivity. Each
 * step opens the next screen from the intent the previous screen started, using open and started
 * from RegionScreenTest, so each flow runs in the order a teacher taps through it. The saved
 * filter choices are cleared and permissions granted before each test, so every test starts from
 * the same unfiltered list of three books.
 */
package com.example.open_teach.region

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SPUtils
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.modules.area_train.AreaTrainingActivity
import com.example.open_teach.modules.paperanswer.PaperAnswerActivity
import com.example.open_teach.modules.paperlistener.PaperListenerActivity
import com.example.open_teach.myclass.rows
import com.example.open_teach.regiontraining.activity.RegionTrainingEntryActivity
import com.example.open_teach.regiontraining.assginarea.AssignAreaActivity
import com.example.open_teach.regiontraining.assignwork.AssignWorkActivity
import com.example.open_teach.regiontraining.fragment.ExerciseFragment
import com.example.open_teach.regiontraining.manmachine.NewBookUnitListActivity
import com.example.open_teach.regiontraining.publishjob.PublishJobActivity
import com.example.open_teach.regiontraining.scoreanaly.ScoreAnalyActivity
import com.example.open_teach.regiontraining.workresult.WorkResultActivity
import com.google.gson.JsonObject
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The hub, the region exercise books, a paper's preview, trial run and publishing. */
@RunWith(RobolectricTestRunner::class)
class RegionExerciseTest : RegionScreenTest() {
    @Before
    fun grant() {
        // the book filters the app keeps from an earlier visit
        for (key in listOf("GRADE", "TEACH", "SORT")) {
            // Both the id and the name of each saved filter are removed, giving keys such as
            // SELECT_GRADE_ID and SELECT_GRADE_NAME.
            SPUtils.getInstance().remove("SELECT_${key}_ID")
            SPUtils.getInstance().remove("SELECT_${key}_NAME")
        }
        // Granted up front, so the screens never stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
    }

    /**
     * The entry activity must hold exactly one ExerciseFragment, and single fails when there is
     * none or more than one.
     */
    private fun exercises(): ExerciseFragment =
        open(RegionTrainingEntryActivity::class.java).supportFragmentManager.fragments.filterIsInstance<ExerciseFragment>().single()

    /**
     * Gives the book titles of the attached rows in book_list.
     */
    private fun books(f: ExerciseFragment) = names(f.requireView().findViewById(R.id.book_list), R.id.title)

    /** Picks the entry named [name] on the filter wheel that is showing and confirms it. */
    private fun pick(f: ExerciseFragment, name: String) {
        // teachpop must already exist, so a filter must have been tapped before this is called, or
        // the !! throws.
        val pop = f.teachpop!!.contentView
        val wheel = pop.findViewById<WheelView>(R.id.select_data)
        // Chooses the first wheel index whose text equals name, and first throws when the wheel
        // does not offer that name.
        wheel.currentItem = (0 until wheel.viewAdapter.itemsCount).first { wheel.viewAdapter.getItemText(it).toString() == name }
        // ok_btn confirms the choice on the wheel.
        pop.findViewById<View>(R.id.ok_btn).performClick()
    }

    /** A paper's preview, as a unit's first paper opens it. */
    private fun preview(paperId: String = "501"): AssignAreaActivity = open(AssignAreaActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AssignAreaActivity::class.java).putExtra("paperId", paperId).putExtra("fourId", 401))

    /**
     * Returns the view and all its descendants, depth first, with each parent before its children.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Returns every view in the tree with that id, because the rows or pages of one list repeat
     * the same ids.
     */
    private fun all(v: View, id: Int) = views(v).filter { it.id == id }

    @Test
    fun hubOpensRegionTrainingListeningPapersAndAnswers() {
        val hub = open(AreaTrainingActivity::class.java)
        assertEquals("地区专练", text(hub, R.id.titile))
        // Each frame click is checked against the activity that the hub started, one click at a
        // time.
        hub.findViewById<View>(R.id.frame_area_train).performClick()
        started(hub, RegionTrainingEntryActivity::class.java)
        hub.findViewById<View>(R.id.frame_listener).performClick()
        started(hub, PaperListenerActivity::class.java)
        hub.findViewById<View>(R.id.frame_answer).performClick()
        started(hub, PaperAnswerActivity::class.java)
    }

    @Test
    fun listsTheRegionBooksOfTheChosenCity() {
        val f = exercises()
        // Waits for the three unfiltered books and for f.datums to be set before the area is
        // tapped.
        assertTrue(Backend.waitUntil { books(f).size == 3 && f.datums != null })
        f.requireView().findViewById<View>(R.id.area_layout).performClick()
        // the picker starts on 浙江省 杭州市
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.city_ok).performClick()
        // The wait's result is not asserted, and the next line compares the list, so a timeout
        // reports the titles actually shown.
        Backend.waitUntil { books(f) == listOf("杭州市七年级期中真题卷", "杭州市八年级期末真题卷") }
        assertEquals(listOf("杭州市七年级期中真题卷", "杭州市八年级期末真题卷"), books(f))
        assertEquals("杭州市", f.requireView().findViewById<TextView>(R.id.area_name).text.toString())
    }

    @Test
    fun gradeAndYearNarrowTheListAndAnEmptyResultShowsNoData() {
        val f = exercises()
        assertTrue(Backend.waitUntil { books(f).size == 3 })
        f.requireView().findViewById<View>(R.id.select_type).performClick()
        // select_type opens the year wheel, and picking 2023 leaves the two books from 2023.
        pick(f, "2023")
        assertTrue(Backend.waitUntil { books(f) == listOf("杭州市七年级期中真题卷", "北京市七年级期中真题卷") })
        // The chosen year is shown with 年 added, as 2023年.
        assertEquals("2023年", f.requireView().findViewById<TextView>(R.id.sort_name).text.toString())

        f.requireView().findViewById<View>(R.id.selec_grade).performClick()
        // The grade wheel is awaited because pick reads it from teachpop.
        assertTrue(Backend.waitUntil { f.teachpop?.isShowing == true })
        pick(f, "八年级")
        val list = f.requireView().findViewById<RecyclerView>(R.id.book_list)
        // An empty result shows no book titles but still has an attached child, which is the
        // no-data view shown in place of the books.
        assertTrue(Backend.waitUntil { books(f).isEmpty() && rows(list).any { it.id != R.id.book_list } })
        // the grade choice is kept for the next visit
        assertEquals("八年级", SPUtils.getInstance().getString("SELECT_GRADE_NAME"))
    }

    @Test
    fun aBookOpensItsUnitsAndAUnitItsFirstPaper() {
        val f = exercises()
        assertTrue(Backend.waitUntil { books(f).size == 3 })
        // Opens the book by tapping the row whose title is 杭州市七年级期中真题卷.
        rows(f.requireView().findViewById(R.id.book_list)).first { it.findViewById<TextView>(R.id.title).text == "杭州市七年级期中真题卷" }.performClick()
        // The units screen is built from the intent that the fragment's activity started.
        val units = open(NewBookUnitListActivity::class.java, started(f.requireActivity(), NewBookUnitListActivity::class.java))
        assertEquals("杭州市七年级期中真题卷", text(units, R.id.titile))
        val list = units.findViewById<RecyclerView>(R.id.unit_list)
        // The wait is not asserted, and the exact comparison that follows reports the unit titles
        // found.
        Backend.waitUntil { names(list, R.id.keshi_name) == listOf("期中模拟卷一", "期中模拟卷二") }
        assertEquals(listOf("期中模拟卷一", "期中模拟卷二"), names(list, R.id.keshi_name))

        // The top part of the first unit row opens that unit's first paper.
        rows(list)[0].findViewById<View>(R.id.item_book_unit_top).performClick()
        val paper = started(units, AssignAreaActivity::class.java)
        // paperId is passed as a String and fourId as an Int, the same pair that preview() passes.
        assertEquals("501", paper.extras!!.getString("paperId"))
        assertEquals(401, paper.extras!!.getInt("fourId"))
    }

    @Test
    fun aUnitWithoutPapersSaysSo() {
        // Opened directly with classificationTwoId 203, a book whose only unit has no papers.
        val intent = Intent(RuntimeEnvironment.getApplication(), NewBookUnitListActivity::class.java)
            .putExtra("classificationTwoId", "203").putExtra("name", "北京市七年级期中真题卷")
        val units = open(NewBookUnitListActivity::class.java, intent)
        val list = units.findViewById<RecyclerView>(R.id.unit_list)
        assertTrue(Backend.waitUntil { names(list, R.id.keshi_name) == listOf("期中模拟卷") })
        rows(list)[0].findViewById<View>(R.id.item_book_unit_top).performClick()
        assertTrue(Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "该单元/课时下暂时没有试卷" })
        // null means no screen was started after the toast.
        assertEquals(null, shadowOf(units).nextStartedActivity)
    }

    @Test
    fun previewsThePaper() {
        val screen = preview()
        // The title arrives from the server for paper 501, so it is awaited before the rest is
        // read.
        assertTrue(Backend.waitUntil { text(screen, R.id.titile) == "杭州市七年级期中模拟卷一" })
        assertEquals("2", text(screen, R.id.tv_assign_number))
        // The bottom bar shows once the paper has loaded.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cons_bottom).visibility)
        assertEquals(listOf("一、补全句子", "二、完成对话"), names(screen.findViewById(R.id.recycler_view), R.id.title))
    }

    @Test
    fun anUnknownPaperIsReported() {
        // 999 is a paper id that the server has no paper for.
        val screen = preview("999")
        assertTrue(Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "没有获取到试卷相关的信息" })
        // The bottom bar stays hidden when no paper has loaded.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cons_bottom).visibility)
    }

    @Test
    fun trialRunIsScoredAndAnalysed() {
        val area = preview()
        // Waits for the loaded preview before tv_assign_pre is tapped.
        assertTrue(Backend.waitUntil { text(area, R.id.tv_assign_number) == "2" })
        area.findViewById<View>(R.id.tv_assign_pre).performClick()
        val work = open(AssignWorkActivity::class.java, started(area, AssignWorkActivity::class.java))
        val pager = work.findViewById<ViewPager2>(R.id.view_pager)
        // Each try measures and lays out the pager at 1080 by 1920 so that ViewPager2 binds its
        // page, then counts the answer inputs.
        assertTrue(Backend.waitUntil {
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            pager.layout(0, 0, 1080, 1920)
            all(pager, R.id.select_num).size >= 2
        })
        // the first page: "previous" is off
        assertFalse(work.findViewById<View>(R.id.tv_pre).isEnabled)
        // The inputs come in tree order, so these are the first two blanks on the page.
        val inputs = all(pager, R.id.select_num).map { it as EditText }
        inputs[0].setText("am")
        inputs[1].setText("went")
        work.findViewById<View>(R.id.tv_submit).performClick()

        // one of three right: 5 of 20 points, scored by the stand-in from the answers
        val result = open(WorkResultActivity::class.java, started(work, WorkResultActivity::class.java))
        // The score is shown with one decimal, as 5.0.
        assertEquals("5.0", text(result, R.id.paper_score))
        result.findViewById<View>(R.id.exam_analysis).performClick()
        val analysis = open(ScoreAnalyActivity::class.java, started(result, ScoreAnalyActivity::class.java))
        assertEquals("成绩分析", text(analysis, R.id.titile))
        // The analysis loads from the server, so waiting for 2 shows it has arrived before the
        // score is read.
        assertTrue(Backend.waitUntil { text(analysis, R.id.tv_assign_number) == "2" })
        assertEquals("5.0", text(analysis, R.id.tv_score))
    }

    private fun regionNotices(): JsonObject {
        // The same query is used before and after publishing, so the two list sizes can be
        // compared.
        return Backend.get("task/teacher/area/assignments/pages?classesId=-1&status=-1&pageIndex=1").asJsonObject
    }

    private fun publishScreen(): PublishJobActivity {
        val area = preview()
        // The preview must finish loading before its publish button is tapped.
        assertTrue(Backend.waitUntil { text(area, R.id.tv_assign_number) == "2" })
        area.findViewById<View>(R.id.tv_assign_home_work).performClick()
        val screen = open(PublishJobActivity::class.java, started(area, PublishJobActivity::class.java))
        // Returns only once the class list has at least one row.
        assertTrue(Backend.waitUntil { rows(screen.findViewById(R.id.send_class_student)).isNotEmpty() })
        return screen
    }

    private fun chooseFirstClass(screen: PublishJobActivity) {
        val classes = screen.findViewById<RecyclerView>(R.id.send_class_student)
        // select_class chooses the first class.
        rows(classes)[0].findViewById<View>(R.id.select_class).performClick()
        // The count stops starting with 0/ once the class's students have been picked.
        assertTrue(Backend.waitUntil {
            !rows(classes)[0].findViewById<TextView>(R.id.item_class_people_num).text.startsWith("0/")
        })
    }

    private fun send(screen: PublishJobActivity) {
        // When the screen asks for confirmation, the ok_btn of the latest dialog confirms, and ?.
        // skips the click when no such dialog or button is found.
        screen.findViewById<View>(R.id.send_btn).performClick()
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ok_btn)?.performClick()
    }

    @Test
    fun publishesThePaperToAClassWithADeadline() {
        val screen = publishScreen()
        chooseFirstClass(screen)
        screen.findViewById<EditText>(R.id.home_work_name).setText("期中练习")
        screen.findViewById<View>(R.id.get_time_layout).performClick()
        // the picker starts at the current time; "确定" confirms it
        views(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { it is TextView && it.text.toString() == "确定" }.performClick()
        assertTrue(text(screen, R.id.get_time).isNotEmpty())
        // The count is taken before sending, so exactly one new entry is expected afterwards.
        val before = regionNotices()["list"].asJsonArray.size()
        send(screen)
        // The screen finishes after a successful publish, and the toast is read only after that.
        assertTrue(Backend.waitUntil { screen.isFinishing })
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())

        val list = regionNotices()["list"].asJsonArray
        assertEquals(before + 1, list.size())
        // list[0] holds the new entry, so the newest assignment comes first.
        assertEquals("期中练习", list[0].asJsonObject["name"].asString)
        // classesNames names the chosen class, 三年级2班.
        assertEquals("三年级2班", list[0].asJsonObject["classesNames"].asString)
    }

    @Test
    fun publishingAsksForClassTitleAndDeadlineFirst() {
        val screen = publishScreen()
        // Each send stops at the first missing field, in the order class, then title, then
        // deadline.
        send(screen)
        assertEquals("请选择需要发布的班级", ShadowToast.getTextOfLatestToast())
        chooseFirstClass(screen)
        send(screen)
        assertEquals("请输入作业标题", ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.home_work_name).setText("期中练习")
        send(screen)
        assertEquals("请选择截止时间", ShadowToast.getTextOfLatestToast())
        // None of the failed sends closed the screen.
        assertFalse(screen.isFinishing)
    }
}
