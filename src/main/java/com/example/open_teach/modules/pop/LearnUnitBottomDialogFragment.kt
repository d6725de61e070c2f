/*
 * Shows a bottom sheet that lists units loaded through a presenter and reports the tapped unit to
 * a callback set by the caller. newInstance packs four values into the fragment arguments, and
 * onCreate reads them back into fields. onViewCreated attaches the presenter, wires the
 * RecyclerView and requests the list using those fields. The presenter then calls showUnitList,
 * which fills the adapter. onItemClick must be assigned before a tap for the selection to reach
 * the caller.
 */
package com.example.open_teach.modules.pop

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.open_teach.R
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.modules.textbook.ILearnUnitView
import com.example.open_teach.modules.textbook.LearnUnitAdapter
import com.example.open_teach.modules.textbook.LearnUnitPresenter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class LearnUnitBottomDialogFragment : BottomSheetDialogFragment(), ILearnUnitView {
    private lateinit var mContext: Context
    /**
     * These defaults stay in effect when the fragment has no arguments bundle.
     */
    private var id_2 = ""
    private var stageType = 1
    private var type = 1
    private var unitId=""

    companion object {
        /**
         * The values travel in the arguments bundle rather than in constructor parameters, so
         * Android can restore them when it recreates the fragment.
         */
        fun newInstance(id: String, stageType: Int,type: Int,unitId: String): LearnUnitBottomDialogFragment {
            return LearnUnitBottomDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                    putInt("stageType", stageType)
                    putInt("type",type)
                    putString("unitId",unitId)
                }
            }
        }
    }

    private val adapter: LearnUnitAdapter by lazy {
        // A tap closes the sheet first, then forwards the stored stageType with the item;
        // if onItemClick was never assigned, the tap only closes the sheet.
        LearnUnitAdapter {
            dismissAllowingStateLoss()
            if (::onItemClick.isInitialized) onItemClick.invoke(stageType, it)
        }
    }

    /**
     * The fragment never assigns this itself. The adapter's isInitialized check means that leaving
     * it unset only skips the callback and does not throw.
     */
    lateinit var onItemClick: ((stageType: Int, item: GradeListBean.Data) -> Unit)
    private val presenter: LearnUnitPresenter by lazy { LearnUnitPresenter() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mContext is used later by onCreateDialog and onViewCreated, and both run after onAttach.
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            id_2 = it.getString("id", "")
            // stageType is never sent to the presenter. It is only echoed back through onItemClick
            // with the tapped item.
            stageType = it.getInt("stageType", 1)
            type = it.getInt("type",1)
            unitId = it.getString("unitId","")
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val theme = theme
        // The sheet dialog receives the fragment theme and this pixel height from
        // R.dimen.height_384dp.
        val peekHeight = mContext.resources.getDimensionPixelSize(R.dimen.height_384dp)
        return FixedHeightBottomSheetDialog(mContext, theme, peekHeight)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_assign_unit_bottom_pop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before getUnitList, so its result can come back through
        // showUnitList.
        presenter.attachView(this)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_three)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        // type is sent as text, so the default of 1 is passed as "1".
        presenter.getUnitList(id_2,type.toString(),unitId)
    }

    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String) {
    }

    override fun showUnitList(list: List<GradeListBean.Data>) {
        // The empty view is set before the data, so an empty result shows no_data_layout.
        adapter.setEmptyView(R.layout.no_data_layout)
        adapter.setNewInstance(list as MutableList<GradeListBean.Data>)
    }

}
