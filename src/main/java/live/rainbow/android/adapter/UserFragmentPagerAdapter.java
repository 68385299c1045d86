package live.rainbow.android.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import live.rainbow.android.ui.UserListFragment;

/**
 * The Following (0) and Fans (1) tabs of a user, each a UserListFragment in its in-user mode.
 */
public class UserFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private int userId;

    public UserFragmentPagerAdapter(FragmentManager fm, String[] titles, int userId) {
        super(fm);
        this.titles = titles;
        this.userId = userId;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The position doubles as the list type: FOLLOW is 0, FAN is 1.
        args.putInt(UserListFragment.TYPE, position);
        args.putInt(UserListFragment.USER_ID, userId);
        args.putBoolean(UserListFragment.IN_USER, true);
        return UserListFragment.newInstance(args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
