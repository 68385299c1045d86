/*
 * Fragment holding a RecyclerView with optional pull-to-refresh, an empty-state panel and a
 * progress bar, all looked up in onViewCreated. setupRecyclerView then gives subclasses a hook
 * once the views are ready. Pull-to-refresh starts disabled and calls onRefresh once enabled, and
 * an optional scroll listener calls onReachBottom when the list cannot scroll further down. Layout
 * manager, adapter and decorations are set through thin wrappers. Unless overridden, getPresenter
 * supplies a plain BasePresenter bound to this fragment.
 */
package com.dradetro.reusable.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradetro.reusable.R;
import com.dradetro.reusable.mvp.BasePresenter;

/**
 * 带 RecyclerView 和 SwipeRefreshLayout 的 fragment
 */
public class RecyclerViewFragment<P extends BasePresenter> extends BaseFragment<P> {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    private View emptyView;
    private ProgressBar progressBar;
    private TextView emptyTV;
    private ImageView emptyIV;

    @Override
    public int getContentView() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be found before setup and setupRecyclerView use them.
        findViews(view);
        setup();
        setupRecyclerView();
    }

    private void setup() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * A single instance lets removeOnReachBottomListener detach exactly the listener that was
     * added.
     */
    private RecyclerView.OnScrollListener reachBottomListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Direction 1 asks whether the list can scroll further down, so false means the end is
            // in view. The check runs on every scroll event, so onReachBottom can fire several
            // times while the list stays at the bottom.
            if (!recyclerView.canScrollVertically(1)) {
                onReachBottom();
            }
        }
    };

    public void addOnReachBottomListener() {
        recyclerView.addOnScrollListener(reachBottomListener);
    }

    public void removeOnReachBottomListener() {
        recyclerView.removeOnScrollListener(reachBottomListener);
    }

    /**
     * 到达底部事件
     */
    public void onReachBottom() {

    }

    /**
     * Hook called at the end of onViewCreated; the default does nothing.
     */
    protected void setupRecyclerView() {

    }

    private void findViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        emptyView = view.findViewById(R.id.empty_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        emptyTV = (TextView) view.findViewById(R.id.empty_text);
        emptyIV = (ImageView) view.findViewById(R.id.empty_image);

        // The other views are optional and null-checked later, but a layout without the list is
        // rejected during view creation.
        if (recyclerView == null) {
            throw new IllegalArgumentException("There is no recycler view, what the hell are you doing man?");
        }
    }

    public void enableSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
            // R.color.primary colours the refresh spinner.
            swipeRefreshLayout.setColorSchemeResources(R.color.primary);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The qualified call is needed: inside the anonymous listener, a plain
                    // onRefresh() would call the listener's own method and recurse.
                    RecyclerViewFragment.this.onRefresh();
                }
            });
        }
    }

    public void disableSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Posted so the indicator is set after the layout pass; set during view creation, the spinner
     * may not appear. stopRefreshing removes it when it has not run yet.
     */
    private Runnable startRefreshingTask = new Runnable() {
        @Override
        public void run() {
            swipeRefreshLayout.setRefreshing(true);
        }
    };

    public void startRefreshing() {
        if (swipeRefreshLayout != null) {
            // Queued on the view instead of being set directly, for the reason given on
            // startRefreshingTask.
            swipeRefreshLayout.post(startRefreshingTask);
        }
    }

    public void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            // Example: if startRefreshing is followed by stopRefreshing before the queued task
            // runs, the task is removed and the spinner never appears, rather than turning on
            // after being stopped.
            swipeRefreshLayout.removeCallbacks(startRefreshingTask);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void onRefresh() {

    }

    /**
     * 显示空信息，使用 {@link R.drawable#ic_empty_live} 图标
     */
    public void showEmpty(String emptyMessage) {
        // 0 makes the two-argument overload fall back to the default drawable.
        showEmpty(emptyMessage, 0);
    }

    /**
     * 显示空信息
     */
    public void showEmpty(String emptyMessage, int emptyDrawableRes) {
        // Nothing is shown unless all three empty-state views exist in the layout.
        if (emptyTV != null && emptyView != null && emptyIV != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyTV.setText(emptyMessage);
            if (emptyDrawableRes != 0) {
                emptyIV.setImageResource(emptyDrawableRes);
            } else {
                emptyIV.setImageResource(R.drawable.ic_empty_live);
            }
            emptyIV.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setLinearLayoutManager() {
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setHasFixedSize() {
        recyclerView.setHasFixedSize(true);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public P getPresenter() {
        // Supplies a BasePresenter bound to this fragment; BaseFragment.onCreate stores the result
        // in presenter.
        return (P) new BasePresenter(this);
    }
}
