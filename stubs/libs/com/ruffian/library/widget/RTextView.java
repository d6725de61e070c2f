// Stand-in for RWidgetHelper's RTextView (com.ruffian.library.widget, not served by any registry
// here): the app only uses TextView behaviour, so this is a plain AppCompatTextView.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unlike RWidgetHelper's RTextView, this stub ignores the library's own XML attributes such as
 * corner radii and state backgrounds.
 */
public class RTextView extends AppCompatTextView {
    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
