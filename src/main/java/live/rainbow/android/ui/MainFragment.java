/*
 * Runs the main screen: a tab strip tied to a ViewPager of feed pages, a top bar that slides out
 * of view or back in when hide and show menu events arrive on the bus, and buttons that open
 * search or the conversation list. Bus registration happens in onCreate and is undone in
 * onDestroy. Because the instance is retained, those two calls pair up once across rotations while
 * the views are recreated and rebound each time. The views are filled by the binder before
 * onViewCreated uses them.
 */
package live.rainbow.android.ui;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.ui.BaseFragment;
import com.dradetro.reusable.utils.AppUtils;

import io.rong.imkit.RongIM;

import live.rainbow.android.R;
import live.rainbow.android.adapter.FeedFragmentPagerAdapter;
import live.rainbow.android.data.event.HideMenuEvent;
import live.rainbow.android.data.event.ShowMenuEvent;
import live.rainbow.android.ui.activity.SearchActivity;

public class MainFragment extends BaseFragment {

    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.top_view)
    View topView;

    private FragmentPagerAdapter adapter;

    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();
    private static final int DURATION = 400;
    public static boolean isHiding = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBus();
        // A retained fragment skips onCreate and onDestroy on configuration changes, so the bus is
        // registered once rather than once per rotation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        unregisterBus();
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_main;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager makes the feed pages children of this fragment rather than of
        // the activity.
        adapter = new FeedFragmentPagerAdapter(getContext(), getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // This keeps up to three pages on each side alive, so swiping between tabs does not
        // rebuild and refetch them.
        viewPager.setOffscreenPageLimit(3);
        // Tabs are built from the adapter's pages and kept in step with swipes.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void onEvent(HideMenuEvent e){
        // Slides the bar up from its resting place to minus the translation distance, fully off
        // the top edge, over 400 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(topView, View.TRANSLATION_Y, 0, -getTranslation());
        animator.setDuration(DURATION);
        animator.start();
    }

    public void onEvent(ShowMenuEvent e){
        // This always starts from the fully hidden offset, whatever the bar's current position,
        // and ends back at 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(topView, View.TRANSLATION_Y, -getTranslation(), 0);
        animator.setDuration(DURATION);
        animator.start();
    }

    @OnClick(R.id.search)
    public void openSearch(){
        startActivity(SearchActivity.class);
    }

    @OnClick(R.id.message)
    public void openMessage(){
        RongIM.getInstance().startConversationList(getActivity());
    }

    /**
     * Both animations share this value, so hiding and showing move the bar by the same 64 dp
     * distance.
     */
    private int getTranslation(){
        return AppUtils.dpToPx(getContext(), 64);
    }
}
