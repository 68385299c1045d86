/*
 * Shows selectable country codes in a linear list fetched once from the server when the list is
 * set up. The adapter is created empty, with a reference to this fragment, and is filled through
 * updateList when a non-empty answer arrives. An empty answer or an error shows the empty view
 * with a message.
 */
package live.rainbow.android.ui;

import com.dradetro.reusable.ui.RecyclerViewFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.adapter.CountryAdapter;
import live.rainbow.android.model.Country;
import live.rainbow.android.model.CountryModel;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class CountryFragment extends RecyclerViewFragment {
    private CountryAdapter adapter;
    /**
     * This list only seeds the adapter. Fetched countries go straight to updateList.
     */
    private List<Country> countryList = new ArrayList<>();

    @Override
    protected void setupRecyclerView() {
        setTitle(getString(R.string.country_code));
        setLinearLayoutManager();
        adapter = new CountryAdapter(countryList, this);
        setAdapter(adapter);
        getData();
    }

    /**
     * Called once from setupRecyclerView. Nothing here retries after an error.
     */
    private void getData() {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(UrlFactory.build(UrlFactory.COUNTRY_CODE));
        ParamBuilder params = ParamBuilder.prepare();
        postFormBuilder.params(params.build()).build()
                .execute(new ResponseListener<CountryModel>(CountryModel.class, false) {
                             @Override
                             public void onComplete(CountryModel response) {
                                 hideProgress();
                                 if (response.getList().isEmpty()) {
                                     showEmpty(getString(R.string.empty_data));
                                 } else {
                                     adapter.updateList(response.getList());
                                     hideEmpty();
                                 }
                             }
                             @Override
                             public void onError(String message) {
                                 // The listener's default error handling runs first; then the
                                 // progress is swapped for the empty view showing the server's
                                 // message.
                                 super.onError(message);
                                 hideProgress();
                                 showEmpty(message);
                             }
                         });
    }
}
