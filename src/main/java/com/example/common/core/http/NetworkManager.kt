/*
 * Builds one shared OkHttp client and Retrofit instance and hands out API service proxies through
 * create(). Each request passes through a logging interceptor and then a header interceptor that
 * adds the stored token. The logger also reads logged JSON: for a non-200 code it shows a toast
 * with the message, and on 403 it clears the token and opens a login screen chosen by package
 * name. The constructor runs init(), so the fields are ready before create() or setLevel() is
 * called.
 */
package com.example.common.core.http

import android.content.Intent
import android.util.Log

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.example.common.ITokenInvalid
import com.example.common.MyApplication
import com.example.common.bean.JsonBox
import com.example.common.bean.ResultBean
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import io.objectbox.relation.ToOne

import java.io.UnsupportedEncodingException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetworkManager private constructor() {
    /**
     * Built in init(); create() uses it for every request type except REQUEST_TYPE_SDK_BD.
     */
    private var app_retrofit: Retrofit? = null
    private var baidu_retrofit: Retrofit? = null
    private lateinit var interceptor: HttpLoggingInterceptor

    init {
        init()
    }

    companion object {
        val REQUEST_TYPE_DEFAULT = 0

        val REQUEST_TYPE_SDK_BD = 2
        /**
         * The first read of this property creates the manager, and later reads return the same
         * one, so the first call to instance() builds the whole client.
         */
        private var instance: NetworkManager? = null
            get() {
                if (null == field) field = NetworkManager()
                return field
            }

        fun instance(): NetworkManager {
            return instance!!
        }
    }

    /**
     * Uses a plain Gson, without the JsonBox and ToOne adapters registered in init(), and labels
     * the body application/json;charset=UTF-8.
     */
    fun getRequestBody(body: Any): RequestBody {
        val gson = Gson()
        val json = gson.toJson(body)
        return json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
    }

    // Logcat truncates long lines, so long messages are logged in 4000-char chunks
    fun showLog(value: String) {
        if (value.length > 4000) {
            Log.e("======", "value.length = " + value.length)
            // Example: a value of 9000 chars gives chunkCount 2. Chunks 0 and 1 cover 0–4000 and
            // 4000–8000. Chunk 2 has max 12000, which is at least the length, so it takes the rest
            // from 8000.
            val chunkCount = value.length / 4000
            for (i in 0..chunkCount) {
                val max: Int = 4000 * (i + 1)
                if (max >= value.length) {
                    Log.e("OKHttp-----", "chunk " + i + " of " + chunkCount + ":" + value.substring(4000 * i))
                } else {
                    Log.e("OKHttp-----", "chunk " + i + " of " + chunkCount + ":" + value.substring(4000 * i, max))
                }
            }
        } else {
            Log.e("OKHttp-----", value)
        }
    }

    /**
     * Changes the same interceptor instance the client holds, so the new level applies to later
     * requests.
     */
    fun setLevel(level: HttpLoggingInterceptor.Level) {
        interceptor.level = level
    }

    private fun init() {
        interceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                try {
                    // Only messages that contain a JSON code field are parsed. A code of 200 leads
                    // to nothing but logging.
                    if (message.contains("\"code\":")) {
                        val resultBean = Gson().fromJson(message, ResultBean::class.java)
                        if (null != resultBean && resultBean.code != 200) {
                            ToastUtils.showShort(resultBean.msg)
                            // Both branches handle 403 the same way and differ only in the login
                            // route they open.
                            if (checkIsStudent()) {
                                if (resultBean.code == 403) {
                                    // When the top activity implements ITokenInvalid, this returns
                                    // before any logout step and before showLog, so the message is
                                    // not logged.
                                    if (ActivityUtils.getTopActivity() is ITokenInvalid) return
                                    val context = MyApplication.context
                                    MyApplication.clearToken()
                                    SPUtils.getInstance()
                                        .put("token", "")
                                    // The order matters. The current screen is finished first,
                                    // then the login activity starts with NEW_TASK and CLEAR_TOP,
                                    // and last every other activity is finished, which leaves the
                                    // new login screen on top.
                                    ActivityUtils.getTopActivity()?.finish()
                                    ARouter.getInstance().build("/login/LoginActivity")
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .navigation(context)
                                    ActivityUtils.finishAllActivitiesExceptNewest()
                                }
                            } else {
                                if (resultBean.code == 403) {
                                    if (ActivityUtils.getTopActivity() is ITokenInvalid) return
                                    val context = MyApplication.context
                                    MyApplication.clearToken()
                                    SPUtils.getInstance()
                                        .put("token", "")
                                    ActivityUtils.getTopActivity()?.finish()
                                    ARouter.getInstance().build("/open_teach/login/activity/LoginMainActivity")
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .navigation(context)
                                    ActivityUtils.finishAllActivitiesExceptNewest()
                                }
                            }
                        }
                    }

                    showLog(message)

                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    showLog(message)
                }
            }
        })
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        val headerInterceptor: Interceptor = HeaderInterceptor()

        // Interceptors run in the order they are added, so the logger sees each request before
        // HeaderInterceptor adds the token header.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .addInterceptor(headerInterceptor)
            .build()

        // JsonBox and all its subclasses go through JsonBoxDeserializer, and ToOne goes through
        // ToOneSerializer. Only Retrofit's converter uses this Gson.
        val gson = GsonBuilder()
            .registerTypeHierarchyAdapter(
                JsonBox::class.java,
                JsonBoxDeserializer()
            )
            .registerTypeAdapter(ToOne::class.java, ToOneSerializer())
            .create()

        // The base URL is read from the openteach.baseUrl system property, with a fixed fallback.
        app_retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(System.getProperty("openteach.baseUrl", "http://203.0.113.10:18888/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * @Description: 创建网络请求
     */
    fun <T> create(requestType: Int, service: Class<T>): T {
        // REQUEST_TYPE_SDK_BD selects baidu_retrofit. Every other value, including
        // REQUEST_TYPE_DEFAULT, uses app_retrofit.
        return if (requestType == REQUEST_TYPE_SDK_BD) {
            baidu_retrofit!!.create(service)
        } else {
            app_retrofit!!.create(service)
        }
    }

    private class HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()

            // header() replaces any existing token header with MyApplication.getoken(). The method
            // and body are copied unchanged.
            val newOriginRequest = originalRequest.newBuilder()
                .header("token", MyApplication.getoken())
                .method(originalRequest.method, originalRequest.body)
                .build()
            return chain.proceed(newOriginRequest)
        }
    }

    /**
     * Compares the app's package name with one fixed name to choose the login route that a 403
     * opens.
     */
    private fun checkIsStudent(): Boolean{
        return MyApplication.context.packageName == "com.example.zhichengeducation"
    }
}
