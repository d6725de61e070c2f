/*
 * Shows a vertical list of CompetListenInfo items. initView attaches this fragment to a
 * CompetListenPresenter, puts a linear layout and the adapter on the RecyclerView, then asks the
 * presenter to load. The data comes back through loadSuccess. The presenter must be attached
 * before loading so that its callback can reach this view.
 */
package com.example.open_teach.modules.paperlistener

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.open_teach.R
import com.example.open_teach.bean.CompetListenInfo

class CompetListenFragment : BaseFragment(), ICompetListenView {

    private val presenter by lazy { CompetListenPresenter() }
    private val adapters by lazy { CompetListenAdapter(requireActivity()) }

    companion object {
        fun newInstance(): CompetListenFragment {
            return CompetListenFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_compet_listen
    }

    override fun initView(view: View) {


        presenter.attachView(this)


        val layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapters

        presenter.loadListInfoByFlag()
    }
    /**
     * The loading and error hooks do nothing here; the presenter reports a failure as an empty
     * list through loadSuccess instead.
     */
    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String) {
    }

    override fun loadSuccess(list: MutableList<CompetListenInfo>) {
        // The empty view is set on each load, so an empty result shows no_data_layout rather than
        // a blank area.
        adapters.setEmptyView(R.layout.no_data_layout)
        adapters.setNewInstance(list)
    }

}
