/*
 * Builds a scrolling column of white episode labels on a translucent black panel, one TextView per
 * entry of episodeList in the same order, and shows it as a focusable, full-height PopupWindow. A
 * tap on a row recolours the rows through setPlayNum, passes the entity and its zero-based index
 * to the listener, then dismisses the panel. Callers can also call setPlayNum directly to mark the
 * episode that is playing.
 */
package com.example.common.view.video.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.common.view.video.AGEpsodeEntity;
import com.example.common.view.video.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Side panel of the full-screen player that lists the episodes; the one playing is marked, and a
 * tap reports the episode through {@link EpisodeClickListener} and closes the panel.
 */
public class VideoEpisodePopup extends PopupWindow {

    public interface EpisodeClickListener {
        void onEpisodeClickListener(AGEpsodeEntity entity, int position);
    }

    /**
     * Rows in the order of episodeList, so index i here is episode position i; setPlayNum relies
     * on that.
     */
    private final List<TextView> items = new ArrayList<>();
    private EpisodeClickListener episodeClickListener;

    public VideoEpisodePopup(Context context, List<AGEpsodeEntity> episodeList) {
        super(context);
        ScrollView scrollView = new ScrollView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        scrollView.setBackgroundColor(0xCC000000);
        scrollView.addView(layout);
        int pad = (int) Utils.dp2px(12f);
        for (int i = 0; i < episodeList.size(); i++) {
            // Copied into finals so each click lambda keeps its own row's index and entity.
            final int position = i;
            final AGEpsodeEntity entity = episodeList.get(i);
            TextView item = new TextView(context);
            item.setText(entity.getVideoName());
            item.setTextColor(Color.WHITE);
            item.setTextSize(14);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setOnClickListener(v -> {
                // Converts the zero-based position to the one-based count setPlayNum expects: row
                // index 2 calls setPlayNum(3), which colours row 2 blue.
                setPlayNum(position + 1);
                if (episodeClickListener != null) {
                    episodeClickListener.onEpisodeClickListener(entity, position);
                }
                dismiss();
            });
            items.add(item);
            layout.addView(item);
        }
        setContentView(scrollView);
        setWidth((int) Utils.dp2px(240f));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setEpisondeClickListener(EpisodeClickListener episodeClickListener) {
        this.episodeClickListener = episodeClickListener;
    }

    /**
     * Marks the episode playing; playNum counts from 1.
     */
    public void setPlayNum(int playNum) {
        for (int i = 0; i < items.size(); i++) {
            // A playNum of 0, or above the row count, matches no index and leaves every row white.
            items.get(i).setTextColor(i == playNum - 1 ? 0xFF44A6FF : Color.WHITE);
        }
    }
}
