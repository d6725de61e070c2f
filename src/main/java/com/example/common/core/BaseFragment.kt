/*
 * Base for paged list fragments: it inflates the subclass layout, injects router arguments, runs
 * initView then initListener, and wires pull-to-refresh and load-more to pageIndex. Both gestures
 * end in loadList, which stops the refresh indicators and then calls handleLoadList for the
 * subclass's fetch. Helpers open activities by class or by router path.
 */
package com.example.common.core

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.MyApplication
import com.example.common.bean.Bean
import com.example.common.util.LogUtils
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout

abstract class BaseFragment:Fragment() {

    protected lateinit var adapter: BaseQuickAdapter<Bean, BaseViewHolder>
    /**
     * Page number for the next load. It is -1 until the first refresh sets it to 1, and each
     * load-more adds 1, giving 1, 2, 3. A load-more before any refresh gives 0.
     */
    protected var pageIndex=-1
    var mGson:Gson
    open fun getPageName(): String = ""
    var mShare:SharedPreferences
    init {
        mGson=Gson()
        mShare=MyApplication.share
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before inflation, so an override cannot reach this fragment's views yet.
        setStatusBar()
        val start = System.currentTimeMillis()
        val layout=inflater.inflate(getLayoutId(), container, false)
        // Fills router-injected fields before onViewCreated, so initView can already read them.
        ARouter.getInstance().inject(this)
        LogUtils.e(this.toString() + "页面加载使用：" + (System.currentTimeMillis() - start))
        return layout
    }
    protected open fun setStatusBar(){
    }

    open fun setAndroidNativeLightStatusBar(activity: Fragment, dark: Boolean) {
        // Throws if the fragment is not attached, because the host activity is forced non-null.
        val decorView = activity.activity!!.window.decorView
        if (dark) {
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        } else {
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initListener()
        refreshLayout().setOnRefreshListener {
            pageIndex = 1
            loadList()
        }.setOnLoadMoreListener {
            pageIndex++
            loadList()
        }
    }

        open protected fun initImmersionBar(color:Int) {
            getImmersionBar()?.apply {
                // A zero colour skips setting the colour, but the bar is still initialised.
                if (color != 0) {
                    statusBarColor(color)
                }
            }?.init()
        }
        protected abstract fun getLayoutId(): Int
        open protected fun initData() {}
        protected open fun initListener() {}
        protected abstract fun initView(view: View)
        fun intent(mActivity: Class<*>){
            startActivity(Intent(context, mActivity))
        }
        fun intentByRouter(path: String){
            ARouter.getInstance().build(path).navigation(context)
        }
        fun intent(mActivity: Class<*>, bundle: Bundle){
            val intent=Intent(context, mActivity)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        fun intentByRouter(path: String, bundle: Bundle){
            ARouter.getInstance().build(path).with(bundle).navigation(context)
        }
        open fun handleLoadList(){
        }
        protected fun loadList(){
            // The indicators stop as the fetch starts, not when its data arrives.
            refreshLayout().finishRefresh().finishLoadMore()
            handleLoadList()
        }
        open fun refreshLayout():SmartRefreshLayout{
            // The default builds a new, unattached layout on each call. Listeners and finish calls
            // reach the screen only when a subclass returns its own instance.
            return SmartRefreshLayout(requireContext())
        }
        open fun rv():RecyclerView{
            return RecyclerView(requireContext())
        }
}
