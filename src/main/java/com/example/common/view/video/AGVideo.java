/*
 * Extends JzvdStd by adding four text buttons to the top bar during init. It routes their taps,
 * the back button and progress ticks to one JzVideoListener set by the screen. The extra buttons
 * stay hidden in the normal screen, appear after setScreenFullscreen and hide again on
 * setScreenNormal. changeNextBottonUi and speedChange update the next and speed buttons from the
 * screen's own state, while the listener decides what the taps do.
 */
package com.example.common.view.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

/**
 * The app's video player on JiaoZi's JzvdStd: besides the standard controls it shows speed,
 * episode ("选集"), next and cast ("投屏") buttons in the top bar and reports them, the back button
 * and the play progress to the screen through {@link JzVideoListener}.
 */
public class AGVideo extends JzvdStd {

    /**
     * What the screen that holds the player handles.
     */
    public interface JzVideoListener {
        void nextClick();

        void backClick();

        void throwingScreenClick();

        void selectPartsClick();

        void speedClick();

        void onProgress(int progress, long position, long duration);
    }

    private JzVideoListener jzVideoListener;
    private TextView speedView;
    private TextView selectPartsView;
    private TextView nextView;
    private TextView throwingScreenView;

    public AGVideo(Context context) {
        super(context);
    }

    public AGVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJzVideoListener(JzVideoListener jzVideoListener) {
        this.jzVideoListener = jzVideoListener;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The buttons are appended to the top bar in this order, after its existing children.
        throwingScreenView = addTopButton(context, "投屏");
        nextView = addTopButton(context, "下一集");
        selectPartsView = addTopButton(context, "选集");
        speedView = addTopButton(context, "倍速");
        throwingScreenView.setOnClickListener(v -> {
            if (jzVideoListener != null) jzVideoListener.throwingScreenClick();
        });
        nextView.setOnClickListener(v -> {
            if (jzVideoListener != null) jzVideoListener.nextClick();
        });
        selectPartsView.setOnClickListener(v -> {
            if (jzVideoListener != null) jzVideoListener.selectPartsClick();
        });
        speedView.setOnClickListener(v -> {
            if (jzVideoListener != null) jzVideoListener.speedClick();
        });
        // Without a listener the back button keeps the player's own backPress behaviour.
        if (backButton != null) {
            backButton.setOnClickListener(v -> {
                if (jzVideoListener != null) {
                    jzVideoListener.backClick();
                } else {
                    backPress();
                }
            });
        }
        // The player starts in the normal screen, so the extra buttons begin hidden.
        showFullscreenButtons(false);
    }

    private TextView addTopButton(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 8 dp of horizontal padding, e.g. 24 px at density 3.0.
        int pad = (int) Utils.dp2px(8f);
        view.setPadding(pad, 0, pad, 0);
        // If the layout has no top bar, the button is still created and wired but never shown.
        if (topContainer != null) {
            topContainer.addView(view);
        }
        return view;
    }

    /**
     * The extra buttons show only in full screen, where the top bar has room for them.
     */
    private void showFullscreenButtons(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        speedView.setVisibility(visibility);
        selectPartsView.setVisibility(visibility);
        nextView.setVisibility(visibility);
        throwingScreenView.setVisibility(visibility);
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        // speedView is null if the screen changes before init has added the buttons.
        if (speedView != null) showFullscreenButtons(true);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        if (speedView != null) showFullscreenButtons(false);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        // The superclass runs first so the seek bar and time labels update, then the screen gets
        // the same values.
        super.onProgress(progress, position, duration);
        if (jzVideoListener != null) {
            jzVideoListener.onProgress(progress, position, duration);
        }
    }

    /**
     * Shows or hides the next button, e.g. hidden on the last episode.
     */
    public void changeNextBottonUi(boolean hasNext) {
        // The button is also disabled, so it stays inert even when a later setScreenFullscreen
        // makes it visible again.
        nextView.setVisibility(hasNext && screen == SCREEN_FULLSCREEN ? View.VISIBLE : View.GONE);
        nextView.setEnabled(hasNext);
    }

    /**
     * Shows the speed now played on the speed button, e.g. "1.5X"; 1.0 shows "倍速".
     */
    public void speedChange(float speed) {
        if (speed == 1.0f) {
            speedView.setText("倍速");
        } else {
            // Uses Float's string form, so 1.5 shows "1.5X" and 2 shows "2.0X".
            speedView.setText(speed + "X");
        }
    }
}
