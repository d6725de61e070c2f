/*
 * Supplies the three pages of a ViewPager2 for one tutorial: a catalog page, an intro page and a
 * content page. Each page is built fresh by a factory lambda keyed by its tab position. The page
 * count comes from the map size, so adding an entry adds a page.
 */
package com.example.open_teach.modules.video

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.open_teach.modules.video.videocatalog.VideoCatalogFragment
import com.example.open_teach.modules.video.videocontent.VideoContentFragment
import com.example.open_teach.modules.video.videointro.VideoIntroFragment

class VideoPagerAdapter(fragmentActivity: FragmentActivity, private val tutorialId: String) :
    FragmentStateAdapter(fragmentActivity) {

    companion object {
        private const val VIDEO_CATALOG_INDEX = 0
        private const val VIDEO_INTRO_INDEX = 1
        private const val VIDEO_CONTENT_INDEX = 2
    }

    /**
     * Positions 0 to 2 map to lambdas, so a fragment is only created when the pager asks for it.
     * The catalog and intro pages receive tutorialId; the content page does not.
     */
    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        VIDEO_CATALOG_INDEX to { VideoCatalogFragment.newInstance(tutorialId) },
        VIDEO_INTRO_INDEX to { VideoIntroFragment.newInstance(tutorialId) },
        VIDEO_CONTENT_INDEX to { VideoContentFragment.newInstance() }
    )

    override fun getItemCount() = tabFragmentsCreators.size

    override fun createFragment(position: Int): Fragment {
        // A position with no entry, such as 3, throws IndexOutOfBoundsException instead of
        // returning null.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException("数组越界异常 position = $position size = ${tabFragmentsCreators.size}")
    }

}
