/*
 * Base list fragment for feeds that hides or shows a shared menu as the user scrolls. Scroll steps
 * larger than 20 pixels post HideMenuEvent or ShowMenuEvent on the default EventBus. The static
 * MainFragment.isHiding flag ensures an event is posted only when the state changes. Loading goes
 * through getData to getFeed.
 */
package live.rainbow.android.ui;

import android.support.v7.widget.RecyclerView;

import com.dradetro.reusable.utils.AppUtils;

import de.greenrobot.event.EventBus;

import live.rainbow.android.data.event.HideMenuEvent;
import live.rainbow.android.data.event.ShowMenuEvent;

public class BaseFeedFragment extends PaginationRecyclerFragment {

    @Override
    protected void setupRecyclerView() {
        enableSwipeRefresh();
        // setProgressViewOffset takes pixels. Converting 80dp keeps the spinner's end position the
        // same physical distance down on every screen density.
        int offset = AppUtils.dpToPx(getContext(), 80);
        swipeRefreshLayout.setProgressViewOffset(false, 0, offset);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 上滑
                if (dy > 20) {
                    scrollUp();
                }
                // 下滑
                if (dy < -20) {
                    scrollDown();
                }
            }
        });
    }

    /**
     * The body is empty here. getData routes to it so that an overriding class supplies the actual
     * load.
     */
    public void getFeed() {

    }

    private void scrollUp() {
        if (!MainFragment.isHiding) {
            EventBus.getDefault().post(new HideMenuEvent());
            MainFragment.isHiding = true;
        }
    }

    private void scrollDown() {
        if (MainFragment.isHiding) {
            EventBus.getDefault().post(new ShowMenuEvent());
            MainFragment.isHiding = false;
        }
    }

    @Override
    public void getData() {
        getFeed();
    }
}
