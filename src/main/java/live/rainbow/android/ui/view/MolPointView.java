/*
 * Expandable payment option that lists diamond packages, with a price shown in a given currency.
 * Tapping a package posts its amount to the recharge endpoint and opens the URL from the reply in
 * a custom tab. setupRecyclerView fills the list and fixes the height that expanding and
 * collapsing animate to. The parent class toggles between the two.
 */
package live.rainbow.android.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dradetro.reusable.utils.AppUtils;
import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.adapter.DiamondAdapter;
import live.rainbow.android.data.Router;
import live.rainbow.android.helper.AnimationHelper;
import live.rainbow.android.model.DiamondModel;
import live.rainbow.android.model.UrlModel;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class MolPointView extends PayOptionView {

	/**
	 * Created in onFinishInflate with an empty list, so setupRecyclerView only works after
	 * inflation.
	 */
	protected DiamondAdapter adapter;
	private RecyclerView recyclerView;
	/**
	 * The height the list grows to on expand; it stays 0 until setupRecyclerView runs.
	 */
	private int contentHeight;

	public MolPointView(Context context) {
		super(context);
	}

	public MolPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getContentView() {
		return R.layout.view_mol_point;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		recyclerView = (RecyclerView) getRootView().findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter = new DiamondAdapter(new ArrayList<>()));
		adapter.setPurchaseListener(entity -> onPurchaseItem(entity));
	}

	/**
	 * A progress dialog shows while the request runs. On success the dialog hides and the returned
	 * URL opens. On error the dialog hides, the message goes to the parent listener, and it is
	 * shown as a tip.
	 */
	public void onPurchaseItem(DiamondModel.StandardEntity entity) {
		PostFormBuilder post = (PostFormBuilder) OkHttpUtils
				.post()
				.url(UrlFactory.buildWithHttps("Rechargeapi/recharge_mol_wallet"));
		post.params(
				ParamBuilder
						.prepare()
						.addParam("amount", entity.getMoney())
						.build()
		)
				.build()
				.execute(new ResponseListener<UrlModel>(UrlModel.class) {

					@Override
					public void onStart() {
						DialogHelper.showProgress(getContext(), "loading...");
					}

					@Override
					public void onComplete(UrlModel response) {
						DialogHelper.hideProgress();

						Router.openCustomTab(getContext(), response.getUrl());
					}

					@Override
					public void onError(String error) {
						DialogHelper.hideProgress();
						super.onError(error);

						Tip.show(error);
					}
				});

	}

	public void setupRecyclerView(List<DiamondModel.StandardEntity> diamondList, String currency) {
		adapter.setCurrency(currency);
		adapter.updateList(diamondList);

		// Each row gets 56 dp: if that converts to 112 px, four packages give 448 px. The height
		// follows the list passed here, so a new list needs another call.
		int itemHeight = AppUtils.dpToPx(getContext(), 56);
		contentHeight = itemHeight * diamondList.size();
	}

	@Override
	public void onExpand() {
		AnimationHelper.expand(recyclerView, contentHeight);
	}

	@Override
	public void onCollapse() {
		AnimationHelper.collapse(recyclerView, contentHeight);
	}
}
