/*
 * Runs once at process start and fills the statics that other code reads. It sets the application
 * context and the "share" preferences first, then adds the route groups, which must be in place
 * before ARouter.init, and opens the ObjectBox store last, whose absence is only logged. After
 * that, getProxy builds one VideoCacheServer on first use, and getoken and clearToken read and
 * blank the token that SPUtils keeps under SPConstant.TOKEN.
 */
package com.example.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.example.common.util.ObjectBox;
import com.example.common.util.SPConstant;
import com.example.common.util.VideoCacheServer;
import com.example.open_teach.login.activity.LoginActivity;
import com.example.open_teach.login.activity.LoginMainActivity;

/**
 * The app's own start-up: keeps the application context, the preferences and the login token
 * that the rest of the code reads, and starts the libraries that nothing else starts.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs; AppUtil.getColor and UIUtils.getContext read it, so they need the
     * application created first.
     */
    public static Context context;
    public static SharedPreferences share;
    private static VideoCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        share = getSharedPreferences("share", Context.MODE_PRIVATE);
        Utils.init(this);
        try {
            // ARouter finds its route tables in the APK's dex files, which a JVM host has none of:
            // its own services, and the login screens that a 403 answer and the account
            // cancellation navigate to by path, are registered before it starts
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            LogisticsCenter.addRouteGroupDynamic("open_teach", routes -> routes.put("/open_teach/login/activity/LoginMainActivity",
                    RouteMeta.build(RouteType.ACTIVITY, LoginMainActivity.class,
                            "/open_teach/login/activity/LoginMainActivity", "open_teach", -1, Integer.MIN_VALUE)));
            LogisticsCenter.addRouteGroupDynamic("login", routes -> routes.put("/login/LoginActivity",
                    RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/LoginActivity", "login", -1, Integer.MIN_VALUE)));
        } catch (ReflectiveOperationException e) {
            // A registration failure is rethrown unchecked, so onCreate stops before ARouter.init
            // and the store are started.
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
        try {
            // Only LinkageError is caught here; any other failure of the store still ends
            // onCreate.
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
        // The method is synchronized, so the null check and the creation happen as one step and
        // concurrent callers share a single server. The application context is kept, never the
        // caller's activity.
        if (proxy == null) {
            proxy = new VideoCacheServer(context.getApplicationContext());
        }
        return proxy;
    }

    /**
     * Gives "" when no token is stored, and clearToken writes "" rather than removing the key, so
     * callers see both cases alike.
     */
    public static String getoken() {
        return SPUtils.getInstance().getString(SPConstant.TOKEN, "");
    }

    public static void clearToken() {
        SPUtils.getInstance().put(SPConstant.TOKEN, "");
    }
}
