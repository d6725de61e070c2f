/*
 * An empty PopupWindow subclass that adds no behaviour of its own.
 */
package com.example.open_teach.modules.pop

import android.widget.PopupWindow

class SelectPopWindow : PopupWindow()
