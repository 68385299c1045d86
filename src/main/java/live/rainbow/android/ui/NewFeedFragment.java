/*
 * Shows the newest feed entries in a three-column grid whose first item spans a full row. Each
 * page is requested by POST with the base class's currentPage and appended to the adapter. A fetch
 * starts when this pager page becomes visible with no items, and also through the base class's
 * refresh and load-more paths. onRefresh empties the adapter before the base refresh runs. The
 * callbacks switch the progress, refresh, load-more and empty indicators, and they choose between
 * a "no more" toast and the empty state from isLoadingMore.
 */
package live.rainbow.android.ui;

import android.support.v7.widget.GridLayoutManager;

import com.dradetro.reusable.utils.Tip;
import com.dradetro.reusable.widget.SpaceItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.adapter.NewFeedAdapter;
import live.rainbow.android.model.NewFeed;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class NewFeedFragment extends BaseFeedFragment {

    private NewFeedAdapter adapter;
    private GridLayoutManager gridLayoutManager;

    /**
     * setUserVisibleHint reads this list to decide whether a first fetch is needed.
     */
    private List<NewFeed.ListEntity> feedList = new ArrayList<>();

    @Override
    protected void setupRecyclerView(){
        super.setupRecyclerView();
        // The spacing decoration is added before the layout manager and adapter are set.
        addItemDecoration(new SpaceItemDecoration(getContext(), 1));
        setLayoutManager(gridLayoutManager = new GridLayoutManager(getContext(), 3));
        setAdapter(adapter = new NewFeedAdapter(feedList));
        // Position 0 takes getSpanCount() cells, which is 3, so it fills the first row alone.
        // Positions 1 to 3 then share the next row, and positions 4 to 6 the one after.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches each time this page becomes the visible one in the pager with no items yet.
        if (isVisibleToUser && feedList.isEmpty()){
            getFeed();
        }
    }

    @Override
    public void getFeed() {
        OkHttpUtils
                .post()
                .url(UrlFactory.build(UrlFactory.NEW_LIST))
                .params(ParamBuilder.prepare()
                        .addParam("page", currentPage)
                        .addParam("page_num", 30)
                        .build())
                .build()
                .execute(new ResponseListener<NewFeed>(NewFeed.class, false) {
                    @Override
                    public void onComplete(NewFeed response) {

                        // A result that arrives after the fragment is detached is ignored, because
                        // getString needs an attached fragment.
                        if (isAdded()) {
                            if (response == null) {
                                // A null response returns before the progress, refresh and
                                // load-more indicators are cleared.
                                return;
                            }

                            hideProgress();
                            stopRefreshing();
                            hideLoadMore();

                            if (response.getList().isEmpty()) {
                                // An empty page during load-more only shows a toast and keeps the
                                // existing items. An empty first load shows the empty state.
                                if (isLoadingMore) {
                                    Tip.showShort(getString(R.string.no_more));
                                } else {
                                    showEmpty(getString(R.string.empty_data));
                                }
                            } else {
                                // Results are appended, so pages from load-more accumulate below
                                // the earlier ones.
                                adapter.addAll(response.getList());
                                hideEmpty();
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // The base class's onLoadFailed receives the error text.
                        hideProgress();
                        stopRefreshing();
                        onLoadFailed(error);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The adapter is emptied first, so the refreshed results added by addAll start from an
        // empty list rather than after the old items.
        adapter.clearAll();
        super.onRefresh();
    }
}
