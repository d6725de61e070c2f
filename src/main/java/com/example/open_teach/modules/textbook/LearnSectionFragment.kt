/*
 * Lets the user pick a text book and then one of its units within a stage. The fragment reads
 * stageType and type from its arguments, attaches LearnSectionPresenter and asks it for the book
 * list, which fills the first column and picks the empty or content layout. Tapping a book
 * requests that book's units, which fill the second column. A host calls onOKItemClick to read
 * back both selections.
 */
package com.example.open_teach.modules.textbook

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.open_teach.R
import com.example.open_teach.login.bean.GradeListBean

class LearnSectionFragment : BaseFragment(), ILearnSectionView {

    private lateinit var mContext: Context

    /**
     * Both default to 1 when arguments are absent or lack the key, and they are sent as strings on
     * every request.
     */
    internal var stageType = 1
    internal var type = 1


    /**
     * Created on first use; initView attaches this fragment to it before the first request is
     * made.
     */
    internal val presenter by lazy {
        LearnSectionPresenter()
    }

    /**
     * The tapped book's id goes in as the first argument of getBookList, and the result replaces
     * the unit column.
     */
    private val bookAdapter by lazy {
        LearnSectionBookAdapter { item ->
            //获取书本列表
            presenter.getBookList(item.id.toString(), stageType.toString(), type.toString())
        }
    }

    private val unitAdapter by lazy {
        LearnSectionUnitAdapter()
    }

    override fun getLayoutId(): Int = R.layout.fragment_learn_section


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            stageType = it.getInt("stageType", 1)
            type = it.getInt("type", 1)
        }

    }


    override fun initView(view: View) {

        presenter.attachView(this)

        initBookRecycler(requireView().findViewById<RecyclerView>(R.id.recycler_book))

        initUnitRecycler(requireView().findViewById<RecyclerView>(R.id.recycler_unit))

        presenter.getTeachEditionList(stageType.toString(), type)

    }


    private fun initBookRecycler(recyclerView: RecyclerView){
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = bookAdapter
    }

    private fun initUnitRecycler(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = unitAdapter
    }

    override fun showTeachType(list: List<GradeListBean.Data>) {
        // setNewInstance keeps this same list object, so the selected flags set on click are
        // written onto the presenter's items.
        bookAdapter.setNewInstance(list as MutableList<GradeListBean.Data>)
    }

    override fun showBookList(list: List<GradeListBean.Data>) {
        unitAdapter.setNewInstance(list as MutableList<GradeListBean.Data>)
    }

    override fun showEmptyView() {
        requireView().findViewById<LinearLayout>(R.id.ll_container).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.no_data).visibility = View.VISIBLE
    }

    override fun showContentView() {
        requireView().findViewById<LinearLayout>(R.id.ll_container).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.no_data).visibility = View.GONE
    }

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String) {

    }


    companion object {
        /**
         * Arguments go in a Bundle so that onCreate can read them back after the system re-creates
         * the fragment.
         */
        fun newInstance(stageType: Int, type: Int): LearnSectionFragment {
            val fragment = LearnSectionFragment()
            fragment.arguments = Bundle().apply {
                putInt("stageType", stageType)
                putInt("type", type)
            }
            return fragment
        }
    }


    /**
     * Checks run in this order: the book list is non-empty, a book is selected, the unit list is
     * non-empty, and a unit is selected. The first failure shows a toast and returns without
     * calling block. Only when all four pass does block receive stageType, type and the two
     * selected items.
     */
    fun onOKItemClick(block: (Int, Int, GradeListBean.Data, GradeListBean.Data) -> Unit) {
        //选择了哪本教材
        val bookList = bookAdapter.data?: listOf()
        if (bookList.isEmpty()) {
            Toast.makeText(mContext, "当前学段没有教材，请切换学段", Toast.LENGTH_SHORT).show()
            return
        }
        val book = bookList.firstOrNull { it.selected }
        if (book == null) {
            Toast.makeText(mContext, "请选择教材", Toast.LENGTH_SHORT).show()
            return
        }

        //选择了哪节课（单元）
        val unitList = unitAdapter.data?: listOf()
        if (unitList.isEmpty()) {
            Toast.makeText(mContext, "当前教材下面没有课本，请切换教材", Toast.LENGTH_SHORT).show()
            return
        }
        val unit = unitList.firstOrNull { it.selected }
        if (unit == null) {
            Toast.makeText(mContext, "请选择课本", Toast.LENGTH_SHORT).show()
            return
        }
        block.invoke(stageType, type, book, unit)
    }
}
