// Stand-in for MagicIndicator's CommonNavigator (not served by any registry here):
// only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of the adapter's title views. The selected index starts at 0; on a selection
 * change the old title gets onLeave(1f) and onDeselected, the new one onEnter(1f) and onSelected.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private final LinearLayout titleContainer;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private View indicatorView;
    private int selectedIndex;
    private boolean attached;

    public CommonNavigator(Context context) {
        super(context);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (attached) {
            buildTitles();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        buildTitles();
    }

    private void buildTitles() {
        titleContainer.removeAllViews();
        titles.clear();
        if (indicatorView != null) {
            removeView(indicatorView);
            indicatorView = null;
        }
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            if (title instanceof View) {
                titleContainer.addView((View) title,
                        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        IPagerIndicator indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            indicatorView = (View) indicator;
            addView(indicatorView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (selectedIndex >= count) {
            selectedIndex = 0;
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = titles.get(i);
            if (title == null) {
                continue;
            }
            if (i == selectedIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    /**
     * This stub has no onPageScrolled, so a title only ever sees onLeave and onEnter at 1f in one
     * step, never the fractions MagicIndicator's CommonNavigator passes during a swipe; the
     * indicator is not told of the page and the scroll view is never moved to bring the selected
     * title into view.
     */
    @Override
    public void onPageSelected(int position) {
        int total = titles.size();
        int old = selectedIndex;
        selectedIndex = position;
        if (old == position || total == 0) {
            return;
        }
        boolean leftToRight = position > old;
        if (old >= 0 && old < total && titles.get(old) != null) {
            titles.get(old).onLeave(old, total, 1f, leftToRight);
            titles.get(old).onDeselected(old, total);
        }
        if (position >= 0 && position < total && titles.get(position) != null) {
            titles.get(position).onEnter(position, total, 1f, leftToRight);
            titles.get(position).onSelected(position, total);
        }
    }
}
