/*
 * Feed of local posts laid out in a two-column grid whose first item spans the full width.
 * Location drives loading: the presenter made in onCreate is connected when the list is set up.
 * The first location fix is stored as a "lat,lng" string, saved to Disk and triggers getFeed. A
 * failed or refused location also calls getFeed, using whatever coordinator holds at that point.
 * Each successful page is appended to feedList through the adapter, and onRefresh empties the list
 * first.
 */
package live.rainbow.android.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;

import com.orhanobut.logger.Logger;
import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.PermissionUtils;
import com.dradetro.reusable.utils.Tip;
import com.dradetro.reusable.widget.SpaceItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.adapter.LocalFeedAdapter;
import live.rainbow.android.data.Disk;
import live.rainbow.android.model.LocalFeed;
import live.rainbow.android.mvp.GoogleLocationPresenter;
import live.rainbow.android.mvp.GoogleLocationView;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class LocalFeedFragment extends BaseFeedFragment implements GoogleLocationView {

    private LocalFeedAdapter adapter;

    private GoogleLocationPresenter locationPresenter;

    /**
     * List handed to LocalFeedAdapter; the adapter's addAll and clearAll change which items are
     * shown.
     */
    private List<LocalFeed.ListEntity> feedList = new ArrayList<>();

    private GridLayoutManager gridLayoutManager;

    /**
     * "lat,lng" text sent as the coord parameter. It is null until onLocation runs.
     */
    private String coordinator;

    /**
     * Set after the first fix, so later onLocation calls neither overwrite the coordinator nor
     * load the feed again.
     */
    private boolean locationHasFetched;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationPresenter = new GoogleLocationPresenter(this);
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        setLayoutManager(gridLayoutManager = new GridLayoutManager(getContext(), 2));
        addItemDecoration(new SpaceItemDecoration(getContext()));
        setAdapter(adapter = new LocalFeedAdapter(feedList));
        // With a span count of 2, item 0 fills a row on its own, items 1 and 2 share the next row,
        // then items 3 and 4, and so on.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the first item takes the whole row
                return position == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        // Uses locationPresenter, so onCreate must already have run. The location result comes
        // back through onLocation or onLocationFailed.
        locationPresenter.connect();
    }


    @Override
    public void getFeed() {
        // Posts the current page number, the page size and the coordinator. currentPage,
        // PAGE_NUMBER and isLoadingMore are not declared in this class.
        OkHttpUtils.post().url(UrlFactory.build(UrlFactory.LOCAL_LIST))
                .params(ParamBuilder.prepare()
                        .addParam("page", currentPage)
                        .addParam("page_num", PAGE_NUMBER)
                        .addParam("coord", coordinator)
                        .build())
                .build().execute(new ResponseListener<LocalFeed>(LocalFeed.class, false) {
            @Override
            public void onComplete(LocalFeed response) {
                // A null response, or one that arrives after the fragment is detached, is dropped
                // before it touches any views or calls getString.
                if (!isAdded() || response == null) {
                    return;
                }
                hideProgress();
                stopRefreshing();
                hideLoadMore();

                // While loading more, an empty page means the end of the list and shows a short
                // tip. On a first or refreshed load it shows the empty screen instead.
                if (response.getList().isEmpty()) {
                    if (isLoadingMore) {
                        Tip.showShort(getString(R.string.no_more));
                    } else {
                        showEmpty(getString(R.string.empty_data));
                    }
                } else {
                    // Pages are only ever appended and never replace the list, which is why
                    // onRefresh clears the adapter first.
                    adapter.addAll(response.getList());
                    hideEmpty();
                }
            }

            @Override
            public void onError(String error) {
                hideProgress();
                onLoadFailed(error);
                stopRefreshing();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Cleared before the base refresh runs, so the reload starts from an empty list instead of
        // adding onto the old items.
        adapter.clearAll();
        super.onRefresh();
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onRequestPermission() {
        // If permission is granted the presenter connects again. If it is denied, a dialog
        // explains why location is needed, and its positive button reports the failure through
        // onLocationFailed, which still loads the feed without a new coordinator.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        PermissionUtils.requestPermissionFromFragment(this, perms, new PermissionUtils.PermissionCallback() {
            @Override
            public void permissionGranted() {
                locationPresenter.connect();
            }

            @Override
            public void permissionDenied() {
                DialogHelper.showDialog(getContext(), "", getString(R.string.permission_location), new DialogHelper.ClickListener() {

                    @Override
                    public void onPositiveClicked() {
                        onLocationFailed("permission denied");
                    }
                });
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes every permission result to PermissionUtils unchanged.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onLocation(double lat, double lng) {
        if (locationHasFetched) {
            return;
        }
        // For example, lat 12.5 and lng 3.25 give "12.5,3.25".
        coordinator = lat + "," + lng;
        Disk.putCoordinator(coordinator);
        getFeed();
        locationHasFetched = true;
    }

    @Override
    public void onLocationFailed(String why) {
        Logger.e(why);
        getFeed();
    }
}
