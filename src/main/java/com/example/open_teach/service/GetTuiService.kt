/*
 * Subclasses the push SDK's PushService, keeping its behaviour and overriding only onBind.
 */
package com.example.open_teach.service

import android.content.Intent
import android.os.IBinder

import com.igexin.sdk.PushService

class GetTuiService : PushService() {

    override fun onBind(intent: Intent): IBinder? {
        TODO("Return the communication channel to the service.")
    }

}
