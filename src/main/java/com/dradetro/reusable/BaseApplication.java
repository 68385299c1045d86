package com.dradetro.reusable;

import android.app.Application;
import android.content.Context;

/**
 * Application base that keeps the application context for code without an Activity at hand.
 */
public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * 全局的 application context，onCreate 之后可用
     */
    public static Context getContext() {
        return context;
    }
}
