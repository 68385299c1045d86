/*
 * Shows a paged list of hot feed items, loading pages from the server into one growing list.
 * Becoming visible triggers the first load, getFeed appends each page it receives, and onRefresh
 * empties the list before the base class refreshes. Paging state such as currentPage and
 * isLoadingMore comes from BaseFeedFragment.
 */
package live.rainbow.android.ui;

import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.adapter.HotFeedAdapter;
import live.rainbow.android.custom.WrapContentLinearLayoutManager;
import live.rainbow.android.model.HotFeed;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class HotFeedFragment extends BaseFeedFragment {
    private HotFeedAdapter adapter;
    /**
     * Backing list shared with the adapter. getFeed only appends to it, so it holds every page
     * loaded since the last refresh.
     */
    private List<HotFeed.ListEntity> feedList = new ArrayList<>();

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        // Set after the base setup, so this layout manager is the one in effect.
        setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        setAdapter(adapter = new HotFeedAdapter(feedList));
    }

    /**
     * Loading follows visibility rather than creation. Each time the fragment becomes visible to
     * the user with no items yet, the page at currentPage is requested and appended to feedList.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && feedList.isEmpty()) {
            getFeed();
        }
    }

    @Override
    public void getFeed() {
        OkHttpUtils
                .post()
                .url(UrlFactory.build(UrlFactory.HOT_LIST))
                .params(ParamBuilder.prepare()
                        .addParam("page", currentPage)
                        .addParam("page_num", PAGE_NUMBER)
                        .build())
                .build()
                .execute(new ResponseListener<HotFeed>(HotFeed.class, false) {
                    @Override
                    public void onComplete(HotFeed response) {
                        // Skipped once the fragment is detached, since the helpers below touch its
                        // views.
                        if (isAdded() && response != null) {
                            hideProgress();
                            stopRefreshing();
                            hideLoadMore();

                            if (response.getList().isEmpty()) {
                                // An empty page means different things. While loading more it only
                                // means the end was reached, so a short toast appears; otherwise
                                // there is nothing at all to show.
                                if (isLoadingMore) Tip.showShort(getString(R.string.no_more));
                                else showEmpty(getString(R.string.empty_data));
                            } else {
                                feedList.addAll(response.getList());
                                // The whole accumulated list is passed, not just the new page.
                                adapter.updateList(feedList);
                                hideEmpty();
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        hideProgress();
                        onLoadFailed(message);
                        stopRefreshing();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Cleared first because getFeed only appends. Without the clear, pages fetched after the
        // refresh would follow the stale items.
        feedList.clear();
        super.onRefresh();
    }
}
