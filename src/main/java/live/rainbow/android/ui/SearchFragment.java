/*
 * Shows paged user search results for one keyword. onCreate reads the keyword from the arguments.
 * setupRecyclerView builds the adapter over followerList and fetches the first page. Each getData
 * posts page, page size and keyword, then appends results to followerList and refreshes the
 * adapter. An empty page ends paging while more is being loaded, or shows the empty view on a
 * plain load. Errors go to onLoadFailed. Paging state comes from PaginationRecyclerFragment.
 */
package live.rainbow.android.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.adapter.UserAdapter;
import live.rainbow.android.model.Follower;
import live.rainbow.android.model.FollowerModel;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class SearchFragment extends PaginationRecyclerFragment {

  /**
   * Argument key holding the keyword to search.
   */
  public static String QUERY = "query";

  /**
   * Shares followerList with this fragment, so appending pages and calling updateList keep the two
   * in step.
   */
  private UserAdapter adapter;
  private String query;
  /**
   * Accumulates every page received so far; each new page is appended after the earlier ones.
   */
  private List<Follower> followerList = new ArrayList<>();

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Expects arguments to be set, as newInstance does; a missing key searches with an empty
    // keyword.
    query = getArguments().getString(QUERY, "");
  }

  /**
   * Use this so the fragment carries the QUERY argument that onCreate reads.
   */
  public static SearchFragment newInstance(Bundle args) {
    SearchFragment instance = new SearchFragment();
    instance.setArguments(args);
    return instance;
  }

  @Override protected void setupRecyclerView() {
    setLinearLayoutManager();

    adapter = new UserAdapter(followerList);
    setAdapter(adapter);

    // The first page is requested as soon as the list is ready, without a separate trigger.
    getData();
  }

  @Override public void getData() {
    OkHttpUtils.post().url(UrlFactory.build(UrlFactory.SEARCH))
        .params(ParamBuilder.prepare()
            .addParam("page", currentPage)
            .addParam("num", PAGE_NUMBER)
            .addParam("keyword", query)
            .build())
        .build()
        .execute(new ResponseListener<FollowerModel>(FollowerModel.class) {
          @Override public void onComplete(FollowerModel response) {
            // getString needs an attached fragment, so an answer after leaving is dropped.
            if (!isAdded()) return;
            hideProgress();
            hideLoadMore();

            // An empty list means different things by mode: while loading more it marks the end of
            // data; on a plain load it means the search matched nothing.
            if (response.getList().isEmpty()) {
              if (isLoadingMore) {
                onEndOfData();
              } else {
                showEmpty(getString(R.string.empty_data));
              }
            } else {
              // The whole accumulated list is passed to the adapter, not only the new page.
              followerList.addAll(response.getList());
              adapter.updateList(followerList);
              hideEmpty();
            }
          }

          @Override public void onError(String error) {
            super.onError(error);
            // Loading and error display go through the base class, which decides what the user
            // sees for a failed page.
            hideProgress();
            onLoadFailed(error);
          }
        });
  }
}
