/*
 * Handles the push SDK's callbacks. It saves and uploads the client id, and turns each
 * pass-through payload into a system notification. onReceiveMessageData decodes the payload bytes
 * and passes the text to createNotify. createNotify parses it as JSON into MessagePushBean and
 * picks the screen a tap opens from its type. For some types it also sends an explicit broadcast
 * to PushReceiver. The other callbacks do nothing.
 */
package com.example.open_teach.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.util.Log

import com.blankj.utilcode.util.SPUtils
import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.open_main.bean.MessagePushBean
import com.example.open_teach.R
import com.example.open_teach.main.activity.TeacherMainActivity
import com.example.open_teach.massage.activity.MessageOfClassActivity
import com.example.open_teach.massage.activity.MessageOfNotifyActivity
import com.example.open_teach.massage.activity.MessageOfSystemActivity
import com.example.open_teach.receiver.PushReceiver
import com.example.open_teach.service.model.PushModel
import com.google.gson.Gson
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage

class GeTuiIntentService : GTIntentService() {

    override fun onReceiveServicePid(context: Context?, pid: Int) {}

    override fun onReceiveClientId(context: Context?, clientid: String?) {
        val model = PushModel()
        val spUtils = SPUtils.getInstance()
        // Saved under GET_TUI_ID before the upload, so the id is kept even when the request fails;
        // the !! throws if the SDK passes null.
        spUtils.put("GET_TUI_ID", clientid!!)
        // Failures are ignored, and success only logs the server message.
        model.sendCidByStudent(clientid, object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                Log.d("GTIntentService", "success: " + data!!.msg)
            }

            override fun fail(e: ApiException) {}
        })
        Log.e("GTIntentService", "onReceiveClientId -> clientid = $clientid")

    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {}

    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {}

    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage?) {
        msg?.let {
            val appid = msg.appid
            val taskid = msg.taskId
            val messageid = msg.messageId
            val pkgName = msg.pkgName
            val cid = msg.clientId
            val payload = msg.payload
            Log.d(
                "GTIntentService",
                "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkgName
                        + "\ncid = " + cid + "\nplayload = " + String(payload)
            )
            // Kotlin's String(bytes) decodes as UTF-8; the text must be JSON matching
            // MessagePushBean for createNotify to parse it.
            createNotify(String(msg.payload))
        }

    }

    override fun onNotificationMessageArrived(context: Context?, msg: GTNotificationMessage?) {}

    override fun onNotificationMessageClicked(context: Context?, msg: GTNotificationMessage?) {}

    /**
     * 通知栏展示
     */
    fun createNotify(contentJson: String) {
        var channelId: String? = null
        var channelName: String? = null
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Gson throws on malformed JSON, which ends this call before any notification is built.
        val pushContent = Gson().fromJson(contentJson, MessagePushBean::class.java)
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O, and the channel id set here is also passed to the
        // builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "班级消息"
            channelName = "班级消息"
            val notificationChannel =
                NotificationChannel(channelId, channelName, importance)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.setShowBadge(true)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            manager.createNotificationChannel(notificationChannel)
        }
        //点击跳转到收到的消息页
        val intent = Intent()
        // 201 opens notify messages, 202 system messages and 203 class messages, while 204 opens
        // the main screen with pushType 104. 108 and 105 only broadcast and set no target class,
        // and neither does any other type.
        when (pushContent.type) {
            201 -> {
                intent.setClass(this, MessageOfNotifyActivity::class.java)
            }
            202 -> {
                intent.setClass(this, MessageOfSystemActivity::class.java)
            }
            203 -> {
                sendBroadCast(203)
                intent.setClass(this, MessageOfClassActivity::class.java)
            }
            204 -> {
                intent.setClass(this, TeacherMainActivity::class.java)
                // isPush and pushType are read by TeacherMainActivity from these extras.
                intent.putExtra("isPush", true)
                intent.putExtra("pushType", 104)
                sendBroadCast(204)
            }
            108 -> {
                sendBroadCast(108)
            }
            105 -> {
                sendBroadCast(105)
            }
        }

        // Request code 0 is used for every push, so tapping runs the intent built for the latest
        // message.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, 0)

        var notification: Notification? = null

        // Below O the notification is built without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = Notification.Builder(this)
                .setChannelId(channelId)
                .setTicker(contentJson)
                .setContentText(pushContent.context)
                .setContentTitle(pushContent.title)
                .setColor(Color.parseColor("#999999"))
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.teacher_ic_launcher))
                .setSmallIcon(com.example.open_teach.R.drawable.notification_icon)
                .setContentIntent(pendingIntent)
                .build()

        } else {
            notification = Notification.Builder(this)
                .setTicker(contentJson)
                .setContentText(pushContent.context)
                .setContentTitle(pushContent.title)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.teacher_ic_launcher))
                .setSmallIcon(com.example.open_teach.R.drawable.notification_icon)
                .setContentIntent(pendingIntent)
                .build()
        }
        // Auto-cancel removes the notification once the user taps it.
        notification!!.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        // Fixed id 1, so each new push replaces the notification shown before it rather than
        // adding another.
        manager.notify(1, notification)
    }

    /**
     * 发广播
     */
    private fun sendBroadCast(type: Int) {
        val intent = Intent("com.syjy.teacher.push")
        // 让后台的接收者也能收到广播
        intent.addFlags(0x01000000)
        // The explicit component sends the broadcast straight to PushReceiver, together with the
        // action string.
        intent.component =
            ComponentName(applicationContext, PushReceiver::class.java.name)
        // The push type travels in the type extra, e.g. 203 for a class message.
        intent.putExtra("type", type)
        sendBroadcast(intent)
    }

}
