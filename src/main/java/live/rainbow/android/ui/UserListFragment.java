/*
 * Shows a paged list of users, either those a user follows or that user's fans, fetched from the
 * server and appended page by page into one list. onCreate reads the arguments set through
 * newInstance, setupRecyclerView sets the title, layout and adapter and starts the first request,
 * and getData adds each returned page to followerList, which the adapter shares.
 */
package live.rainbow.android.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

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
import live.rainbow.android.ui.activity.UserActivity;

public class UserListFragment extends PaginationRecyclerFragment {

  /**
   * Values for the TYPE argument; any other value is treated as the fans list by both
   * setupRecyclerView and getUrl.
   */
  public static final int FOLLOW = 0;
  public static final int FAN = 1;
  public static final String TYPE = "type";
  public static final String USER_ID = "user_id";
  public static final String IN_USER = "in_user";

  private UserAdapter adapter;
  private List<Follower> followerList = new ArrayList<>();
  private int type;
  private int userId;
  private boolean inUserActivity = false;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments() must be non-null here, so the fragment has to be created through newInstance
    // with a Bundle; missing keys fall back to FOLLOW, user 0 and false.
    type = getArguments().getInt(TYPE, FOLLOW);
    userId = getArguments().getInt(USER_ID, 0);
    inUserActivity = getArguments().getBoolean(IN_USER, false);
  }

  public static UserListFragment newInstance(Bundle args) {
    UserListFragment fragment = new UserListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void setupRecyclerView() {
    if (inUserActivity) {
      setTitle("");
      // Scroll deltas beyond 20 pixels toggle the host's bottom bar: dy 25 hides it, dy -25 shows
      // it, dy 10 changes nothing. The cast requires the host activity to be UserActivity.
      recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          UserActivity userActivity = (UserActivity) getActivity();
          if (dy > 20) {
            userActivity.hideBottomBar();
          } else if (dy < -20) {
            userActivity.showBottomBar();
          }
        }
      });
    } else if (type == FOLLOW) {
      setTitle(getString(R.string.following));
    } else {
      setTitle(getString(R.string.fans));
    }
    setLinearLayoutManager();
    // The adapter is built on the same list that getData appends to, so it must exist before the
    // first response arrives.
    setAdapter(adapter = new UserAdapter(followerList));
    getData();
  }

  private String getUrl() {
    String url;
    if (type == FOLLOW) {
      url = UrlFactory.build(UrlFactory.FOLLOWING);
    } else {
      url = UrlFactory.build(UrlFactory.FANS);
    }
    return url;
  }

  @Override
  public void getData() {
    OkHttpUtils.post().url(getUrl()).params(ParamBuilder.prepare().addParam("page", currentPage).
            addParam("num", PAGE_NUMBER).addParam("user_id", userId).build()).build().execute(new ResponseListener<FollowerModel>(FollowerModel.class) {
      @Override
      public void onComplete(FollowerModel response) {
        // isAdded keeps the callback from touching views or string resources once the fragment has
        // been detached while the request was in flight.
        if (isAdded() && response != null) {
          hideProgress();
          hideLoadMore();
          // An empty page while loading more marks the end of the data; an empty first page shows
          // the empty-data message instead.
          if (response.getList().isEmpty()) {
            if (isLoadingMore) {
              onEndOfData();
            } else {
              showEmpty(getString(R.string.empty_data));
            }
          } else {
            // Pages accumulate: earlier results stay in followerList and each new page is added
            // after them before the adapter is refreshed.
            followerList.addAll(response.getList());
            adapter.updateList(followerList);
            hideEmpty();
          }
        }
      }

      @Override
      public void onError(String error) {
        super.onError(error);
        hideProgress();
        onLoadFailed(error);
      }
    });
  }
}
