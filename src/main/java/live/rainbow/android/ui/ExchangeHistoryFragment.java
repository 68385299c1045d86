/*
 * Loads exchange history one page at a time into a list. historyList gathers every page loaded so
 * far and is the list handed to the adapter. A refresh empties it before the base class reloads.
 * Each request sends the base class's currentPage and the PAGE_NUMBER page size.
 */
package live.rainbow.android.ui;

import android.os.Bundle;
import android.view.View;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.adapter.ExchangeHistoryAdapter;
import live.rainbow.android.model.ExchangeHistoryModel;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class ExchangeHistoryFragment extends PaginationRecyclerFragment {

    private ExchangeHistoryAdapter adapter;
    /**
     * Grows by whole pages and is cleared only in onRefresh.
     */
    private List<ExchangeHistoryModel.ListBean> historyList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.exchange_history));
    }

    @Override protected void setupRecyclerView() {
        super.setupRecyclerView();
        setLinearLayoutManager();
        adapter = new ExchangeHistoryAdapter(historyList);
        setAdapter(adapter);
        getData();
    }

    @Override
    public void onRefresh() {
        // Cleared before the base refresh, so the reloaded first page does not land after the old
        // rows.
        historyList.clear();
        super.onRefresh();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void getData() {
        PostFormBuilder formBuilder = OkHttpUtils.post().url(UrlFactory.build(UrlFactory.EXCHANGE_HISTORY));
        ParamBuilder paramBuilder = ParamBuilder.prepare();
        paramBuilder.addParam("page", currentPage);
        paramBuilder.addParam("page_num", PAGE_NUMBER);
        formBuilder.params(paramBuilder.build())
                .build().execute(new ResponseListener<ExchangeHistoryModel>(ExchangeHistoryModel.class,false) {
            @Override public void onComplete(ExchangeHistoryModel response) {
                // getString needs an attached fragment, so an answer after leaving is dropped.
                if (!isAdded()) return;
                hideProgress();
                stopRefreshing();
                hideLoadMore();
                // An empty page while loading more marks the end of the data; an empty page on a
                // fresh load shows the empty view instead.
                if (response.getList().isEmpty()) {
                    if (isLoadingMore) {
                        onEndOfData();
                    }else {
                        showEmpty(getString(R.string.empty_data));
                    }
                }else {
                    // The new page is appended, and the adapter is given the whole accumulated
                    // list.
                    historyList.addAll(response.getList());
                    adapter.updateList(historyList);
                    hideEmpty();
                }
            }
            @Override public void onError(String error) {
                hideProgress();
                stopRefreshing();
                // The error goes to the base class's failure handling.
                onLoadFailed(error);
            }
        });
    }
}
