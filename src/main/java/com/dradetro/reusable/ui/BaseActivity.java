/*
 * Base activity for screens that follow the shared MVP view contract. onCreate locks portrait
 * orientation, inflates the layout from getContentView, asks the subclass for a presenter, binds
 * views with ButterKnife and keeps the content root for snackbars. It also provides an EventBus
 * register/unregister pair, a Handler whose pending runnables are dropped in onDestroy, snackbar
 * and progress helpers, and startActivity shortcuts. Back presses go through backPressed, which
 * lets the fragment in R.id.container claim them first.
 */
package com.dradetro.reusable.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.dradetro.reusable.R;
import com.dradetro.reusable.mvp.BasePresenter;
import com.dradetro.reusable.mvp.BaseView;
import com.dradetro.reusable.utils.DialogHelper;

import de.greenrobot.event.EventBus;

/**
 * Base Activity
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    /**
     * Stays null unless a subclass overrides getPresenter.
     */
    protected P presenter;
    /**
     * The android.R.id.content frame; every snackbar is anchored here, so it can only be set after
     * setContentView.
     */
    protected View rootView;

    /**
     * True from onCreate until onDestroy, so callbacks can check whether the screen is still
     * alive.
     */
    private boolean isRunning;

    /**
     * Bound to the thread that constructs the activity, so posted runnables run on that thread's
     * looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isRunning = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The layout must be set before ButterKnife.bind and before the content root lookup;
        // otherwise bound fields and rootView would be null.
        setContentView(getContentView());
        presenter = getPresenter();
        ButterKnife.bind(this);
        rootView = findViewById(android.R.id.content);
    }

    @Override
    protected void onDestroy() {
        isRunning = false;
        // A null token clears every runnable queued through post and postDelayed, so none of them
        // runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * A method to know if this activity is running or not.
     * 知道 activity 是否在运行
     */
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 需要提供的布局文件
     */
    public abstract int getContentView();

    /**
     * 注册 EventBus
     */
    public void registerBus() {
        // Must be paired with unregisterBus, because EventBus holds a reference to this activity
        // until then.
        EventBus.getDefault().register(this);
    }

    /**
     * 取消注册
     */
    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Post a message
     */
    public void post(Runnable r) {
        handler.post(r);
    }

    /**
     * Post a message delayed
     */
    public void postDelayed(Runnable r, long delayed) {
        handler.postDelayed(r, delayed);
    }

    /**
     * 需要 presenter 的话在 sub class 中覆写
     */
    public P getPresenter() {
        return null;
    }

    /**
     * 显示进度框
     */
    @Override
    public void showProgressDialog(String message) {
        DialogHelper.showProgress(this, message);
    }

    /**
     * 隐藏进度框
     */
    @Override
    public void hideProgressDialog() {
        DialogHelper.hideProgress();
    }

    /**
     * 显示进度
     */
    @Override
    public void showProgress() {
        // Looked up on each call; nothing happens when the current layout has no
        // R.id.progress_view.
        View progressView = findViewById(R.id.progress_view);
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏进度
     */
    @Override
    public void hideProgress() {
        View progressView = findViewById(R.id.progress_view);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * 处理 error
     */
    @Override
    public void onError(String error) {
        // Errors use the long duration, while showSnackbar(String) uses the short one.
        showSnackbar(error, Snackbar.LENGTH_LONG);
    }

    /**
     * 显示 snackbar 默认时间 {@link Snackbar#LENGTH_SHORT}
     */
    public void showSnackbar(String message) {
        showSnackbar(message, Snackbar.LENGTH_SHORT);
    }

    public void showLongSnackbar(String message) {
        showSnackbar(message, Snackbar.LENGTH_LONG);
    }

    /**
     * 显示 snackbar，需要提供时间
     */
    public void showSnackbar(String message, int duration) {
        // Needs onCreate to have set rootView first.
        Snackbar.make(rootView, message, duration).show();
    }

    /**
     * 显示包含 Action 的 snackbar
     */
    public void showSnackbarWithAction(String message, String actionName, View.OnClickListener action) {
        Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(actionName, action);
        snackbar.show();
    }

    /**
     * 透明状态栏
     */
    public void transparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_LAYOUT_NO_LIMITS lets the window draw under the status bar; on versions before
            // KitKat nothing changes.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 返回键按下时调用 {@link this#backPressed()}
     */
    @Override
    public void onBackPressed() {
        backPressed();
    }

    /**
     * container 中的 fragment 需要处理返回事件时交给 fragment，否则执行默认的 back
     */
    public void backPressed() {
        // The cast assumes that any fragment in R.id.container is a BaseFragment. The fragment
        // receives the back press only after it has opted in with setWantToHandleBackPress(true);
        // otherwise the default back behaviour runs.
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.wantToHandleBackPress()) {
            fragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 默认不处理 title
     */
    @Override
    public void setTitle(String title) {

    }

    /**
     * {@link #startActivity(Class, Bundle)}
     */
    public void startActivity(Class clazz) {
        startActivity(clazz, null);
    }

    /**
     * 不含动画的 startActivity
     */
    public void startActivityWithoutAnimation(Class clazz) {
        startActivity(clazz, null);
        // Passing 0 for both animations turns off the transition into the activity just started.
        overridePendingTransition(0, 0);
    }

    /**
     * startActivity and then finish()
     */
    public void startActivityThenFinish(Class clazz) {
        startActivity(clazz, null);
        // finish runs after startActivity, so the new screen takes this one's place in the back
        // stack.
        finish();
    }

    /**
     * startActivity with params Bundle
     */
    public void startActivity(Class clazz, Bundle params) {
        Intent intent = new Intent(this, clazz);
        // With null params the activity starts without extras.
        if (params != null) {
            intent.putExtras(params);
        }
        startActivity(intent);
    }

    /**
     * startActivity and clear the stack
     */
    public void startActivityAndClearStack(Class clazz) {
        Intent intent = new Intent(this, clazz);
        // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so the
        // target becomes the only screen and pressing back leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * 提供 Context
     */
    @Override
    public Context getContext() {
        return this;
    }
}
