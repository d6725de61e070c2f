// Stand-in for rclayout's RCImageView (com.gcssloop.widget, not served by any registry here):
// the app only uses ImageView behaviour, so this is a plain AppCompatImageView.
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Unlike rclayout's RCImageView, which clips its image to rounded corners or a circle, this stub
 * draws no clipping.
 */
public class RCImageView extends AppCompatImageView {
    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
