/*
 * Fragment built around a ListView, with optional pull-to-refresh, scroll paging, a progress view
 * and an empty-text label, all looked up in onViewCreated. Pull-to-refresh starts disabled and
 * calls refreshing() once enabled. Load-more uses a shared EndlessScrollListener that shows the
 * loading view and calls loadingMore(). Subclasses report the outcome with onLoadMoreFinished,
 * which keeps the listener attached, or with onLoadMoreEnded, which detaches it.
 */
package com.dradetro.reusable.ui;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradetro.reusable.R;
import com.dradetro.reusable.mvp.BasePresenter;
import com.dradetro.reusable.widget.EndlessScrollListener;

/**
 * 提供 ListView 和 SwipeRefresher
 * <p/>
 * 能够实现加载更多
 */

public abstract class ListViewFragment<P extends BasePresenter> extends BaseFragment<P> {

    private ListView listView;
    private View progressView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View loadingView;
    private ProgressBar progressBar;
    private TextView emptyTV;

    @Override
    public int getContentView() {
        return R.layout.fragment_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        // Pull-to-refresh stays off until a subclass calls enableSwipeRefresh.
        disableSwipeRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the raw ListView position, so headers added with setHeader shift
                // it; with one header, position 0 is the header.
                onItemClicked(view, position);
            }
        });
    }

    /**
     * Views other than the list are optional: each helper that uses them checks for null, while
     * listView is used directly.
     */
    private void findViews(View view) {
        listView = (ListView) view.findViewById(R.id.list_view);
        progressView = view.findViewById(R.id.progress_view);
        loadingView = view.findViewById(R.id.loading_view);
        emptyTV = (TextView) view.findViewById(R.id.empty_text);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
    }

    /**
     * 启用 下拉刷新，需要的话复写 {@link this#refreshing()} 方法
     */
    public void enableSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshing();
                }
            });
        }
    }

    /**
     * 禁用下拉刷新
     */
    public void disableSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(false);
            // Clearing the listener as well means a leftover callback cannot reach refreshing().
            swipeRefreshLayout.setOnRefreshListener(null);
        }
    }

    /**
     * 刷新中
     */
    public void refreshing() {

    }

    /**
     * 开始下拉刷新
     */
    public void startRefreshing() {
        if (swipeRefreshLayout != null) {
            // The checks skip setRefreshing when the indicator is already in the requested state.
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    /**
     * 停止下拉刷新
     */
    public void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * 加载更多事件
     */
    private EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onLoadMore() {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            loadingMore();
        }
    };

    /**
     * 能加载更多
     */
    public void enableLoadMore() {
        // Replaces any scroll listener already set on the list.
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * 加载中
     */
    public void loadingMore() {

    }

    /**
     * 加载结束
     */
    public void onLoadMoreFinished() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // The listener stays attached here, unlike in onLoadMoreEnded, so scrolling can trigger
        // further loads.
        scrollListener.onLoadMoreFinished();
    }

    /**
     * 加载更多结束
     */
    public void onLoadMoreEnded() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Detaching the listener stops further onLoadMore calls; enableLoadMore must be called
        // again to resume paging.
        listView.setOnScrollListener(null);
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * 列表 item 点击事件
     */
    public void onItemClicked(View view, int position) {

    }

    /**
     * 隐藏 progress view
     */
    public void dismissProgress() {
        // Changes visibility only when the view is not already GONE.
        if (progressView != null && progressView.getVisibility() != View.GONE) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示 progress view
     */
    @Override
    public void showProgress() {
        if (progressView != null && progressView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void showEmptyText(String emptyText) {
        // The spinner is hidden and the text set only when both views exist in the layout.
        if (emptyTV != null && progressBar != null) {
            progressBar.setVisibility(View.GONE);
            emptyTV.setText(emptyText);
        }
    }

    public ListView getListView() {
        return listView;
    }

    public void removeDividers() {
        listView.setDivider(null);
    }

    public void setFooter(View footer) {
        listView.addFooterView(footer);
    }

    public void setHeader(View header) {
        listView.addHeaderView(header);
    }

    /**
     * 设置 rootView 的背景
     */
    public void setBackground(@ColorInt int color) {
        // Needs the view to exist, since getRootView returns null before onCreateView.
        getRootView().setBackgroundColor(color);
    }
}
