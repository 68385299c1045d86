/*
 * Shows one user's top fans in a recycler view. The user id comes from the fragment arguments, so
 * the fragment is meant to be built by one of the newInstance factories, and onCreate reads it.
 * setupRecyclerView attaches the adapter over fanList and posts the request. The reply either
 * fills the adapter with fans and a coin count, or shows an empty message.
 */
package live.rainbow.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dradetro.reusable.ui.RecyclerViewFragment;
import com.dradetro.reusable.ui.ToolbarActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.adapter.TopFansAdapter;
import live.rainbow.android.model.Fan;
import live.rainbow.android.model.TopFanModel;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class TopFansFragment extends RecyclerViewFragment {

    /**
     * This key holds the user id in the arguments; Bundle.getInt yields 0 when the key is absent.
     */
    public static final String USER_ID = "user_id";
    private int userId;
    private TopFansAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getInt(USER_ID);
    }

    /**
     * Takes a prepared Bundle that is expected to contain USER_ID. The int overload below builds
     * that Bundle itself.
     */
    public static TopFansFragment newInstance(Bundle args) {
        TopFansFragment fragment = new TopFansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        // The toolbar title is set only when the host is a ToolbarActivity; other hosts are left
        // untouched.
        if (activity instanceof ToolbarActivity) {
            ((ToolbarActivity) activity).setTitle(getString(R.string.top_fans));
        }
    }

    public static TopFansFragment newInstance(int userId) {
        Bundle args = new Bundle();
        args.putInt(USER_ID, userId);
        TopFansFragment fragment = new TopFansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private List<Fan> fanList = new ArrayList<>();

    @Override
    protected void setupRecyclerView() {
        setLinearLayoutManager();
        // The adapter is built over the initial empty fanList. A later reply hands its list to
        // updateList instead of filling this one.
        setAdapter(adapter = new TopFansAdapter(fanList));
        getTopFans();
    }

    private void getTopFans() {
        OkHttpUtils.post()
                .url(UrlFactory.build(UrlFactory.TOP_FANS))
                .params(ParamBuilder.prepare()
                        .addParam("user_id", userId)
                        .build())
                .build()
                .execute(new ResponseListener<TopFanModel>(TopFanModel.class) {
                    @Override
                    public void onComplete(TopFanModel response) {
                        // All UI work is skipped if the fragment was detached before the reply
                        // came back.
                        if (!isAdded()) return;
                        hideProgress();
                        // fanList is reassigned to the reply's list. An empty list shows the empty
                        // message and leaves the adapter unchanged.
                        fanList = response.getList();
                        if (fanList.isEmpty()) {
                            showEmpty(getString(R.string.empty_fans));
                        } else {
                            adapter.updateList(response.getList());
                            adapter.setCoinCount(response.getCoin());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // On error, progress is hidden and the error text is shown in the empty
                        // view.
                        hideProgress();
                        super.onError(error);
                        showEmpty(error);
                    }
                });
    }

}
