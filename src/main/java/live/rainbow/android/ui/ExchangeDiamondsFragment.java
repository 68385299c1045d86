/*
 * Shows the diamond exchange options, loaded once from the server into a list with pull-to-refresh
 * turned off. When an option's button is pressed, the adapter calls back here. The user is asked
 * to confirm, and then the option's diamond count is posted to the exchange endpoint. On success
 * the option's coin cost is subtracted from the shared model, the list is redrawn and a success
 * dialog is shown. No new load from the server follows the exchange.
 */
package live.rainbow.android.ui;

import android.os.Bundle;
import android.view.View;

import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import live.rainbow.android.R;
import live.rainbow.android.adapter.ExchangeDiamondsAdapter;
import live.rainbow.android.model.ExchangeDiamondsModel;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class ExchangeDiamondsFragment extends BaseFeedFragment implements ExchangeDiamondsAdapter.ExchangeDiamondsListener {

    /**
     * Null until initData succeeds. exchangeSuccess and the adapter rely on it, since the adapter
     * is only created in the same callback.
     */
    public ExchangeDiamondsModel model;
    /**
     * Null until initData succeeds, like model.
     */
    private ExchangeDiamondsAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.exchange_diamonds));
    }

    /**
     * Load starts as soon as the list is set up, and swipe refresh is disabled, so initData runs
     * only here.
     */
    @Override protected void setupRecyclerView() {
        super.setupRecyclerView();
        setLinearLayoutManager();
        initData();
        disableSwipeRefresh();
    }

    @SuppressWarnings("unchecked")
    public void initData() {
        PostFormBuilder formBuilder = OkHttpUtils.post().url(UrlFactory.build(UrlFactory.GET_EXCHANGE));
        ParamBuilder paramBuilder = ParamBuilder.prepare();
        formBuilder.params(paramBuilder.build())
                .build().execute(new ResponseListener<ExchangeDiamondsModel>(ExchangeDiamondsModel.class,false) {

            @Override public void onComplete(ExchangeDiamondsModel response) {
                // model and adapter are both set in this callback and nowhere else.
                model = response;
                adapter = new ExchangeDiamondsAdapter(response);
                adapter.setDiamondsListener(ExchangeDiamondsFragment.this);
                setAdapter(adapter);
                hideProgress();
                stopRefreshing();
                hideLoadMore();
            }

            // A failed load leaves the list empty and shows the error text in the empty view.
            @Override public void onError(String error) {
                hideProgress();
                stopRefreshing();
                showEmpty(error);
            }
        });
    }

    @Override
    public void CoinsBtn(final ExchangeDiamondsModel.StandardBean standardBean) {
        DialogHelper.showDialog(getContext(),"",getString(R.string.exchange_sure),getString(R.string.sure),
                new DialogHelper.ClickListener() {
                    @Override
                    public void onPositiveClicked() {
                        toExchange(standardBean);
                    }
                });
    }

    private void toExchange(final ExchangeDiamondsModel.StandardBean standardBean) {
        PostFormBuilder formBuilder = OkHttpUtils.post().url(UrlFactory.build(UrlFactory.EXCHANGE));
        ParamBuilder paramBuilder = ParamBuilder.prepare();
        // Only the option's diamond count is sent to the server.
        paramBuilder.addParam("number",standardBean.getDiamond());
        formBuilder.params(paramBuilder.build(true))
                .build()
                .execute(new ResponseListener<Object>(Object.class,true) {

                    @Override public void onComplete(Object response) {
                        // The response body is ignored; success alone triggers the local update.
                        exchangeSuccess(standardBean);

                    }

                    @Override public void onError(String error) {
                        // On failure only a tip shows, and the coin balance is left as it was.
                        Tip.show(error);
                    }
                });
    }

    private void exchangeSuccess(ExchangeDiamondsModel.StandardBean standardBean) {
        // The balance is updated locally: with 500 coins and an option costing 100, the model
        // shows 400.
        model.setCoin(model.getCoin()-standardBean.getCoin());
        adapter.notifyDataSetChanged();
        DialogHelper.showDialog(getContext(),getString(R.string.exchange_success));
    }
}
