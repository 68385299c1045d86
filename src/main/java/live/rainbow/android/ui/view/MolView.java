/*
 * Expandable payment option with two buttons. Each button posts to its own recharge endpoint and
 * opens the URL from the reply in a custom tab. Expanding and collapsing animate a content area to
 * a fixed height, and the parent class toggles between the two.
 */
package live.rainbow.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dradetro.reusable.utils.AppUtils;
import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import live.rainbow.android.R;
import live.rainbow.android.data.Router;
import live.rainbow.android.helper.AnimationHelper;
import live.rainbow.android.model.UrlModel;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class MolView extends PayOptionView {

	private View molContentView;
	/**
	 * Fixed at 217 dp in onFinishInflate rather than measured from the content.
	 */
	private int contentHeight;

	public MolView(Context context) {
		super(context);
	}

	public MolView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getContentView() {
		return R.layout.view_mol;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View view = getRootView();
		molContentView = view.findViewById(R.id.molContentView);
		// The two buttons differ only in the endpoint they post to.
		view.findViewById(R.id.mol_card).setOnClickListener(v -> {
			showUrl(UrlFactory.buildWithHttps("Rechargeapi/recharge_mol_points"));
		});
		view.findViewById(R.id.easy_2_pay).setOnClickListener(v -> {
			showUrl(UrlFactory.buildWithHttps("Rechargeapi/recharge_mol_sms"));
		});

		contentHeight = AppUtils.dpToPx(getContext(), 217);
	}

	/**
	 * No parameters are added here beyond what ParamBuilder prepares. A progress dialog covers the
	 * request. On success the returned URL opens in a custom tab; on error the dialog hides and
	 * the message shows as a tip.
	 */
	private void showUrl(String url) {
		PostFormBuilder post = (PostFormBuilder) OkHttpUtils
				.post()
				.url(url);
		post.params(
				ParamBuilder
						.prepare()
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

	@Override
	public void onExpand() {
		AnimationHelper.expand(molContentView, contentHeight);
	}

	@Override
	public void onCollapse() {
		AnimationHelper.collapse(molContentView, contentHeight);
	}
}
