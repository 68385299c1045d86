/*
 * Fragment counterpart of BaseActivity that implements the same view contract. The presenter is
 * created in onCreate, and the layout from getContentView is inflated and bound in onCreateView,
 * then unbound in onDestroyView. Progress dialogs, snackbars and activity starts are handed to the
 * host, which must be a BaseActivity. setTitle and removeAppBarShadow reach the host only when it
 * is a ToolbarActivity. A lazily created Handler backs post and postDelayed, and
 * wantToHandleBackPress is the flag that BaseActivity.backPressed reads before it forwards the
 * back key to onBackPressed.
 */
package com.dradetro.reusable.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dradetro.reusable.R;
import com.dradetro.reusable.mvp.BasePresenter;
import com.dradetro.reusable.mvp.BaseView;

import de.greenrobot.event.EventBus;

/**
 * 通用 Fragment
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    protected P presenter;
    /**
     * Created on the first post or postDelayed call, which is why onDestroy checks it for null.
     */
    private Handler handler;
    /**
     * Holds the inflated layout from onCreateView onward; the progress helpers search inside it.
     */
    protected View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = getPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views so they are not kept after the view hierarchy is torn down.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Drops every pending post() and postDelayed() runnable so none run after the fragment is
        // gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return null;
    }

    public abstract int getContentView();

    /**
     * 使用父 Activity 的 startActivity 方法
     */
    public void startActivity(Class clazz) {
        getBaseActivity().startActivity(clazz);
    }

    public void startActivityAndClearStack(Class clazz) {
        getBaseActivity().startActivityAndClearStack(clazz);
    }

    private BaseActivity getBaseActivity() {
        // Unchecked cast; every method that hands work to the host depends on it being a
        // BaseActivity.
        return (BaseActivity) getActivity();
    }

    private ToolbarActivity getToolbarActivity() {
        // Returns null for any other kind of host, so setTitle and removeAppBarShadow then do
        // nothing.
        return (getActivity() instanceof ToolbarActivity) ? (ToolbarActivity)getActivity() : null;
    }

    /**
     * 获取 fragment 宿主的 activity，并执行 finish 方法
     */
    public void finish() {
        getActivity().finish();
    }

    public void postDelayed(Runnable r, long delayed) {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(r, delayed);
    }

    public void post(Runnable r) {
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(r);
    }

    /**
     * 宿主是 {@link ToolbarActivity} 时设置 toolbar 的 title
     */
    @Override
    public void setTitle(String title) {
        ToolbarActivity toolbarActivity = getToolbarActivity();
        if (toolbarActivity != null) {
            toolbarActivity.setTitle(title);
        }
    }

    public void removeAppBarShadow() {
        if (getToolbarActivity() != null) {
            getToolbarActivity().removeAppBarShadow();
        }
    }

    /**
     * 显示进度框，使用的是父 Activity 的方法
     */
    @Override
    public void showProgressDialog(String message) {
        getBaseActivity().showProgressDialog(message);
    }

    /**
     * 隐藏进度框，使用的是 父 Activity 的方法
     */
    @Override
    public void hideProgressDialog() {
        getBaseActivity().hideProgressDialog();
    }

    /**
     * 显示 R.id.progress_view
     */
    @Override
    public void showProgress() {
        // Searches only this fragment's own layout, so onCreateView must have set rootView first.
        View progressView = rootView.findViewById(R.id.progress_view);
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏 R.id.progress_view
     */
    @Override
    public void hideProgress() {
        View progressView = rootView.findViewById(R.id.progress_view);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示 snackbar，使用的是父 activity 的方法
     */
    public void showSnackbar(String message) {
        getBaseActivity().showSnackbar(message);
    }

    public void showLongSnackbar(String message) {
        getBaseActivity().showLongSnackbar(message);
    }

    /**
     * 显示 snackbar, 使用的是父 activity 的方法
     */
    public void showSnackbar(String message, int duration) {
        getBaseActivity().showSnackbar(message, duration);
    }

    /**
     * 显示包含 Action 的 snackbar，使用的是 父 activity 的方法
     */
    public void showSnackbarWithAction(String message, String actionName, View.OnClickListener action) {
        getBaseActivity().showSnackbarWithAction(message, actionName, action);
    }

    /**
     * 显示 error
     */
    @Override
    public void onError(String error) {
        // Unlike BaseActivity.onError, errors here use the short snackbar duration.
        showSnackbar(error);
    }

    /**
     * BaseActivity.backPressed calls this only while wantToHandleBackPress is true; the default
     * does nothing, so a subclass that opts in must handle navigation itself.
     */
    public void onBackPressed() {

    }

    /**
     * False by default, so back presses go to the activity's default handling.
     */
    private boolean wantToHandleBackPress;

    public boolean wantToHandleBackPress() {
        return wantToHandleBackPress;
    }

    public void setWantToHandleBackPress(boolean wantToHandleBackPress) {
        this.wantToHandleBackPress = wantToHandleBackPress;
    }

    public void registerBus() {
        // Must be paired with unregisterBus; until then EventBus holds a reference to this
        // fragment.
        EventBus.getDefault().register(this);
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

}
