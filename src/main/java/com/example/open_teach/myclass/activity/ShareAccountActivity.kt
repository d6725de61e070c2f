/*
 * Shows a list of generated student accounts and lets the user share them through a bottom popup
 * with four targets. initView reads a serialized student array from the launching intent and gives
 * it to a ShareAccountAdapter for the RecyclerView. Every share target reads its title, links,
 * text and image URL from intent extras. The two WeChat targets first download the image through
 * Glide on an io thread and pass the local file path. If that download fails, they fall back to
 * the image URL itself, while the QQ targets always pass the URL directly.
 */
package com.example.open_teach.myclass.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.common.core.BaseActivity
import com.example.common.util.ShareUtil
import com.example.common.view.popups.ShareWayPopup
import com.example.open_teach.R
import com.example.open_teach.myclass.adapter.ShareAccountAdapter
import com.example.open_teach.myclass.bean.MultiAddStudentBean
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_share_account.*

class ShareAccountActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_share_account

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
    }

    override fun initListener() {
        add_confirm.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // showAtLocation uses add_confirm only for its window token, so the popup sits at
                // the bottom of the window rather than next to the button.
                ShareWayPopup(this@ShareAccountActivity, object : ShareWayPopup.IShareClicks {
                    override fun wechatShare() {
                        // The dp_60 dimension in pixels is used as both width and height of the
                        // downloaded image, so the requested size follows the device's density.
                        var size: Int = resources.getDimensionPixelSize(R.dimen.dp_60);
                        // The map and the onError fallback below both capture this value, so they
                        // see the same URL.
                        var imageUrl = intent.getStringExtra("imgUrl")
                        // just emits the URL once, and map turns it into a file path; the chain
                        // then completes, which is why onComplete and onSubscribe are left empty.
                        Observable.just(imageUrl)
                                .map(object : Function<String, String> {
                                    override fun apply(t: String): String {
                                        // downloadOnly(...).get() blocks until Glide has the file
                                        // on disk, which is why this map is put on
                                        // Schedulers.io(). The argument t holds the same value as
                                        // imageUrl, which is read here instead.
                                        var file = Glide.with(this@ShareAccountActivity)
                                                    .load(imageUrl)
                                                    .downloadOnly(size, size)
                                                    .get()
                                        return file.absolutePath
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Observer<String> {
                                    override fun onComplete() {
                                    }

                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    // Runs on the main thread because of observeOn. t is the
                                    // absolute path of the downloaded file, and the trailing true
                                    // argument is passed only on this success path.
                                    override fun onNext(t: String) {
                                        ShareUtil.showShare(cn.sharesdk.wechat.friends.Wechat.NAME,
                                                intent.getStringExtra("title"),
                                                intent.getStringExtra("titleUrl"),
                                                intent.getStringExtra("shareText"),
                                                t,
                                                intent.getStringExtra("shareUrl"),true
                                        )
                                    }

                                    // Any failure during the download, including an exception
                                    // thrown from get(), ends up here. The share still goes ahead
                                    // with the remote image URL and without the trailing true
                                    // argument.
                                    override fun onError(e: Throwable) {
                                        ShareUtil.showShare(cn.sharesdk.wechat.friends.Wechat.NAME,
                                                intent.getStringExtra("title"),
                                                intent.getStringExtra("titleUrl"),
                                                intent.getStringExtra("shareText"),
                                                imageUrl,
                                                intent.getStringExtra("shareUrl")
                                        )
                                    }

                                })

                    }

                    // Same download-then-share flow as wechatShare, but it passes the WeChat
                    // Moments platform name.
                    override fun friendsShare() {
                        var size: Int = resources.getDimensionPixelSize(R.dimen.dp_60);
                        var imageUrl = intent.getStringExtra("imgUrl")
                        Observable.just(imageUrl)
                                .map(object : Function<String, String> {
                                    override fun apply(t: String): String {
                                        var file = Glide.with(this@ShareAccountActivity)
                                                    .load(imageUrl)
                                                    .downloadOnly(size, size)
                                                    .get()
                                        return file.absolutePath
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Observer<String> {
                                    override fun onComplete() {
                                    }

                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    override fun onNext(t: String) {
                                        ShareUtil.showShare(cn.sharesdk.wechat.moments.WechatMoments.NAME,
                                                intent.getStringExtra("title"),
                                                intent.getStringExtra("titleUrl"),
                                                intent.getStringExtra("shareText"),
                                                t,
                                                intent.getStringExtra("shareUrl"),true
                                        )
                                    }

                                    // Reads imgUrl from the intent again, which gives the same
                                    // value as the captured imageUrl.
                                    override fun onError(e: Throwable) {
                                        ShareUtil.showShare(cn.sharesdk.wechat.moments.WechatMoments.NAME,
                                                intent.getStringExtra("title"),
                                                intent.getStringExtra("titleUrl"),
                                                intent.getStringExtra("shareText"),
                                                intent.getStringExtra("imgUrl"),
                                                intent.getStringExtra("shareUrl")
                                        )
                                    }

                                })

                    }

                    // QQ and QZone skip the download step and pass the image URL extra straight to
                    // ShareUtil.
                    override fun QQShare() {
                        ShareUtil.showShare(cn.sharesdk.tencent.qq.QQ.NAME,
                                intent.getStringExtra("title"),
                                intent.getStringExtra("titleUrl"),
                                intent.getStringExtra("shareText"),
                                intent.getStringExtra("imgUrl"),
                                intent.getStringExtra("shareUrl")
                        )
                    }

                    override fun QQzoneShare() {
                        ShareUtil.showShare(cn.sharesdk.tencent.qzone.QZone.NAME,
                                intent.getStringExtra("title"),
                                intent.getStringExtra("titleUrl"),
                                intent.getStringExtra("shareText"),
                                intent.getStringExtra("imgUrl"),
                                intent.getStringExtra("shareUrl")
                        )
                    }

                }).showAtLocation(add_confirm, Gravity.BOTTOM,0,0)
            }

        })
        // The back arrow only finishes this activity, with no result set.
        back_img.setOnClickListener { finish() }
    }

    override fun initView() {
        titile.text = "晨星学堂教师端学号生成"
        // The sender must put the students in as an Array of MultiAddStudentBean.Student. A
        // missing extra or any other serialized type makes this cast throw, and the screen cannot
        // open.
        var studentList: MutableList<MultiAddStudentBean.Student> = (intent.getSerializableExtra("studentList") as Array<MultiAddStudentBean.Student>).toMutableList()

        account_list.layoutManager = LinearLayoutManager(this)
        // Each row is inflated from item_account_list, and the whole list is handed over at once
        // with setList.
        var shareAccountAdapter = ShareAccountAdapter(R.layout.item_account_list)
        shareAccountAdapter.setList(studentList)
        account_list.adapter = shareAccountAdapter
    }

    override fun destoryData() {
    }
}
