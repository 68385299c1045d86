package com.dradetro.reusable.widget;

import android.widget.AbsListView;

/**
 * Calls {@link #onLoadMore()} once the last row of a list comes into view. No further call comes
 * until {@link #onLoadMoreFinished()} reports that the page has arrived.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    private boolean loading;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            onLoadMore();
        }
    }

    /**
     * 加载下一页
     */
    public abstract void onLoadMore();

    /**
     * 这一页加载完成，可以再次加载
     */
    public void onLoadMoreFinished() {
        loading = false;
    }
}
