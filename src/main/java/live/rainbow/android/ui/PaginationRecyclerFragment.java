package live.rainbow.android.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dradetro.reusable.ui.RecyclerViewFragment;
import com.dradetro.reusable.utils.AppUtils;
import com.dradetro.reusable.utils.Tip;

import live.rainbow.android.R;

/**
 * RecyclerViewFragment with pagination support.
 */

public abstract class PaginationRecyclerFragment extends RecyclerViewFragment {
    /**
     * Pages start at 1. onReachBottom increments this before getData, so getData always reads the
     * page it should fetch.
     */
    protected int currentPage = 1;
    protected static final int PAGE_NUMBER = 20;

    private boolean loadMoreIsShowing;

    /**
     * True until the first hideLoadMore call, and again from each refresh. The bottom listener is
     * attached only then, so the first page cannot trigger a load-more before it has arrived.
     */
    protected boolean firstPageHasLoaded = true;
    protected boolean isLoadingMore;

    private ProgressBar progressBar;


    @Override
    public void onReachBottom() {
        isLoadingMore = true;
        showLoadMore();
        currentPage++;
        getData();
    }

    public abstract void getData();

    public void showLoadMore() {
        if (!loadMoreIsShowing) {
            // Created once and added to the layout's R.id.container, which must be a FrameLayout
            // for this cast and these layout params.
            if (progressBar == null) {
                progressBar = new ProgressBar(getContext());

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        AppUtils.dpToPx(getContext(), 36),
                        AppUtils.dpToPx(getContext(), 36)
                );
                params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
                params.bottomMargin = AppUtils.dpToPx(getContext(), 16);
                progressBar.setLayoutParams(params);

                FrameLayout container = (FrameLayout) rootView.findViewById(R.id.container);
                container.addView(progressBar);
            }

            progressBar.setVisibility(View.VISIBLE);
            loadMoreIsShowing = true;
        }
    }

    public void hideLoadMore() {
        if (firstPageHasLoaded) {
            // Delayed 200 ms so the first page's items are laid out before reaching the bottom can
            // fire.
            postDelayed(() -> addOnReachBottomListener(), 200);
            firstPageHasLoaded = false;
        }

        if (loadMoreIsShowing && progressBar != null) {
            progressBar.setVisibility(View.GONE);
            loadMoreIsShowing = false;
        }
    }

    @Override
    public void onRefresh() {
        isLoadingMore = false;
        currentPage = 1;
        // The bottom listener waits for page 1 again, as on the first load; hideLoadMore then
        // attaches it once, also after onEndOfData removed it.
        removeOnReachBottomListener();
        firstPageHasLoaded = true;
        getData();
    }

    /**
     * Shows a failed request. A failed first page shows the error in the empty view. A failed
     * later page shows it as a tip over the items already loaded, and is asked for again at the
     * next bottom.
     */
    public void onLoadFailed(String error) {
        if (isLoadingMore) {
            hideLoadMore();
            currentPage--;
            Tip.showShort(error);
        } else {
            showEmpty(error);
        }
    }

    /**
     * Removes the bottom listener so no further pages are requested after the last one.
     */
    public void onEndOfData() {
        Tip.showShort(getString(R.string.no_more));
        removeOnReachBottomListener();
    }
}
