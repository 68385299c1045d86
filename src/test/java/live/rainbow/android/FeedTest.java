/*
 * Robolectric tests of the main screen's feed tabs and the user search, run against the base
 * class's in-process server. live adds a running live under a new host named after its caption.
 * watched also gives that live more viewers than any live in the store, so it sorts first by
 * viewers. tab selects a tab and waits until its list holds more than one item. The adapters count
 * one item beyond the lives, so the first live is read at position 1; search results are read from
 * 0.
 */
package live.rainbow.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.http.okhttp.OkHttpUtils;

import live.rainbow.android.data.Disk;
import live.rainbow.android.ui.HotFeedFragment;
import live.rainbow.android.ui.LocalFeedFragment;
import live.rainbow.android.ui.NewFeedFragment;
import live.rainbow.android.ui.activity.MainActivity;
import live.rainbow.android.ui.activity.SearchActivity;
import live.rainbow.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class FeedTest extends AppTest {

    /** A running live on the server, with the host's avatar as its cover. */
    private static Store.Live live(String caption) {
        // The host is named caption plus " host", which is how the tests find the row, such as
        // "hot host".
        Store.Live live = server.store.addLive(newUser(caption + " host"));
        live.caption = caption;
        return live;
    }

    /** A running live watched by more viewers than any other. */
    private static Store.Live watched(String caption) {
        // most is the largest viewer count in the store, or 0 when there are no lives. The loop
        // then adds most + 1 viewers, so with a top live of 3 viewers, ids -1 to -4 are added and
        // the new live has 4.
        int most = server.store.lives.values().stream().mapToInt(l -> l.viewers.size()).max().orElse(0);
        Store.Live live = live(caption);
        for (int i = 0; i <= most; i++) live.viewers.add(-1 - i);
        return live;
    }

    /** The feed list of the tab, after its first page has come. */
    private static RecyclerView tab(MainActivity main, int position, Class<? extends Fragment> type) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // The list is found inside the fragment's own view, not the activity's.
        RecyclerView list = fragment(main, type).getView().findViewById(R.id.recycler_view);
        // More than one item means at least one live has come besides the extra item.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    @Test
    public void nearbyFeedListsTheClosestLiveFirstAndKeepsTheFix() throws Exception {
        signIn("nearby viewer");
        Store.Live near = live("near"), far = live("far");
        // The fix below is 0.0001° from near in both latitude and longitude. That is about 11.1 m
        // north-south and 8.4 m east-west at this latitude, about 13.9 m in all, shown as "14m".
        // far is over 4° of latitude away.
        near.lat = -41.2901;
        near.lng = 174.7701;
        far.lat = -36.8485;
        far.lng = 174.7633;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-41.29);
        fix.setLongitude(174.77);
        fix.setTime(System.currentTimeMillis());
        // The tab reads the last known GPS location set here on the shadow manager.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        RecyclerView list = tab(launch(MainActivity.class), 0, LocalFeedFragment.class);
        // The fix is kept on disk as "lat,lng", formatted from the location's values.
        assertEquals("-41.29,174.77", Disk.getCoordinator());
        assertEquals("near", text(row(list, 1), R.id.title));
        assertEquals("14m", text(row(list, 1), R.id.location));
    }

    @Test
    public void hotFeedShowsTheMostWatchedLiveFirst() throws Exception {
        signIn("hot viewer");
        Store.Live hot = watched("hot");

        MainActivity main = launch(MainActivity.class);
        RecyclerView list = tab(main, 1, HotFeedFragment.class);
        assertEquals("hot host", text(row(list, 1), R.id.name));
        // The count shown is the viewer set's size, which watched made the largest.
        assertEquals(String.valueOf(hot.viewers.size()), text(row(list, 1), R.id.count));

        // The Hot and New tabs shown again keep their rows, with no second copy of their page.
        RecyclerView fresh = tab(main, 2, NewFeedFragment.class);
        // These counts are taken before each tab is shown again. tab returns at once because its
        // lists already hold more than one item.
        int hotRows = list.getAdapter().getItemCount(), newRows = fresh.getAdapter().getItemCount();
        tab(main, 1, HotFeedFragment.class);
        tab(main, 2, NewFeedFragment.class);
        settle();
        // Unchanged counts after settle show that neither tab appended its page a second time.
        assertEquals(hotRows, list.getAdapter().getItemCount());
        assertEquals(newRows, fresh.getAdapter().getItemCount());
    }

    @Test
    public void newFeedOpensTheNewestBroadcastersLive() throws Exception {
        signIn("new viewer");
        Store.Live fresh = live("fresh");

        MainActivity main = launch(MainActivity.class);
        // The image of the first live's row opens the player.
        click(row(tab(main, 2, NewFeedFragment.class), 1).findViewById(R.id.image));
        Intent player = shadowOf(main).getNextStartedActivity();
        // The started intent carries the live's id as the int extra "id"; 0 would mean it is
        // missing.
        assertEquals(fresh.id, player.getIntExtra("id", 0));
    }

    @Test
    public void searchFindsAUserByName() throws Exception {
        signIn("searcher");
        newUser("Zebulon Quist");

        // "ulon qu" matches the middle of the name across the space, and exactly one user matches.
        RecyclerView list = search(launch(MainActivity.class), "ulon qu");
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Zebulon Quist", text(row(list, 0), R.id.name));

        // Left before its empty answer comes: the answer finds no screen and is dropped.
        ActivityController<SearchActivity> left = Robolectric.buildActivity(SearchActivity.class).setup();
        // The keyword matches no user, so the answer is empty.
        type(left.get(), R.id.keyword, "nobody8 at all");
        // The click and the teardown happen in one hold of the store's lock, so the screen is
        // destroyed before the answer. There is no assertion after settle, so the test checks only
        // that nothing throws.
        synchronized (server.store) {
            click(left.get(), R.id.search);
            left.pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void pagingEndsOnAnEmptyPageAndPullToRefreshStartsOver() throws Exception {
        signIn("pager");
        // 21 users give a first page of 20, a second page of 1 and an empty third page.
        for (int i = 0; i < 21; i++) newUser("pagina9 " + i);
        MainActivity main = launch(MainActivity.class);
        RecyclerView found = search(main, "pagina9");
        waitFor(() -> found.getAdapter().getItemCount() == 20);
        // Page 1's remaining work runs before the lock is taken, so the scroll below is what asks
        // for page 2.
        idleFor(200);
        settle();
        // Page 2 fails (the network drops): the rows stay in view, the load-more goes, the next bottom asks for page 2 again.
        synchronized (server.store) {
            // The scroll to the bottom asks for page 2, and cancelAll then cancels every call on
            // the OkHttp dispatcher, so that request fails.
            found.scrollBy(0, 100000);
            OkHttpUtils.getOkHttpClient().dispatcher().cancelAll();
        }
        settle();
        ViewGroup box = (ViewGroup) found.getParent().getParent();
        assertEquals(View.GONE, box.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, box.getChildAt(box.getChildCount() - 1).getVisibility());
        // The one-pixel scroll up leaves the bottom, so the following scroll reaches it afresh.
        found.scrollBy(0, -1);
        found.scrollBy(0, 100000);
        waitFor(() -> found.getAdapter().getItemCount() == 21);
        // Page 3 comes back empty: the tip says No more and the 21 rows stay.
        found.scrollBy(0, 100000);
        waitFor(() -> "No more".equals(tip()));
        assertEquals(21, found.getAdapter().getItemCount());

        // A search with no match shows the empty text on the main screen's root view.
        View empty = search(main, "nobody9 at all").getRootView();
        waitFor(() -> text(empty, R.id.empty_text).equals("Nothing here yet"));

        // The Hot feed refreshed by a pull: page 1 again, the new top live first, no row twice.
        watched("warm");
        // The tab loads with warm at the top, and hotter is only added afterwards, so only a
        // refresh can bring it first.
        RecyclerView hot = tab(main, 1, HotFeedFragment.class);
        watched("hotter");
        // What a pull on the list calls once let go (the refresh spinner's animation does not run on this host).
        fragment(main, HotFeedFragment.class).onRefresh();
        waitFor(() -> text(row(hot, 1), R.id.name).equals("hotter host"));
        // A page holds at most 20 lives, plus the extra item. With 25 running lives that is 21
        // items, and any row shown twice would push the count above it.
        long running = server.store.lives.values().stream().filter(l -> !l.ended).count();
        assertEquals(Math.min(running, 20) + 1, hot.getAdapter().getItemCount());
    }
}
