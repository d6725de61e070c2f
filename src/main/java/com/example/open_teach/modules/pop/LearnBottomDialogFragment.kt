/*
 * Presents a fixed-height bottom sheet. The user picks a school level in a RadioGroup, then a
 * grade, term, book and unit in the matching LearnSectionFragment. The three level fragments are
 * created lazily with the type argument and swapped by show/hide inside frame_container_selection.
 * Pressing OK asks the checked level's fragment for its selection, and that fragment's callback
 * dismisses the sheet and forwards the values to onOkClick. Cancel only dismisses.
 */
package com.example.open_teach.modules.pop

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import com.example.open_teach.R
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.modules.textbook.LearnSectionFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class LearnBottomDialogFragment : BottomSheetDialogFragment() {


    companion object {

        /**
         * The type goes into arguments so that it survives recreation; onCreate reads it back,
         * with 1 as the default.
         */
        fun newInstance(type: Int): LearnBottomDialogFragment {
            val fragment = LearnBottomDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt("type", type)
            }
            return fragment
        }

    }

    /**
     * Captured in onAttach; onCreateDialog reads it, so the dialog can only be built after attach.
     */
    private lateinit var mContext: Context

    /**
     * If it is not set when OK is pressed, the sheet is dismissed without reporting the choice.
     */
    lateinit var onOkClick: (grade: Int, termType: Int, bookItem: GradeListBean.Data, unitItem: GradeListBean.Data) -> Unit

    /**
     * Passed as the second argument to every LearnSectionFragment. It must be read from arguments
     * in onCreate before any of the lazy fragments below is first touched, or they keep the
     * default of 1.
     */
    private var type: Int = 1

    /**
     * Lazy, so each level fragment (level 1, 2 or 3) is built once and reused each time the user
     * switches levels.
     */
    private val primaryFragment by lazy { LearnSectionFragment.newInstance(1, type) }
    private val middleFragment by lazy { LearnSectionFragment.newInstance(2, type) }
    private val highFragment by lazy { LearnSectionFragment.newInstance(3, type) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type", 1)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passes the theme and the height_384dp dimension, converted to pixels, so the sheet opens
        // at that fixed height.
        return FixedHeightBottomSheetDialog(
            mContext, theme, mContext.resources
                .getDimensionPixelSize(R.dimen.height_384dp)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_assign_bottom_pop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The primary level is shown first, before the listeners are attached.
        showPrimarySchoolView()
        initListener()
    }

    private fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_dialog_ok).setOnClickListener {
            onOkItemClick()
        }
        // Switching buttons only changes which level fragment is visible; any other checked id
        // does nothing.
        requireView().findViewById<RadioGroup>(R.id.bottomMenu).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.home_btn -> { showPrimarySchoolView() }
                R.id.exercise_btn -> { showMiddleSchoolView() }
                R.id.job_btn -> { showHighSchoolView() }
            }
        }
    }

    private fun onOkItemClick() {
        // Only the checked level's fragment is asked. If no button matches, OK does nothing and
        // the sheet stays open.
        when (requireView().findViewById<RadioGroup>(R.id.bottomMenu).checkedRadioButtonId) {
            R.id.home_btn -> {
                primaryFragment.onOKItemClick { grade, termType,bookItem,unitItem ->
                    dismissAllowingStateLoss()
                    if (::onOkClick.isInitialized) onOkClick.invoke(grade, termType,bookItem,unitItem)
                }
            }
            R.id.exercise_btn -> {
                middleFragment.onOKItemClick { grade, termType,bookItem,unitItem ->
                    dismissAllowingStateLoss()
                    if (::onOkClick.isInitialized) onOkClick.invoke(grade, termType,bookItem,unitItem)
                }
            }
            R.id.job_btn -> {
                highFragment.onOKItemClick { grade, termType,bookItem,unitItem ->
                    dismissAllowingStateLoss()
                    if (::onOkClick.isInitialized) onOkClick.invoke(grade, termType,bookItem,unitItem)
                }
            }
        }
    }

    private fun showPrimarySchoolView() {

        childFragmentManager.beginTransaction().apply {

            // The isAdded check keeps repeated selections from adding the same fragment twice.
            if (!primaryFragment.isAdded) {
                add(R.id.frame_container_selection, primaryFragment)
            }

            // The other two fragments are hidden whether or not they were added. The first call
            // also creates middleFragment and highFragment through their lazy delegates.
            show(primaryFragment)
                .hide(middleFragment)
                .hide(highFragment)
                .commitAllowingStateLoss()
        }

    }

    private fun showMiddleSchoolView() {

        childFragmentManager.beginTransaction().apply {

            // Same add-once, then show one and hide two, pattern as the primary view, with
            // middleFragment visible.
            if (!middleFragment.isAdded) {
                add(R.id.frame_container_selection, middleFragment)
            }

            show(middleFragment)
                .hide(primaryFragment)
                .hide(highFragment)
                .commitAllowingStateLoss()
        }

    }

    private fun showHighSchoolView() {

        childFragmentManager.beginTransaction().apply {

            // Same pattern again with highFragment visible; each switch is its own transaction
            // committed with state loss allowed.
            if (!highFragment.isAdded) {
                add(R.id.frame_container_selection, highFragment)
            }

            show(highFragment)
                .hide(primaryFragment)
                .hide(middleFragment)
                .commitAllowingStateLoss()
        }

    }

}
