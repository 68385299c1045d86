/*
 * Lists the user's black list in a linear RecyclerView. setupRecyclerView sets the title and an
 * empty adapter, then fires one request. The reply either fills the adapter or shows an empty
 * message, and an error hides the progress and shows the error text instead.
 */
package live.rainbow.android.ui.view;

import com.dradetro.reusable.ui.RecyclerViewFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import live.rainbow.android.R;
import live.rainbow.android.adapter.BlackListAdapter;
import live.rainbow.android.model.BlackList;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class BlackListFragment extends RecyclerViewFragment {
  private BlackListAdapter adapter;

  @Override
  protected void setupRecyclerView() {
    setTitle(getString(R.string.black_list));
    setLinearLayoutManager();
    // The adapter is kept in a field so the async callback can hand it the fetched list; it holds
    // an empty list until then.
    setAdapter(adapter = new BlackListAdapter(new ArrayList<>(), this));
    getData();
  }

  private void getData() {
    // Only page 1 is ever requested, with num set to 100; nothing here asks for later pages.
    OkHttpUtils.post().url(UrlFactory.build(UrlFactory.BLACK_LIST))
      .params(ParamBuilder.prepare()
        .addParam("page", 1)
        .addParam("num", 100)
        .build())
      .build()
      .execute(new ResponseListener<BlackList>(BlackList.class) {
        @Override
        public void onComplete(BlackList response) {
          BlackListFragment.this.hideProgress();
          // An empty reply goes to pageIsEmpty and never reaches the adapter, so the adapter keeps
          // what it held, which is empty on first load.
          if (response.getList().isEmpty()) {
            BlackListFragment.this.pageIsEmpty();
          } else {
            adapter.updateList(response.getList());
          }
        }

        @Override
        public void onError(String error) {
          // Base error handling runs first, then the progress is hidden and the error text takes
          // the list's place.
          super.onError(error);
          BlackListFragment.this.hideProgress();
          BlackListFragment.this.showEmpty(error);
        }
      });
  }

  public void pageIsEmpty() {
    showEmpty("Your black list is empty");
  }
}
