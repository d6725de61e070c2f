/*
 * Collects a list of student names for one class and submits them together. The names live only in
 * the RecyclerView adapter's data. Three dialogs add to that list: one adds a single name, one
 * adds many names pasted one per line, and one edits an existing entry; a confirm dialog removes
 * an entry. Confirm joins every name with commas and sends the result, with classId, to the
 * presenter. The presenter's result comes back through jumpToShareAccountPage, which opens the
 * share screen. Every handler casts fragment_add_student.adapter, so all of them depend on the
 * adapter installed in initView.
 */
package com.example.open_teach.myclass.fragment

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.common.core.BaseFragment
import com.example.common.util.DialogUtils
import com.example.open_teach.R
import com.example.open_teach.myclass.activity.ShareAccountActivity
import com.example.open_teach.myclass.adapter.MultiAddStudentAdapter
import com.example.open_teach.myclass.bean.MultiAddStudentBean
import com.example.open_teach.myclass.present.MultiAddStudentPresent
import com.example.open_teach.myclass.view.MultiAddStudentView
import kotlinx.android.synthetic.main.fragment_multi_add.*

class MultiAddStudentFragment : BaseFragment(), MultiAddStudentView{
    private lateinit var multiAddStudentPresent: MultiAddStudentPresent
    // Stays 0 when the host intent carries no "classId" extra, and that 0 is then sent on submit.
    private var classId : Long = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_multi_add
    }

    override fun initView(view: View) {

        // Reads from the host activity's intent; the !! throws if the fragment is not attached to
        // an activity.
        classId = activity!!.intent.getLongExtra("classId", 0)
        multiAddStudentPresent = MultiAddStudentPresent();
        multiAddStudentPresent.attachView(this)

        fragment_add_student.layoutManager = LinearLayoutManager(context)
        val multiAddStudentAdapter = MultiAddStudentAdapter(R.layout.item_multi_add_student)
        // Hands the adapter this fragment as its MultiAddStudentView.
        multiAddStudentAdapter.multiAddStudentView = this
        fragment_add_student.adapter = multiAddStudentAdapter
    }

    override fun initListener() {

        add_confirm.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Example: data ["Li","Wang"] builds "Li,Wang,", and cutting at lastIndex gives
                // "Li,Wang". An empty list leaves the buffer empty and shows the toast instead.
                val stringBuffer = StringBuffer()
                for (name in (fragment_add_student.adapter as MultiAddStudentAdapter).data){
                    stringBuffer.append(name+",")
                }
                if (stringBuffer.isNotEmpty()){
                    // drop the trailing comma
                    multiAddStudentPresent.multiAddStudent(stringBuffer.toString().substring(0, stringBuffer.toString().lastIndex), classId)
                }else{
                    Toast.makeText(context, "请输入需要添加的学生！", Toast.LENGTH_SHORT).show()
                }

            }
        })

        // The single-name dialog trims the input and appends it as one entry.
        add_single.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var popupWindow = DialogUtils
                        .getinstence()
                        .initDialog(context, R.layout.dia_input_name, Gravity.BOTTOM)
                popupWindow.findViewById<TextView>(R.id.cancel_btn).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        popupWindow.dismiss()
                    }
                })

                // The dialog's title and hint are set here because the dialog layout is reused by
                // showSinglePop.
                popupWindow.findViewById<TextView>(R.id.choos_titile).setText("输入学生姓名")
                popupWindow.findViewById<TextView>(R.id.input_name).setHint("请输入要添加的学生姓名")
                popupWindow.findViewById<TextView>(R.id.okbtn).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        popupWindow.dismiss()
                        (fragment_add_student.adapter as MultiAddStudentAdapter).addData(popupWindow.findViewById<TextView>(R.id.input_name).text.toString().trim())
                    }

                })
                popupWindow.show()
            }
        })

        // The larger dialog takes many names, one per line.
        add_multi.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var popupWindow = DialogUtils
                        .getinstence()
                        .initDialog(context, R.layout.dia_input_name_larger, Gravity.BOTTOM)
                popupWindow.findViewById<TextView>(R.id.cancel_btn).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        popupWindow.dismiss()
                    }
                })


                popupWindow.findViewById<TextView>(R.id.okbtn).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        popupWindow.dismiss()
                        // Only the whole text is trimmed, not each line. For example, "Li\n\n
                        // Wang\n" trims to "Li\n\n Wang" and splits into ["Li",""," Wang"]. The
                        // loop drops the empty line and keeps " Wang" with its leading space.
                        val important = popupWindow.findViewById<TextView>(R.id.input_name).text.toString()
                            .trim().split("\n")
                        var list : MutableList<String> = ArrayList()
                        for (important in important){
                            if (important.isNotEmpty()){
                                list.add(important)
                            }
                        }
                        (fragment_add_student.adapter as MultiAddStudentAdapter).addData(list)
                    }

                })
                popupWindow.show()
            }
        })

    }

    // Opens the edit dialog prefilled with the entry at indexOf. OK replaces that entry in place
    // with the untrimmed text. indexOf must be a valid index into the adapter data, or the prefill
    // lookup throws.
    override fun showSinglePop(indexOf: Int) {
        var popupWindow = DialogUtils
                .getinstence()
                .initDialog(context, R.layout.dia_input_name, Gravity.BOTTOM)
        popupWindow.findViewById<TextView>(R.id.cancel_btn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                popupWindow.dismiss()
            }
        })


        popupWindow.findViewById<TextView>(R.id.choos_titile).setText("输入学生姓名")
        popupWindow.findViewById<TextView>(R.id.input_name).setHint("请输入要添加的学生姓名")
        popupWindow.findViewById<TextView>(R.id.input_name).text = ((fragment_add_student.adapter as MultiAddStudentAdapter).data)[indexOf]
        popupWindow.findViewById<TextView>(R.id.okbtn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                popupWindow.dismiss()
                (fragment_add_student.adapter as MultiAddStudentAdapter).setData(indexOf, popupWindow.findViewById<TextView>(R.id.input_name).text.toString())
            }

        })
        popupWindow.show()
    }

    // The first listener passed to showConfirmdia does nothing. The second removes the entry at
    // indexOf from the adapter.
    override fun deleteStudentName(indexOf: Int) {
        DialogUtils.getinstence().showConfirmdia(context, "删除", "确认删除该学生名字吗？", object : View.OnClickListener{
            override fun onClick(v: View?) {

            }

        }, object : View.OnClickListener{
            override fun onClick(v: View?) {
                (fragment_add_student.adapter as MultiAddStudentAdapter).removeAt(indexOf)
            }

        })
    }

    // Copies each field of the presenter's Data into extras. The students list is converted to an
    // array so it can travel in the Intent.
    override fun jumpToShareAccountPage(studentList: MultiAddStudentBean.Data) {
        val intent = Intent()
        intent.putExtra("studentList", studentList.students.toTypedArray())
        intent.putExtra("shareUrl", studentList.url)
        intent.putExtra("title", studentList.title)
        intent.putExtra("titleUrl", studentList.titleUrl)
        intent.putExtra("shareText", studentList.shareText)
        intent.putExtra("imgUrl", studentList.imgUrl)
        // When the fragment has no context, nothing is launched.
        context?.let {
            intent.setClass(it, ShareAccountActivity::class.java)
            it.startActivity(intent)
        }
    }

    // showLoding, hideLoding and showerr have empty bodies, so presenter loading and error
    // callbacks have no visible effect here. Only showmsg shows text, as a toast.
    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String?) {

    }

    override fun showmsg(s: String) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
    }

    override fun getPageName(): String {
        return "添加协会说呢过"
    }

    // Passes null to setList on the same adapter that the submit and edit handlers read.
    override fun refresh() {
        (fragment_add_student.adapter as MultiAddStudentAdapter).setList(null)
    }
}
