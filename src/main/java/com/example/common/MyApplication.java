package com.example.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.example.common.util.ObjectBox;
import com.example.common.util.SPConstant;
import com.example.common.util.VideoCacheServer;

/**
 * The app's own start-up: keeps the application context, the preferences and the login token
 * that the rest of the code reads, and starts the libraries that nothing else starts.
 */
public class MyApplication extends Application {
    public static Context context;
    public static SharedPreferences share;
    private static VideoCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        share = getSharedPreferences("share", Context.MODE_PRIVATE);
        Utils.init(this);
        ARouter.init(this);
        try {
            ObjectBox.INSTANCE.init(this);
        } catch (LinkageError e) {
            // the database's native library is missing on this machine; screens that keep
            // questions offline can't save them
            Log.e("MyApplication", "ObjectBox not available", e);
        }
    }

    /**
     * The video cache that players go through (getProxyUrl), one for the app.
     */
    public static synchronized VideoCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new VideoCacheServer(context.getApplicationContext());
        }
        return proxy;
    }

    public static String getoken() {
        return SPUtils.getInstance().getString(SPConstant.TOKEN, "");
    }

    public static void clearToken() {
        SPUtils.getInstance().put(SPConstant.TOKEN, "");
    }
}
