/*
 * Joins the toolbar activity to one fragment container: its layout must hold R.id.toolbar for
 * ToolbarActivity as well as R.id.container, and replaceFragment swaps the fragment inside.
 */
package com.dradetro.reusable.ui;

import android.support.v4.app.Fragment;

import com.dradetro.reusable.R;
import com.dradetro.reusable.mvp.BasePresenter;

/**
 * Toolbar 加上 fragment 容器 R.id.container 的 Activity
 */
public class ToolbarContainerActivity<P extends BasePresenter> extends ToolbarActivity<P> {

    @Override
    public int getContentView() {
        return R.layout.activity_toolbar_container;
    }

    /**
     * 替换 R.id.container 中的 fragment
     */
    public void replaceFragment(Fragment fragment) {
        // Replace drops the earlier fragment in the container; commit only schedules the change,
        // so it is not applied when this call returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }
}
