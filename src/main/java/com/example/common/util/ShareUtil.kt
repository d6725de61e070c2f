/*
 * Shares content through ShareSDK. showShare opens the OnekeyShare panel with a title, text, image
 * and link, while shareImg sends an image to a platform named by the caller. shareFileToWeiXin
 * sends a file to WeChat. The last two build Platform.ShareParams, attach a listener to the
 * platform and then call share.
 */
package com.example.common.util

import android.app.Activity
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.wechat.friends.Wechat
import com.mob.MobSDK

object ShareUtil {
    fun showShare(platform:String?, title:String, titleUrl:String, shareText:String, imgUrl:String, url:String, vararg isNative:Boolean) {
        val oks = OnekeyShare()
            //分享平台名
        platform?.let {
            oks.setPlatform(it)
        }
        oks.setTitle(title)
        oks.setTitleUrl(titleUrl)
        oks.text=shareText
        // Passing any isNative argument, even false, treats imgUrl as a local file path; with
        // none, it is set as a remote image URL.
        if (isNative.isNotEmpty()){
            oks.setImagePath(imgUrl)
        }else{
            oks.setImageUrl(imgUrl);
        }
        oks.url=url
        // The panel is shown with the context MobSDK holds, not with a caller activity.
        oks.show(MobSDK.getContext())
    }
    fun shareImg(activity: Activity, platform:String?,imgUrl:String) {
        val sp = Platform.ShareParams()
        sp.setTitle("测试");
        sp.setTitleUrl("http://test-h5.example/");
        sp.setText("测试分享的内容")
        sp.setActivity(activity)
        //分享图片
        sp.setImagePath(imgUrl)
        sp.setShareType(2); //类型：图片
        // This local name shadows the platform name parameter and holds the platform ShareSDK
        // resolves from it.
        val platform = ShareSDK.getPlatform(platform)
        //设置分享监听 （不实现该监听也能分享成功，只是分享成功不会有回调）
        platform.platformActionListener = object : PlatformActionListener {
            // 分享成功时调用此方法
            override fun onComplete(
                p0: Platform?,
                p1: Int,
                p2: java.util.HashMap<String, Any>?
            ) {
                TODO("Not yet implemented")
            }

            // 分享取消时调用此方法
            override fun onCancel(p0: Platform, p1: Int) {

            }

            // 分享失败时调用此方法
            override fun onError(p0: Platform?, p1: Int, p2: Throwable) {
            }

        }
        platform.share(sp)
    }

    /**
     * 分享文件到微信
     */
    fun shareFileToWeiXin(
        title: String,
        shareText: String,
        filePath: String,
        activity: Activity,
    ) {
        val sp = Platform.ShareParams()
        sp.setTitle(title);
        sp.setText(shareText)
        sp.setActivity(activity)
        sp.setFilePath(filePath)
        sp.setShareType(8); //类型：文件
        // Always targets the WeChat platform whatever the caller passes, and every listener
        // callback here does nothing.
        val platform = ShareSDK.getPlatform(Wechat.NAME)
        //设置分享监听 （不实现该监听也能分享成功，只是分享成功不会有回调）
        platform.platformActionListener = object : PlatformActionListener {
            // 分享成功时调用此方法
            override fun onComplete(
                p0: Platform?,
                p1: Int,
                p2: java.util.HashMap<String, Any>?
            ) {

            }
            // 分享取消时调用此方法
            override fun onCancel(p0: Platform, p1: Int) {
            }
            // 分享失败时调用此方法
            override fun onError(p0: Platform?, p1: Int, p2: Throwable) {
            }
        }
        platform.share(sp)
    }

}
