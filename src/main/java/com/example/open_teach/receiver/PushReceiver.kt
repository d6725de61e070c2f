/*
 * Turns an integer "type" extra on an incoming broadcast into an EventBus post. The values 204,
 * 203, 208 and 205 each post a different Event object. Any other value, including the 0 default
 * when the extra is absent, posts nothing.
 */
package com.example.open_teach.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.example.common.util.Event

import org.greenrobot.eventbus.EventBus

class PushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val type = intent.getIntExtra("type", 0)
        when (type) {
            204 -> {
                EventBus.getDefault().post(Event.ReFreshHomeWork())
            }
            203 -> {
                EventBus.getDefault().post(Event.ShowClassPage())
            }
            208 -> {
                EventBus.getDefault().post(Event.ReFreshExamList())
            }
            205 -> {
                EventBus.getDefault().post(Event.RefreshToken())
            }
        }
    }
}
