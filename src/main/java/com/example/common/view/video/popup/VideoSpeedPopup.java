/*
 * Builds a centred column of speed labels from SPEEDS on a translucent black panel and shows it as
 * a focusable, full-height PopupWindow whose width wraps its widest label. Each tap passes that
 * row's float speed to the listener, if one is set, and closes the panel.
 */
package com.example.common.view.video.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.common.view.video.Utils;

/**
 * Side panel of the full-screen player that lists the playback speeds; a tap reports the speed
 * through {@link SpeedChangeListener} and closes the panel.
 */
public class VideoSpeedPopup extends PopupWindow {

    public interface SpeedChangeListener {
        void speedChange(float speed);
    }

    /**
     * Listed top to bottom in this order; 1.0f is normal speed.
     */
    private static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    private SpeedChangeListener speedChangeListener;

    public VideoSpeedPopup(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xCC000000);
        int pad = (int) Utils.dp2px(12f);
        for (float speed : SPEEDS) {
            TextView item = new TextView(context);
            // Float concatenation gives labels such as "0.5X", "1.0X" and "2.0X".
            item.setText(speed + "X");
            item.setTextColor(Color.WHITE);
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setOnClickListener(v -> {
                if (speedChangeListener != null) {
                    // The lambda captures this iteration's speed, so each row reports its own
                    // value.
                    speedChangeListener.speedChange(speed);
                }
                dismiss();
            });
            layout.addView(item);
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Being focusable, with outside touches enabled and a transparent background drawable, the
        // panel closes on a touch outside it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setSpeedChangeListener(SpeedChangeListener speedChangeListener) {
        this.speedChangeListener = speedChangeListener;
    }
}
