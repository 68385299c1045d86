package com.dradetro.reusable.ui;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dradetro.reusable.R;
import com.dradetro.reusable.mvp.BasePresenter;

/**
 * 带 Toolbar 的 Activity，布局中需要有 R.id.toolbar
 */
public abstract class ToolbarActivity<P extends BasePresenter> extends BaseActivity<P> {
    /**
     * Public so that fragments can hook into it, e.g. its menu item clicks.
     */
    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // As the support action bar, the toolbar shows the title and the options menu.
        setSupportActionBar(toolbar);
    }

    /**
     * 显示返回按钮，点击时按返回键处理
     */
    public void enableToolbarNavigationBack() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Set after setSupportActionBar, so this listener replaces the action bar's own one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 显示返回按钮并设置 title
     */
    public void enableToolbarNavigationBack(String title) {
        setTitle(title);
        enableToolbarNavigationBack();
    }

    /**
     * 设置 toolbar 的 title
     */
    @Override
    public void setTitle(String title) {
        // Set as the activity title, which the action bar shows; onPostCreate sets the activity
        // title on the toolbar again, so a title given any other way would be replaced there.
        super.setTitle((CharSequence) title);
    }

    /**
     * 去掉 toolbar 下的阴影
     */
    public void removeAppBarShadow() {
        ViewCompat.setElevation(toolbar, 0);
    }
}
