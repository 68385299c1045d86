/*
 * Pairs a TabLayout with a ViewPager. In onViewCreated it finds the views, installs the adapter
 * from getAdapter and lets the tab layout build its tabs from the pager. The wrapper methods for
 * page listeners, offscreen limit and tab mode work only after the views have been found.
 */
package com.dradetro.reusable.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dradetro.reusable.R;
import com.dradetro.reusable.mvp.BasePresenter;

/**
 * Using {@link TabLayout} with {@link ViewPager}.
 * Just implement your Adapter in {@link this#getAdapter()} method.
 */
public abstract class TabViewPagerFragment<P extends BasePresenter> extends BaseFragment<P>{
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View divider;

    @Override
    public int getContentView() {
        return R.layout.fragment_tab_view_pager;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views must be found before setupViewPager uses them.
        findViews(view);
        setupViewPager();
    }

    private void findViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        divider = view.findViewById(R.id.divider);
    }

    private void showDividerOnPreLollipop() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            divider.setVisibility(View.VISIBLE);
        }
    }

    private void setupViewPager() {
        viewPager.setAdapter(getAdapter());
        // The adapter is set first because setupWithViewPager builds the tabs from its pages and
        // keeps tab selection and swiping in sync.
        tabLayout.setupWithViewPager(viewPager);
    }

    public abstract PagerAdapter getAdapter();

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void setOffscreenPageLimit(int limit) {
        // Sets how many pages are kept alive on each side of the current one.
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setTabMode(int tabMode) {
        tabLayout.setTabMode(tabMode);
    }


    @Override
    public P getPresenter() {
        // Supplies a BasePresenter bound to this fragment; BaseFragment.onCreate stores the result
        // in presenter.
        return (P) new BasePresenter(this);
    }
}
