/*
 * Pager adapter for the three feed tabs. The titles array fixes both the tab count and the order
 * of the titles, and getItem must build fragments in that same order: nearby, hot and new. Titles
 * are resolved from string resources through the context passed to the constructor.
 */
package live.rainbow.android.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import live.rainbow.android.R;
import live.rainbow.android.ui.HotFeedFragment;
import live.rainbow.android.ui.LocalFeedFragment;
import live.rainbow.android.ui.NewFeedFragment;

public class FeedFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * String resource ids in tab order. Its length is what getCount returns.
     */
    private int titles[] = {
            R.string.tab_near_by,
            R.string.tab_hot,
            R.string.tab_new
    };

    private Context context;

    public FeedFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the local feed and 1 the hot feed. Any other position gives the new
        // feed, so the third tab and any out-of-range position both end up there.
        return position == 0 ? new LocalFeedFragment() :
                position == 1 ? new HotFeedFragment() : new NewFeedFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be 0 to 2. A larger value runs past the titles array.
        return context.getString(titles[position]);
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
