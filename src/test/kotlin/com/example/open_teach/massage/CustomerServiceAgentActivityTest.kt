/*
 * Opens the customer-service screen from the "my" tab through fromMyTab and talks to its
 * question-and-answer list. The screen starts with one item that holds a nested list of common
 * questions. Each question, whether it is tapped, typed or empty, adds two items to the adapter:
 * the question and then the answer. The asserted sizes therefore go 1, 3, 5.
 */
package com.example.open_teach.massage

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.Backend
import com.example.open_teach.R
import com.example.open_teach.ScreenTest
import com.example.open_teach.account.fromMyTab
import com.example.open_teach.massage.activity.CustomerServiceAgentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The customer-service screen (opened from the "my" tab) lists the common questions; tapping
 * one or typing one gets the answer; an empty question is answered with a prompt.
 */
@RunWith(RobolectricTestRunner::class)
class CustomerServiceAgentActivityTest : ScreenTest() {
    @Test
    fun askingAQuestionGetsItsAnswer() {
        val activity = controllers.fromMyTab(R.id.self_customer_service, CustomerServiceAgentActivity::class.java)
        // The single starting item holds the nested list of common questions.
        assertTrue(Backend.waitUntil { activity.adapter.data.size == 1 })
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The nested list uses the same view id as the outer list, so it is looked up inside row 0
        // rather than on the activity.
        val questions = list.row(0).findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals("怎么添加学生？", questions.row(1).text(R.id.tv_question))

        questions.row(1).findViewById<android.view.View>(R.id.tv_question).performClick()
        // Tapping a question adds it at index 1 and the backend's answer at index 2.
        assertTrue(Backend.waitUntil { activity.adapter.data.size == 3 })
        assertEquals("怎么添加学生？", list.row(1).text(R.id.content_text))
        assertTrue(list.row(2).text(R.id.title).startsWith("进入“我的班级”"))

        val input = activity.findViewById<EditText>(R.id.user_input)
        input.setText("怎么发布作业？")
        // Sending through the keyboard's send action empties the input field at once, and the pair
        // of items arrives after the backend replies.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertEquals("", input.text.toString())
        assertTrue(Backend.waitUntil { activity.adapter.data.size == 5 })
        assertTrue(list.row(4).text(R.id.title).startsWith("在首页点击“布置作业”"))
    }

    @Test
    fun anEmptyQuestionIsAnsweredWithAPrompt() {
        val activity = controllers.fromMyTab(R.id.self_customer_service, CustomerServiceAgentActivity::class.java)
        assertTrue(Backend.waitUntil { activity.adapter.data.size == 1 })
        // Sending with empty input still adds two items, and the reply at index 2 is the prompt.
        activity.findViewById<EditText>(R.id.user_input).onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertTrue(Backend.waitUntil { activity.adapter.data.size == 3 })
        assertEquals("请输入您的问题。",
            activity.findViewById<RecyclerView>(R.id.recycler_view).row(2).text(R.id.title))
    }
}
