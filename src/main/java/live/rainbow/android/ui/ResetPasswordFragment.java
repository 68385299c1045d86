/*
 * Lets a signed-in user change their password. done hides the keyboard and refuses to send when
 * either field is empty. Otherwise it posts the old and new values to the reset endpoint. A
 * progress dialog spans the request. Success shows a short tip and closes the screen; failure
 * shows the error and keeps the screen open.
 */
package live.rainbow.android.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.mvp.BasePresenter;
import com.dradetro.reusable.ui.BaseFragment;
import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.InputUtils;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;

import live.rainbow.android.R;
import live.rainbow.android.model.Response;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

public class ResetPasswordFragment extends BaseFragment {
  @Bind(R.id.old_password) EditText oldET;
  @Bind(R.id.new_password) EditText newET;

  @Override public int getContentView() {
    return R.layout.fragment_password;
  }

  /**
   * Builds a new presenter on each call, tied to this fragment.
   */
  @Override public BasePresenter getPresenter() {
    return new BasePresenter(this);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setTitle(getString(R.string.reset_password));
  }

  @OnClick(R.id.done) public void done() {
    // The keyboard is hidden first so the tip or progress dialog that follows is not covered.
    InputUtils.hideSoftKeyboard(getActivity());

    // Either field being empty stops here with one tip; no request is made.
    if (InputUtils.isEmpty(oldET) || InputUtils.isEmpty(newET)) {
      Tip.show(getString(R.string.empty_password));
    } else {
      OkHttpUtils.post().url(UrlFactory.build(UrlFactory.RESET_PASSWORD))
          .params(ParamBuilder.prepare()
              .addParam("old_password", InputUtils.getString(oldET))
              .addParam("password", InputUtils.getString(newET))
              .build())
          .build()
          .execute(new ResponseListener<Response>(Response.class) {
            @Override public void onStart() {
              DialogHelper.showProgress(getContext(),
                  getString(R.string.resetting_password));
            }

            // The dialog is hidden before finish so it does not outlive the closed screen.
            @Override public void onComplete(Response response) {
              DialogHelper.hideProgress();
              Tip.showShort(getString(R.string.has_reset));
              finish();
            }

            // The screen stays open with both fields filled, so the user can correct and retry.
            @Override public void onError(String error) {
              super.onError(error);
              Tip.show(error);
              DialogHelper.hideProgress();
            }
          });
    }
  }
}
