/*
 * Fetches the bank list with a POST that adds no parameters of its own and shows it in a linear
 * list titled Banks. The request starts from setupRecyclerView. A non-empty answer builds a new
 * BankAdapter, and an empty list or an error shows the empty view with a message.
 */
package live.rainbow.android.ui;

import com.dradetro.reusable.ui.RecyclerViewFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import live.rainbow.android.R;
import live.rainbow.android.adapter.BankAdapter;
import live.rainbow.android.model.BankModel;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class BankListFragment extends RecyclerViewFragment {
    private BankAdapter adapter;
    public BankModel model = new BankModel();
    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        setTitle(getString(R.string.Banks));
        setLinearLayoutManager();
        initData();
    }

    public void initData() {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(UrlFactory.build(UrlFactory.BANK_LIST));
        ParamBuilder params = ParamBuilder.prepare();
        postFormBuilder.params(params.build()).build().execute(new ResponseListener<BankModel>(BankModel.class,false) {
            @Override
            public void onComplete(BankModel response) {
                hideProgress();
                // response.getList() must be non-null here. An empty list shows the empty_data
                // text, and no adapter is set.
                if(response.getList().isEmpty()){
                    showEmpty(getString(R.string.empty_data));
                }else{
                    // The adapter is rebuilt on each answer rather than updated, and it receives
                    // this fragment as its second argument.
                    adapter = new BankAdapter(response.getList(),BankListFragment.this);
                    setAdapter(adapter);
                    hideEmpty();
                }
            }
            @Override
            public void onError(String message) {
                hideProgress();
                showEmpty(message);
            }
        });
    }
}
